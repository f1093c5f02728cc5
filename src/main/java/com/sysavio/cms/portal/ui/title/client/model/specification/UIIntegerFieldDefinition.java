/*
 * A simple field holding whole numbers: getDatatype returns an IntegerDataType created with the
 * object, and accept calls the visitor with this class as the argument's static type.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.ui.title.client.model.datatype.IntegerDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

/**
 * A field of data type integer.
 */
public class UIIntegerFieldDefinition extends UISimpleFieldDefinition
{
    /**
     * Each instance gets its own IntegerDataType here, for either constructor.
     */
    private UIFieldDataType datatype = new IntegerDataType();

    public UIIntegerFieldDefinition()
    {
    }

    public UIIntegerFieldDefinition(String name, String displayName, String xPath)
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
