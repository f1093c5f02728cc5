package com.sysavio.cms.portal.content.client.tab.list.actionlist;

import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleActionService;

import java.util.HashMap;
import java.util.Map;

/**
 * The title actions of an action list by the name the list shows.
 */
public class ServiceMap
{
    private final Map<String, ITitleActionService> services = new HashMap<String, ITitleActionService>();

    public void put(String displayName, ITitleActionService service)
    {
        // A second service under the same name replaces the first one.
        services.put(displayName, service);
    }

    /**
     * @return the action shown under the name, or null
     */
    public ITitleActionService getService(String displayName)
    {
        return services.get(displayName);
    }

    /**
     * The map must be cleared before it is refilled for another list, or actions of the old list
     * stay reachable by name.
     */
    public void clear()
    {
        services.clear();
    }
}
