/*
 * Puts a principal into the shared test session, calls the settings UI service through the
 * dispatcher, and checks that the reply holds both the principal's token and a key of the
 * requested settings group.
 */
package com.sysavio.neptune.ui.realm.server.settings.service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.neptune.security.NeptunePrincipal;
import com.sysavio.cms.portal.ui.title.server.RpcTestClient;
import com.sysavio.neptune.ui.realm.client.settings.service.ISettingsUIService;

import org.junit.jupiter.api.Test;

/**
 * The browser gets a settings group with the session's access token.
 */
class SettingsUIServiceTest
{
    @Test
    void servesTheGroupAndTheSessionTokenThroughTheDispatcher() throws Exception
    {
        RpcTestClient.SESSION.put(SettingsUIService.PRINCIPAL_ATTRIBUTE, new NeptunePrincipal("admin", "token-4711"));
        String answer = RpcTestClient.call("service/realm/ISettingsUIService", ISettingsUIService.class,
            "getTokenAndSettings", "java.lang.String/2004016611", "com.ericsson.cms.contentmgmt.fileupload");
        // The static session is cleared before the assertions, so a failed assertion cannot leave
        // the principal behind for other tests.
        RpcTestClient.SESSION.clear();
        assertTrue(answer.startsWith("//OK"), answer);
        assertTrue(answer.contains("token-4711") && answer.contains("reg_url"), answer);
    }
}
