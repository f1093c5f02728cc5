package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label;

import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

/**
 * A cell view showing a value as the text of a label; a null value shows as empty text.
 */
public class LabelView<T> implements View<T>
{
    private static final String STYLE_NAME = "table-data-text";

    protected LabelWidget label;

    public LabelView(T value)
    {
        // String.valueOf would show null as "null", hence the explicit empty text.
        label = new LabelWidget(value == null ? "" : String.valueOf(value));
    }

    @Override
    public LabelWidget getWidget()
    {
        return label;
    }

    @Override
    public String getStyleName()
    {
        return STYLE_NAME;
    }

    @Override
    public void release()
    {
        // Only detaches the label; the view keeps its reference to it.
        label.removeFromParent();
    }
}
