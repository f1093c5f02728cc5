/*
 * Simple field for integers that holds its value as a Long and reports the integer data type;
 * copying and visiting follow the same pattern as the other typed fields.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.sysavio.cms.portal.ui.title.client.model.datatype.IntegerDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

public class UIIntegerField extends UISimpleField<Long>
{
    private UIFieldDataType dataType = new IntegerDataType();
    
    public UIIntegerField()
    {
    }
    
    @Override
    public UIFieldDataType getDatatype()
    {
        return dataType;
    }
    
    @Override
    public UIIntegerField createCopy()
    {
        UIIntegerField copy = new UIIntegerField();
        
        copyIntegerProperties(copy);
        
        return copy;
    }
    
    protected void copyIntegerProperties(UIIntegerField copy)
    {
        // Adds nothing beyond the shared simple-field properties, so the same Long value is
        // carried over.
        super.copySimpleFieldProperties(copy);
    }
    
    @Override
    public void accept(IUIFieldVisitor visitor)
    {
        visitor.visit(this);
    }
}
