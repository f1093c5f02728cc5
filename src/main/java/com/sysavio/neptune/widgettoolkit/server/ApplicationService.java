/*
 * Answers the client's start-up request. It reads the user name and permissions from the
 * authorization service and the settings map from the IServerInfoProvider in the service registry,
 * then copies them into a new ApplicationInfo. getRelativePath and getServiceImplementation tell
 * the remote-service dispatcher the path to serve and the class whose methods it invokes.
 */
package com.sysavio.neptune.widgettoolkit.server;

import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.infoprovider.IServerInfoProvider;
import com.sysavio.neptune.widgettoolkit.client.application.ApplicationInfo;
import com.sysavio.neptune.widgettoolkit.client.application.IApplicationService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the portal's start-up call: the signed-in user, the user's permissions and the
 * component's settings from the registered {@link IServerInfoProvider}.
 */
public class ApplicationService implements IApplicationService, NeptuneRemoteService
{
    @Override
    public ApplicationInfo getApplicationInfo() throws NeptuneException
    {
        IAuthorizationService authorization = NeptuneAuthorizationManager.getAuthorizationService();
        Map<String, String> info = ServiceRegistry.getDefault().lookup(IServerInfoProvider.class).getInfo();
        // Permissions and settings are copied into a new ArrayList and HashMap. A null settings
        // map becomes an empty one, so the client always receives a map.
        return new ApplicationInfo(authorization.getUserName(), new ArrayList<String>(authorization.getPermissions()),
            info == null ? new HashMap<String, String>() : new HashMap<String, String>(info));
    }

    @Override
    public String getRelativePath()
    {
        // Must match the path named by the client's @RemoteServiceRelativePath, or calls to it
        // will not reach this class.
        return "service/neptune/application";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }
}
