package com.sysavio.cms.portal.ui.title.client.model.datatype;

/**
 * The "time" data type.
 */
public class TimeDataType extends UIFieldDataType
{
    public TimeDataType()
    {
        // Passes the specification name, so getName() always returns "time" here.
        super("time");
    }
}
