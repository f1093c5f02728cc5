/*
 * Simple field holding a Boolean value and reporting the boolean data type; it copies itself
 * through copySimpleFieldProperties and is handed to visitors through the visit overload chosen
 * for this class.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.sysavio.cms.portal.ui.title.client.model.datatype.BooleanDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

public class UIBooleanField extends UISimpleField<Boolean>
{
    /**
     * Each instance creates its own data-type object, so a copy gets a new one from its
     * constructor instead of sharing this one.
     */
    private UIFieldDataType dataType = new BooleanDataType();
    
    public UIBooleanField()
    {}
    
    @Override
    public UIFieldDataType getDatatype()
    {
        return dataType;
    }
    
    @Override
    public UIBooleanField createCopy()
    {
        UIBooleanField copy = new UIBooleanField();
        
        copyBooleanProperties(copy);
        
        return copy;
    }
    
    protected void copyBooleanProperties(UIBooleanField copy)
    {
        super.copySimpleFieldProperties(copy);
    }
    
    @Override
    public void accept(IUIFieldVisitor visitor)
    {
        visitor.visit(this);
    }
}
