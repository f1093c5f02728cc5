/*
 * Renders a title's validation result as one scrollable, sectioned list, and hides itself when
 * there is nothing to show. refresh first removes duplicate title messages from the input's own
 * list. It then builds a heading label followed by Error, Warning and Information sections, whose
 * headings carry counts read back from that same input. Asset validation messages appear only in
 * the Error section, as clickable field labels that ask the input's metadata tab to show the
 * matching field. The container's style switches between an info look and an error look according
 * to the input's type.
 */
package com.sysavio.cms.portal.content.client.title.view.metadata;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessageType;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

public class TitleValidationView extends Composite {

    /**
     * Holds exactly one child at a time; each refresh replaces it with either a blank label or the
     * scroll panel of messages.
     */
    private SimpleContainer mainContainer;
    private LabelWidget blankLabel;
    private I18nTitleViewMessages messages;

    private static final String WIDGET_STYLE_INFO = "content-TitleValidationViewInfo";
    private static final String WIDGET_STYLE_ERROR = "content-TitleValidationViewError";

    private static final String HEADING_MESSAGE_STYLE = "content-TitleValidationView-headingMessage";
    private static final String SECTION_HEADING_STYLE = "content-TitleValidationView-sectionHeading";
    private static final String ERROR_HEADING_STYLE = "content-TitleValidationView-sectionHeading-error";
    private static final String WARN_HEADING_STYLE = "content-TitleValidationView-sectionHeading-warning";
    private static final String INFO_HEADING_STYLE = "content-TitleValidationView-sectionHeading-information";
    private static final String MESSAGE_STYLE = "content-TitleValidationView-message";
    private static final String ERROR_MESSAGE_STYLE = "content-TitleValidationView-message-error";
    private static final String WARN_MESSAGE_STYLE = "content-TitleValidationView-message-warning";
    private static final String INFO_MESSAGE_STYLE = "content-TitleValidationView-message-information";
    private static final String FIELD_LINK_STYLE = "content-TitleValidationView-fieldLink";
    private static final String VALIDATION_WIDGET_STYLE = "content-TitleValidationView-messageWidget";

    /**
     * Constructor.
     */
    public TitleValidationView() {
        initialize();
    }

    /**
     * Initialize the components.
     */
    private void initialize() {

        messages = new I18nTitleViewMessages();
        mainContainer = new SimpleContainer();
        blankLabel = new LabelWidget("");
        // Starts with an empty label so the composite has a widget before initWidget; refresh
        // later swaps it out.
        mainContainer.setWidget(blankLabel);
        initWidget(mainContainer);
    }

    /**
     * @param input Input data
     */
    public void refresh(final TitleValidationViewInput input) {

        // Hides and blanks the view first, so every early return below leaves nothing from a
        // previous refresh on screen.
        setVisible(false);
        mainContainer.setWidget(new LabelWidget(""));

        if (input == null) {
            return;
        }

        // Do nothing if there are no messages...
        if (!input.hasValidationMessages() && input.getMessageHeader() == null) {
            // An info header with no messages still gets past this check, because setInfoHeader
            // clears both lists but sets the header.
            return;
        }

        VerticalContainer messagePanel = new VerticalContainer();
        ScrollPanel scrollPanel = new ScrollPanel(messagePanel);
        scrollPanel.setStyleName("TitleValidationViewScroll");

        // Message
        LabelWidget headingMessageLabel = new LabelWidget();
        headingMessageLabel.addStyleName(HEADING_MESSAGE_STYLE);
        headingMessageLabel.setText(input.getMessageHeader());
        messagePanel.add(headingMessageLabel);

        // Must run before the counts are read: the section headings count the deduplicated list,
        // so a repeated message is neither shown nor counted twice.
        filterTitleValidationMessages(input);

        // Add the "Errors"...
        int errorCount = input.getErrorMessageCount();
        // The error count includes every asset message, so this section appears even when no title
        // message is an Error; for example 2 asset messages and 1 Error title message give a
        // heading count of 3, with the asset rows listed first.
        if (errorCount > 0) {

            String sectionHeading = messages.titleValidationErrorHeading(errorCount);
            LabelWidget sectionLabel = new LabelWidget(sectionHeading);
            sectionLabel.addStyleName(SECTION_HEADING_STYLE);
            sectionLabel.addStyleName(ERROR_HEADING_STYLE);
            messagePanel.add(sectionLabel);

            // Add metadata validation messages...
            for (AssetValidationMessage message : input.getAssetValidationMessages()) {
                // Asset messages are not deduplicated; each one becomes a row whose field label
                // links back to the metadata tab.
                Widget widget = buildMetadataValidationMessageWidget(message, input.getMetadataTab());
                messagePanel.add(widget);
            }

            // Add validation messages...
            for (UITitleValidationMessage message : input.getTitleValidationMessages()) {
                // Each section rescans the whole title list and keeps only its own type, so within
                // a section messages keep their list order.
                if (UITitleValidationMessageType.Error.equals(message.getMessageType())) {
                    Widget widget = buildTitleValidationMessageWidget(message);
                    messagePanel.add(widget);
                }
            }
        }

        // Add the "Warnings"...
        int warningCount = input.getWarningMessageCount();
        if (warningCount > 0) {

            String sectionHeading = messages.titleValidationWarningHeading(warningCount);
            LabelWidget sectionLabel = new LabelWidget(sectionHeading);
            sectionLabel.addStyleName(SECTION_HEADING_STYLE);
            sectionLabel.addStyleName(WARN_HEADING_STYLE);
            messagePanel.add(sectionLabel);

            for (UITitleValidationMessage message : input.getTitleValidationMessages()) {
                if (UITitleValidationMessageType.Warning.equals(message.getMessageType())) {
                    Widget widget = buildTitleValidationMessageWidget(message);
                    messagePanel.add(widget);
                }
            }
        }

        // Add the "Info's"...
        int infoCount = input.getInformationMessageCount();
        if (infoCount > 0) {

            String sectionHeading = messages.titleValidationInformationHeading(infoCount);
            LabelWidget sectionLabel = new LabelWidget(sectionHeading);
            sectionLabel.addStyleName(SECTION_HEADING_STYLE);
            sectionLabel.addStyleName(INFO_HEADING_STYLE);
            messagePanel.add(sectionLabel);

            for (UITitleValidationMessage message : input.getTitleValidationMessages()) {
                if (UITitleValidationMessageType.Information.equals(message.getMessageType())) {
                    Widget widget = buildTitleValidationMessageWidget(message);
                    messagePanel.add(widget);
                }
            }
        }

        // The scroll panel replaces the blank label only once every section is built, and the view
        // becomes visible only after that.
        mainContainer.setWidget(scrollPanel);
        // setStyleName replaces rather than adds, so the container carries only one of the two
        // looks even when an input switches between info and error across refreshes.
        if(input.isInfoType()) {
            mainContainer.setStyleName(WIDGET_STYLE_INFO);
        } else {
            mainContainer.setStyleName(WIDGET_STYLE_ERROR);
        }
        setVisible(true);
    }

