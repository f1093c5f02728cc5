package com.sysavio.cms.portal.content.client.customfield.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class UICustomFieldAsset.
 */
public class UICustomFieldAsset implements IsSerializable {
	
	/** The display name. */
	private String displayName;
	
	/** The asset path. */
	private String assetPath;
	
	/** The asset list. */
	private List<UICustomFieldAsset> assetList;
	
	/**
	 * Defaults to false on a new asset.
	 */
	private boolean disabled;
	
	/**
	 * Instantiates a new UI custom field asset.
	 */
	public UICustomFieldAsset() {}

	/**
	 * Stays null until addGroup or setGroupList is called, so getGroupList can return null.
	 */
	private List<UICustomFieldGroup> groupList;
	
	
	/**
	 * Creates the list on first use; duplicates and null groups are added as given.
	 */
	public void addGroup(UICustomFieldGroup grp) {
		
		if ( groupList == null )
		{
			groupList = new ArrayList<UICustomFieldGroup>();
		}
		groupList.add(grp);
	}


	public boolean isDisabled() {
		return disabled;
	}


	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}


	public List<UICustomFieldGroup> getGroupList() {
		return groupList;
	}


	public void setGroupList(List<UICustomFieldGroup> groupList) {
		this.groupList = groupList;
	}


	/**
	 * Gets the display name.
	 * 
	 * @return the display name
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the display name.
	 * 
	 * @param displayName the new display name
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	/**
	 * Gets the asset path.
	 * 
	 * @return the asset path
	 */
	public String getAssetPath() {
		return assetPath;
	}

	/**
	 * Sets the asset path.
	 * 
	 * @param assetPath the new asset path
	 */
	public void setAssetPath(String assetPath) {
		this.assetPath = assetPath;
	}

	/**
	 * Returns the list of assets associated with this asset
	 * 
	 * @return the asset list
	 */
	public List<UICustomFieldAsset> getAssetList() {
		return assetList;
	}

	/**
	 * Sets the asset list.
	 * 
	 * @param assetList the new list of assets
	 */
	public void setAssetList(List<UICustomFieldAsset> assetList) {
		this.assetList = assetList;
	}
	
	/**
	 * Adds the asset to the list of assets for this asset
	 * 
	 * @param asset the asset
	 */
	public void addAsset(UICustomFieldAsset asset) {
		// Created lazily, so getAssetList returns null until a first asset is added or a list is
		// set.
		if ( assetList == null ) {
			assetList = new ArrayList<UICustomFieldAsset>();
		}
		
		assetList.add(asset);
	}
}
