/*
 * Sends raw RPC requests through the remote service dispatcher and checks the reply text. A
 * successful call starts with the OK marker and carries the result's type, while an exception
 * inside the service comes back as a failed-call reply instead of being thrown into the caller.
 */
package com.sysavio.neptune.server.dispatcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.sysavio.cms.portal.content.client.portlet.cmsusage.ICMSUsagePortletService;
import com.sysavio.cms.portal.content.client.rpc.SpecificationService;
import com.sysavio.cms.portal.ui.title.server.RpcTestClient;

/**
 * GWT-RPC requests through the dispatcher to the first-commit services.
 */
class NeptuneRemoteServiceDispatcherTest
{
    @Test
    void answersACallWithTheServicesResult() throws Exception
    {
        String answer = RpcTestClient.call("service/portlet/CMSUsagePortletService", ICMSUsagePortletService.class, "getData");
        assertTrue(answer.startsWith("//OK") && answer.contains("CMSUsagePortletData"), answer);
    }

    @Test
    void answersAnUnexpectedFailureAsAFailedCall() throws Exception
    {
        // The extra arguments are the parameter's type signature and its value; an unknown table
        // name makes the service fail on the server.
        String answer = RpcTestClient.call("service/content/specService", SpecificationService.class, "getTable",
            "java.lang.String/2004016611", "NoSuchTable");
        assertTrue(answer.contains("The call failed on the server"), answer);
    }
}
