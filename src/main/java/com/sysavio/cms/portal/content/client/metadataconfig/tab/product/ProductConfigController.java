/*
 * Drives the product tab of the metadata configuration screen by sending delete, fetch and save
 * requests through an asynchronous product service and reporting each outcome back to the tab.
 * Each service call shows the tab's busy indicator first, and both of its callback paths hide it
 * again. After a successful delete or save, getList refreshes the tab's table. A save also clears
 * the create view and switches to the list panel.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.product;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.metadataconfig.I18nMetadataConfigConstants;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigMessageCache;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiProduct;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiProductConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiProductConfigServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * Controller business logic for the product tab.
 * 
 */
public class ProductConfigController implements IMetadataConfigController<UiProduct> {
    /**
     * GWT deferred binding builds this async proxy from the synchronous service interface; calls
     * on it return at once and report only through the callbacks below.
     */
    private UiProductConfigServiceAsync service = (UiProductConfigServiceAsync) GWT.create(UiProductConfigService.class);
    private MetadataConfigTab<UiProduct, String, UiProductRecord> tab;
    private I18nMetadataConfigConstants myConstants = new I18nMetadataConfigConstants("content");

    public ProductConfigController(MetadataConfigTab<UiProduct, String, UiProductRecord> tab) {
        this.tab = tab;
    }

    @Override
    public void getList() {
        // Listing goes through the tab's table refresh rather than through this controller's
        // service, so delete and update call this to show the new state.
        tab.getTable().refresh();
    }

    @Override
    public void delete(List<String> itemIds) {
        tab.getView().showBusyIndicator();
        service.deleteProduct(itemIds, new NeptuneAsyncCallback<Boolean>() {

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
                            myConstants.productTabName(), tab.getCommaSeparatedList(itemIds)));
                    getList();
                } else {
                    tab.setError(myConstants.deleteFailed());
                }
            }
        });
    }

    @Override
    public void get(String... ids) {
        // Only a single product id is accepted; zero or several ids return at once without showing
        // the busy indicator.
        if (ids.length != 1)
            return;
        tab.getView().showBusyIndicator();
        service.getProduct(ids[0], new NeptuneAsyncCallback<UiProduct>() {

            public void onNeptuneFailure(Throwable caught) {
                tab.getView().hideBusyIndicator();
            }

            @Override
            public void onNeptuneSuccess(UiProduct result) {
                tab.getView().hideBusyIndicator();
            }
        });
    }

    @Override
    public void update(final UiProduct item) {
        tab.getView().showBusyIndicator();
        service.updateProduct(item, new NeptuneAsyncCallback<UiProduct>() {

            public void onNeptuneFailure(Throwable caught) {
                tab.setError(caught.getMessage());
                // The submitted item is handed back to the create view, so it is shown again next
                // to the error.
                tab.refreshCreateView(item);
                tab.getView().hideBusyIndicator();
            }

            @Override
            public void onNeptuneSuccess(UiProduct result) {
                // Passing null resets the create view; the confirmation names the submitted item's
                // product code, not the object the service returned.
                tab.refreshCreateView(null);
                tab.setWarning(MetadataConfigMessageCache.getMessages().metadataCreateMessage(
                        myConstants.productTabName(), item.getProductCode()));
                tab.getView().hideBusyIndicator();
                getList();
                tab.showListPanel();
            }
        });
    }

}
