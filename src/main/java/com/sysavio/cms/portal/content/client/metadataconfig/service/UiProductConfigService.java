package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiProduct;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Declares the GWT RPC contract for products; UiProductConfigServiceAsync mirrors these four
 * methods for client code, and failures on the server reach the caller as NeptuneException.
 */
@RemoteServiceRelativePath(UiProductConfigService.RELATIVE_PATH)
public interface UiProductConfigService extends RemoteService {
	
	/**
	 * The server servlet has to be mapped to this path under the module base URL.
	 */
	public final static String RELATIVE_PATH="service/content/metadataconfig/UiProductConfigService";
	
	UiProduct getProduct(String product) throws NeptuneException;
	
	UiProduct updateProduct(UiProduct product) throws NeptuneException;
	
	/**
	 * Several products go in one call; the answer is a single Boolean for the whole list.
	 */
	Boolean deleteProduct(List<String> productList) throws NeptuneException;
	
	/**
	 * Takes a query text where the genre and advisory services take a category.
	 */
	List<UiProduct> getAllProducts(String queryText, Boolean filtered) throws NeptuneException;

}
