/*
 * Turns specification objects into fresh UI model objects by handing each request to a new
 * builder: UIAssetBuilder for assets, UIFieldBuilder for fields, UIAssetFileBuilder for files and
 * file fields. The specification-based methods first choose a root asset definition, then build it
 * with its required children expanded, while the single-definition shortcuts build no children.
 * Each call uses its own builder, so no build state carries over between calls. A missing or
 * unmatched root is reported as a RuntimeException with a localized message.
 */
package com.sysavio.cms.portal.content.client.title.service.asset;

import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;

import java.util.List;

public class UIAssetFactory implements IUIAssetFactory {

    /**
     * Created once and shared; used only for the text of the RuntimeExceptions thrown below.
     */
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    @Override
    public UIAsset createAsset(UIAssetSpecification spec, boolean isBatchEdit) {
        // Null rootType tells create to take the first asset definition in the specification.
        return create(spec, null, isBatchEdit);
    }

    @Override
    public UIAsset createAsset(UIAssetSpecification spec, String rootType, boolean isBatchEdit) {
        // Checked here because create reads null as use the first definition, so without this
        // check a null would quietly select a different root.
        if (rootType == null) {
            String msg = MESSAGES.errorRootAssetCanNotBeNull();

            throw new RuntimeException(msg);
        }

        return create(spec, rootType, isBatchEdit);
    }

    @Override
    public UIAsset createAsset(UIAssetDefinition assetDefinition) {
        // Defaults to no required children and no batch-edit minimums.
        return createAsset(assetDefinition, false, false);
    }

    @Override
    public UIAsset createAsset(UIAssetDefinition assetDefinition, boolean buildChildren, boolean isBatchEdit) {
        // When buildChildren is true the builder creates each child definition MinimumCount times,
        // or BatchMinimumCount times when isBatchEdit is true.
        UIAssetBuilder builder = new UIAssetBuilder();
        UIAsset asset = builder.build(assetDefinition, buildChildren, isBatchEdit);

        return asset;
    }

    @Override
    public UIField createAssetField(UIFieldDefinition fieldDefinition) {
        // Defaults to false, so a complex field comes back with no child fields.
        return createAssetField(fieldDefinition, false);
    }

    @Override
    public UIField createAssetField(UIFieldDefinition fieldDefinition, boolean buildChildren) {
        UIFieldBuilder builder = new UIFieldBuilder();

        return builder.build(fieldDefinition, buildChildren);
    }

    @Override
    public UIAssetFile createAssetFile(UIAssetFileDefinition fileDefinition) {
        // The returned file is a new empty UIAssetFile; the definition is not read.
        UIAssetFileBuilder builder = new UIAssetFileBuilder();

        return builder.build(fileDefinition);
    }

    @Override
    public UIAssetFileField createAssetFileField(UIAssetFileFieldDefinition fieldDefinition) {
        UIAssetFileBuilder builder = new UIAssetFileBuilder();

        return builder.build(fieldDefinition);
    }

    private UIAsset create(UIAssetSpecification spec, String rootType, boolean isBatchEdit) {
        UIAssetDefinition rootDefinition = null;
        List<UIAssetDefinition> definitions = spec.getAssetDefinitions();

        /*
         * figure out the appropriate asset definition to build.
         *
         * either the asset definition that matches the specified rootType, or
         * the first asset definition if no rootType is specified.
         */
        for (UIAssetDefinition definition : definitions) {
            // Definitions are scanned in list order and the first hit wins; for types A, B, B and
            // rootType B the second entry is chosen, and with rootType null the A entry is.
            if (rootType == null || rootType.equals(definition.getAssetType())) {
                rootDefinition = definition;
                break;
            }
        }

        // Reached when the specification has no definitions or none has the requested type.
        if (rootDefinition == null) {
            String msg = MESSAGES.errorFailedToFindRootAssetDef();

            throw new RuntimeException(msg);
        }

        // Unlike the public single-definition shortcut, the root is built with its required
        // children expanded.
        return createAsset(rootDefinition, true, isBatchEdit);
    }

}
