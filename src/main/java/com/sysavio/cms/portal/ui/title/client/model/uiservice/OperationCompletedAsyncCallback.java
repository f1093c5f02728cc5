package com.sysavio.cms.portal.ui.title.client.model.uiservice;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Completes a title action run from a view: re-enables the view's controls, then shows the result
 * through the action (gotoResultPage) or the error in the view.
 */
public class OperationCompletedAsyncCallback implements AsyncCallback<IOperationResult>
{
    private final ITitleActionService service;

    private final IView view;

    public OperationCompletedAsyncCallback(ITitleActionService service, IView view)
    {
        this.service = service;
        this.view = view;
    }

    @Override
    public void onSuccess(IOperationResult result)
    {
        // Runs first on both paths, so the controls come back even when gotoResultPage leaves the
        // view.
        view.show(true);
        service.gotoResultPage(result, view);
    }

    @Override
    public void onFailure(Throwable caught)
    {
        view.show(true);
        // Shows the error's localized message, which is null when the error carries none.
        view.show(caught.getLocalizedMessage());
    }
}
