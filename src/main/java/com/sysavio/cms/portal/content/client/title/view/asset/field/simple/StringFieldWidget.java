/*
 * Binds a string field definition and its field to a widget the caller builds, which holds String
 * values. The shared base class supplies the editing, state and required-value checks.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.simple;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

/**
 * Widget for editing a string field of an asset metadata object.
 *
 */
public class StringFieldWidget
    extends SimpleFieldWidget<UIStringFieldDefinition, UIStringField, String>
{
    /**
     * The widget arrives already built, and the base stores it and wraps it with initWidget.
     */
    public StringFieldWidget(UIStringFieldDefinition fieldDefinition, UIStringField field, DataTypeWidget<String> widget)
    {
        super(fieldDefinition, field, widget);
    }
}
