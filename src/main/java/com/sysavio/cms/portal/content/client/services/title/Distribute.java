/*
 * Asks the sites service to distribute the selected SITE titles right away, for a single or
 * multiple selection, with no confirmation since the base default is kept. The response becomes
 * one message: a line with the distributed ids and lines for each failed id with its reason.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.TargetSitesResponse;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * Distributes the selected site titles to their site now, without waiting for the distribution
 * delay or the sites they depend on.
 */
public class Distribute extends TitleServiceBase
{
    /**
     * One asynchronous proxy per instance, created by GWT deferred binding.
     */
    private final ITitleSitesServiceAsync sitesService = GWT.create(ITitleSitesService.class);

    public Distribute()
    {
        super(CONSTANTS.runDistributeSitesServiceName(), CONSTANTS.runDistributeSitesServiceDescription(), "SITE",
            "MULTIPLE, SINGLE");
    }

    @Override
    public void execute(List<Long> titleIds, String serviceParameter, IActionInput input,
        final AsyncCallback<IOperationResult> callback)
    {
        sitesService.distributeImmediately(titleIds, new NeptuneAsyncCallback<TargetSitesResponse>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // Transport or server failures are passed to the caller unchanged.
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(TargetSitesResponse response)
            {
                // The prefix appears only when there is at least one id, so no distributed titles
                // gives an empty string.
                String done = ids(CONSTANTS.runDistributeSitesServiceSuccess(), response.getTargetTitleIds());
                String failed = failures(CONSTANTS.runDistributeSitesServiceFailure(), response.getFailedIds());
                // The newline is added only when both parts are non-empty. For targets 3 and 4 and
                // failure 5 "no site", the result is success text + "3, 4", a newline, then
                // failure text + "5 [no site]". With nothing on either side the message is empty.
                callback.onSuccess(new Result(done + (done.isEmpty() || failed.isEmpty() ? "" : "\n") + failed));
            }
        });
    }
}
