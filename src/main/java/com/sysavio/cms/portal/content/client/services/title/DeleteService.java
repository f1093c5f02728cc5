/*
 * Deletes the selected master titles through the delete RPC, asking first without dissociating
 * them. When the server refuses with an AssociatedToTitleListUIException, the user gets a browser
 * confirm built by associationQuestion, and on yes the same ids are sent again with dissociation
 * on. The caller's callback gets one outcome: a success message, a user-abort failure, or a
 * failure naming the ids and the server's message. getConfirmation returning true asks for the
 * caller's confirmation before execute runs.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.rpc.title.AssociatedToTitleListUIException;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleDeleteService;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleDeleteServiceAsync;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected titles (after the user confirms). Titles still used by schedules, planners
 * or title lists are deleted only when the user agrees to take them out of those.
 */
public class DeleteService extends TitleServiceBase
{
    /**
     * One asynchronous proxy per service instance, created by GWT deferred binding.
     */
    private final ITitleDeleteServiceAsync deleteService = GWT.create(ITitleDeleteService.class);

    public DeleteService()
    {
        // The action applies to MASTER titles with the MULTIPLE update type; TitleServiceBase
        // stores both in the action parameter map.
        super(CONSTANTS.deleteServiceName(), CONSTANTS.deleteServiceDescription(), "MASTER", "MULTIPLE");
    }

    @Override
    public boolean getConfirmation()
    {
        return true;
    }

    @Override
    public void execute(final List<Long> titleIds, String serviceParameter, IActionInput input,
        final AsyncCallback<IOperationResult> callback)
    {
        // The first attempt never dissociates, so the server reports any schedules, planners or
        // title lists as an exception, and the user decides from that.
        delete(titleIds, false, callback);
    }

    private void delete(final List<Long> titleIds, boolean dissociate, final AsyncCallback<IOperationResult> callback)
    {
        // The ids go over the wire as a new ArrayList, whatever list type the caller passed.
        deleteService.delete(new ArrayList<Long>(titleIds), null, dissociate, new NeptuneAsyncCallback<Void>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                if (caught instanceof AssociatedToTitleListUIException)
                {
                    // Window.confirm blocks until the user answers. On yes, the retry passes
                    // dissociate true. If the retry fails with the same exception again, the
                    // question is asked again.
                    if (Window.confirm(associationQuestion((AssociatedToTitleListUIException) caught)))
                    {
                        delete(titleIds, true, callback);
                    }
                    else
                    {
                        callback.onFailure(new RuntimeException(CONSTANTS.deleteServiceUserAbort()));
                    }
                    // Returning here keeps the generic failure below from also reaching the
                    // callback.
                    return;
                }
                // ids with an empty prefix yields just the id list. For titles 5 and 7 the message
                // reads as the failure text, then "5, 7", then the server message in parentheses.
                callback.onFailure(new RuntimeException(CONSTANTS.deleteServiceFailure() + ids("", titleIds) + " ("
                    + caught.getLocalizedMessage() + ")"));
            }

            @Override
            public void onNeptuneSuccess(Void result)
            {
                callback.onSuccess(new Result(CONSTANTS.deleteServiceSuccess()));
            }
        });
    }

    /**
     * @return e.g. "The selected titles are used by schedules and title lists. Do you want to delete them anyway?"
     */
    static String associationQuestion(AssociatedToTitleListUIException e)
    {
        // Each kind of use is added only when the exception lists ids for it, in a fixed order:
        // schedules, planners, title lists.
        List<String> uses = new ArrayList<String>();
        if (!e.getSchedulerIds().isEmpty())
        {
            uses.add(CONSTANTS.deleteServiceConfirmAssociationSchedules());
        }
        if (!e.getPlannerIds().isEmpty())
        {
            uses.add(CONSTANTS.deleteServiceConfirmAssociationPlanners());
        }
        if (!e.getAssetListIds().isEmpty())
        {
            uses.add(CONSTANTS.deleteServiceConfirmAssociationTitleLists());
        }
        // With schedules and title lists, the text is Begin + schedules + And + title lists + End.
        // With all three it is a, b And c. With one, only that use. With none, only Begin + End.
        StringBuilder text = new StringBuilder(CONSTANTS.deleteServiceConfirmAssociationBegin());
        for (int i = 0; i < uses.size(); i++)
        {
            if (i > 0)
            {
                // Only the last use is joined with the And text; every earlier join is ", ".
                text.append(i == uses.size() - 1 ? CONSTANTS.deleteServiceConfirmAssociationAnd() : ", ");
            }
            text.append(uses.get(i));
        }
        return text.append(CONSTANTS.deleteServiceConfirmAssociationEnd()).toString();
    }
}
