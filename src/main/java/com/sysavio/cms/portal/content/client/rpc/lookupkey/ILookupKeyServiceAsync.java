/*
 * Client-side async twin of ILookupKeyService. Each method mirrors a sync one, returns void and
 * delivers its result or a failure through the trailing AsyncCallback.
 */
package com.sysavio.cms.portal.content.client.rpc.lookupkey;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiAssetType;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;

import java.util.List;
import java.util.Map;

public interface ILookupKeyServiceAsync {

	void get(long lookupKeyId, AsyncCallback<UiLookupKey> callback);
	void save(UiLookupKey lookupKey, AsyncCallback<UiLookupKey> callback);
	/**
	 * GWT matches async methods to sync ones by name and parameter types, so this parameter can be
	 * named toInquire while the sync one is named toSearch.
	 */
	void getLookupKeys(String toInquire, boolean includeAllChildren, AsyncCallback<List<UiLookupKey>> callback);
	void getLookupKeysByAssetType(String assetType, AsyncCallback<List<UiLookupKey>> callback);
	void getAllAssetTypes(AsyncCallback<List<UiAssetType>> callback);
	void delete(List<Long> ids, AsyncCallback<Map<Long, Boolean>> callback);

}
