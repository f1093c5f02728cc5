/*
 * Holds a single handler registration, null until set, so it can be stored and retrieved later.
 */
package com.sysavio.cms.portal.content.client.customfield.view;

import com.google.gwt.event.shared.HandlerRegistration;

public class NameHandler {

	HandlerRegistration registration;


	public HandlerRegistration getRegistration() {
		return registration;
	}


	public void setRegistration(HandlerRegistration registration) {
		this.registration = registration;
	}
	
	
}
