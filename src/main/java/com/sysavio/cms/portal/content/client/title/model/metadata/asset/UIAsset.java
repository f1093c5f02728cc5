package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An asset of a title's metadata tree: a group asset (with child assets) or an item asset. Each
 * asset has a root complex field holding its metadata fields, and the files mapped to it. A new
 * asset has a null id until it is saved.
 */
public abstract class UIAsset implements IsSerializable, ICopyable
{
    private Long id;

    /**
     * Null for an asset with no parent, and in every copy.
     */
    private UIGroupAsset parentAsset;

    private UIComplexField rootField;

    private List<UIAssetFile> files = new ArrayList<UIAssetFile>();

    private boolean thumbnailAvailable;

    public UIAsset()
    {
        // Every new asset starts with an empty root field, linked to it through setRootField.
        setRootField(new UIComplexField());
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public abstract String getAssetType();

    public UIGroupAsset getParentAsset()
    {
        return parentAsset;
    }

    /**
     * Set by {@link UIGroupAsset#addChild(UIAsset)} and cleared by removeChild.
     */
    public void setParentAsset(UIGroupAsset parentAsset)
    {
        this.parentAsset = parentAsset;
    }

    public UIComplexField getRootField()
    {
        return rootField;
    }

    /**
     * The root field and all its children are pointed at this asset.
     */
    public void setRootField(UIComplexField rootField)
    {
        this.rootField = rootField;
        if (rootField != null)
        {
            // A root field has no parent field. This clears any link the field had as a child
            // elsewhere.
            rootField.setParentField(null);
            rootField.setParentAsset(this);
        }
    }

    /**
     * @return the live list of files.
     */
    public List<UIAssetFile> getFiles()
    {
        return files;
    }

    public void addFile(UIAssetFile file)
    {
        // The back link is set before the file is added. The same file can be added twice.
        file.setParentAsset(this);
        files.add(file);
    }

    /**
     * @return whether a thumbnail image exists for this asset on the server.
     */
    public boolean isThumbnailAvailable()
    {
        return thumbnailAvailable;
    }

    public void setThumbnailAvailable(boolean thumbnailAvailable)
    {
        this.thumbnailAvailable = thumbnailAvailable;
    }

    public abstract UIAsset createCopy();

    /**
     * Copies the id, the thumbnail flag, the root field (deep) and the files (deep, with the parent
     * file links pointing to the copied files); the copy keeps no parent asset.
     */
    protected void copyProperties(UIAsset copy)
    {
        // The copy keeps the id, so it stands for the same saved asset, or for none while the id
        // is null.
        copy.setId(getId());
        copy.setThumbnailAvailable(isThumbnailAvailable());
        copy.setRootField(rootField == null ? null : rootField.createCopy());

        // UIAssetFile does not override equals or hashCode, so the keys match by identity. Two
        // files with equal content remain separate entries.
        Map<UIAssetFile, UIAssetFile> copies = new HashMap<UIAssetFile, UIAssetFile>();
        for (UIAssetFile file : files)
        {
            UIAssetFile fileCopy = file.createCopy();
            copies.put(file, fileCopy);
            copy.addFile(fileCopy);
        }
        // For example, if file B's parent is file A, B's copy first points to A itself, then here
        // to A's copy.
        for (UIAssetFile fileCopy : copy.getFiles())
        {
            // A parent file that is not among this asset's files keeps pointing to the original
            // file.
            if (copies.containsKey(fileCopy.getParentFile()))
            {
                fileCopy.setParentFile(copies.get(fileCopy.getParentFile()));
            }
        }
    }

    public abstract void accept(IUIAssetVisitor visitor);
}
