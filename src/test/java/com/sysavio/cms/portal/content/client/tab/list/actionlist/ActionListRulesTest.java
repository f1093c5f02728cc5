package com.sysavio.cms.portal.content.client.tab.list.actionlist;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Which title actions an action list offers: by the kind of titles shown (master or site) and by how
 * many (a result list or one title's page).
 */
class ActionListRulesTest
{
    private static Map<String, String> action(String titleType, String updateType)
    {
        // UPDATE_TYPE holds a comma-separated list such as "MULTIPLE, SINGLE"; "MULTIPLE" alone
        // marks a list-only action.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(ActionListDataProvider.TITLE_TYPE, titleType);
        parameters.put(ActionListDataProvider.UPDATE_TYPE, updateType);
        return parameters;
    }

    @Test
    void actionsGoWhereTheirTitlesAre()
    {
        // a master action for lists and title pages (e.g. Target Title(s))
        assertTrue(ActionListDataProvider.applies(action("MASTER", "MULTIPLE, SINGLE"), true, false));
        assertTrue(ActionListDataProvider.applies(action("MASTER", "MULTIPLE, SINGLE"), false, false));
        assertFalse(ActionListDataProvider.applies(action("MASTER", "MULTIPLE, SINGLE"), false, true));
        // a list-only action (e.g. Batch Edit) is not on a title page
        assertFalse(ActionListDataProvider.applies(action("MASTER", "MULTIPLE"), false, false));
        // a site action (e.g. Distribute) is not in the master results list
        assertFalse(ActionListDataProvider.applies(action("SITE", "MULTIPLE, SINGLE"), true, false));
        assertTrue(ActionListDataProvider.applies(action("SITE", "MULTIPLE, SINGLE"), false, true));
        // another component's action without parameters is offered everywhere
        assertTrue(ActionListDataProvider.applies(null, false, true));
    }
}
