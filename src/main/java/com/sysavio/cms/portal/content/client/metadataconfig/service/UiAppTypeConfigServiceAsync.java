package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiAppType;

import java.util.List;

/**
 * Callback twin of UiAppTypeConfigService: each method keeps the synchronous name and parameters,
 * adds an AsyncCallback typed to the synchronous return, and returns at once while the result
 * arrives later.
 */
public interface UiAppTypeConfigServiceAsync {
	
	void getAppType(String appType, AsyncCallback<UiAppType> callback);
	
	void updateAppType(UiAppType appType, AsyncCallback<UiAppType> callback);
	
	void deleteAppType(List<String> appTypeList, AsyncCallback<Boolean> callback);
	
	void getAllAppTypes(String type, Boolean filtered, AsyncCallback<List<UiAppType>> callback);

}
