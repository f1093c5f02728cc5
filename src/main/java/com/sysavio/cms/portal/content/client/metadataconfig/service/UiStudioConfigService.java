package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiStudio;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Declares the GWT RPC contract for studios: get one by key, save one and receive a studio back,
 * delete a list of keys, and list studios for a tenant.
 */
@RemoteServiceRelativePath(UiStudioConfigService.RELATIVE_PATH)
public interface UiStudioConfigService extends RemoteService {
	
	/**
	 * Must match the servlet path on the server, relative to the module base URL.
	 */
	public final static String RELATIVE_PATH="service/content/metadataconfig/UiStudioConfigService";
	
	UiStudio getStudio(String studio) throws NeptuneException;
	
	UiStudio updateStudio(UiStudio studio) throws NeptuneException;
	
	/**
	 * The async interface repeats this exact name, deleteStuido, so both must change together.
	 */
	Boolean deleteStuido(List<String> studioList) throws NeptuneException;
	
	/**
	 * Lists by tenant where the sibling services take a category, type or query text.
	 */
	List<UiStudio> getAllStudios(String tenant, Boolean filtered) throws NeptuneException;

}
