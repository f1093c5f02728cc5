package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiGenre;

import java.util.List;

/**
 * Client-side callback form of UiGenreConfigService; calls return immediately and hand the genre,
 * the delete outcome or the genre list to the AsyncCallback, or the NeptuneException to its
 * failure handler.
 */
public interface UiGenreConfigServiceAsync {

	void getGenre(String genre, AsyncCallback<UiGenre> callback);

	void updateGenre(UiGenre genre, AsyncCallback<UiGenre> callback);

	void deleteGenre(List<String> genreList, AsyncCallback<Boolean> callback);
	
	void getAllGenre(String category, Boolean filtered, AsyncCallback<List<UiGenre>> callback);

}
