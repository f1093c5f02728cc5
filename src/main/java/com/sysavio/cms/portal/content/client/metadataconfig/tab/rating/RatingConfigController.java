/*
 * Drives the rating tab, where each rating is identified by a rating and a rating system, through
 * an asynchronous rating service. Deletion splits each id of the form rating::system and groups
 * the pairs into maps with unique keys. It then sends the maps one after another, starting the
 * next only when the previous call returns true. The busy indicator is shown once per request
 * chain and hidden by its final callback. Successful deletes and saves refresh the table, and a
 * save also clears the create view and shows the list panel.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.rating;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.metadataconfig.I18nMetadataConfigConstants;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigMessageCache;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiRating;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiRatingConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiRatingConfigServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller business logic for the rating tab.
 * 
 */
public class RatingConfigController implements IMetadataConfigController<UiRating> {
    private UiRatingConfigServiceAsync service = (UiRatingConfigServiceAsync) GWT.create(UiRatingConfigService.class);
    private MetadataConfigTab<UiRating, String, UiRatingRecord> tab;
    private I18nMetadataConfigConstants myConstants = new I18nMetadataConfigConstants("content");

    public RatingConfigController(MetadataConfigTab<UiRating, String, UiRatingRecord> tab) {
        this.tab = tab;
    }

    @Override
    public void getList() {
        tab.getTable().refresh();
    }

    @Override
    public void delete(List<String> itemIds) {
        tab.getView().showBusyIndicator();
        // Batch 0 always exists, so even an empty id list produces one request carrying an empty
        // map.
        final List<Map<String, String>> batches = new ArrayList<Map<String, String>>();
        batches.add(new HashMap<String, String>());
        for (String item : itemIds) {
            // Each id must contain "::"; the part before it becomes the map key (rating) and the
            // part after becomes its value (system).
            String[] arr = item.split("::");
            // Ratings are keyed by their first part, so an id whose rating is already in a batch
            // goes into the next batch and every system is kept.
            Map<String, String> target = null;
            // For example, with ids PG::MPAA, PG::TV and R::MPAA, the first and third land in
            // batch 0 as {PG=MPAA, R=MPAA}, while the second finds PG taken and opens batch 1 as
            // {PG=TV}.
            for (Map<String, String> batch : batches) {
                if (!batch.containsKey(arr[0])) {
                    target = batch;
                    break;
                }
            }
            if (target == null) {
                target = new HashMap<String, String>();
                batches.add(target);
            }
            target.put(arr[0], arr[1]);
        }
        service.deleteRating(batches.get(0), new NeptuneAsyncCallback<Boolean>() {
            // Batch 0 is sent by the call above, so the counter starts at the second batch.
            // Passing this callback to each follow-up call keeps the requests strictly one at a
            // time.
            private int next = 1;

            public void onNeptuneFailure(Throwable caught) {
                tab.getView().hideBusyIndicator();
                tab.setError(caught.getMessage());
            }

            @Override
            public void onNeptuneSuccess(Boolean result) {
                // A false result or a failure ends the chain, so later batches are never sent,
                // while earlier batches have already been processed.
                if (result && next < batches.size()) {
                    service.deleteRating(batches.get(next++), this);
                    return;
                }
                tab.getView().hideBusyIndicator();
                if (result) {
                    // The message lists every requested id in [rating, system] form, not only
                    // those from the last batch.
                    tab.setWarning(MetadataConfigMessageCache.getMessages().metadataDeleteMessage(
                            myConstants.ratingTabName(), tab.getCommaSeparatedList(getRatingAndSystemList(itemIds))));
                    getList();
                } else {
                    tab.setError(myConstants.deleteFailed());
                }
            }
        });
    }

    @Override
    public void get(String... ids) {
        // Exactly two ids are needed, the rating and its system; any other count returns without a
        // request.
        if (ids.length != 2)
            return;
        tab.getView().showBusyIndicator();
        service.getRating(ids[0], ids[1], new NeptuneAsyncCallback<UiRating>() {

            public void onNeptuneFailure(Throwable caught) {
                tab.getView().hideBusyIndicator();
            }

            @Override
            public void onNeptuneSuccess(UiRating result) {
                tab.getView().hideBusyIndicator();
            }
        });
    }

    @Override
    public void update(final UiRating item) {
        tab.getView().showBusyIndicator();
        service.updateRating(item, new NeptuneAsyncCallback<UiRating>() {

            public void onNeptuneFailure(Throwable caught) {
                tab.setError(caught.getMessage());
                // The submitted item is handed back to the create view, so it is shown again next
                // to the error.
                tab.refreshCreateView(item);
                tab.getView().hideBusyIndicator();
            }

            @Override
            public void onNeptuneSuccess(UiRating result) {
                tab.refreshCreateView(null);
                // The confirmation is built from the submitted item's rating and system, not from
                // the returned object.
                tab.setWarning(MetadataConfigMessageCache.getMessages().metadataCreateMessage(
                        myConstants.ratingTabName(),
                        getRatingAndSystemForDisplay(item.getRating(), item.getRatingSystem())));
                tab.getView().hideBusyIndicator();
                getList();
                tab.showListPanel();
            }
        });
    }
    
    private String getRatingAndSystemForDisplay(String key1, String key2) {
        // Formats a pair for messages; for example, PG and MPAA give [PG, MPAA].
        return "[" + key1 + ", " + key2 + "]";
    }
    
    private String getRatingAndSystemForDisplay(String item) {
        String[] arr = item.split("::");
        // An id that does not split into exactly two parts is returned unchanged, such as PG, or
        // PG:: whose trailing empty part is dropped by split.
        if (arr.length != 2)
            return item;
        return getRatingAndSystemForDisplay(arr[0], arr[1]);
    }
    
    private List<String> getRatingAndSystemList(List<String> itemIds) {
        List<String> retVal = new ArrayList<String>();
        for (String item : itemIds) {
            retVal.add(getRatingAndSystemForDisplay(item));
        }
        return retVal;
    }

}
