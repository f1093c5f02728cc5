/*
 * Builds a ContentClass entity from its UI model: trimmed name, description, type, default flag,
 * special usage id and, when there is a root asset, metadata. The metadata comes from a
 * depth-first walk of the asset tree. Every asset and field is visited, including fields nested in
 * groups at any depth. An entry is made through getOrCreate only where values differ from the
 * defaults, so unchanged items leave no entry. Settings that equal their default are stored as
 * null, so each entry records only overrides.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassAssetSettings;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes a content class entity from its UI model. The metadata gets an entry only for an asset or
 * field whose settings differ from the specification's; a model without a root asset (from a
 * list) gives a class without metadata.
 */
public class ContentClassFactory
{
    public ContentClassFactory()
    {
    }

    public ContentClass createContentClass(UIContentClass uiContentClass)
    {
        ContentClass.Type[] types = ContentClass.Type.values();
        int typeId = uiContentClass.getTypeId();
        // A type id outside the enum's range falls back to Package. Example: -1 or types.length
        // both give Package.
        ContentClass contentClass = new ContentClass(uiContentClass.getId(), trim(uiContentClass.getName()),
            uiContentClass.getDescription(),
            (typeId >= 0 && typeId < types.length) ? types[typeId] : ContentClass.Type.Package,
            uiContentClass.isDefault(), uiContentClass.getSpecialUsageId());
        if (uiContentClass.getRootAsset() != null)
        {
            ContentClassMetadata metadata = new ContentClassMetadata();
            addAsset(metadata, uiContentClass.getRootAsset());
            contentClass.setMetadata(metadata);
        }
        return contentClass;
    }

    private static void addAsset(ContentClassMetadata metadata, UIContentClassAsset asset)
    {
        if (asset.hasNonDefaultValues())
        {
            // Entries are keyed by asset path; getOrCreate reuses an existing entry for that path.
            ContentClassAssetSettings settings = metadata.getOrCreateAsset(asset.getPath());
            settings.setDisabled(asset.isDisabled());
            // Example: default true and model true give null, meaning no override is stored; model
            // false gives false.
            settings.setRequiresFile(asset.isRequiresFile() != asset.isDefaultRequiresFile() ? asset.isRequiresFile() : null);
            // isHideFileView returns a Boolean that is unboxed here, so it must not be null.
            settings.setHideFileView(asset.isHideFileView().booleanValue());
            settings.setMin(asset.min);
            settings.setMax(asset.max);
            settings.setBatchMin(asset.batchMin);
            settings.setBatchMax(asset.batchMax);
        }
        // Fields and child assets are visited even when the asset itself is unchanged, so a
        // changed field under an unchanged asset still gets an entry.
        addFields(metadata, asset.getPath(), asset.getFields());
        for (UIContentClassAsset child : asset.getAssets())
        {
            addAsset(metadata, child);
        }
    }

    private static void addFields(ContentClassMetadata metadata, String assetPath, List<UIContentClassField> fields)
    {
        for (UIContentClassField field : fields)
        {
            boolean group = field instanceof UIContentClassFieldGroup;
            // A group only counts its bounds as non-default values; its flags are checked here.
            boolean changed = field.hasNonDefaultValues()
                || (group && (field.isDisabled() || field.isLocked() || field.hideInUI()
                    || field.isRequired() != field.isDefaultRequired()));
            if (changed)
            {
                addField(metadata.getOrCreateField(assetPath, field.getPath()), field);
            }
            if (group)
            {
                // Fields inside a group are stored under the same asset path, each keyed by its
                // own field path.
                addFields(metadata, assetPath, ((UIContentClassFieldGroup) field).getFields());
            }
        }
    }

    private static void addField(ContentClassFieldSettings settings, UIContentClassField field)
    {
        settings.setDisabled(field.isDisabled());
        settings.setLocked(field.isLocked());
        settings.setHideInUI(field.hideInUI());
        // Same rule as requiresFile: null when the value equals the default.
        settings.setRequired(field.isRequired() != field.isDefaultRequired() ? field.isRequired() : null);
        settings.setAutofillable(field.isAutofillable() != field.isDefaultAutofillable() ? field.isAutofillable() : null);
        settings.setIncludeInBatch(field.isIncludeInBatch());
        settings.setMin(field.getMin());
        settings.setMax(field.getMax());
        // An empty value is stored as null, meaning the class sets no default value.
        settings.setDefaultValue(field.getValue() == null || field.getValue().isEmpty() ? null : field.getValue());
        // The type is stored by enum name, and only when it differs from the default type.
        settings.setFieldType(field.getFieldType() != field.getDefaultFieldType() ? field.getFieldType().name() : null);
        settings.setDisplayFormat(field.getDisplayFormat());
        settings.setAutofillProvider(field.getAutofillProvider());
        // Null when options are unchanged; CCPValidator's getOptionValues then falls back to the
        // specification's options.
        settings.setOptions(field.isOptionsChanged() ? toMap(field.getOptions()) : null);
        settings.setFilteredOptionKeys(field.getFilteredOptionKeys());
    }

    /**
     * @return the options as stored value to display name, in order; an empty map for none
     */
    private static Map<String, String> toMap(List<KeyValuePair> options)
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (options != null)
        {
            for (KeyValuePair option : options)
            {
                // Each pair's value becomes the map key, and its key the display name. A repeated
                // value keeps its first position but takes the last name.
                map.put(option.getValue(), option.getKey());
            }
        }
        return map;
    }

    private static String trim(String text)
    {
        return (text == null) ? null : text.trim();
    }
}
