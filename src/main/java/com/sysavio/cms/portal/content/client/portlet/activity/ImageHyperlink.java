package com.sysavio.cms.portal.content.client.portlet.activity;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Image;

public class ImageHyperlink extends Hyperlink
{
    public ImageHyperlink(Image img, String targetHistoryToken)
    {
		// The image is added inside the anchor, the link's first child, so it is clickable as part
		// of the link.
		DOM.appendChild(DOM.getFirstChild(this.getElement()),img.getElement());
		this.setTargetHistoryToken(targetHistoryToken);
		
		// 125: click and mouse events are handled by the link instead of the image
		img.unsinkEvents(125);
		this.sinkEvents(125);
	}
}
