/*
 * Offers a three-entry list (blank, yes, no) whose item values are "", "true" and "false".
 * setValue selects the entry matching its argument, and getValue reads back the selected item's
 * value.
 */
package com.sysavio.cms.portal.ui.title.client.criteria.data;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.ListBox;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;

/**
 * A yes/no choice; its values are "true", "false" or "" (no condition).
 */
public class ValueBooleanBox extends ValueBox
{
    private final ListBox listBox = new ListBox();

    public ValueBooleanBox()
    {
        I18nTitleConstants constants = new I18nTitleConstants();
        listBox.addItem("", "");
        listBox.addItem(constants.booleanTrue(), "true");
        listBox.addItem(constants.booleanFalse(), "false");
        initWidget(listBox);
    }

    @Override
    public String getValue()
    {
        return listBox.getSelectedIndex() < 0 ? "" : listBox.getSelectedValue();
    }

    @Override
    public void setValue(String value)
    {
        // Resetting to the blank entry first means null, blank or unknown text such as "yes"
        // leaves no condition. Matching ignores case and surrounding spaces, so " TRUE " selects
        // true.
        listBox.setSelectedIndex(0);
        for (int i = 0; i < listBox.getItemCount(); i++)
        {
            if (listBox.getValue(i).equalsIgnoreCase(value == null ? "" : value.trim()))
            {
                listBox.setSelectedIndex(i);
            }
        }
    }

    @Override
    public boolean validate()
    {
        // Always valid, because every entry is an allowed value.
        return true;
    }

    @Override
    public HandlerRegistration addBlurHandler(BlurHandler handler)
    {
        return listBox.addBlurHandler(handler);
    }
}
