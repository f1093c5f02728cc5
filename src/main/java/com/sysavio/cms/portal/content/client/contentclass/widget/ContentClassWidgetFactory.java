/*
 * Picks one editing control per content class field from its data type first and then its field
 * type, fills it from the field's current value, and wires a handler that writes each edit back
 * into the field. Dates go through a converter built from the stored form and the display format.
 * Drop-downs and combo boxes are filled by the public reloadData methods, which callers can use
 * again to refresh a control after the field's options change. Blank or whitespace-only input
 * always ends up as a null value.
 */
package com.sysavio.cms.portal.content.client.contentclass.widget;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.contentclass.dialog.CCDateWidget;
import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ComboBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.DateConverter;

import java.util.Date;

/**
 * Builds the control that shows and edits the default value of a content class field: a date box
 * (values yyyy-MM-dd, shown in the field's display format), a time text box, a drop-down (blank +
 * the options not filtered out; booleans: true/false), a combo box, a text area or a text box, as
 * the field's data type and field type say. Each edit is written to the field's value (blank: none).
 */
public final class ContentClassWidgetFactory
{
    /** The form dates are stored in. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Supplies the tooltips of time text boxes.
     */
    private static final I18nContentClassConstants CONSTANTS = new I18nContentClassConstants("content");

    private ContentClassWidgetFactory()
    {
    }

    public static Widget createSimpleFieldWidget(final UIContentClassField field, boolean editable)
    {
        UIContentClassField.DataType dataType = field.getDataType();
        UIContentClassField.FieldType fieldType = field.getFieldType();
        if (dataType == UIContentClassField.DataType.DATE)
        {
            // An empty or null display format falls back to the stored form, so the date is then
            // shown as yyyy-MM-dd too.
            String format = isEmpty(field.getDisplayFormat()) ? DATE_FORMAT : field.getDisplayFormat();
            final DateConverter converter = new DateConverter(DATE_FORMAT, format);
            Date date = null;
            // A stored value the converter cannot read leaves date null, so the widget opens empty
            // instead of failing.
            try
            {
                date = converter.getDateForInputValue(field.getValue());
            }
            catch (RuntimeException e)
            {
                // a stored value the format cannot read shows as no date
            }
            CCDateWidget widget = new CCDateWidget(new DatePicker(), date, converter);
            widget.addValueChangeHandler(new ValueChangeHandler<Date>()
            {
                @Override
                public void onValueChange(ValueChangeEvent<Date> event)
                {
                    // Clearing the date stores null; any other date is written back as the
                    // converter's input value.
                    field.setValue(event.getValue() == null ? null : converter.getInputValue(event.getValue()));
                }
            });
            widget.setEnabled(editable);
            return widget;
        }
        // Booleans always get a drop-down, whatever their field type, because their values are
        // fixed; dates were already handled above.
        if (dataType == UIContentClassField.DataType.BOOLEAN || fieldType == UIContentClassField.FieldType.DROP_DOWN)
        {
            final ListBox list = new ListBox();
            reloadData(list, field);
            // A ListBox reports a change through a change handler, not a value change, so it is
            // wired here rather than through bind; the blank first entry "" becomes null.
            list.addChangeHandler(event -> field.setValue(blankToNull(list.getSelectedValue())));
            list.setEnabled(editable);
            return list;
        }
        if (fieldType == UIContentClassField.FieldType.COMBO_BOX)
        {
            ComboBoxWidget combo = new ComboBoxWidget();
            reloadData(combo, field);
            combo.setEnabled(editable);
            return bind(combo, combo, field);
        }
        // A time field whose type is TEXT_AREA falls through to the text box below.
        if (fieldType == UIContentClassField.FieldType.TEXT_AREA && dataType != UIContentClassField.DataType.TIME)
        {
            TextArea area = new TextArea();
            area.setText(field.getValue());
            area.setEnabled(editable);
            return bind(area, area, field);
        }
        TextBox box = new TextBox();
        if (dataType == UIContentClassField.DataType.TIME)
        {
            // An empty display format gives the plain time tooltip; otherwise the second tooltip
            // text is followed by the format.
            box.setTitle(isEmpty(field.getDisplayFormat()) ? CONSTANTS.tipEnterTimeWithFormat1()
                : CONSTANTS.tipEnterTimeWithFormat2() + field.getDisplayFormat());
        }
        box.setText(field.getValue());
        box.setEnabled(editable);
        return bind(box, box, field);
    }

    /** Fills the drop-down with a blank entry and the field's options, and selects its value. */
    public static void reloadData(ListBox list, UIContentClassField field)
    {
        // Clearing first lets this be called again to rebuild the list without doubling entries.
        list.clear();
        list.addItem("", "");
        // A boolean with options of its own uses them in the branch below instead of true and
        // false.
        if (field.getDataType() == UIContentClassField.DataType.BOOLEAN && !field.hasOptions())
        {
            list.addItem("true", "true");
            list.addItem("false", "false");
        }
        else if (field.getOptions() != null)
        {
            for (KeyValuePair option : field.getOptions())
            {
                // Filtering compares the stored value, not the display name.
                if (!field.getFilteredOptionKeys().contains(option.getValue()))
                {
                    // An option with an empty display name shows its stored value instead.
                    list.addItem(isEmpty(option.getKey()) ? option.getValue() : option.getKey(), option.getValue());
                }
            }
        }
        // Selects the entry whose value equals the field's value, with null taken as "". With
        // entries "", "A", "B" and a value of "B", index 2 is selected; a null value selects the
        // blank entry.
        for (int i = 0; i < list.getItemCount(); i++)
        {
            if (list.getValue(i).equals(field.getValue() == null ? "" : field.getValue()))
            {
                list.setSelectedIndex(i);
            }
        }
    }

    /** Offers the field's options (not filtered out) in the combo box and shows its value. */
    public static void reloadData(ComboBoxWidget combo, UIContentClassField field)
    {
        // The combo box holds the stored values only; display names are not used here.
        combo.clear();
        if (field.getOptions() != null)
        {
            for (KeyValuePair option : field.getOptions())
            {
                if (!field.getFilteredOptionKeys().contains(option.getValue()))
                {
                    combo.addItem(option.getValue());
                }
            }
        }
        // The value is shown even when it is not among the offered options.
        combo.setValue(field.getValue());
    }

    /**
     * Writes each value change of the control into the field and returns the widget unchanged, so
     * callers can return the result directly.
     */
    private static Widget bind(Widget widget, HasValue<String> value, final UIContentClassField field)
    {
        value.addValueChangeHandler(new ValueChangeHandler<String>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<String> event)
            {
                field.setValue(blankToNull(event.getValue()));
            }
        });
        return widget;
    }

    private static String blankToNull(String value)
    {
        // Trims surrounding spaces: " 12 " is stored as "12", and "   " as null.
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static boolean isEmpty(String value)
    {
        return value == null || value.isEmpty();
    }
}
