/*
 * A simple field holding times: getDatatype returns the TimeDataType created with the object, and
 * accept passes it to the visitor as a UITimeFieldDefinition.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.ui.title.client.model.datatype.TimeDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

/**
 * A field of data type time.
 */
public class UITimeFieldDefinition extends UISimpleFieldDefinition
{
    /**
     * Filled by the initializer for both constructors, so getDatatype on a new field never returns
     * null.
     */
    private UIFieldDataType datatype = new TimeDataType();

    public UITimeFieldDefinition()
    {
    }

    public UITimeFieldDefinition(String name, String displayName, String xPath)
    {
        super(name, displayName, xPath);
    }

    @Override
    public UIFieldDataType getDatatype()
    {
        return datatype;
    }

    @Override
    public void accept(IUIFieldDefinitionVisitor visitor)
    {
        visitor.visit(this);
    }
}
