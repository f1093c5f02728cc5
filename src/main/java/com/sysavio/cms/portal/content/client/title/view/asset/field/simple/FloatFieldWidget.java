/*
 * Binds a float field definition and its field to a widget the caller builds. The value type is
 * String, not a number, so any parsing is left to that widget.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.simple;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIFloatField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFloatFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

/**
 * Widget for editing a float field of an asset metadata object.
 *
 */
public class FloatFieldWidget
    extends SimpleFieldWidget<UIFloatFieldDefinition, UIFloatField, String>
{
    /**
     * Passes all three arguments to the base, which stores them and wraps the widget.
     */
    public FloatFieldWidget(UIFloatFieldDefinition fieldDefinition, UIFloatField field, DataTypeWidget<String> widget)
    {
        super(fieldDefinition, field, widget);
    }
}
