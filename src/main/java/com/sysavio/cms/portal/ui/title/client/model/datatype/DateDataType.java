package com.sysavio.cms.portal.ui.title.client.model.datatype;

/**
 * The "date" data type.
 */
public class DateDataType extends UIFieldDataType
{
    public DateDataType()
    {
        // Passes the specification name, so getName() always returns "date" here.
        super("date");
    }
}
