/*
 * Answers the browser's request for a settings group plus token. It checks that the authorization
 * service names a user, reads the group from the configuration service and takes the token from
 * the session of the request the dispatcher is serving. The dispatcher finds the service through
 * getRelativePath and builds a fresh instance per call from getServiceImplementation.
 */
package com.sysavio.neptune.ui.realm.server.settings.service;

import com.ericsson.neptune.security.NeptunePrincipal;
import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.server.dispatcher.NeptuneRemoteServiceDispatcher;
import com.sysavio.neptune.ui.realm.client.settings.service.ISettingsUIService;
import com.sysavio.neptune.ui.realm.client.settings.service.UiTokenAndSettings;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Serves a settings group with the access token of the signed-in user's session.
 */
public class SettingsUIService implements ISettingsUIService, NeptuneRemoteService
{
    /** Session attribute of the signed-in principal. */
    public static final String PRINCIPAL_ATTRIBUTE = "neptune_sso_oauth2_principal";

    @Override
    public UiTokenAndSettings getTokenAndSettings(String group)
    {
        // A null user name means no one is signed in, so the call fails before any setting is
        // read.
        if (NeptuneAuthorizationManager.getAuthorizationService().getUserName() == null)
        {
            throw new SecurityException("Not signed in");
        }
        IConfigurationService settings = InjectionUtil.injectInstance("cms/ConfigurationService/local",
            IConfigurationService.class);
        return new UiTokenAndSettings(getAccessToken(), settings.getProperties(group));
    }

    private static String getAccessToken()
    {
        HttpServletRequest request = NeptuneRemoteServiceDispatcher.getRequest();
        // getSession(false) never creates a session, so a caller without one gets an empty token;
        // outside a dispatcher call the request is null and the token is empty too.
        HttpSession session = request == null ? null : request.getSession(false);
        Object principal = session == null ? null : session.getAttribute(PRINCIPAL_ATTRIBUTE);
        String token = principal instanceof NeptunePrincipal ? ((NeptunePrincipal) principal).getToken() : null;
        return token == null ? "" : token;
    }

    @Override
    public String getRelativePath()
    {
        // Must equal the interface's RemoteServiceRelativePath, because the dispatcher keys
        // services by this value and builds its lookup key from the request path.
        return "service/realm/ISettingsUIService";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }
}
