package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The video player settings: the player variables (name to value) read from the server's
 * configuration, in their configured order.
 */
public class UIVideoPlayer implements IsSerializable
{
    /**
     * LinkedHashMap keeps the variables in the order they were put in.
     */
    private Map<String, String> basicVars = new LinkedHashMap<String, String>();

    public UIVideoPlayer()
    {
    }

    public Map<String, String> getBasicVars()
    {
        return basicVars;
    }

    public void setBasicVars(Map<String, String> basicVars)
    {
        // The given map is stored as it is, so its own ordering applies from then on.
        this.basicVars = basicVars;
    }
}
