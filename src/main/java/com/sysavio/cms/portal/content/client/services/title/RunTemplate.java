/*
 * Runs a workflow template on the selected titles. getServiceParameters fetches the template names
 * the user picks from, and execute gets the chosen name as its service parameter and asks the
 * server to create the work orders. workOrderCallback turns the server's response into one result
 * message; the pitch actions reuse it too. RunSiteTemplate uses the protected constructor to apply
 * the same flow to SITE titles.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.rpc.WorkOrderCreateResponse;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleTemplateService;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleTemplateServiceAsync;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * Runs the chosen workflow template (a content processing one) on the selected master titles: one
 * work order per title.
 */
public class RunTemplate extends TitleServiceBase
{
    /**
     * One asynchronous template service proxy per instance, created by GWT deferred binding.
     */
    protected final ITitleTemplateServiceAsync templateService = GWT.create(ITitleTemplateService.class);

    public RunTemplate()
    {
        // The public constructor targets master titles. Subclasses pass their own name and title
        // type.
        this(CONSTANTS.runTemplateServiceName(), "MASTER");
    }

    protected RunTemplate(String name, String titleType)
    {
        // Single and multiple selections are both allowed.
        super(name, CONSTANTS.runTemplateServiceDescription(), titleType, "MULTIPLE, SINGLE");
    }

    @Override
    public void getServiceParameters(IActionInput input, NeptuneAsyncCallback<List<String>> callback)
    {
        // The server's template list is passed straight to the caller's callback, and the user's
        // pick comes back as execute's template argument.
        templateService.getTemplates(callback);
    }

    @Override
    public void execute(List<Long> titleIds, String template, IActionInput input,
        final AsyncCallback<IOperationResult> callback)
    {
        // A null or blank template fails locally, and no RPC is sent.
        if (template == null || template.trim().isEmpty())
        {
            callback.onFailure(new RuntimeException(CONSTANTS.runTemplateServiceTemplateSelectionError()));
            return;
        }
        templateService.sendWorkOrderCreateMessage(titleIds, template,
            workOrderCallback(CONSTANTS.runTemplateServiceSuccess(), callback));
    }

    /**
     * @return a callback reporting the titles whose work order was queued (after the prefix) and
     *         those that failed
     */
    static NeptuneAsyncCallback<WorkOrderCreateResponse> workOrderCallback(final String queuedPrefix,
        final AsyncCallback<IOperationResult> callback)
    {
        // Both outcomes go to the caller's callback: failures unchanged, successes as a Result.
        return new NeptuneAsyncCallback<WorkOrderCreateResponse>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(WorkOrderCreateResponse response)
            {
                // Queued ids follow the given prefix. Failures use the run-template failure text,
                // one line per id with its reason in brackets.
                String queued = ids(queuedPrefix, response.getQueuedWorkOrders());
                String failed = failures(CONSTANTS.runTemplateServiceFailure(), response.getFailedIds());
                // For queued 10 and 11 and failure 12 "locked", the message is the prefix + "10,
                // 11", a newline, then failure text + "12 [locked]". The newline appears only when
                // both parts exist.
                callback.onSuccess(new Result(queued + (queued.isEmpty() || failed.isEmpty() ? "" : "\n") + failed));
            }
        };
    }
}
