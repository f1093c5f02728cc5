/*
 * A simple field holding text: getDatatype returns a StringDataType made with each instance, and
 * accept hands the object to the visitor typed as UIStringFieldDefinition.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.ui.title.client.model.datatype.StringDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

/**
 * A field of data type string.
 */
public class UIStringFieldDefinition extends UISimpleFieldDefinition
{
    private UIFieldDataType datatype = new StringDataType();

    public UIStringFieldDefinition()
    {
    }

    public UIStringFieldDefinition(String name, String displayName, String xPath)
    {
        super(name, displayName, xPath);
    }

    @Override
    public UIFieldDataType getDatatype()
    {
        return datatype;
    }

    /**
     * The overload of visit is chosen from this class at compile time, so each field type reaches
     * its own visitor method.
     */
    @Override
    public void accept(IUIFieldDefinitionVisitor visitor)
    {
        visitor.visit(this);
    }
}
