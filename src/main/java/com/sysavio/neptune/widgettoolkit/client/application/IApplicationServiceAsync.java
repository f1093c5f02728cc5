/*
 * Asynchronous counterpart of the start-up service; the application info arrives through the
 * callback.
 */
package com.sysavio.neptune.widgettoolkit.client.application;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Asynchronous form of {@link IApplicationService}.
 */
public interface IApplicationServiceAsync
{
    void getApplicationInfo(AsyncCallback<ApplicationInfo> callback);
}
