/*
 * A simple field holding floating-point values: getDatatype gives a FloatDataType made per
 * instance, and accept passes the object to the visitor with this class as its static type.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.ui.title.client.model.datatype.FloatDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

/**
 * A field of data type float.
 */
public class UIFloatFieldDefinition extends UISimpleFieldDefinition
{
    /**
     * Set by the initializer, so it is filled in whichever constructor runs.
     */
    private UIFieldDataType datatype = new FloatDataType();

    public UIFloatFieldDefinition()
    {
    }

    public UIFloatFieldDefinition(String name, String displayName, String xPath)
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
