/*
 * Asset of the item kind whose type string is set directly; copies take the superclass properties
 * plus the type, and visitors receive it through the item overload.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

public class UIItemAsset extends UIAsset
{
    private String assetType;
    
    public UIItemAsset()
    {}
    
    @Override
    public String getAssetType()
    {
        return assetType;
    }
    
    public void setAssetType(String assetType)
    {
        this.assetType = assetType;
    }
    
    @Override
    public UIItemAsset createCopy()
    {
        UIItemAsset copy = new UIItemAsset();
        
        copyProperties(copy);
        
        return copy;
    }
    
    protected void copyProperties(UIItemAsset copy)
    {
        super.copyProperties(copy);
        
        // The type is copied so the copy reports the same asset type, which UIAssetMap uses as its
        // key.
        copy.setAssetType(getAssetType());
    }
    
    @Override
    public void accept(IUIAssetVisitor visitor)
    {
        visitor.visit(this);
    }
}
