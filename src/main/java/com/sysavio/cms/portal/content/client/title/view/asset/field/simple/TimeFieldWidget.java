/*
 * Binds a time field definition and its field to a widget the caller builds. As with the date
 * widget, the value type is String.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.simple;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

/**
 * Widget for editing a time field of an asset metadata object.
 *
 */
public class TimeFieldWidget
    extends SimpleFieldWidget<UITimeFieldDefinition, UITimeField, String>
{
    /**
     * The widget arrives already built, and the base stores it and wraps it with initWidget.
     */
    public TimeFieldWidget(UITimeFieldDefinition fieldDefinition, UITimeField field, DataTypeWidget<String> widget)
    {
        super(fieldDefinition, field, widget);
    }
}
