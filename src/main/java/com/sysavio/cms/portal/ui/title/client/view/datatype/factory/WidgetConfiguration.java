package com.sysavio.cms.portal.ui.title.client.view.datatype.factory;

import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;

/**
 * How the value widget of a simple field is built: the field's definition and whether the value
 * may be changed (not when the definition is read-only or locked, unless set otherwise).
 */
public class WidgetConfiguration<D extends UISimpleFieldDefinition>
{
    private D fieldDefinition;

    private boolean readOnly;

    /**
     * No definition; the value may be changed.
     */
    public WidgetConfiguration()
    {
    }

    public WidgetConfiguration(D fieldDefinition)
    {
        this.fieldDefinition = fieldDefinition;
        // A null definition stays editable. A locked field counts as read-only. setReadOnly can
        // override either way later.
        this.readOnly = fieldDefinition != null && (fieldDefinition.isReadOnly() || fieldDefinition.isLocked());
    }

    public D getFieldDefinition()
    {
        return fieldDefinition;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }
}
