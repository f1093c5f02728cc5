/*
 * Shows one validation message in a label whose style reflects the message type, and hides itself
 * when given null.
 */
package com.sysavio.cms.portal.content.client.title.view.referencedtitles;

import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;

/**
 * One message line above the referenced titles of an offer, styled by its type; null hides it.
 */
public class RefTitleValidationView extends Composite
{
    private static final String STYLE_NAME = "content-RefTitleValidationView";

    private final LabelWidget label = new LabelWidget();

    private UITitleValidationMessage message;

    public RefTitleValidationView()
    {
        initWidget(label);
        setStyleName(STYLE_NAME);
        setVisible(false);
    }

    public UITitleValidationMessage getMessage()
    {
        return message;
    }

    public void showMessage(UITitleValidationMessage message)
    {
        this.message = message;
        // Resetting the style name drops the previous message's dependent style, so type styles
        // never pile up.
        setStyleName(STYLE_NAME);
        if (message == null)
        {
            label.setText("");
            setVisible(false);
            return;
        }
        label.setText(message.getMessage());
        if (message.getMessageType() != null)
        {
            // A type whose name() is X adds the class content-RefTitleValidationView-X; a message
            // without a type keeps only the base style.
            addStyleDependentName(message.getMessageType().name());
        }
        setVisible(true);
    }
}
