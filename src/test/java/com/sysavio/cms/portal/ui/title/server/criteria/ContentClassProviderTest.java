/*
 * Calls the content class provider through the RPC dispatcher and checks the raw answer text for
 * the shipped class names and the rating value list.
 */
package com.sysavio.cms.portal.ui.title.server.criteria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.portal.ui.title.client.criteria.contentclass.IContentClassProvider;
import com.sysavio.cms.portal.ui.title.server.RpcTestClient;

import org.junit.jupiter.api.Test;

/**
 * The search screens get the shipped content classes and the fields' value lists.
 */
class ContentClassProviderTest
{
    @Test
    void servesTheContentClassesAndFieldOptionsThroughTheDispatcher() throws Exception
    {
        // No arguments are passed, and the answer comes back as the serialized response text, so
        // the checks below match substrings in it.
        String answer = RpcTestClient.call("service/title/IContentClassProvider", IContentClassProvider.class,
            "getContentClassInfo");
        assertTrue(answer.startsWith("//OK"), answer);
        assertTrue(answer.contains("\"Offer\"") && answer.contains("\"Category\"") && answer.contains("\"Series\""), answer);
        assertTrue(answer.contains("/Fields/Rating/Value") && answer.contains("Not Rated"), answer);
    }
}
