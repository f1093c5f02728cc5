package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiProduct;

import java.util.List;

/**
 * Callback form of UiProductConfigService for the browser: each call returns at once, and the
 * AsyncCallback later gets either the typed result or the thrown NeptuneException.
 */
public interface UiProductConfigServiceAsync {
	
	void getProduct(String product, AsyncCallback<UiProduct> callback);
	
	void updateProduct(UiProduct product, AsyncCallback<UiProduct> callback);
	
	void deleteProduct(List<String> productList, AsyncCallback<Boolean> callback);
	
	void getAllProducts(String queryText, Boolean filtered, AsyncCallback<List<UiProduct>> callback);

}
