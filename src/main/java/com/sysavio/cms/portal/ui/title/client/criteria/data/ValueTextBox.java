package com.sysavio.cms.portal.ui.title.client.criteria.data;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.ValueValidator;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;

import java.util.List;

/**
 * A typed search value checked by a validator. Given options, it is a list of them (a blank first
 * entry = no condition), with an "Other..." entry that opens a text box when supportsOther.
 */
public class ValueTextBox extends ValueBox
{
    private static final String OTHER = "\u0000other";

    private final ValueValidator validator;

    private final TextBox textBox = new TextBox();

    private ListBox listBox;

    private final I18nTitleConstants constants = new I18nTitleConstants();

    public ValueTextBox(ValueValidator validator)
    {
        this.validator = validator;
        initWidget(textBox);
    }

    public ValueTextBox(ValueValidator validator, List<UIValueOption> options, boolean supportsOther)
    {
        this.validator = validator;
        listBox = new ListBox();
        listBox.addItem("", "");
        for (UIValueOption option : options)
        {
            listBox.addItem(option.getName(), option.getValue());
        }
        HorizontalPanel panel = new HorizontalPanel();
        panel.add(listBox);
        if (supportsOther)
        {
            listBox.addItem(constants.otherValue(), OTHER);
            textBox.setVisible(false);
            panel.add(textBox);
            listBox.addChangeHandler(new ChangeHandler()
            {
                @Override
                public void onChange(ChangeEvent event)
                {
                    textBox.setVisible(isOtherSelected());
                }
            });
        }
        initWidget(panel);
    }

    /**
     * @return the input the user works with: the list when there are options, else the text box
     */
    @Override
    public Widget getWidget()
    {
        return listBox != null ? listBox : textBox;
    }

    private boolean isOtherSelected()
    {
        return listBox.getSelectedIndex() >= 0 && OTHER.equals(listBox.getSelectedValue());
    }

    @Override
    public String getValue()
    {
        if (listBox != null && !isOtherSelected())
        {
            return listBox.getSelectedIndex() < 0 ? "" : listBox.getSelectedValue();
        }
        return textBox.getText().trim();
    }

    @Override
    public void setValue(String value)
    {
        String text = value == null ? "" : value.trim();
        textBox.setText(text);
        if (listBox == null)
        {
            return;
        }
        listBox.setSelectedIndex(0);
        for (int i = 0; i < listBox.getItemCount(); i++)
        {
            if (listBox.getValue(i).equals(text))
            {
                listBox.setSelectedIndex(i);
                textBox.setText("");
                textBox.setVisible(false);
                return;
            }
        }
        int other = listBox.getItemCount() - 1;
        if (text.length() > 0 && OTHER.equals(listBox.getValue(other)))
        {
            listBox.setSelectedIndex(other);
            textBox.setVisible(true);
        }
    }

    @Override
    public boolean validate()
    {
        boolean valid = validator.validate(getValue());
        FocusWidget input = listBox != null && !isOtherSelected() ? listBox : textBox;
        input.setStyleName(RHSValueWidget.ERROR_STYLE, !valid);
        input.setTitle(valid ? "" : constants.getString(validator.getErrorKey()));
        return valid;
    }

    @Override
    public HandlerRegistration addBlurHandler(BlurHandler handler)
    {
        final HandlerRegistration text = textBox.addBlurHandler(handler);
        final HandlerRegistration list = listBox == null ? null : listBox.addBlurHandler(handler);
        return new HandlerRegistration()
        {
            @Override
            public void removeHandler()
            {
                text.removeHandler();
                if (list != null)
                {
                    list.removeHandler();
                }
            }
        };
    }
}
