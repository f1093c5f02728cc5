/*
 * A time code field whose value is held as a plain string and described by a string data type;
 * copying builds a new field and fills it through the copy steps, and a visitor receives it
 * through its time code overload.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.sysavio.cms.portal.ui.title.client.model.datatype.StringDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

/**
 * Time code field (HH:mm:ss:FF) that stores its value as a string.
 */
public class UITimeCodeField extends UISimpleField<String>
{
    private UIFieldDataType dataType = new StringDataType();

    public UITimeCodeField()
    {
    }

    @Override
    public UIFieldDataType getDatatype()
    {
        return dataType;
    }

    @Override
    public UITimeCodeField createCopy()
    {
        UITimeCodeField copy = new UITimeCodeField();

        // Copying goes through this step, so a subclass that overrides it adds its own properties
        // to the copy.
        copyTimeCodeProperties(copy);

        return copy;
    }

    protected void copyTimeCodeProperties(UITimeCodeField copy)
    {
        super.copySimpleFieldProperties(copy);
    }

    @Override
    public void accept(IUIFieldVisitor visitor)
    {
        visitor.visit(this);
    }
}
