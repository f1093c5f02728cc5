/*
 * Shows a title's MSO override history as a tab in the title view. initialize creates a history
 * panel and places it in the tab's container, and refreshTab reloads that panel for the title id
 * in the current view input, so initialize must run before refreshTab. The HandlerManager event
 * bus is static, so all instances share one bus: each initialize replaces it with a new bus
 * sourced from that tab, and setEventBus can also replace it.
 */
package com.sysavio.cms.portal.content.client.title.view.msooverrideshistory;

import com.google.gwt.event.shared.HandlerManager;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;

/**
 * 
 * MSO Overrides History Tab
 * 
 */
public class MSOOverridesHistoryTab extends TitleViewTab {

	public final static String TAB_NAME = "MSOOverridesHistory";
	
	private static HandlerManager eventBus;

	private MSOOverridesHistoryPanel msoOverridesHistoryPanel;
	
	/**
	 * Constructor 
	 * 
	 * @param parent the parent title view 
	 */
	public MSOOverridesHistoryTab(TitleView parent) {
		super(parent);
	}

	@Override
	protected void initialize() {
		eventBus = new HandlerManager(this);
		msoOverridesHistoryPanel = new MSOOverridesHistoryPanel();
		getContainer().setWidget(msoOverridesHistoryPanel);
	}


	@Override
	public void refreshTab() {
		Long titleId = getViewInput().getTitleId();
		// The title id is read from the view input on every refresh rather than stored, so the
		// panel always loads for the title the view currently holds.
		msoOverridesHistoryPanel.refresh(titleId);
	}

	@Override
	protected String getTabName() {
		return TAB_NAME;
	}
		
	public static HandlerManager getEventBus() {
	    return eventBus;
	}
		
	public static void setEventBus(HandlerManager eventBus) {
	    	MSOOverridesHistoryTab.eventBus = eventBus;
	}

	@Override
	public String getTabDisplayName() {
		return getViewMessages().msoOverridesHistoryTabName();
	}

}
