package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A file of an asset. Its metadata fields are keyed by their xpath relative to the file (e.g.
 * "/Fields/Locator/Uri"), which is also the name of each field. A file made from another file (a
 * derived image) points to that parent file. New files carry a negative id until saved.
 */
public class UIAssetFile implements IsSerializable, ICopyable
{
    private Long id;

    private UIAsset parentAsset;

    private UIAssetFile parentFile;

    /**
     * LinkedHashMap keeps the fields in insertion order, and copies keep that order.
     */
    private LinkedHashMap<String, UIAssetFileField> fields = new LinkedHashMap<String, UIAssetFileField>();

    public UIAssetFile()
    {
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public UIAsset getParentAsset()
    {
        return parentAsset;
    }

    /**
     * Set by {@link UIAsset#addFile(UIAssetFile)}.
     */
    public void setParentAsset(UIAsset parentAsset)
    {
        this.parentAsset = parentAsset;
    }

    public UIAssetFile getParentFile()
    {
        return parentFile;
    }

    public void setParentFile(UIAssetFile parentFile)
    {
        this.parentFile = parentFile;
    }

    /**
     * @return the live map of fields by name.
     */
    public Map<String, UIAssetFileField> getFields()
    {
        return fields;
    }

    /**
     * Adds the field under its name, replacing a field of the same name, and links it to this file.
     */
    public void addField(UIAssetFileField field)
    {
        // The back link is set even when the field then replaces another one. The replaced field
        // still points to this file.
        field.setAssetFile(this);
        // The field is keyed by its name at the time it is added. Renaming it later does not
        // re-key the map.
        fields.put(field.getName(), field);
    }

    /**
     * Copies the id and the fields; the copy has no parent asset, and its parent file is this
     * file's parent file (the asset copy links it to the copied parent).
     */
    @Override
    public UIAssetFile createCopy()
    {
        UIAssetFile copy = new UIAssetFile();
        copy.setId(id);
        // Still points to the original parent. UIAsset.copyProperties moves the link to the copied
        // parent.
        copy.setParentFile(parentFile);
        for (UIAssetFileField field : fields.values())
        {
            copy.addField(field.createCopy());
        }
        return copy;
    }
}
