/*
 * Builds the screen that creates or edits one content class and reports what happens to it.
 * refresh stores the class, sets the header and the edit right, and fills the main and metadata
 * subviews. Save copies name, description and special usage from the main view into that stored
 * object and hands it to the controller. afterSave, onError and onCCPError take the outcome and
 * put messages in the resizable container. For a saved class the view asks the partner service,
 * asynchronously, which partners use it and lists a link for each.
 */
package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.contentclass.model.CCPValidationError;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.ValidationError;
import com.sysavio.cms.portal.content.client.create.model.ContentCreateData;
import com.sysavio.cms.portal.content.client.create.model.UISourcePartner;
import com.sysavio.cms.portal.content.client.create.service.IContentCreateViewService;
import com.sysavio.cms.portal.content.client.create.service.IContentCreateViewServiceAsync;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;

import java.util.List;

/**
 * The create and edit view of a content class: its name, description and special usage, its
 * assets and fields (asset tree, asset properties, field settings), and links to the partners'
 * overrides of a saved class. Save sends the class to the controller; Cancel goes back to the list.
 */
public class ContentClassEditView extends Composite
{
    /**
     * History token of the class list; Cancel goes there.
     */
    static final String LIST_TOKEN = "Content.ContentClass";

    /**
     * Prefix of a class's history token: the class id follows, and for a partner's overrides
     * ".Partner." and the partner id, e.g. "Content.ContentClass.Edit.7.Partner.3".
     */
    static final String EDIT_TOKEN = "Content.ContentClass.Edit.";

    private static final I18nContentClassConstants CONSTANTS = new I18nContentClassConstants("content");

    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    private final IContentClassController controller;

    /**
     * GWT.create builds the RPC proxy; it serves only to find the partners that use the shown
     * class.
     */
    private final IContentCreateViewServiceAsync partnerService = GWT.create(IContentCreateViewService.class);

    private final HeaderPanel header = new HeaderPanel("");

    private final ContentClassMainView mainView = new ContentClassMainView();

    private final ContentClassMetadataView metadataView = new ContentClassMetadataView();

    private final VerticalPanel partnerLinks = new VerticalPanel();

    private final ResizableContainer container;

    private final ButtonWidget saveButton;

    /**
     * The class last passed to refresh; save writes the edited values into it, and the partner
     * reply is checked against it.
     */
    private UIContentClass contentClass;

    /**
     * A message held from afterSave until the next refresh, which shows it after its
     * container.reset() and then drops it.
     */
    private String pendingInfo;

    public ContentClassEditView(IContentClassController controller)
    {
        this.controller = controller;
        header.setStyleName("content-header-style");
        partnerLinks.addStyleName("ContentClassPartnerLinks");
        HorizontalPanel metadata = new HorizontalPanel();
        metadata.addStyleName("ContentClassMetadataView");
        metadata.add(metadataView.getLeftWidget());
        metadata.add(metadataView.getRightWidget());
        VerticalPanel content = new VerticalPanel();
        content.add(mainView);
        content.add(partnerLinks);
        content.add(metadata);

        String tab = MESSAGES.tabProperties();
        container = new ResizableContainer(content, tab, null);
        // Only one tab exists, so the tab bar is hidden.
        container.getTabContainer().getTabBar().setVisible(false);
        container.addHeightOffsettingWidget(header);
        saveButton = button(CONSTANTS.save(), "save_button_icon");
        saveButton.addClickHandler(event -> save());
        ButtonWidget cancelButton = button(CONSTANTS.cancel(), null);
        cancelButton.addClickHandler(event -> History.newItem(LIST_TOKEN));
        container.addButton(tab, saveButton);
        container.addButton(tab, cancelButton);

        VerticalPanel panel = new VerticalPanel();
        panel.add(header);
        panel.add(container);
        initWidget(panel);
        addStyleName("ContentClassEditView");
    }

    /**
     * Shows the class; isNew: a new class from the specification (not saved yet).
     */
    public void refresh(UIContentClass contentClass, boolean isNew)
    {
        this.contentClass = contentClass;
        container.reset();
        if (pendingInfo != null)
        {
            container.setInfoMessage(pendingInfo);
            pendingInfo = null;
        }
        header.setLabel(isNew ? CONSTANTS.newContentClass() : MESSAGES.editContentClass(contentClass.getName()));
        // Editing needs the View right plus Create for a new class or Modify for a stored one; the
        // subviews get the result, and Save is disabled without it.
        boolean editable = ClientAuthorizationManager.isAuthorized("ContentClassManagement_View",
            isNew ? "ContentClassManagement_Create" : "ContentClassManagement_Modify");
        mainView.refresh(contentClass, editable);
        metadataView.refresh(contentClass, editable);
        saveButton.setEnabled(editable);
        // A class not saved yet gets no links; null only clears the old ones.
        showPartnerLinks(isNew ? null : contentClass);
    }

