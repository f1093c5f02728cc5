package com.sysavio.metadatamanager.model;

/**
 * An asset without child assets: a metadata item (TITLE, POSTER, ...) or a file of an asset.
 */
public class Item extends Asset
{
    /**
     * The asset type every file item has.
     */
    public static final String FILE_ASSET_TYPE = "FILE";

    /**
     * What an item is: a metadata item of the title or a file.
     */
    public enum ItemType
    {
        /**
         * Items start as TITLE; createFile or setItemType set FILE.
         */
        TITLE, FILE
    }

    private ItemType itemType = ItemType.TITLE;

    /**
     * Null unless this file was made from another file.
     */
    private Long parentFileId;

    public Item()
    {
    }

    /**
     * Passing FILE_ASSET_TYPE here still leaves the item type TITLE; createFile sets both.
     */
    public Item(String assetType)
    {
        setAssetType(assetType);
    }

    /**
     * @return a new, empty file item
     */
    public static Item createFile()
    {
        Item file = new Item(FILE_ASSET_TYPE);
        file.itemType = ItemType.FILE;
        return file;
    }

    public ItemType getItemType()
    {
        return itemType;
    }

    public void setItemType(ItemType itemType)
    {
        this.itemType = itemType;
    }

    /**
     * @return for a file made from another file (a derived image), that file's id
     */
    public Long getParentFileId()
    {
        return parentFileId;
    }

    public void setParentFileId(Long parentFileId)
    {
        this.parentFileId = parentFileId;
    }
}
