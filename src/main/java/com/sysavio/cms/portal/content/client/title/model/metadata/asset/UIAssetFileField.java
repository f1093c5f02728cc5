/*
 * Pairs an asset file with one simple field that describes it, taking its name from that field and
 * copying itself through the field's own createCopy.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

public class UIAssetFileField implements IsSerializable, ICopyable
{
    private UIAssetFile assetFile;
    
    private UISimpleField<?> field;
    
    public UIAssetFile getAssetFile()
    {
        return assetFile;
    }
    
    public void setAssetFile(UIAssetFile assetFile)
    {
        this.assetFile = assetFile;
    }
    
    public String getName()
    {
        // Null when no field has been set.
        return field != null ? field.getName() : null;
    }
    
    public UISimpleField<?> getField()
    {
        return field;
    }
    
    public void setField(UISimpleField<?> field)
    {
        this.field = field;
    }
    
    /**
     * The copy gets a copy of the field only; its asset file is left null.
     */
    public UIAssetFileField createCopy()
    {
        UIAssetFileField copy = new UIAssetFileField();
        if (getField() != null)
        {
            copy.setField(getField().createCopy());
        }
        return copy;
    }
}
