package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiRating;

import java.util.List;
import java.util.Map;

/**
 * Callback twin of UiRatingConfigService; the two-string lookup and the map-based delete carry the
 * same arguments, with an AsyncCallback added for the result or the NeptuneException.
 */
public interface UiRatingConfigServiceAsync {

	void getRating(String ratingSystem, String rating, AsyncCallback<UiRating> callback);

	void updateRating(UiRating rating, AsyncCallback<UiRating> callback);
	
	void deleteRating(Map<String, String> deleteRatingMap, AsyncCallback<Boolean> callback);

	void getAllRatings(String queryText, Boolean filtered, AsyncCallback<List<UiRating>> callback);

}
