package com.sysavio.cms.portal.ui.title.client.view.datatype.factory;

import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;

/**
 * The configuration of a time or time code field's widget.
 */
public class TimeWidgetConfiguration extends WidgetConfiguration<UISimpleFieldDefinition>
{
    public TimeWidgetConfiguration()
    {
    }

    /**
     * Read-only follows the definition's read-only or locked flag, as in WidgetConfiguration.
     */
    public TimeWidgetConfiguration(UISimpleFieldDefinition fieldDefinition)
    {
        super(fieldDefinition);
    }
}
