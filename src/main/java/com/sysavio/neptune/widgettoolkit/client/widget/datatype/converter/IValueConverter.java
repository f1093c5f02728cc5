package com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter;

/**
 * Converts between a value and the text a widget shows for it.
 */
public interface IValueConverter<T>
{
    /**
     * @return the text for the value
     */
    String getStringValue(T value);

    /**
     * @return the value the text stands for
     * @throws ValueFormatException when the text is no valid value
     */
    T getTypedValue(String text) throws ValueFormatException;
}
