/*
 * Converts a metadata asset tree into its UI model by recursion. build handles one asset: it
 * recurses into group children with the same resource map, then sets the root field through
 * buildComplexField and the files through buildFiles. Both root fields and file fields are made by
 * buildSimpleField, which picks the UI field class from the data type that DataTypeMappingReader
 * gives for the field's xpath. buildFiles works in two passes so that a parent link can point at a
 * file listed after its child.
 */
package com.sysavio.cms.portal.content.server.title.metadata;

import com.sysavio.cms.portal.content.server.customfield.CustomFieldDefinitions;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIBooleanField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIDateField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIFloatField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIIntegerField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIItemAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeCodeField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeField;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.ComplexField;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldBase;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.metadatamanager.util.DataTypeMappingReader;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the UI model of an asset tree: a Group becomes a UIGroupAsset, a metadata Item a
 * UIItemAsset, the file items of an asset its UIAssetFiles (fields keyed by their path in the
 * file),
 * and each simple field the UI field of its data type (from the specification). A value that does
 * not parse as its type is kept as text.
 */
public class UIAssetBuilder
{
    /**
     * Attribute name that isNameKey treats as part of a path.
     */
    private static final String NAME_ATTRIBUTE = "name";

    public UIAssetBuilder()
    {
    }

    /**
     * @param asset the asset tree (its root or any asset in it)
     * @param resources the thumbnails of the title by asset id; an asset with an entry has a
     *            thumbnail. May be null.
     */
    public UIAsset build(Asset asset, Map<Long, TitleAssetResource> resources)
    {
        UIAsset uiAsset;
        // Only a Group gets children; any other asset becomes a UIItemAsset.
        if (asset instanceof Group)
        {
            Group group = (Group) asset;
            UIGroupAsset uiGroup = new UIGroupAsset();
            uiGroup.setAssetType(group.getAssetType());
            uiGroup.setOriginalAssetId(group.getOriginalAssetId());
            if (group.getReferencedTitleIds() != null)
            {
                // Copied into a new list so the UI asset does not share the metadata list; a null
                // list leaves it unset.
                uiGroup.setReferencedTitleIds(new ArrayList<Long>(group.getReferencedTitleIds()));
            }
            for (Asset child : group.getChildren())
            {
                uiGroup.addChild(build(child, resources));
            }
            uiAsset = uiGroup;
        }
        else
        {
            UIItemAsset uiItem = new UIItemAsset();
            uiItem.setAssetType(asset.getAssetType());
            uiAsset = uiItem;
        }
        uiAsset.setId(asset.getId());
        // True only when the map exists, the asset has an id and the map holds that id, so an
        // asset without an id never shows a thumbnail.
        uiAsset.setThumbnailAvailable(resources != null && asset.getId() != null && resources.containsKey(asset.getId()));
        uiAsset.setRootField(buildComplexField(asset.getRootField()));
        buildFiles(asset, uiAsset);
        return uiAsset;
    }

    private void buildFiles(Asset asset, UIAsset uiAsset)
    {
        // Maps each file id to its UI file for the second pass.
        Map<Long, UIAssetFile> filesById = new HashMap<Long, UIAssetFile>();
        for (Item file : asset.getFiles())
        {
            UIAssetFile uiFile = new UIAssetFile();
            uiFile.setId(file.getId());
            for (Field field : file.getAllSimpleFields())
            {
                if (!isNameKey(field))
                {
                    UIAssetFileField fileField = new UIAssetFileField();
                    // A file field's UI name is the field's full xpath, not the short name used in
                    // the root field tree.
                    fileField.setField(buildSimpleField(field, field.getTtvXPath()));
                    uiFile.addField(fileField);
                }
            }
            uiAsset.addFile(uiFile);
            // A file without an id is left out of the map, so no other file can name it as its
            // parent.
            if (file.getId() != null)
            {
                filesById.put(file.getId(), uiFile);
            }
        }
        // Runs only after all files exist, so a parent later in the list is found; each file is
        // paired with the UI file added for it, by position i.
        for (int i = 0; i < asset.getFiles().size(); i++)
        {
            Long parentId = asset.getFiles().get(i).getParentFileId();
            if (parentId != null)
            {
                // A parent id with no file in the map gives a null parent.
                uiAsset.getFiles().get(i).setParentFile(filesById.get(parentId));
            }
        }
    }

    /**
     * The "name" attribute of an element written CustomField[@name=X] is part of the file field
     * paths, not a field of its own.
     */
    private static boolean isNameKey(Field field)
    {
        // All four tests must hold, e.g. a name attribute whose parent step is
        // CustomField[@name=X]; a name attribute under a plain CustomField step is still shown as
        // a field.
        return field.isAttribute() && NAME_ATTRIBUTE.equals(field.getName()) && field.getParent() != null
            && field.getParent().getStep().endsWith("]");
    }

    private UIComplexField buildComplexField(ComplexField field)
    {
        UIComplexField uiField = new UIComplexField();
        uiField.setName(CustomFieldDefinitions.uiName(field));
        uiField.setXpath(field.getTtvXPath());
        for (FieldBase child : field.getChildren())
        {
            // Complex children recurse; every other child is taken as a simple field named by its
            // own name.
            if (child instanceof ComplexField)
            {
                uiField.addField(buildComplexField((ComplexField) child));
            }
            else
            {
                uiField.addField(buildSimpleField((Field) child, child.getName()));
            }
        }
        return uiField;
    }

    private UISimpleField<?> buildSimpleField(Field field, String name)
    {
        // The data type is looked up anew for each field from its xpath.
        String dataType = DataTypeMappingReader.getInstance().determineDataType(field.getTtvXPath());
        String value = field.getValue();
        UISimpleField<?> uiField;
        if ("boolean".equals(dataType))
        {
            UIBooleanField booleanField = new UIBooleanField();
            // Only true or false, in any case, is parsed, e.g. TRUE gives true; any other text,
            // null included, is kept as the string value.
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
            {
                booleanField.setValue(Boolean.valueOf(value));
            }
            else
            {
                booleanField.setStringValue(value);
            }
            uiField = booleanField;
        }
        else if ("integer".equals(dataType))
        {
            UIIntegerField integerField = new UIIntegerField();
            try
            {
                // The text is trimmed before parsing: " 42 " gives 42, while "4.2" throws
                // NumberFormatException and null throws NullPointerException, and both fall back
                // to the text.
                integerField.setValue(Long.valueOf(value.trim()));
            }
            catch (RuntimeException e)
            {
                integerField.setStringValue(value);
            }
            uiField = integerField;
        }
        else
        {
            // Float, date, time and time code values keep their raw text in a field of the
            // matching class.
            UISimpleField<String> textField = newTextField(dataType);
            textField.setValue(value);
            uiField = textField;
        }
        // These properties are set alike for every kind of field.
        uiField.setName(name);
        uiField.setXpath(field.getTtvXPath());
        uiField.setAttribute(field.isAttribute());
        uiField.setId(field.getId());
        uiField.setNullify(field.isNullify());
        return uiField;
    }

    private static UISimpleField<String> newTextField(String dataType)
    {
        if ("float".equals(dataType))
        {
            return new UIFloatField();
        }
        if ("date".equals(dataType))
        {
            return new UIDateField();
        }
        if ("time".equals(dataType))
        {
            return new UITimeField();
        }
        if ("timecode".equals(dataType))
        {
            return new UITimeCodeField();
        }
        // Any other data type, null included, is shown as plain text.
        return new UIStringField();
    }
}
