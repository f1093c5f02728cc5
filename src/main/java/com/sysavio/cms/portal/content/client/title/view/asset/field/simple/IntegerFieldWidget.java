/*
 * Binds an integer field definition and its field to a widget the caller builds, which holds Long
 * values, so the value is a 64-bit type.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.simple;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIIntegerField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIIntegerFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

/**
 * Widget for editing a integer field of an asset metadata object.
 *
 */
public class IntegerFieldWidget
    extends SimpleFieldWidget<UIIntegerFieldDefinition, UIIntegerField, Long>
{
    /**
     * No conversion happens here, so the given widget must already produce Long values for this
     * field.
     */
    public IntegerFieldWidget(UIIntegerFieldDefinition fieldDefinition, UIIntegerField field, 
            DataTypeWidget<Long> widget)
    {
        super(fieldDefinition, field, widget);
    }
}
