/*
 * Sets the data type name to "boolean" for boolean metadata fields.
 */
package com.sysavio.cms.portal.ui.title.client.model.datatype;

/**
 * The "boolean" data type.
 */
public class BooleanDataType extends UIFieldDataType
{
    public BooleanDataType()
    {
        super("boolean");
    }
}
