package com.sysavio.neptune.widgettoolkit.client.application;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The portal's start-up call: who is signed in, with which permissions, and the component's
 * settings.
 */
@RemoteServiceRelativePath("service/neptune/application")
public interface IApplicationService extends RemoteService
{
    /**
     * Called once, from onModuleLoad. If it fails, the page shows only an error label.
     */
    ApplicationInfo getApplicationInfo() throws NeptuneException;
}
