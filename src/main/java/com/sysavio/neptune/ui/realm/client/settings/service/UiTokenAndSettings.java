/*
 * Serializable reply carrying an access token and one group's settings from server to browser.
 */
package com.sysavio.neptune.ui.realm.client.settings.service;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's access token ("" when the session has none) and a settings group.
 */
public class UiTokenAndSettings implements IsSerializable
{
    private String accessToken;

    private HashMap<String, String> settings = new HashMap<String, String>();

    /**
     * GWT serialization needs this empty constructor to rebuild the object.
     */
    public UiTokenAndSettings()
    {
    }

    public UiTokenAndSettings(String accessToken, Map<String, String> settings)
    {
        this.accessToken = accessToken;
        // Copies the map, so the caller's later changes do not reach the reply; a null map throws
        // here.
        this.settings = new HashMap<String, String>(settings);
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public Map<String, String> getSettings()
    {
        return settings;
    }
}
