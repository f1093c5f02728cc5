/*
 * Holds one rating value, the rating system it belongs to and a description, as a Serializable
 * bean with plain accessors that GWT RPC can carry between browser and server.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.model;

import java.io.Serializable;

/**
 * This class represents the Rating object that is exchanged between the client and server
 * 
 * 
 */
@SuppressWarnings("serial")
public class UiRating implements Serializable {
	/**
	 * Not unique on its own: the rating services fetch a rating by rating system and rating
	 * together.
	 */
	private String rating;
	private String ratingSystem;
	private String description;

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getRatingSystem() {
		return ratingSystem;
	}

	public void setRatingSystem(String ratingSystem) {
		this.ratingSystem = ratingSystem;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
