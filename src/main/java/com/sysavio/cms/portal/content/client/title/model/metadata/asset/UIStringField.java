/*
 * Simple field for text that holds its value as a String and reports the string data type; copying
 * and visiting follow the same pattern as the other typed fields.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.sysavio.cms.portal.ui.title.client.model.datatype.StringDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

public class UIStringField extends UISimpleField<String>
{
    private UIFieldDataType dataType = new StringDataType();
    
    public UIStringField()
    {
    }
    
    @Override
    public UIFieldDataType getDatatype()
    {
        return dataType;
    }
    
    @Override
    public UIStringField createCopy()
    {
        UIStringField copy = new UIStringField();
        
        copyStringProperties(copy);
        
        return copy;
    }
    
    protected void copyStringProperties(UIStringField copy)
    {
        // Adds nothing beyond the shared simple-field properties, so the text value and raw string
        // are copied unchanged.
        super.copySimpleFieldProperties(copy);
    }
    
    @Override
    public void accept(IUIFieldVisitor visitor)
    {
        visitor.visit(this);
    }
}
