package com.sysavio.cms.portal.content.client.metadataconfig.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiGenre;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Declares the GWT RPC contract for genres, with one lookup by key, one save that returns a genre,
 * one bulk delete by key list and one category listing.
 */
@RemoteServiceRelativePath(UiGenreConfigService.RELATIVE_PATH)
public interface UiGenreConfigService extends RemoteService {

	/**
	 * Servlet mapping on the server must match this path relative to the module base URL.
	 */
	public final static String RELATIVE_PATH = "service/content/metadataconfig/UiGenreConfigService";

	UiGenre getGenre(String genre) throws NeptuneException;

	UiGenre updateGenre(UiGenre genre) throws NeptuneException;

	Boolean deleteGenre(List<String> genreList) throws NeptuneException;
	
	/**
	 * The flag is a boxed Boolean, so null is a value a caller can send here as well as true or
	 * false.
	 */
	List<UiGenre> getAllGenre(String category, Boolean filtered) throws NeptuneException;

}