    /**
     * The class was saved: it is shown again as stored, with the saved message.
     */
    public void afterSave(long id)
    {
        // Set before either branch so the following refresh shows it. If the id is that of the
        // shown class, the controller loads it again; otherwise, as for a new class of id 0 now
        // stored as 42, the view moves to "Content.ContentClass.Edit.42".
        pendingInfo = CONSTANTS.ccSaved();
        if (contentClass.getId() == id)
        {
            controller.getContentClass(id);
        }
        else
        {
            History.newItem(EDIT_TOKEN + id);
        }
    }

    public void onError(String message)
    {
        container.setErrorMessage(message);
    }

    public void onError(List<ValidationError> errors)
    {
        // The generic prompt, one space, then every error as worded by describe.
        container.setErrorMessage(CONSTANTS.fixValidationErrorsBeforeSave() + " " + describe(errors));
    }

    /** The stored partner settings do not fit the class any more: names partner, asset and field. */
    public void onCCPError(List<CCPValidationError> errors)
    {
        // Each problem is added after one space as partner, asset path and field path, in the
        // order received.
        StringBuilder text = new StringBuilder(MESSAGES.errorFixValidatonErrorsBeforeSaving());
        for (CCPValidationError error : errors)
        {
            text.append(' ').append(MESSAGES.infoPartnerAssetField(error.partnerId, error.assetPath, error.fieldPath));
        }
        container.setErrorMessage(text.toString());
    }

    /** e.g. "PACKAGE/TITLE /Fields/Year: The value must be an integer." per error. */
    static String describe(List<ValidationError> errors)
    {
        StringBuilder text = new StringBuilder();
        for (ValidationError error : errors)
        {
            // A space goes only between errors, never before the first.
            text.append(text.length() == 0 ? "" : " ");
            // An error without an asset path, such as the validator's blank-name error, shows its
            // message alone; with one, the field path is added only when present.
            if (error.getAssetPath() != null)
            {
                text.append(error.getAssetPath());
                text.append(error.getFieldPath() == null ? "" : " " + error.getFieldPath()).append(": ");
            }
            text.append(error.getMessage());
        }
        return text.toString();
    }

    /**
     * Shared with the partner view. Any icon style gives the green Save look; null, as for Cancel,
     * leaves a plain button.
     */
    static ButtonWidget button(String text, String iconStyle)
    {
        ButtonWidget button = new ButtonWidget(text);
        button.removeStyleName("gwt-Button");
        button.addStyleName("ebBtn");
        if (iconStyle != null)
        {
            button.addStyleName("ebBtn_color_green");
            button.addStyleName(iconStyle);
        }
        return button;
    }

    private void save()
    {
        container.reset();
        // The name is trimmed and a null name stays null; the description is taken as typed.
        contentClass.setName(mainView.getName() == null ? null : mainView.getName().trim());
        contentClass.setDescription(mainView.getDescription());
        contentClass.setSpecialUsageId(mainView.getSpecialUsageId());
        // Nothing is shown here; afterSave, onError and onCCPError report the result.
        controller.saveContentClass(contentClass);
    }

    /** Links to the overrides of the class for each partner that may use it. */
    private void showPartnerLinks(final UIContentClass shown)
    {
        // Cleared first so links of a class shown before do not stay.
        partnerLinks.clear();
        if (shown == null)
        {
            return;
        }
        partnerService.getContentCreateData(new AsyncCallback<ContentCreateData>()
        {
            @Override
            public void onSuccess(ContentCreateData data)
            {
                // The reply comes later; if refresh has shown another class meanwhile, the
                // identity check drops the stale links.
                if (shown != contentClass || data == null)
                {
                    return;
                }
                for (UISourcePartner partner : data.getSourcePartnerList())
                {
                    // Only partners whose class list holds this id get a link.
                    if (partner.findContentClass(shown.getId()) != null)
                    {
                        partnerLinks.add(new HyperlinkWidget(
                            MESSAGES.labelEditPartnerContentClass(partner.getDisplayName(), shown.getName()),
                            EDIT_TOKEN + shown.getId() + ".Partner." + partner.getId()));
                    }
                }
            }

            @Override
            public void onFailure(Throwable caught)
            {
                container.setErrorMessage(caught.getMessage());
            }
        });
    }
}
