/*
 * Drives the content-class screens by calling the asynchronous content-class service and handing
 * each result to ContentClassView. Every operation shows the view's busy indicator before its call
 * and hides it in both the success and failure callbacks, reporting failures through view.onError
 * tagged with a ContentClassCommand. Loading operations clear the view with showEmptyView first,
 * while save and delete keep the current view visible. Both save operations validate on the client
 * and stop before any server call when validation finds errors.
 */
package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.contentclass.model.ContentClassValidator;
import com.sysavio.cms.portal.content.client.contentclass.model.SaveStatus;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.content.client.contentclass.service.IContentClassViewService;
import com.sysavio.cms.portal.content.client.contentclass.service.IContentClassViewServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.Collection;
import java.util.List;

public class ContentClassController implements IContentClassController {

    /**
     * GWT deferred binding supplies the async proxy for IContentClassViewService; calls return at
     * once and results arrive later in the callbacks.
     */
    private IContentClassViewServiceAsync service = GWT.create(IContentClassViewService.class);

    private ContentClassView view;

    public ContentClassController(ContentClassView view) {
        this.view = view;
    }

    @Override
    public void getContentClassList() {
        view.showEmptyView();
        view.showBusyIndicator();
        // On failure only the exception message reaches the view; the list is requested without
        // metadata.
        service.getContentClassListWithoutMetadata(new NeptuneAsyncCallback<List<UIContentClass>>() {
            @Override
            public void onNeptuneFailure(Throwable caught) {
                view.onError(ContentClassCommand.List, caught.getMessage());
                view.hideBusyindicator();
            }
            @Override
            public void onNeptuneSuccess(List<UIContentClass> result) {
                view.showContentClassListView(result);
                view.hideBusyindicator();
            }
        });
    }
    
    @Override
    public void saveContentClass(UIContentClass contentClass) {
        view.showBusyIndicator();
        
        // The validator is built with 0 here and with 1 for partner saves; when it finds errors,
        // the busy indicator is hidden and the method returns without calling the service.
        ContentClassValidator validator = new ContentClassValidator((byte)0);
        validator.validate(contentClass);
        if (validator.hasErrors()) {
            view.onError(ContentClassCommand.Save, validator.getErrors());
            view.hideBusyindicator();
            return;
        }

        service.saveAndValidateContentClass(contentClass, new NeptuneAsyncCallback<SaveStatus>() {
            @Override
            public void onNeptuneFailure(Throwable caught) {
                view.onError(ContentClassCommand.Save, caught.getMessage());
                view.hideBusyindicator();
            }
            @Override
            public void onNeptuneSuccess(SaveStatus status) {
                // The server can still reject a class that passed client validation; its errors go
                // to onCCPError, and only an empty error list counts as saved, passing the class
                // id back to the view.
                if (status.errors.isEmpty()) {
                    view.onAfterContentClassSave(status.contentClassId);
                    view.hideBusyindicator();
                }
                else {
                    view.onCCPError(status.errors);
                    view.hideBusyindicator();
                }
            }
        });
    }

    @Override
    public void deleteContentClasses(Collection<Long> ids) {
        view.showBusyIndicator();
        // The service answers a delete with a content class list, which replaces the current view,
        // so no separate reload is needed.
        service.deleteContentClassesById(ids, new NeptuneAsyncCallback<List<UIContentClass>>() {
            @Override
            public void onNeptuneFailure(Throwable caught) {
                view.onError(ContentClassCommand.Delete, caught.getMessage());
                view.hideBusyindicator();
            }
            @Override
            public void onNeptuneSuccess(List<UIContentClass> result) {
                view.showContentClassListView(result);
                view.hideBusyindicator();
            }
        });
    }

    @Override
    public void getNewContentClass() {
        view.showEmptyView();
        view.showBusyIndicator();
        // The blank class comes from the server rather than a local constructor, and it opens in
        // the new-class view.
        service.getNewContentClass(new NeptuneAsyncCallback<UIContentClass>() {
            @Override
            public void onNeptuneFailure(Throwable caught) {
                view.onError(ContentClassCommand.New, caught.getMessage());
                view.hideBusyindicator();
            }
            @Override
            public void onNeptuneSuccess(UIContentClass result) {
                view.showContentClassNewView(result);
                view.hideBusyindicator();
            }
        });
    }
    
    @Override
    public void getContentClass(long id) {
        view.showEmptyView();
        view.showBusyIndicator();
        service.getContentClassById(id, new NeptuneAsyncCallback<UIContentClass>() {
            @Override
            public void onNeptuneFailure(Throwable caught) {
                view.onError(ContentClassCommand.Get, caught.getMessage());
                view.hideBusyindicator();
            }
            @Override
            public void onNeptuneSuccess(UIContentClass result) {
                view.showContentClassEditView(result);
                view.hideBusyindicator();
            }
        });
    }
    
    @Override
    public void getContentClassPartner(long contentClassId, long partnerId) {
        view.showEmptyView();
        view.showBusyIndicator();
        // Loads the settings for one content class and partner pair and opens them in the partner
        // edit view.
        service.getContentClassPartner(contentClassId, partnerId, new NeptuneAsyncCallback<UIContentClassPartner>() {
            @Override
            public void onNeptuneFailure(Throwable caught) {
                view.onError(ContentClassCommand.GetPartner, caught.getMessage());
                view.hideBusyindicator();
            }
            @Override
            public void onNeptuneSuccess(UIContentClassPartner result) {
                view.showContentClassPartnerEditView(result);
                view.hideBusyindicator();
            }
        });
    }
    
    @Override
    public void saveContentClassPartner(UIContentClassPartner ccp) {
        view.showBusyIndicator();

        ContentClassValidator validator = new ContentClassValidator((byte)1);
        validator.validate(ccp);
        if (validator.hasErrors()) {
            view.onError(ContentClassCommand.SavePartner, validator.getErrors());
            view.hideBusyindicator();
            return;
        }
        
        // This call returns Void, so success carries no status or id, and the view is only told
        // that the save completed.
        service.saveContentClassPartner(ccp, new NeptuneAsyncCallback<Void>() {
            @Override
            public void onNeptuneFailure(Throwable caught) {
                view.onError(ContentClassCommand.SavePartner, caught.getMessage());
                view.hideBusyindicator();
            }
            @Override
            public void onNeptuneSuccess(Void v) {
                view.onAfterContentClassPartnerSave();
                view.hideBusyindicator();
            }
        });
    }
    
}
