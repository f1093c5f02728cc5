package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label;

/**
 * A cell view showing a text in a label.
 */
public class LabelStringView extends LabelView<String>
{
    /**
     * A null text shows as empty text, through LabelView.
     */
    public LabelStringView(String value)
    {
        super(value);
    }
}
