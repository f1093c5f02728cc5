/*
 * Wraps an image in a GWT anchor so the image acts as one clickable link, and stores a
 * context-menu click handler that it also registers on the anchor.
 */
package com.sysavio.cms.portal.content.client.contentclass.widget;

import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Image;
import com.sysavio.cms.portal.content.client.contentclass.dialog.FieldPropertiesDialog;

public class ImageAnchor extends Anchor {

	private FieldPropertiesDialog.ContextMenuClickHandler ctxMenuClickHandler;

	public ImageAnchor(Image image) {
		super();		
		getElement().appendChild(image.getElement());
		// Let the anchor, not the image, receive click and mouse events
		image.unsinkEvents(Event.ONCLICK | Event.MOUSEEVENTS);
		sinkEvents(Event.ONCLICK | Event.MOUSEEVENTS);
	}

	public void setContextMenuClickHandler(
			FieldPropertiesDialog.ContextMenuClickHandler ctxMenuClickHandler) {
		this.ctxMenuClickHandler = ctxMenuClickHandler;
		// Registrations accumulate: earlier handlers stay attached to the anchor, but only the
		// latest one is kept for the getter.
		addClickHandler(ctxMenuClickHandler);
	}

	public FieldPropertiesDialog.ContextMenuClickHandler getContextMenuClickHandler() {
		return this.ctxMenuClickHandler;
	}

}
