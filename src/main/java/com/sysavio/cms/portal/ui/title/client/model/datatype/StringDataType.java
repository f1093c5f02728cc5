package com.sysavio.cms.portal.ui.title.client.model.datatype;

/**
 * The "string" data type.
 */
public class StringDataType extends UIFieldDataType
{
    public StringDataType()
    {
        // Passes the specification name, so getName() always returns "string" here.
        super("string");
    }
}
