/*
 * Declares the synchronous GWT RPC contract for lookup keys and asset types. The server implements
 * it, and the client calls it through the paired async interface. Lookup keys are read by id,
 * saved, searched by text or by asset type, and deleted in bulk.
 */
package com.sysavio.cms.portal.content.client.rpc.lookupkey;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiAssetType;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;
import java.util.Map;

/**
 * GWT resolves this path against the module base URL, so it must match the servlet mapping that
 * serves the implementation.
 */
@RemoteServiceRelativePath("service/content/lookupKeyService")
public interface ILookupKeyService extends RemoteService {
	public UiLookupKey get(long lookupKeyId) throws NeptuneException;
	public UiLookupKey save(UiLookupKey lookupKey) throws NeptuneException;
	public List<UiLookupKey> getLookupKeys(String toSearch, boolean includeAllChildren) throws NeptuneException;
	public List<UiLookupKey> getLookupKeysByAssetType(String assetType) throws NeptuneException;
	public List<UiAssetType> getAllAssetTypes() throws NeptuneException;
	/**
	 * The result is a Map with a Boolean for each Long id, so the caller gets one outcome per
	 * entry rather than a single outcome for the whole list.
	 */
	public Map<Long, Boolean> delete(List<Long> ids) throws NeptuneException;
}
