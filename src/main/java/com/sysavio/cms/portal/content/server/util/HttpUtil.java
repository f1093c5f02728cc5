/*
 * Reads the access token of the principal kept in the session of the current dispatched request,
 * returning an empty Optional when the request, session or principal is absent.
 */
package com.sysavio.cms.portal.content.server.util;

import com.ericsson.neptune.security.NeptunePrincipal;
import com.sysavio.neptune.server.dispatcher.NeptuneRemoteServiceDispatcher;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Http Utility class
 */
public class HttpUtil {
    /**
     * Session attribute under which the principal is looked up.
     */
    private static final String PRICIPAL_ATTRIBUTE_KEY = "neptune_sso_oauth2_principal";

    private HttpUtil() {
    }

    /**
     * Retrieve the access token
     *
     * @return the optional access token
     */
    public static Optional<String> getAccessToken() {
        HttpServletRequest req = NeptuneRemoteServiceDispatcher.getRequest();
        if (req != null) {
            HttpSession session = req.getSession();
            if (session != null) {
                NeptunePrincipal nsp = (NeptunePrincipal) session.getAttribute(PRICIPAL_ATTRIBUTE_KEY);
                if (nsp != null) {
                    // ofNullable yields an empty result, not an exception, for a principal holding
                    // no token.
                    return Optional.ofNullable(nsp.getToken());
                }
            }
        }
        return Optional.empty();
    }
}
