/*
 * Stacks an error label above an information label. Each setter replaces one label's text and
 * shows that label only when the text is non-empty; reset blanks both. The getters return the
 * stored text, which is "" after a null message or a reset.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageListener;

/**
 * Shows an error message (red) and an information message; each is hidden while empty.
 */
public class MessageArea extends Composite implements IMessageListener
{
    private final Label error = new Label();

    private final Label info = new Label();

    public MessageArea()
    {
        VerticalPanel panel = new VerticalPanel();
        panel.add(error);
        panel.add(info);
        initWidget(panel);
        setStyleName("nwt-MessageArea");
        error.setStyleName("nwt-MessageArea-error");
        error.getElement().getStyle().setColor("#c00");
        info.setStyleName("nwt-MessageArea-info");
        // Starts with both labels hidden; a new Label would otherwise be visible even though it is
        // empty.
        reset();
    }

    @Override
    public void setErrorMessage(String message)
    {
        show(error, message);
    }

    @Override
    public void setInfoMessage(String message)
    {
        show(info, message);
    }

    @Override
    public void reset()
    {
        show(error, null);
        show(info, null);
    }

    public String getErrorMessage()
    {
        return error.getText();
    }

    public String getInfoMessage()
    {
        return info.getText();
    }

    private static void show(Label label, String message)
    {
        // Null becomes "", so getText never returns null; both null and "" hide the label.
        label.setText(message == null ? "" : message);
        label.setVisible(message != null && !message.isEmpty());
    }
}
