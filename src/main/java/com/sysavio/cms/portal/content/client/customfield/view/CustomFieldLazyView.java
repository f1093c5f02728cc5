/*
 * Lazily shows the custom field administration view: createWidget supplies an empty panel that
 * setWidgetAnchor fills, ignoring the anchor value. Callers can center and hide a busy indicator.
 */
package com.sysavio.cms.portal.content.client.customfield.view;

import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.LazyView;

public class CustomFieldLazyView extends LazyView {

    private SimplePanel container = null;
    private BusyIndicator busyIndicator = new BusyIndicator();
	
    public CustomFieldLazyView()
            
    {
 
    }


	public String getAnchor() {
		 return null;
	}


	protected void setWidgetAnchor(String anchor) {
		    CustomFieldAdministrationView customFieldView = new CustomFieldAdministrationView();
	        // Needs createWidget to have run first, since container is null until then; each call
	        // replaces the panel's content with a fresh view.
	        container.setWidget(customFieldView);
	}


	protected Widget createWidget() {
		container = new SimplePanel();
		return container;	}


	public WidgetMenuItem.AnchorChangeListener getAnchorChangeListener() {
		return null;
	}


	/**
	 * Display busy indicator
	 */
	public void showBusyIndicator() {
		busyIndicator.center();
	}
	
	/**
	 * Hide busy indicator
	 */
	public void hideBusyindicator() {
		busyIndicator.hide();
	}


}
