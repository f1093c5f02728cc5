package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiStudio;

import java.util.List;

/**
 * Client-side callback form of UiStudioConfigService; each call returns at once and the
 * AsyncCallback later gets the result or the NeptuneException.
 */
public interface UiStudioConfigServiceAsync {
	
	void getStudio(String studio, AsyncCallback<UiStudio> callback);
	
	void updateStudio(UiStudio studio, AsyncCallback<UiStudio> callback);
	
	void deleteStuido(List<String> studioList, AsyncCallback<Boolean> callback);
	
	void getAllStudios(String tenant, Boolean filtered, AsyncCallback<List<UiStudio>> callback);
}
