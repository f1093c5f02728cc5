package com.sysavio.cms.portal.ui.title.client.model.datatype;

/**
 * The "float" data type.
 */
public class FloatDataType extends UIFieldDataType
{
    public FloatDataType()
    {
        // Passes the specification name, so getName() always returns "float" here.
        super("float");
    }
}
