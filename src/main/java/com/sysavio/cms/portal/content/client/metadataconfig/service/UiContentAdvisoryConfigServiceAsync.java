package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiContentAdvisory;

import java.util.List;

/**
 * Asynchronous counterpart of UiContentAdvisoryConfigService used by client code; results, and any
 * NeptuneException, arrive through the AsyncCallback.
 */
public interface UiContentAdvisoryConfigServiceAsync {
	void getContentAdvisory(String contentAdvisory, AsyncCallback<UiContentAdvisory> callback);
	
	void updateContentAdvisory(UiContentAdvisory contentAdvisory, AsyncCallback<UiContentAdvisory> callback);
	
	/**
	 * Must keep the name deleteContentAdvsory exactly as in the synchronous interface, or GWT
	 * cannot match the pair.
	 */
	void deleteContentAdvsory(List<String> contentAdvisoryList, AsyncCallback<Boolean> callback);
	
	void getAllContentAdvisories(String category, Boolean filtered, AsyncCallback<List<UiContentAdvisory>> callback);

}
