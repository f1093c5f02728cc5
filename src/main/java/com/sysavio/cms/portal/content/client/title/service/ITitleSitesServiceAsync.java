/*
 * Callback form of ITitleSitesService for site targeting, distribution and dependency checks. Each
 * method keeps the synchronous parameters in the same order and adds a callback typed to the
 * synchronous return type, as GWT requires.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.model.UITitle;

import java.util.List;

/**
 * Asynchronous equivalent of {@link ITitleSitesService}.
 * 
 */
//RPCType=client,validation=manual
public interface ITitleSitesServiceAsync {

	public void getTitleSites(final Long titleId, AsyncCallback<UITitle> callback);

	public void targetWithRules(Long titleId, AsyncCallback<UITitle> callback);

	/**
	 * Single-title targeting takes integer site IDs and returns the updated title.
	 */
	public void target(Long titleId, List<Integer> siteIds, AsyncCallback<UITitle> callback);
	
    public void getActiveDistributionSiteNames(AsyncCallback<List<String>> callback);

    /**
     * Multi-title overload: sites are given by name, and the TargetSitesResponse separates
     * targeted title IDs from failed IDs, each failed ID mapped to a message.
     */
    public void target(final List<Long> titleIds, final List<String> siteNames, AsyncCallback<TargetSitesResponse> callback);

	public void distributeImmediately(List<Long> titleIds, AsyncCallback<TargetSitesResponse> callback);
	
	/**
	 * Same dependency check as getAreAllDependencySitesSelectedWithSiteNames, but keyed by site ID
	 * instead of name.
	 */
	public void getAreAllDependencySitesSelected(List<Integer> siteIds, AsyncCallback<Boolean> callback);
	
    public void getAreAllDependencySitesSelectedWithSiteNames(List<String> siteNames, AsyncCallback<Boolean> callback);

	public void targetToFailedSites(List<Long> titleIds, AsyncCallback<TargetToFailedSitesResponse> callback);
	
	/**
	 * Returns a Boolean verdict for the same title IDs that targetToFailedSites accepts.
	 */
	public void targetToFailedSitesValidation(List<Long> titleIds, AsyncCallback<Boolean> callback);
}
