/*
 * A time code field stored as text: getDatatype gives a StringDataType, the same as a string
 * field, so only its class, seen through accept, tells it apart from UIStringFieldDefinition.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.ui.title.client.model.datatype.StringDataType;
import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

/**
 * A time code field (HH:MM:SS:FF), kept as a string.
 */
public class UITimeCodeFieldDefinition extends UISimpleFieldDefinition
{
    private UIFieldDataType datatype = new StringDataType();

    public UITimeCodeFieldDefinition()
    {
    }

    public UITimeCodeFieldDefinition(String name, String displayName, String xPath)
    {
        super(name, displayName, xPath);
    }

    @Override
    public UIFieldDataType getDatatype()
    {
        return datatype;
    }

    /**
     * visit(this) is resolved with this class as the static type, so a visitor that declares an
     * overload for it can handle time codes apart from plain strings.
     */
    @Override
    public void accept(IUIFieldDefinitionVisitor visitor)
    {
        visitor.visit(this);
    }
}