    /**
     * Keeps the first of each group of messages that match by text, ignoring case, and by type,
     * then writes the survivors back in their original order. The input object itself is changed,
     * so later reads of getTitleValidationMessages see the filtered list.
     */
    private void filterTitleValidationMessages(TitleValidationViewInput input) {

        List<UITitleValidationMessage> messagesToDisplay = new ArrayList<UITitleValidationMessage>();
        for (UITitleValidationMessage message : input.getTitleValidationMessages()) {
            if (!messageExists(message, messagesToDisplay)) {
                messagesToDisplay.add(message);
            }
        }

        // Clear-then-addAll is used because the input has no setter for this list, and the
        // filtered result must replace the contents of the list it owns.
        input.getTitleValidationMessages().clear();
        input.getTitleValidationMessages().addAll(messagesToDisplay);
    }

    private boolean messageExists(UITitleValidationMessage message, List<UITitleValidationMessage> messages) {

        for (UITitleValidationMessage m : messages) {
            // Text matches case-insensitively and the type must also match: "Title missing" and
            // "title MISSING" as Errors count as one, while the same text as a Warning is kept
            // separately.
            if (m.getMessage().equalsIgnoreCase(message.getMessage())) {
                if (m.getMessageType() == message.getMessageType()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @param message Message object
     * @return message widget
     */
    private Widget buildMetadataValidationMessageWidget(final AssetValidationMessage message, final TitleMetadataTab metadataTab) {

        HorizontalContainer widget = new HorizontalContainer();

        // The field label reads as asset type plus field name, both formatted by the i18n message
        // titleValidationMessageField.
        String assetType = message.getAsset().getDefinition().getDisplayName();
        String fieldName = message.getFieldName();
        String fieldText = messages.titleValidationMessageField(assetType, fieldName);
        LabelWidget fieldLabel = new LabelWidget(fieldText);
        fieldLabel.addStyleName(MESSAGE_STYLE);
        fieldLabel.addStyleName(ERROR_MESSAGE_STYLE);
        fieldLabel.addStyleName(FIELD_LINK_STYLE);
        // Each label captures its own message and the tab passed in at build time, so a click
        // always targets the field this row was built for.
        fieldLabel.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                handleFieldLabelClicked(message, event, metadataTab);
            }
        });
        widget.add(fieldLabel);

        LabelWidget messageLabel = new LabelWidget(message.getMessage());
        messageLabel.addStyleName(MESSAGE_STYLE);
        messageLabel.addStyleName(ERROR_MESSAGE_STYLE);
        widget.add(messageLabel);
        widget.addStyleName(VALIDATION_WIDGET_STYLE);

        return widget;
    }

    private void handleFieldLabelClicked(final AssetValidationMessage message, ClickEvent event, final TitleMetadataTab metadataTab) {
        // With no metadata tab on the input, the label still carries the field-link style but a
        // click does nothing.
        if (metadataTab != null) {
            metadataTab.showWidget(message);
        }
    }

    /**
     * @param message Message object
     * @return message widget
     */
    private Widget buildTitleValidationMessageWidget(UITitleValidationMessage message) {

        LabelWidget widget = new LabelWidget(message.getMessage());

        String styleName;

        // Each row gets the base message style plus one type-specific style; a type outside the
        // three known values gets only the base and widget styles.
        switch (message.getMessageType()) {
        case Information:
            styleName = INFO_MESSAGE_STYLE;
            break;
        case Warning:
            styleName = WARN_MESSAGE_STYLE;
            break;
        case Error:
            styleName = ERROR_MESSAGE_STYLE;
            break;
        default:
            styleName = null;
        }

        widget.addStyleName(MESSAGE_STYLE);
        if (styleName != null) {
            widget.addStyleName(styleName);
        }
        widget.addStyleName(VALIDATION_WIDGET_STYLE);

        return widget;
    }

}
