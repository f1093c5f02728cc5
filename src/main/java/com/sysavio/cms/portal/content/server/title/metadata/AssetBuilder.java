/*
 * Turns the client's UIAsset tree back into metadata assets by recursion. build converts one
 * asset: it first builds each group child through build, then the root field through addChildren
 * and buildField, which call each other down the field tree, and last the files through buildFile.
 * buildField answers null for a field to leave out, and addChildren skips those, so emptiness
 * propagates upward. No state is kept between calls.
 */
package com.sysavio.cms.portal.content.server.title.metadata;

import com.sysavio.cms.portal.content.server.customfield.CustomFieldDefinitions;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.ComplexField;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldBase;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.Item;

import java.util.ArrayList;

/**
 * Builds the asset tree of the metadata model from the UI model (the reverse of UIAssetBuilder).
 * Ids are kept as they are: a null or negative id marks an asset or file the client made. A simple
 * field without a value (that is not to be cleared) and a complex field left without children are
 * left out, so an untouched empty field does not reach the stored metadata.
 */
public class AssetBuilder
{
    public AssetBuilder()
    {
    }

    public Asset build(UIAsset uiAsset)
    {
        Asset asset;
        // Only a UIGroupAsset becomes a Group with children; every other UIAsset becomes an Item
        // of the same asset type.
        if (uiAsset instanceof UIGroupAsset)
        {
            UIGroupAsset uiGroup = (UIGroupAsset) uiAsset;
            Group group = new Group(uiGroup.getAssetType());
            group.setOriginalAssetId(uiGroup.getOriginalAssetId());
            if (uiGroup.getReferencedTitleIds() != null)
            {
                // The ids are copied into a new list so the Group does not share the UI list; a
                // null UI list leaves the Group's unset.
                group.setReferencedTitleIds(new ArrayList<Long>(uiGroup.getReferencedTitleIds()));
            }
            // Children are built depth first and added in the order getAll gives them.
            for (UIAsset child : uiGroup.getChildren().getAll())
            {
                group.addChild(build(child));
            }
            asset = group;
        }
        else
        {
            asset = new Item(uiAsset.getAssetType());
        }
        asset.setId(uiAsset.getId());
        // A root field is made even when the UI asset has none, so each built asset has one;
        // unlike a nested complex field, an empty root is kept.
        ComplexField rootField = new ComplexField(Asset.ROOT_FIELD_NAME);
        if (uiAsset.getRootField() != null)
        {
            addChildren(rootField, uiAsset.getRootField());
        }
        asset.setRootField(rootField);
        for (UIAssetFile uiFile : uiAsset.getFiles())
        {
            asset.addFile(buildFile(uiFile));
        }
        return asset;
    }

    private Item buildFile(UIAssetFile uiFile)
    {
        Item file = Item.createFile();
        file.setId(uiFile.getId());
        // The parent is kept by id only, so a parent file whose id is null gives a null parent id,
        // the same as no parent.
        file.setParentFileId(uiFile.getParentFile() == null ? null : uiFile.getParentFile().getId());
        for (UIAssetFileField fileField : uiFile.getFields().values())
        {
            UISimpleField<?> uiField = fileField.getField();
            String value = (uiField == null) ? null : uiField.getDisplayValue();
            // A null value with nullify set is written, so the stored value is cleared; a null
            // value without it, or a missing UI field, is left out.
            if (value != null || (uiField != null && uiField.isNullify()))
            {
                Field field = file.setFieldValue(fileField.getName(), value);
                field.setId(uiField.getId());
                field.setNullify(uiField.isNullify());
            }
        }
        return file;
    }

    private void addChildren(ComplexField field, UIComplexField uiField)
    {
        for (UIField uiChild : uiField.getChildren().getAll())
        {
            FieldBase child = buildField(uiChild);
            if (child != null)
            {
                field.addField(child);
            }
        }
    }

    /**
     * @return the field, or null when it is left out
     */
    private FieldBase buildField(UIField uiField)
    {
        String name = uiField.getName();
        // Only one leading "@" is removed, e.g. "@lang" becomes "lang".
        if (name != null && name.startsWith("@"))
        {
            name = name.substring(1);
        }
        if (uiField instanceof UIComplexField)
        {
            ComplexField field = new ComplexField(CustomFieldDefinitions.elementName(name));
            addChildren(field, (UIComplexField) uiField);
            CustomFieldDefinitions.addKey(field, name);
            // Emptiness is checked after the children and the key are added; a complex field whose
            // children were all dropped is itself dropped, and that can cascade up to its parents.
            return field.getChildren().isEmpty() ? null : field;
        }
        UISimpleField<?> simple = (UISimpleField<?>) uiField;
        String value = simple.getDisplayValue();
        // Only a null display value counts as no value.
        if (value == null && !simple.isNullify())
        {
            return null;
        }
        Field field = new Field(name, value, simple.isAttribute());
        field.setId(simple.getId());
        field.setNullify(simple.isNullify());
        return field;
    }
}
