/*
 * A simple field holding dates: getDatatype returns the DateDataType created with the object, and
 * accept passes it to the visitor as a UIDateFieldDefinition.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.ui.title.client.model.datatype.DateDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

/**
 * A field of data type date.
 */
public class UIDateFieldDefinition extends UISimpleFieldDefinition
{
    /**
     * The initializer runs for both constructors, so a newly built field never returns null from
     * getDatatype.
     */
    private UIFieldDataType datatype = new DateDataType();

    public UIDateFieldDefinition()
    {
    }

    public UIDateFieldDefinition(String name, String displayName, String xPath)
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
