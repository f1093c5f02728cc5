/*
 * Binds a boolean field definition and its field to a widget the caller builds, which holds
 * Boolean values, so the shared base class can edit and validate the field.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.simple;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIBooleanField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIBooleanFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

/**
 * Widget for editing a boolean field of an asset metadata object.
 *
 */
public class BooleanFieldWidget
    extends SimpleFieldWidget<UIBooleanFieldDefinition, UIBooleanField, Boolean>
{
    /**
     * The widget is created by the caller and passed to the base as it is.
     */
    public BooleanFieldWidget(UIBooleanFieldDefinition fieldDefinition, UIBooleanField field, 
            DataTypeWidget<Boolean> widget)
    {
        super(fieldDefinition, field, widget);
    }
}
