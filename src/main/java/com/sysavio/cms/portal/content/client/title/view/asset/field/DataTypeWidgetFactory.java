/*
 * Makes the value widget for each data type by pairing a widget with a converter between the typed
 * value and its text; a converter refuses text by throwing ValueFormatException carrying a
 * conversion error message. Integer, float, time, date and plain string values get text boxes,
 * while booleans and strings whose configuration has options get drop-downs that start with an
 * empty entry. The float, time and string converters come from checked(), which runs an optional
 * validator on the trimmed text through check(). Every create method ends in configure(), which
 * copies the read-only flag, and subclasses reuse checked() and configure() when overriding
 * createStringWidget.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.FloatValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.LongValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.TimeValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.ValueValidator;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.StringWidgetConfiguration;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.WidgetConfiguration;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.TypedListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.TypedTextBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IValueConverter;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.ValueFormatException;

/**
 * Makes the value widget of a metadata field for its data type: a drop-down for booleans and for
 * texts with options, else a text box that refuses text that is no value of the type (dates
 * yyyy-MM-dd, times HH:mm[:ss]).
 */
public class DataTypeWidgetFactory
{
    /**
     * Static and protected so every instance and every subclass builds its error texts from the
     * same message bundle.
     */
    protected static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * parseStrict throws IllegalArgumentException for text that does not fit this pattern, and the
     * date converter turns that into a ValueFormatException.
     */
    private static final DateTimeFormat DATE_FORMAT = DateTimeFormat.getFormat("yyyy-MM-dd");

    public DataTypeWidget<Boolean> createBooleanWidget(WidgetConfiguration<?> configuration)
    {
        TypedListBoxWidget<Boolean> widget = new TypedListBoxWidget<Boolean>(new IValueConverter<Boolean>()
        {
            @Override
            public String getStringValue(Boolean value)
            {
                return String.valueOf(value);
            }

            @Override
            public Boolean getTypedValue(String text)
            {
                // Only the exact lowercase words pass, because Boolean.valueOf alone would turn
                // any other text, e.g. "yes" or "TRUE", into false instead of refusing it.
                if (!"true".equals(text) && !"false".equals(text))
                {
                    throw new ValueFormatException(MESSAGES.errorFailedToConvertValue(text));
                }
                return Boolean.valueOf(text);
            }
        });
        // The first entry holds a null value, so the drop-down can leave the field without a
        // value.
        widget.addItem("", null);
        widget.addItem("true", Boolean.TRUE);
        widget.addItem("false", Boolean.FALSE);
        return configure(widget, configuration);
    }

    public DataTypeWidget<Long> createIntegerWidget(WidgetConfiguration<?> configuration)
    {
        // One validator is made per widget and captured by its converter.
        final ValueValidator validator = new LongValidator();
        return configure(new TypedTextBoxWidget<Long>(new IValueConverter<Long>()
        {
            @Override
            public String getStringValue(Long value)
            {
                return String.valueOf(value);
            }

            @Override
            public Long getTypedValue(String text)
            {
                check(validator, text);
                // The validator has already accepted the trimmed text; a leading plus sign is then
                // cut off before Long.valueOf, e.g. " +42 " is trimmed to "+42", becomes "42" and
                // yields 42.
                return Long.valueOf(text.trim().startsWith("+") ? text.trim().substring(1) : text.trim());
            }
        }), configuration);
    }

    public DataTypeWidget<String> createFloatWidget(WidgetConfiguration<?> configuration)
    {
        // Float values stay text: the converter returns the trimmed text once FloatValidator
        // accepts it, so the field keeps the digits as entered rather than a parsed number.
        return configure(new TypedTextBoxWidget<String>(checked(new FloatValidator())), configuration);
    }

    public DataTypeWidget<String> createTimeWidget(WidgetConfiguration<?> configuration)
    {
        return configure(new TypedTextBoxWidget<String>(checked(new TimeValidator())), configuration);
    }

    public DataTypeWidget<String> createDateWidget(WidgetConfiguration<?> configuration)
    {
        return configure(new TypedTextBoxWidget<String>(new IValueConverter<String>()
        {
            @Override
            public String getStringValue(String value)
            {
                return value;
            }

            @Override
            public String getTypedValue(String text)
            {
                try
                {
                    // The parsed date is only a check and is thrown away; the field keeps the
                    // trimmed text.
                    DATE_FORMAT.parseStrict(text.trim());
                    return text.trim();
                }
                catch (IllegalArgumentException e)
                {
                    throw new ValueFormatException(MESSAGES.errorFailedToConvertValue(text));
                }
            }
        }), configuration);
    }

    /**
     * A drop-down of the configuration's options (and an empty entry), or a text box when it has none.
     */
    public DataTypeWidget<String> createStringWidget(StringWidgetConfiguration configuration)
    {
        // With options the user can only pick one of them or the empty entry; without options any
        // text is allowed.
        if (configuration.hasOptions())
        {
            // A null validator means the converter accepts every text and returns it untrimmed.
            TypedListBoxWidget<String> widget = new TypedListBoxWidget<String>(checked(null));
            widget.addItem("", null);
            for (UIValueOption option : configuration.getOptions())
            {
                widget.addItem(option.getName(), option.getValue());
            }
            return configure(widget, configuration);
        }
        return configure(new TypedTextBoxWidget<String>(checked(null)), configuration);
    }

    /**
     * @return a converter of texts that the validator (null: none) accepts
     */
    protected IValueConverter<String> checked(final ValueValidator validator)
    {
        // Float, time and string widgets share this converter, which stores text unchanged and
        // only checks it when going from text to value.
        return new IValueConverter<String>()
        {
            @Override
            public String getStringValue(String value)
            {
                return value;
            }

            @Override
            public String getTypedValue(String text)
            {
                check(validator, text);
                // Without a validator the text comes back exactly as typed, spaces included; with
                // one, the trimmed text it accepted comes back, e.g. " 12:30 " is checked and
                // stored as "12:30".
                return validator == null ? text : text.trim();
            }
        };
    }

    private static void check(ValueValidator validator, String text)
    {
        // The validator sees the trimmed text, but the error message quotes the text as the user
        // typed it.
        if (validator != null && !validator.validate(text.trim()))
        {
            throw new ValueFormatException(MESSAGES.errorFailedToConvertValue(text));
        }
    }

    protected <T> DataTypeWidget<T> configure(DataTypeWidget<T> widget, WidgetConfiguration<?> configuration)
    {
        // Only the read-only flag is taken from the configuration; the widget is returned so
        // create methods can end with a single return.
        widget.setReadOnly(configuration.isReadOnly());
        return widget;
    }
}
