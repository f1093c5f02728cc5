/*
 * Binds a date field definition and its field to a widget the caller builds. The value type is
 * String, so the date is carried as text rather than as a date object.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.simple;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIDateField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIDateFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

/**
 * Widget for editing a date field of an asset metadata object.
 *
 */
public class DateFieldWidget
    extends SimpleFieldWidget<UIDateFieldDefinition, UIDateField, String>
{
    /**
     * Adds nothing to the base, so value, validation and state calls reach the given widget.
     */
    public DateFieldWidget(UIDateFieldDefinition fieldDefinition, UIDateField field, DataTypeWidget<String> widget)
    {
        super(fieldDefinition, field, widget);
    }
}
