package com.sysavio.cms.portal.content.client.tab;

import com.google.gwt.user.client.ui.Composite;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;

/**
 * An error line inside a panel. (title.view.compare.ErrorPanel brings a Cancel button bound to a
 * compare view, so it does not serve here.)
 */
public class ErrorPanel extends Composite
{
    private final LabelWidget label = new LabelWidget();

    public ErrorPanel()
    {
        initWidget(label);
        // The style name is the one CSS uses to find this panel.
        setStyleName("content-ErrorPanel");
    }

    public void showErrorMessage(String message)
    {
        // Each call replaces the previous message.
        label.setText(message);
    }
}
