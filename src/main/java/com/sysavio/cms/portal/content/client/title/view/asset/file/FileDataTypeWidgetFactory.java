/*
 * Extends the data type widget factory for the fields of a file by choosing the string widget
 * according to the configuration's class. Lookup keys get a drop-down of the configuration's
 * options, file URIs get a text box with a path check and a tool tip, and any other string
 * configuration falls back to the inherited drop-down or text box. setFile stores the file the
 * widgets are made for.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.file;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.asset.field.DataTypeWidgetFactory;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.StringWidgetConfiguration;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.TypedListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.TypedTextBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IValueConverter;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.ValueFormatException;

/**
 * Value widgets of a file's fields: the file URI gets a text box that refuses paths leading out of
 * the content server ("..") and the lookup key a drop-down whose keys are added once they are loaded.
 */
public class FileDataTypeWidgetFactory extends DataTypeWidgetFactory
{
    /**
     * Holds the value passed to setFile.
     */
    private UIAssetFile file;

    /**
     * @param file the file whose fields' widgets are made
     */
    public void setFile(UIAssetFile file)
    {
        this.file = file;
    }

    @Override
    public DataTypeWidget<String> createStringWidget(StringWidgetConfiguration configuration)
    {
        // Checked before any test for options, so a lookup key always gets a drop-down, even when
        // it has no options and only the empty entry is shown.
        if (configuration instanceof LookupKeyWidgetConfiguration)
        {
            // No validator, so a chosen key is stored exactly as it appears in the options.
            TypedListBoxWidget<String> widget = new TypedListBoxWidget<String>(checked(null));
            widget.addItem("", null);
            for (UIValueOption option : configuration.getOptions())
            {
                widget.addItem(option.getName(), option.getValue());
            }
            return configure(widget, configuration);
        }
        if (configuration instanceof FileURIWidgetConfiguration)
        {
            TypedTextBoxWidget<String> widget = new TypedTextBoxWidget<String>(new IValueConverter<String>()
            {
                @Override
                public String getStringValue(String value)
                {
                    return value;
                }

                @Override
                public String getTypedValue(String text)
                {
                    // Backslashes become slashes and the text is framed with slashes, so a ".."
                    // segment is found at the start, middle or end: "../a", "a\..\b" and "a/.."
                    // are refused, while "a..b" and "..a" pass because ".." must be a whole
                    // segment.
                    if (("/" + text.replace('\\', '/') + "/").contains("/../"))
                    {
                        throw new ValueFormatException(MESSAGES.errorNotValidFileUri(text));
                    }
                    // Text that passes the check is stored trimmed.
                    return text.trim();
                }
            });
            // The tool tip text comes from the message cache for the title view.
            widget.setToolTip(TitleViewMessageCache.getMessages().fileURIWidgetToolTip());
            return configure(widget, configuration);
        }
        // Any other string field gets the inherited behaviour: a drop-down when the configuration
        // has options, otherwise a text box that accepts any text.
        return super.createStringWidget(configuration);
    }
}
