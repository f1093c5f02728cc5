/*
 * Browser-side shape of the settings call, whose result or failure arrives later through the
 * callback.
 */
package com.sysavio.neptune.ui.realm.client.settings.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Asynchronous counterpart of ISettingsUIService.
 */
public interface ISettingsUIServiceAsync
{
    void getTokenAndSettings(String group, AsyncCallback<UiTokenAndSettings> callback);
}
