/*
 * Simple field for dates that keeps its value as a String and reports the date data type; copying
 * and visiting follow the same pattern as the other typed fields.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.sysavio.cms.portal.ui.title.client.model.datatype.DateDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

public class UIDateField extends UISimpleField<String>
{
    private UIFieldDataType dataType = new DateDataType();
    
    public UIDateField()
    {
    }
    
    @Override
    public UIFieldDataType getDatatype()
    {
        return dataType;
    }
    
    @Override
    public UIDateField createCopy()
    {
        UIDateField copy = new UIDateField();
        
        copyDateProperties(copy);
        
        return copy;
    }
    
    protected void copyDateProperties(UIDateField copy)
    {
        // Adds nothing beyond the shared simple-field properties, so the date string is copied
        // unchanged.
        super.copySimpleFieldProperties(copy);
    }
    
    @Override
    public void accept(IUIFieldVisitor visitor)
    {
        visitor.visit(this);
    }
}
