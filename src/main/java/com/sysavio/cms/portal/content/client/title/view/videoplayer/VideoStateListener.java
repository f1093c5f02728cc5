package com.sysavio.cms.portal.content.client.title.view.videoplayer;

/**
 * Interface that defines the method required to listen for video state changes.
 */
public interface VideoStateListener {
	
	/**
	 * A video state change event.
	 * @param state
	 * 		Name of state.
	 */
	void onStateChange(String state);

}
