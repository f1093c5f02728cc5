/*
 * Simple field for times of day that keeps its value as a String and reports the time data type;
 * copying and visiting follow the same pattern as the other typed fields.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.sysavio.cms.portal.ui.title.client.model.datatype.TimeDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

public class UITimeField extends UISimpleField<String>
{
    private UIFieldDataType dataType = new TimeDataType();
    
    public UITimeField()
    {
    }
    
    @Override
    public UIFieldDataType getDatatype()
    {
        return dataType;
    }
    
    @Override
    public UITimeField createCopy()
    {
        UITimeField copy = new UITimeField();
        
        copyTimeProperties(copy);
        
        return copy;
    }
    
    protected void copyTimeProperties(UITimeField copy)
    {
        // Adds nothing beyond the shared simple-field properties, so the time string is copied
        // unchanged.
        super.copySimpleFieldProperties(copy);
    }
    
    @Override
    public void accept(IUIFieldVisitor visitor)
    {
        visitor.visit(this);
    }
}
