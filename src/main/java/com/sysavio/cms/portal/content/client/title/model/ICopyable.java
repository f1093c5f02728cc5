package com.sysavio.cms.portal.content.client.title.model;

/**
 * Implemented by the title UI models. UITitle.createCopy calls it on each non-null part it holds.
 */
public interface ICopyable {
	
	/**
	 * Creates a copy of this UI model.
	 */
	ICopyable createCopy();
}
