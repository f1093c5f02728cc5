/*
 * A simple field whose values are booleans: getDatatype returns a BooleanDataType made with each
 * instance, and accept hands the object to the visitor typed as UIBooleanFieldDefinition.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.ui.title.client.model.datatype.BooleanDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

/**
 * A field of data type boolean.
 */
public class UIBooleanFieldDefinition extends UISimpleFieldDefinition
{
    private UIFieldDataType datatype = new BooleanDataType();

    public UIBooleanFieldDefinition()
    {
    }

    public UIBooleanFieldDefinition(String name, String displayName, String xPath)
    {
        super(name, displayName, xPath);
    }

    @Override
    public UIFieldDataType getDatatype()
    {
        return datatype;
    }

    /**
     * The visit overload is picked at compile time from the static type of this, which is why
     * every field subclass repeats this same body.
     */
    @Override
    public void accept(IUIFieldDefinitionVisitor visitor)
    {
        visitor.visit(this);
    }
}
