package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiAppType;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Declares the GWT RPC contract for fetching, saving, deleting and listing app types; client code
 * calls it through UiAppTypeConfigServiceAsync, and a NeptuneException thrown on the server comes
 * back to the caller as a failure.
 */
@RemoteServiceRelativePath(UiAppTypeConfigService.RELATIVE_PATH)
public interface UiAppTypeConfigService extends RemoteService {
	
	/**
	 * Appended to the module base URL, so the server servlet must be mapped to this same path.
	 */
	public final static String RELATIVE_PATH="service/content/metadataconfig/UiAppTypeConfigService";
	
	UiAppType getAppType(String appType) throws NeptuneException;
	
	UiAppType updateAppType(UiAppType appType) throws NeptuneException;
	
	Boolean deleteAppType(List<String> appTypeList) throws NeptuneException;
	
	List<UiAppType> getAllAppTypes(String type, Boolean filtered) throws NeptuneException;

}
