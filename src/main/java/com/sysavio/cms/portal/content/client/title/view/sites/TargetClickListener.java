/*
 * getConfirmation is reachable only with an empty list from onClick, but since it is
 * package-visible, a caller passing ids makes Yes call target(ids) instead of targetWithRules().
 * Each click on No or Yes hides the popup; Yes then starts targeting.
 */
package com.sysavio.cms.portal.content.client.title.view.sites;

import com.ericsson.cms.ui.common.client.util.UIPopupUtils;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.PopupContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Reacts to a click on the target control. If sites must be selected, at
 * least one is required; selected sites are passed on for the dependency
 * check, otherwise a confirmation popup is shown before targeting with rules.
 */
class TargetClickListener implements ClickHandler {
	SitesPanel parent;
    private I18nContentConstants  displayConstants = new I18nContentConstants("content");

	public TargetClickListener(SitesPanel parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(ClickEvent event) {
		// Starts empty, so when site selection is off the list stays empty and the confirmation
		// branch is taken.
		List<Integer> siteIds = new ArrayList<Integer>();
		if(parent.isSelectSites()){
			siteIds = parent.getSelectedSiteIds();
			if(siteIds.isEmpty()){
				parent.reportFailure(parent.getTab().getViewMessages().selectAtLeastOneSiteMessage());
				return;
			}
		}

		// The list can only be non-empty when selection is on; on that path the tab's dependency
		// check runs and no popup is shown here.
		if(!siteIds.isEmpty()){
			parent.getTab().getAreAllDependencySitesSelected(siteIds);
		}else{
			getConfirmation(siteIds);
		}
	}

	/**
	 * siteIds is final so the Yes handler can read it; an empty list leads to targetWithRules(),
	 * otherwise to target(siteIds).
	 */
	void getConfirmation(final List<Integer> siteIds){
		//create confirmation pop up
		final PopupContainer confirmation = new PopupContainer(false, true);
		VerticalContainer popContainer = new VerticalContainer();
		popContainer.add(new LabelWidget(parent.getTab().getViewMessages().targetConfirmationMessage()));
		
		HorizontalContainer buttonContainer = new HorizontalContainer();
		buttonContainer.addStyleName("cms_button_container");	
		
		ButtonWidget yesButton = new ButtonWidget(displayConstants.confirmationYes());
		// Replaces the default GWT button class with the ebBtn classes; Yes also gets the green
		// variant.
		yesButton.removeStyleName("gwt-Button");	
		yesButton.addStyleName("ebBtn");
		yesButton.addStyleName("ebBtn_color_green");
		
		yesButton.addClickHandler(new ClickHandler(){
			@Override
			public void onClick(ClickEvent event) {
				// The popup is hidden before the targeting call on the tab.
				confirmation.hide();
				if(!siteIds.isEmpty())
					parent.getTab().target(siteIds);
				else
					parent.getTab().targetWithRules();
				
			}
		});
		
		buttonContainer.add(yesButton);		

		ButtonWidget noButton = new ButtonWidget(displayConstants.confirmationNo());
		noButton.removeStyleName("gwt-Button");	
		noButton.addStyleName("ebBtn");
		noButton.addClickHandler(new ClickHandler(){
			@Override
			public void onClick(ClickEvent event) {
				confirmation.hide();
			}
		});

		buttonContainer.add(noButton);
		
		popContainer.add(buttonContainer);
		// Center the button container
		popContainer.setCellHorizontalAlignment(buttonContainer, HasHorizontalAlignment.ALIGN_CENTER);
		confirmation.add(popContainer);

		UIPopupUtils.showPopupSupportDiffBrowsers(confirmation);			
	}
}
