package com.sysavio.cms.portal.content.client.customfield.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomField;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldAsset;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldAssetTree;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldGroup;

import java.util.List;

/**
 * The async version of the ICustomField View service used to load the UICustomFieldAsset tree.
 */
public interface ICustomFieldViewServiceAsync {
	
	/**
	 * Each method here mirrors the synchronous service with a callback added; signatures must stay
	 * in step with ICustomFieldViewService or GWT will fail to bind the proxy.
	 */
	public void getPkgRootUIAsset(AsyncCallback<UICustomFieldAsset> callback);
	
	public void getSeriesRootUIAsset(AsyncCallback<UICustomFieldAsset> callback);

	/**
	 * The callback receives the tree holding both the package and series roots.
	 */
	public void getUIAssetTree(AsyncCallback<UICustomFieldAssetTree> callback);

	/**
	 * Save custom field groups.
	 * 
	 * @param customFieldGroupList the custom field group list
	 * @param callback the callback to indicate that the save is complete
	 */
	public void saveGroups(List<UICustomFieldGroup> customFieldGroupList, AsyncCallback<Void> callback);
	
	/**
	 * Validate the custom field information.
	 * 
	 * @param assetType the asset type
	 * @param assetId the asset id
	 * @param groupName the group name
	 * @param customFieldName the custom field name
	 * @param callback the callback to indicate that validation is complete
	 */
	public void isValidField(String assetType, String assetId, String groupName, String customFieldName, AsyncCallback<Boolean> callback);
	
	/**
	 * Delete a custom field from the content dictionary list.
	 * 
	 * @param field the field
	 * @param callback the callback to indicate that the delete is complete
	 */
	public void deleteCustomField(UICustomField field, AsyncCallback<Void> callback);
	
	/**
	 * Delete custom field group from a specific content dictionary asset.
	 * 
	 * @param fieldGroup the field group
	 * @param callback the callback to indicate that the delete is complete
	 */
	public void deleteCustomFieldGroup(UICustomFieldGroup fieldGroup, AsyncCallback<Void> callback);
	
	
}
