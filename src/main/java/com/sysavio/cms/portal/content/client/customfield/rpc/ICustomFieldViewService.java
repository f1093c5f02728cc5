package com.sysavio.cms.portal.content.client.customfield.rpc;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomField;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldAsset;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldAssetTree;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldGroup;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * The ICustomField View service used to load the UICustomFieldAsset tree.
 */
@RemoteServiceRelativePath(ICustomFieldViewService.RELATIVE_PATH)
public interface ICustomFieldViewService extends RemoteService  {
	/**
	 * Must match the servlet mapping on the server, or client calls will not reach this service.
	 */
	public static final String RELATIVE_PATH = "service/content/customField/ICustomFieldViewService";
	
	public UICustomFieldAsset getPkgRootUIAsset() throws NeptuneException;
	
	public UICustomFieldAsset getSeriesRootUIAsset() throws NeptuneException;

	/**
	 * Returns the package and series roots together in one call, instead of calling
	 * getPkgRootUIAsset and getSeriesRootUIAsset separately.
	 */
	public UICustomFieldAssetTree getUIAssetTree() throws NeptuneException;

	/**
	 * Save custom field groups.
	 * 
	 * @param customFieldGroupList the custom field group list
	 * @throws NeptuneException the neptune exception
	 */
	public void saveGroups(List<UICustomFieldGroup> customFieldGroupList) throws NeptuneException;
	
	/**
	 * Validate the custom field information.
	 * 
	 * @param assetType the asset type
	 * @param assetId the asset id
	 * @param groupName the group name
	 * @param customFieldName the custom field name
	 * @return true, if custom field is valid
	 * @throws NeptuneException the neptune exception
	 */
	public boolean isValidField(String assetType, String assetId, String groupName, String customFieldName) throws NeptuneException;
	
	/**
	 * Delete a custom field from the content dictionary list.
	 * 
	 * @param field the field
	 */
	public void deleteCustomField(UICustomField field);
	
	/**
	 * Delete custom field group from a specific content dictionary asset.
	 * 
	 * @param fieldGroup the field group
	 */
	public void deleteCustomFieldGroup(UICustomFieldGroup fieldGroup);
}
