package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Service proxy for handling Title-Site association criteria views.
 * 
 */
@RemoteServiceRelativePath("service/content/title/ITitleSitesService")
public interface ITitleSitesService extends RemoteService {

	/**
	 * Get all site associations for a title regardless of restriction groups this brands users belong to.
	 * 
	 * @param titleId title id
	 * @return all site associations for a title
	 */
	public UITitle getTitleSites(final Long titleId) throws NeptuneException;

	/**
	 * Target one title
	 * 
	 * @return the targeted title
	 * @throws NeptuneException if any error occurs;
	 */
	public UITitle targetWithRules(Long titleId) throws NeptuneException;

	/**
	 * Targets a single title to the given site IDs and returns the updated title.
	 */
	public UITitle target(Long titleId, List<Integer> siteIds) throws NeptuneException;

    /**
     * Returns only site names, which the name-based targeting and dependency check accept.
     */
    public List<String> getActiveDistributionSiteNames() throws NeptuneException;

	/**
	 * Overload by title and site lists; unlike the single-title form it reports per-title success
	 * and failure in a TargetSitesResponse.
	 */
	public TargetSitesResponse target(final List<Long> titleIds, final List<String> siteNames) throws NeptuneException;

	/**
	 * Distribute titles immediately to all associated distribution sites.
	 * 
	 * @return the targeting result
	 * @throws NeptuneException if any error occurs
	 */
	public TargetSitesResponse distributeImmediately(List<Long> titleIds) throws NeptuneException;
	
	/**
	 * Determine if all of the sites that depend on the selected site IDs (on other sites)
	 * have been selected on the client.
	 * 
	 * @param siteIds the site IDs currently selected on the client
	 * @return true if all of the sites that depend on the site IDs have been selected, false otherwise
	 * @throws NeptuneException
	 */
	public Boolean getAreAllDependencySitesSelected(List<Integer> siteIds) throws NeptuneException;
	
	/**
	 * Determine if all of the sites that depend on the selected sites (on other sites)
	 * have been selected on the client.
	 * 
	 * @param siteNames the names of the sites currently selected on the client
	 * @return true if all of the sites that depend on the sites have been selected, false otherwise
	 * @throws NeptuneException 
	 */
    public Boolean getAreAllDependencySitesSelectedWithSiteNames(List<String> siteNames) throws NeptuneException;
	
	/**
	 * Retargets the given titles to sites where they previously failed.
	 */
	public TargetToFailedSitesResponse targetToFailedSites(List<Long> titleIds) throws NeptuneException;
	
	/**
	 * Declares no NeptuneException, so server failures reach the client only as generic RPC
	 * failures.
	 */
	public Boolean targetToFailedSitesValidation(List<Long> titleIds);
}
