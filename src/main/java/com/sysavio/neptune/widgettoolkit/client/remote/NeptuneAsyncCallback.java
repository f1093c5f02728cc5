package com.sysavio.neptune.widgettoolkit.client.remote;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The callback of the portal's remote calls: a success goes to {@link #onNeptuneSuccess(Object)}, a
 * failure to {@link #onNeptuneFailure(Throwable)}, which shows the failure's message unless overridden.
 */
public abstract class NeptuneAsyncCallback<T> implements AsyncCallback<T>
{
    public abstract void onNeptuneSuccess(T result);

    public void onNeptuneFailure(Throwable caught)
    {
        // getMessage() can be null; toString() then still shows at least the exception's class
        // name.
        Window.alert(caught.getMessage() == null ? caught.toString() : caught.getMessage());
    }

    /**
     * Final, so subclasses handle a failure only through onNeptuneFailure. Its default alert can
     * still be overridden there.
     */
    @Override
    public final void onFailure(Throwable caught)
    {
        onNeptuneFailure(caught);
    }

    @Override
    public final void onSuccess(T result)
    {
        onNeptuneSuccess(result);
    }
}
