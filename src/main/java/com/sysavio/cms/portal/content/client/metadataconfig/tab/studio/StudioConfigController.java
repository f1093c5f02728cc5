/*
 * Drives the studio tab of the metadata configuration screen by sending delete, fetch and save
 * requests through an asynchronous studio service and reporting each outcome to the tab. Each
 * service call shows the tab's busy indicator first, and both of its callback paths hide it again.
 * Successful deletes and saves refresh the tab's table. A save also clears the create view and
 * switches to the list panel.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.studio;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.metadataconfig.I18nMetadataConfigConstants;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigMessageCache;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiStudio;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiStudioConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiStudioConfigServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * Controller business logic for the studio tab.
 * 
 */
public class StudioConfigController implements IMetadataConfigController<UiStudio> {
    /**
     * GWT deferred binding builds this async proxy from the synchronous service interface; results
     * arrive only through the callbacks below.
     */
    private UiStudioConfigServiceAsync service = (UiStudioConfigServiceAsync) GWT.create(UiStudioConfigService.class);
    private MetadataConfigTab<UiStudio, String, UiStudioRecord> tab;
    private I18nMetadataConfigConstants myConstants = new I18nMetadataConfigConstants("content");

    public StudioConfigController(MetadataConfigTab<UiStudio, String, UiStudioRecord> tab) {
        this.tab = tab;
    }

    @Override
    public void getList() {
        // Listing is left to the tab's table refresh, so delete and update call this to show the
        // new state.
        tab.getTable().refresh();
    }

    @Override
    public void delete(List<String> itemIds) {
        tab.getView().showBusyIndicator();
        service.deleteStuido(itemIds, new NeptuneAsyncCallback<Boolean>() {

            public void onNeptuneFailure(Throwable caught) {
                tab.getView().hideBusyIndicator();
                tab.setError(caught.getMessage());
            }

            @Override
            public void onNeptuneSuccess(Boolean result) {
                tab.getView().hideBusyIndicator();
                // A false result is reported with the generic delete-failed text, and the table is
                // not refreshed.
                if (result) {
                    tab.setWarning(MetadataConfigMessageCache.getMessages().metadataDeleteMessage(
                            myConstants.studioTabName(), tab.getCommaSeparatedList(itemIds)));
                    getList();
                } else {
                    tab.setError(myConstants.deleteFailed());
                }
            }
        });
    }

    @Override
    public void get(String... ids) {
        // Only a single studio id is accepted; any other count returns at once without showing the
        // busy indicator.
        if (ids.length != 1)
            return;
        tab.getView().showBusyIndicator();
        service.getStudio(ids[0], new NeptuneAsyncCallback<UiStudio>() {

            public void onNeptuneFailure(Throwable caught) {
                tab.getView().hideBusyIndicator();
            }

            @Override
            public void onNeptuneSuccess(UiStudio result) {
                tab.getView().hideBusyIndicator();
            }
        });
    }

    @Override
    public void update(final UiStudio item) {
        tab.getView().showBusyIndicator();
        service.updateStudio(item, new NeptuneAsyncCallback<UiStudio>() {

            public void onNeptuneFailure(Throwable caught) {
                tab.setError(caught.getMessage());
                // The submitted item is handed back to the create view, so it is shown again next
                // to the error.
                tab.refreshCreateView(item);
                tab.getView().hideBusyIndicator();
            }

            @Override
            public void onNeptuneSuccess(UiStudio result) {
                // Passing null resets the create view; the confirmation names the submitted item's
                // display name, not the returned object.
                tab.refreshCreateView(null);
                tab.setWarning(MetadataConfigMessageCache.getMessages().metadataCreateMessage(
                        myConstants.studioTabName(), item.getDisplayName()));
                tab.getView().hideBusyIndicator();
                getList();
                tab.showListPanel();
            }
        });
    }

}
