/*
 * Builds the screen for one partner's overrides of a content class. refresh stores the partner
 * settings, sets the header and fills the metadata subview with the edit right; Save clears
 * messages and hands the stored object to the controller, and Cancel returns to the class's edit
 * token. afterSave and both onError methods only put messages in the container, and validation
 * errors are worded by ContentClassEditView.describe.
 */
package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.content.client.contentclass.model.ValidationError;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;

import java.util.List;

/**
 * The view of one partner's overrides of a content class: the class's enabled assets and fields,
 * where the partner may lock fields and give default values. Save sends them to the controller;
 * Cancel goes back to the content class.
 */
public class ContentClassPartnerEditView extends Composite
{
    private static final I18nContentClassConstants CONSTANTS = new I18nContentClassConstants("content");

    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    private final IContentClassController controller;

    private final HeaderPanel header = new HeaderPanel("");

    private final ContentClassPartnerMetadataView metadataView = new ContentClassPartnerMetadataView();

    private final ResizableContainer container;

    private final ButtonWidget saveButton;

    /**
     * Set by refresh and read by the Save and Cancel handlers when clicked, so they act on the
     * partner shown last.
     */
    private UIContentClassPartner partner;

    public ContentClassPartnerEditView(IContentClassController controller)
    {
        this.controller = controller;
        header.setStyleName("content-header-style");
        HorizontalPanel metadata = new HorizontalPanel();
        metadata.addStyleName("ContentClassMetadataView");
        metadata.add(metadataView.getLeftWidget());
        metadata.add(metadataView.getRightWidget());

        String tab = MESSAGES.tabMetadata();
        container = new ResizableContainer(metadata, tab, null);
        // The container holds one tab, so its tab bar is hidden.
        container.getTabContainer().getTabBar().setVisible(false);
        container.addHeightOffsettingWidget(header);
        // Shares ContentClassEditView's button styling; the icon style makes Save green, while
        // Cancel stays plain.
        saveButton = ContentClassEditView.button(CONSTANTS.save(), "save_button_icon");
        saveButton.addClickHandler(event -> {
            container.reset();
            this.controller.saveContentClassPartner(partner);
        });
        ButtonWidget cancelButton = ContentClassEditView.button(CONSTANTS.cancel(), null);
        // Returns to the owning class, e.g. class 7 gives "Content.ContentClass.Edit.7".
        cancelButton.addClickHandler(event -> History.newItem(ContentClassEditView.EDIT_TOKEN + partner.getContentClassId()));
        container.addButton(tab, saveButton);
        container.addButton(tab, cancelButton);

        VerticalPanel panel = new VerticalPanel();
        panel.add(header);
        panel.add(container);
        initWidget(panel);
        addStyleName("ContentClassPartnerEditView");
    }

    public void refresh(UIContentClassPartner partner)
    {
        this.partner = partner;
        container.reset();
        header.setLabel(MESSAGES.labelEditPartnerContentClass(partner.getPartnerName(), partner.getContentClassName()));
        // Needs the Modify right together with View in every case; without them the subview gets
        // editable false and Save is disabled.
        boolean editable = ClientAuthorizationManager.isAuthorized("ContentClassManagement_View",
            "ContentClassManagement_Modify");
        metadataView.refresh(partner, editable);
        saveButton.setEnabled(editable);
    }

    /**
     * Unlike the class view, nothing is reloaded: the message goes straight onto the screen as it
     * stands.
     */
    public void afterSave()
    {
        container.setInfoMessage(CONSTANTS.ccPartnerSaved());
    }

    public void onError(List<ValidationError> errors)
    {
        container.setErrorMessage(CONSTANTS.fixValidationErrorsBeforeSave() + " " + ContentClassEditView.describe(errors));
    }

    /**
     * The command is not used; only the message is shown.
     */
    public void onError(ContentClassCommand command, String message)
    {
        container.setErrorMessage(message);
    }
}
