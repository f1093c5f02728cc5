/*
 * Shows an error message above a cancel button in a vertical panel, with 10 pixels of spacing
 * between them. Clicking the button hands control back to the given controller through onCancel,
 * which is the panel's only action.
 */
package com.sysavio.cms.portal.content.client.title.view.compare;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;

public class ErrorPanel extends VerticalPanel {

    /** The localization messages. */
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * Creates the ErrorPanel.
     *
     * @param message the message to display
     * @param controller the controller
     */
    public ErrorPanel(final String message, final ITitleCompareViewController controller) {
        setSpacing(10);

        add(new Label(message));

        final Button btnCancel = new Button(MESSAGES.buttonCancel());
        // Drops GWT's default button class so that only the ebBtn class styles this button.
        btnCancel.removeStyleName("gwt-Button");
        btnCancel.addStyleName("ebBtn");
        btnCancel.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                controller.onCancel();
            }
        });
        
        add(btnCancel);
    }
}
