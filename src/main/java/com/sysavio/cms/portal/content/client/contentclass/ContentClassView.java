package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.contentclass.model.CCPValidationError;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.content.client.contentclass.model.ValidationError;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea.MessageArea;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

import java.util.List;

/**
 * Top-level UI view component for the content class view. The view consists of
 * a simple container that can display a single child widget, which is actually
 * the component responsible for the bulk of the functionality.
 * 
 */
public class ContentClassView extends Composite {

    private IContentClassController controller;
    private SimpleContainer rootContainer = new SimpleContainer();
    private BusyIndicator busyIndicator;
    private ContentClassEditView editView;
    private ContentClassPartnerEditView editPartnerView;
    private ContentClassListView listView;

    private VerticalPanel emptyPanel;

    private MessageArea errorPanel;

    /**
     * The empty panel, holding the error area, is shown first, before any list or edit view
     * exists.
     */
    public ContentClassView() {
        initWidget(rootContainer);
        addStyleName("ContentClassView");
        busyIndicator = new BusyIndicator();
        emptyPanel = new VerticalPanel();
        errorPanel = new MessageArea();

        emptyPanel.add(errorPanel);
        rootContainer.setWidget(emptyPanel);

    }

    public void setController(IContentClassController controller) {
        this.controller = controller;
    }

    public void showBusyIndicator() {
        busyIndicator.center();
    }

    public void hideBusyindicator() {
        busyIndicator.hide();
    }

    /**
     * The panel is shown and the message area is reset, so any earlier error is gone. Callers
     * that then show a message have it displayed in the visible panel.
     */
    public void showEmptyView() {
        errorPanel.reset();
        emptyPanel.setVisible(true);
        rootContainer.setWidget(emptyPanel);
    }

    /**
     * Shows a list of Content Classes
     * 
     * @param list
     */
    public void showContentClassListView(List<UIContentClass> list) {
        // Sub-views are created on first use and reused after that, so each refresh call has to
        // reset whatever state the view is showing.
        if(listView == null) {
            listView = new ContentClassListView(controller);
        }

        rootContainer.setWidget(listView);
        listView.refresh(list);
    }

    /**
     * Shows the content class new view
     * 
     * @param contentClass
     */
    public void showContentClassNewView(UIContentClass contentClass) {
        // The new and edit screens share one ContentClassEditView; the boolean passed to refresh
        // is the only thing that tells them apart.
        if(editView == null) {
            editView = new ContentClassEditView(controller);
        }
        rootContainer.setWidget(editView);
        editView.refresh(contentClass, true);
    }

    /**
     * Shows the content class edit view
     * 
     * @param contentClass
     */
    public void showContentClassEditView(UIContentClass contentClass) {
        if(editView == null) {
            editView = new ContentClassEditView(controller);
        }
        rootContainer.setWidget(editView);
        editView.refresh(contentClass, false);
    }

    /**
     * Shows the content class partner view
     * 
     * @param ccp
     */
    public void showContentClassPartnerEditView(UIContentClassPartner ccp) {
        if(editPartnerView == null) {
            editPartnerView = new ContentClassPartnerEditView(controller);
        }
        rootContainer.setWidget(editPartnerView);
        editPartnerView.refresh(ccp);
    }

    public void onError(ContentClassCommand cmd, String message) {
        switch (cmd) {
        case List:
        case Get:
            showEmptyView();
            errorPanel.setErrorMessage(message);
            break;
        // Save and Delete errors go to the sub-view that started the action when it exists.
        // Otherwise the message falls back to the shared error area.
        case Save:
            if(editView != null) {
                editView.onError(message);
            } else {
                showEmptyView();
                errorPanel.setErrorMessage(message);
            }
            break;
        case Delete:
            if(listView != null) {
                listView.onError(cmd, message);
            } else {
                showEmptyView();
                errorPanel.setErrorMessage(message);
            }
            break;

        case GetPartner:
            showEmptyView();
            errorPanel.setErrorMessage(message);
            break;
        case SavePartner:
            if(editPartnerView != null) {
                editPartnerView.onError(cmd, message);
            } else {
                showEmptyView();
                errorPanel.setErrorMessage(message);
            }
            break;
        }
    }

    /**
     * Shows a list of {@link ValidationError}
     * 
     * @param cmd
     * @param errors
     */
    public void onError(ContentClassCommand cmd, List<ValidationError> errors) {
        // Only Save and SavePartner have per-field validation errors; any other command is ignored
        // here and nothing is shown.
        switch (cmd) {
        case Save:
            if(editView != null) {
                editView.onError(errors);
            } else {
                showEmptyView();
            }
            break;
        case SavePartner:
            if(editPartnerView != null) {
                editPartnerView.onError(errors);
            } else {
                showEmptyView();
            }
            break;
        }
    }

    /**
     * Shows a list of {@link CCPValidationError} validation errors
     * 
     * @param errors
     */
    public void onCCPError(List<CCPValidationError> errors) {
        // CCP errors are always sent to the content class edit view, never to the partner edit
        // view.
        if(editView != null) {
            editView.onCCPError(errors);
        } else {
            showEmptyView();
        }
    }

    /**
     * Content class was successfully saved.
     * 
     * @param id
     */
    public void onAfterContentClassSave(long id) {
        // This expects the edit view to have been shown already, because editView is only set the
        // first time an edit or new view is shown.
        editView.afterSave(id);
    }

    public void onAfterContentClassPartnerSave() {
        // This expects showContentClassPartnerEditView to have run before, because that is where
        // editPartnerView is created.
        editPartnerView.afterSave();
    }
}
