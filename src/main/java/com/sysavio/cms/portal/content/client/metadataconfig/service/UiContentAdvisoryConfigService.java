package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiContentAdvisory;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Declares the GWT RPC contract for content advisories: fetch one by its key, send one to be saved
 * and receive an advisory back, delete several keys in one call, or list advisories for a
 * category.
 */
@RemoteServiceRelativePath(UiContentAdvisoryConfigService.RELATIVE_PATH)
public interface UiContentAdvisoryConfigService extends RemoteService {
	
	/**
	 * GWT resolves this against the module base URL, so the servlet mapping on the server has to
	 * use the same path.
	 */
	public final static String RELATIVE_PATH="service/content/metadataconfig/UiContentAdvisoryConfigService";
	
	UiContentAdvisory getContentAdvisory(String contentAdvisory) throws NeptuneException;
	
	UiContentAdvisory updateContentAdvisory(UiContentAdvisory contentAdvisory) throws NeptuneException;
	
	/**
	 * The async interface repeats this exact name, deleteContentAdvsory, so renaming it here alone
	 * would break the GWT RPC pairing.
	 */
	Boolean deleteContentAdvsory(List<String> contentAdvisoryList) throws NeptuneException;
	
	List<UiContentAdvisory> getAllContentAdvisories(String category, Boolean filtered) throws NeptuneException;

}
