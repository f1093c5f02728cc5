package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiRating;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;
import java.util.Map;

/**
 * Declares the GWT RPC contract for ratings, which, unlike the other metadata services, address an
 * entry by two strings, a rating system and a rating.
 */
@RemoteServiceRelativePath(UiRatingConfigService.RELATIVE_PATH)
public interface UiRatingConfigService extends RemoteService {
	
	/**
	 * The server servlet must be mapped to this path under the module base URL.
	 */
	public final static String RELATIVE_PATH="service/content/metadataconfig/UiRatingConfigService";
	
	/**
	 * Both values are needed because a rating is looked up within its rating system.
	 */
	UiRating getRating(String ratingSystem, String rating) throws NeptuneException;
	
	UiRating updateRating(UiRating rating) throws NeptuneException;
	
	/**
	 * A map, not the list the other services take, so each entry pairs two strings; as with any
	 * Map, a key appears at most once per call.
	 */
	Boolean deleteRating(Map<String, String> deleteRatingMap) throws NeptuneException;

	List<UiRating> getAllRatings(String queryText, Boolean filtered) throws NeptuneException;

}
