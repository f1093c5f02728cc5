/*
 * Sets the data type name to "integer" for integer metadata fields.
 */
package com.sysavio.cms.portal.ui.title.client.model.datatype;

/**
 * The "integer" data type.
 */
public class IntegerDataType extends UIFieldDataType
{
    public IntegerDataType()
    {
        super("integer");
    }
}
