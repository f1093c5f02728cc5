/*
 * Builds its own text-box editor for a time-code field instead of taking one from the caller. A
 * converter normalizes input with the shared TimeCodeValidator and keeps it only if it is valid,
 * otherwise throwing a format error. The box gets tooltips or read-only mode from the
 * configuration, then the field's stored value, before the base class wraps it.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.simple;

import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeCodeField;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.TimeCodeValidator;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeCodeFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.TimeWidgetConfiguration;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.TypedTextBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IValueConverter;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.ValueFormatException;

/**
 * Widget for editing a timeCode field of an asset metadata object.
 *
 */
public class TimeCodeFieldWidget
    extends SimpleFieldWidget<UITimeCodeFieldDefinition, UITimeCodeField, String>
{
    /**
     * The base class keeps its messages instance private, so this class holds its own for the
     * conversion error.
     */
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    public TimeCodeFieldWidget(UITimeCodeFieldDefinition fieldDefinition, UITimeCodeField field, 
            TimeWidgetConfiguration widgetConfig)
    {
        // The editor is built by a static helper because it must exist before the super call can
        // run.
        super(fieldDefinition, field, createTimeCodeDataTypeWidget(widgetConfig, field));
    }

    private static DataTypeWidget<String> createTimeCodeDataTypeWidget(TimeWidgetConfiguration widgetConfig, 
            UITimeCodeField field)
    {
        final I18nTitleConstants myConstants = new I18nTitleConstants();

        IValueConverter<String> converter = new IValueConverter<String>() {
            public String validate(String value) {
                // Null or empty input means there is no value, so it converts to null instead of
                // failing.
                if (value == null || value.length() == 0) {
                    return null;
                }
                // Normalizing first means the text that is checked and returned is the normalized
                // form, not what was typed.
                value = TimeCodeValidator.getInstance().normalize(value);

                if (TimeCodeValidator.getInstance().validate(value)) {
                    return value;
                }

                throw new ValueFormatException(MESSAGES.errorFailedToConvertValue(value));
            }

            // Both directions run the same check, so the displayed text and the typed value are
            // the same normalized string.
            public String getStringValue(String object) {
                return validate(object);
            }

            public String getTypedValue(String object) throws ValueFormatException {
                return validate(object);
            }
        };

        DataTypeWidget<String> widget = new TypedTextBoxWidget<String>(converter);
        // Tooltips are set only for editable boxes, and a read-only box gets neither.
        if (!widgetConfig.isReadOnly()) {
            widget.setToolTip(myConstants.validTimeCodeTitle());
            widget.setErrorToolTip(myConstants.invalidTimeCodeTitle());
        } else {
            widget.setReadOnly(true);
        }

        initializeWidgetValue(widget, field);

        return widget;
    }

    /**
     * Prefers the typed value, then the stored raw string, so text that never converted still
     * shows. With neither, the widget is cleared to null.
     */
    private static <DataType,  FieldType extends UISimpleField<DataType>> 
        void initializeWidgetValue(DataTypeWidget<DataType> widget, FieldType simpleField)
    {
        if (simpleField.getValue() != null) {
            DataType value = simpleField.getValue();
            widget.setValue(value);
        } else if (simpleField.getStringValue() != null) {
            widget.setTextValue(simpleField.getStringValue());
        } else {
            widget.setValue(null);
        }
    }
}
