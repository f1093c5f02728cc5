package com.sysavio.neptune.ui.realm.client.settings.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Gives the browser a settings group together with the signed-in user's access token, for the
 * widgets that call other servers themselves (e.g. the file upload).
 */
@RemoteServiceRelativePath("service/realm/ISettingsUIService")
public interface ISettingsUIService extends RemoteService
{
    /**
     * @param group the settings group, e.g. com.ericsson.cms.contentmgmt.fileupload
     */
    UiTokenAndSettings getTokenAndSettings(String group) throws NeptuneException;
}
