package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.cms.portal.content.client.title.model.history.UITitleHistory;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;

import java.util.List;

/**
 * Top level object that represents a title and its associated attributes and activities
 *
 */
public class UITitle implements IsSerializable, ICopyable {
	
	private Long id;
	private Long contentClassId;
	private Long partnerId;
	
	private UITitleOverview overview;
	private UITitleMetadata metadata;
	private UITitleHistory history;
	private UITitleActivity activity;
	private UITitleSites sites;
		
	public Long getId() {
		return id;
	}
	public void setId(Long titleId) {
		this.id = titleId;
	}
	public UITitleOverview getOverview() {
		return overview;
	}
	public void setOverview(UITitleOverview overview) {
		this.overview = overview;
	}
	public UITitleMetadata getMetadata() {
		return metadata;
	}
	public void setMetadata(UITitleMetadata metadata) {
		this.metadata = metadata;
	}
	public UITitleHistory getHistory() {
		return history;
	}
	public void setHistory(UITitleHistory history) {
		this.history = history;
	}
	public UITitleActivity getActivity() {
		return activity;
	}
	/**
	 * Sets the activity
	 */
	public void setActivity(UITitleActivity activity) {
		this.activity = activity;
	}
	public UITitleSites getSites() {
		return sites;
	}
	/**
	 * Sets the sites and distributions
	 */
	public void setSites(UITitleSites sites) {
		this.sites = sites;
	}
	public Long getContentClassId() {
		return contentClassId;
	}
	public void setContentClassId(Long contentClassId) {
		this.contentClassId = contentClassId;
	}
	public Long getPartnerId() {
		return partnerId;
	}
	public void setPartnerId(Long partnerId) {
		this.partnerId = partnerId;
	}

	@Override
	public UITitle createCopy() {
		// The Long ids are immutable and are shared. Each non-null part is copied through its own
		// createCopy, and a null part stays null in the copy.
		UITitle title = new UITitle();
		title.setId(getId());
		title.setContentClassId(getContentClassId());
		title.setPartnerId(getPartnerId());
		
		if (getOverview() != null) 
			title.setOverview(getOverview().createCopy());
		
		if (getMetadata() != null) 
			title.setMetadata(getMetadata().createCopy());

		if (getHistory() != null)
			title.setHistory(getHistory().createCopy());
				
		if ( activity != null )
			title.setActivity( getActivity().createCopy() );
		
		if ( getSites() != null )
			title.setSites( getSites().createCopy());
		
		return title;
	}
	
	/**
	 * Finds the asset for the path.
	 * Currently finds only the first available asset.
	 * 
	 * TODO - extend this method to find all assets for the path. 
	 * 
	 * @param path - path for the title's asset - tree structure.
	 * 
	 * @return asset associated with the path
	 */
	public UIAsset findAssetByPath( final String path ) {
		// Returns null rather than throwing when there is no path, no metadata, no root asset or
		// no asset type.
		if ( path == null ) {
			return null;
		}
		
		if ( metadata == null ) {
			return null;
		}
		
		// the first path element is matched against the root asset type, the second against its direct children
		String[] pathElements = path.split("/");
		
		// String.split always returns at least one element. An empty path yields one empty
		// element, which matches no asset type.
		if ( pathElements == null || pathElements.length < 1 ) {
			return null;
		}
		
		UIAsset rootAsset = metadata.getRootAsset();
		
		if ( rootAsset == null || rootAsset.getAssetType() == null ) {
			return null;
		}
		
		// Only two levels are searched. For "a/b", "a" is checked against the root type first. If
		// it does not match, "b" is checked against the root's direct children, and the first
		// child with that type is returned. Deeper elements are ignored.
		if ( rootAsset.getAssetType().equals( pathElements[0] ) )  {
			return rootAsset;
		} else if ( rootAsset instanceof UIGroupAsset && pathElements.length > 1 ) {
			// Only a UIGroupAsset has children, so a plain root asset with a non-matching first
			// element yields null.
			List<UIAsset> renditions = ((UIGroupAsset)rootAsset).getChildren().getAll();
			
			for (UIAsset uiAsset : renditions) {
				if ( uiAsset.getAssetType() != null && uiAsset.getAssetType().equals( pathElements[1] ) ) { // located in a renditions of the root asset
					return uiAsset;
				}
			}			
		}
		
		return null;
	}
}
