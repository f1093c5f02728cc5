/*
 * Runs a title action that sends the selected title ids to the remote title-sites service's
 * targetToFailedSites call and turns the reply into one user-facing message. execute creates the
 * async service proxy and passes failures to the caller's callback unchanged. On success,
 * prepareResult joins the targeted ids, the per-id failure reasons and the untargeted ids into up
 * to three newline-separated sections. The remaining methods answer fixed questions about the
 * action: localized name and description, a static parameter map, that confirmation is asked, and
 * that titles must be selected. gotoResultPage shows the built message by refreshing the source
 * view.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.TargetToFailedSitesResponse;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TargetToFailedSites implements ITitleService {

    /**
     * Separates the message sections, and also the entries inside the failure section.
     */
    private static final String NEWLINE_CHAR = "\n";

    private I18nContentConstants displayConstants = new I18nContentConstants("content");
    private I18nContentMessages displayMessages = new I18nContentMessages();
    /**
     * Shared by every instance and filled once in the static block below;
     * getServiceActionParameters hands out this same map object.
     */
    private static final Map<String, String> serviceActionParameters;
    
    static {
        serviceActionParameters = new HashMap<String, String>();
        serviceActionParameters.put("TITLE_TYPE", "MASTER");
        serviceActionParameters.put("UPDATE_TYPE", "MULTIPLE, SINGLE");
    }

    public void execute(final List<Long> titleIds,
            final String actionArguments,  final IActionInput input,
            final AsyncCallback<IOperationResult> callback) {

        // A proxy is created on each execute, so no service state is kept between runs.
        ITitleSitesServiceAsync service = GWT.create(ITitleSitesService.class);
        service.targetToFailedSites(titleIds,
                new NeptuneAsyncCallback<TargetToFailedSitesResponse>() {

            @Override
            public void onNeptuneFailure(final Throwable caught) {
                // On failure no message is built; the caller gets the original throwable.
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(TargetToFailedSitesResponse response) {
                callback.onSuccess(prepareResult(response));

            }
        });
    }

    public String getDescription() {
        return displayConstants.runTargetToFailedSitesServiceDescription();
    }

    public String getName() {
        return displayConstants.runTargetToFailedSitesServiceName();
    }

    public void getServiceParameters(
            final IActionInput input,
            final NeptuneAsyncCallback<List<String>> callback) {

        // The action asks for no extra parameters, so the callback gets null straight away rather
        // than a list.
        callback.onSuccess(null);
    }

    public Map<String, String> getServiceActionParameters() {
        return serviceActionParameters;
    }

    public void gotoResultPage(IOperationResult result, IView sourceView) {
        sourceView.refresh(result.getMessage());
    }

    public boolean getConfirmation() {
        return true;
    }

    public boolean isSelected(ViewInput inputData) {
        return false;
    }
    
    public boolean needTitlesTobeSelected() {
        return true;
    }
    
    /**
     * A section is added only when its list or map is non-empty, and a newline goes before the
     * failure and untargeted sections. For example, targeted [1, 2], failed {3: "A"} and no
     * untargeted ids give the targeted message built from "1, 2", a newline, then the failure
     * message built from "3[A]". If nothing was targeted but something failed, the text starts
     * with a newline.
     */
    private IOperationResult prepareResult(TargetToFailedSitesResponse response) {
        StringBuilder sb = new StringBuilder();

        if (!response.getTargetedTitleIds().isEmpty()) {
            String targetedTitleIds = listToStringWithCommaSeparated(response.getTargetedTitleIds());
            sb.append(displayMessages.targetToFailedSitesTargetedMessage(targetedTitleIds));
        }
        if (!response.getFailedIds().isEmpty()) {
            sb.append(NEWLINE_CHAR);
            sb.append(prepareFailedResult(response));
        }

        if (!response.getUntargetedTitleIds().isEmpty()) {
            sb.append(NEWLINE_CHAR);
            String untargetedTitleIds = listToStringWithCommaSeparated(response.getUntargetedTitleIds());
            sb.append(displayMessages.targetToFailedSitesUntargetedMessage(untargetedTitleIds));
        }

        return new TargetSitesResult(sb.toString());
    }

    
    /**
     * Result object that only carries the finished text; gotoResultPage reads it back through
     * getMessage.
     */
    private class TargetSitesResult implements IOperationResult {
        String message;
        
        public TargetSitesResult(String message) {
            this.message = message;
        }
        
        public String getMessage() {

            return message;
        }
    }
    
    /**
     * Writes ", " only before the second and later ids, so [7, 8, 9] becomes "7, 8, 9", one id
     * gives just that id, and an empty list gives "".
     */
    private String listToStringWithCommaSeparated(List<Long> titleIds) {
        StringBuilder ids = new StringBuilder();
        
        for (long id : titleIds) {
            if (ids.length() > 0) {
                ids.append(", ");
            }
            ids.append(id);
        }

        return ids.toString();
    }
    
    /**
     * Writes each failed entry as id[reason], one per line, in the map's iteration order. For
     * example, {3: "A", 5: "B"} becomes "3[A]", a newline, then "5[B]", and the whole block is
     * then wrapped in the localized failure message.
     */
    private String prepareFailedResult(TargetToFailedSitesResponse response) {
        StringBuilder titleIdsWithFailure = new StringBuilder();
        Iterator<Map.Entry<Long, String>> iter = response.getFailedIds().entrySet().iterator();
        
        while (iter.hasNext()) {
            Map.Entry<Long, String> entry = iter.next();
            if (titleIdsWithFailure.length() > 0) {
                titleIdsWithFailure.append(NEWLINE_CHAR);
            }
            
            titleIdsWithFailure.append(entry.getKey()
                    + "[" + entry.getValue() + "]");
        }

        return displayMessages.targetToFailedSitesFailure(titleIdsWithFailure.toString());
    }
}
