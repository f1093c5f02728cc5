package com.sysavio.neptune.widgettoolkit.client.widget.basic;

/**
 * A label that also carries a name it does not show (for instance a column's internal name).
 */
public class LabelWithHiddenNameWidget extends LabelWidget
{
    private final String internalText;

    public LabelWithHiddenNameWidget(String internalText, String text)
    {
        super(text);
        // Never shown: the label displays only text.
        this.internalText = internalText;
    }

    public String getInternalText()
    {
        return internalText;
    }
}
