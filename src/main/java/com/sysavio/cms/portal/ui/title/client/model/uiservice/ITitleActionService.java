package com.sysavio.cms.portal.ui.title.client.model.uiservice;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * An action a user runs on titles from a view: its name, whether it asks for confirmation, the
 * parameters it offers, running it, and what the view does with its result.
 */
public interface ITitleActionService
{
    /**
     * The action's name. Results of execute return through the callback.
     * OperationCompletedAsyncCallback re-enables the view before gotoResultPage runs or the error
     * is shown.
     */
    String getName();

    /**
     * @return whether the user confirms before the action runs
     */
    boolean getConfirmation();

    /**
     * Gives the parameter values the user chooses from (null: the action takes none).
     */
    void getServiceParameters(IActionInput input, NeptuneAsyncCallback<List<String>> callback);

    /**
     * Runs the action on the titles with the chosen parameter.
     */
    void execute(List<Long> titleIds, String serviceParameter, IActionInput input,
        AsyncCallback<IOperationResult> callback);

    /**
     * Shows the result of a successful run, in the source view or elsewhere.
     */
    void gotoResultPage(IOperationResult result, IView sourceView);
}
