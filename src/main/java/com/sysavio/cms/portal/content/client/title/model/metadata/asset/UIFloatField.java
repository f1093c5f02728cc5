/*
 * Simple field for floating-point numbers that keeps its value as a String and reports the float
 * data type; copying and visiting follow the same pattern as the other typed fields.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.sysavio.cms.portal.ui.title.client.model.datatype.FloatDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

public class UIFloatField extends UISimpleField<String>
{
    private UIFieldDataType dataType = new FloatDataType();
    
    public UIFloatField()
    {}
    
    @Override
    public UIFieldDataType getDatatype()
    {
        return dataType;
    }
    
    @Override
    public UIFloatField createCopy()
    {
        UIFloatField copy = new UIFloatField();
        
        copyFloatProperties(copy);
        
        return copy;
    }
    
    protected void copyFloatProperties(UIFloatField copy)
    {
        // Adds nothing beyond the shared simple-field properties, so the numeric string is copied
        // unchanged.
        super.copySimpleFieldProperties(copy);
    }
    
    @Override
    public void accept(IUIFieldVisitor visitor)
    {
        visitor.visit(this);
    }
}
