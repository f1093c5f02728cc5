/*
 * Describes one still image of a title for GWT RPC: an image URI and a timeline position, both
 * kept as text. createCopy copies both references, which is enough since Strings are immutable.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UIStillImage implements IsSerializable, ICopyable {
	String imageURI;
	String timelinePosition;
	

	@Override
	public ICopyable createCopy() {
		UIStillImage image = new UIStillImage();
		image.setImageURI(imageURI);
		image.setTimelinePosition(timelinePosition);		
		return image;
	}


	public String getImageURI() {
		return imageURI;
	}

	public void setImageURI(String imageURI) {
		this.imageURI = imageURI;
	}

	public String getTimelinePosition() {
		return timelinePosition;
	}

	public void setTimelinePosition(String timelinePosition) {
		this.timelinePosition = timelinePosition;
	}
}
