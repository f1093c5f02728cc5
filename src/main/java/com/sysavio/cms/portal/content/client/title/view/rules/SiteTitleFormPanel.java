/*
 * Builds a two-section form for previewing title normalization rules: a site rule list with a
 * Preview button and, only for users in the enhancement role, an "enhance on preview" checkbox,
 * plus a separate MSO override list with its own Preview button. Both buttons read the selected
 * item's value as a rule-set id and hand it to the injected controller; until setController is
 * called they do nothing. refresh fills the site list and records the site id sent with site
 * previews, while setMsoRulesData either fills the MSO list or hides the whole MSO section.
 */
package com.sysavio.cms.portal.content.client.title.view.rules;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.NameValuePair;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewInitData;
import com.sysavio.cms.portal.content.client.title.model.rules.UIMsoRuleSet;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.TextBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

import java.util.List;

public class SiteTitleFormPanel extends SimplePanel {

	private static final String CRITERIA_PANEL_STYLE = "criteria-panel";
	/**
	 * Stays null until setController runs; both click handlers return early while it is null.
	 */
	private IRulesPreviewController controller = null;

	/**
	 * Set only by refresh; before the first refresh a site preview would send the int default 0.
	 */
	private int siteId;
	private I18nRulesPreviewMessages messages = new I18nRulesPreviewMessages("content");

	private ListBox lbRules;
	private ListBox msoRules;


	/**
	 * Created only when the user holds the MetadataEnhancement_Enhance role, so any code reading
	 * it must allow for null.
	 */
	private CheckBox cbEnhance = null;
	private VerticalPanel rulesPanel = new VerticalPanel();

	private VerticalPanel normalizationPanel = new VerticalPanel();
	private VerticalPanel msoPanel = new VerticalPanel();

	public SiteTitleFormPanel() {

		final TextBoxWidget normalizationRulesHeader = new TextBoxWidget(messages.siteRules());
		final TextBoxWidget msoRulesHeader = new TextBoxWidget(messages.msoOverride());

		final SimpleContainer normalizationRulesHeaderContainer = new SimpleContainer();
		final SimpleContainer msoRulesHeaderContainer = new SimpleContainer();

		normalizationRulesHeaderContainer.setStyleName("rule-order-pos");
		msoRulesHeaderContainer.setStyleName("rule-order-pos");
		normalizationRulesHeader.setStyleName("rule-order-noneditable-header");
		msoRulesHeader.setStyleName("rule-order-noneditable-header");


		final FlexTable table = new FlexTable();

		table.setCellSpacing(10);
		lbRules = new ListBox();
		table.setWidget(0, 0, new Label(messages.siteNormRules()));
		table.setWidget(0, 1, lbRules);
		Button btnRulePreview = new Button(messages.preview(), new ClickHandler() {
			public void onClick(ClickEvent event) {
				if(controller == null) return;
				String displayName = lbRules.getItemText(lbRules.getSelectedIndex());
				// Item values hold rule-set ids as text, so each value must parse as an integer;
				// the "all active rules" entry yields ruleSetId -1.
				String strRuleId = lbRules.getValue(lbRules.getSelectedIndex());
				Integer ruleSetId = Integer.valueOf(strRuleId);

				// Users without the checkbox always preview with enhance set to false.
				boolean enhance = cbEnhance == null ? false:cbEnhance.getValue().booleanValue();

				controller.previewSiteRule(siteId, ruleSetId, displayName, enhance);
			}
		});
		// Replaces GWT's default button class with the toolkit's button and preview-icon classes.
		btnRulePreview.removeStyleName("gwt-Button");
		btnRulePreview.addStyleName("ebBtn");
		btnRulePreview.addStyleName("preview_button_icon");
		table.setWidget(0, 2, btnRulePreview);

		NeptuneSecurity security = NeptuneApplication.getApplication().getSecurity();
		boolean hasMetadataEnhancementPermission = security.isUserInRole("MetadataEnhancement_Enhance");
		if(hasMetadataEnhancementPermission) {
			cbEnhance = new CheckBox();
			cbEnhance.setValue(Boolean.valueOf(false));
			// Goes into row 2, leaving row 1 empty; FlexTable creates the missing rows as cells
			// are set.
			table.setWidget(2, 0, new Label(messages.enhanceOnPreview()));
			table.setWidget(2, 1, cbEnhance);
		}
		normalizationRulesHeaderContainer.add(normalizationRulesHeader);
		msoRulesHeaderContainer.add(msoRulesHeader);

		normalizationPanel.add(normalizationRulesHeaderContainer);
		normalizationPanel.add(table);
		normalizationPanel.setStyleName(CRITERIA_PANEL_STYLE);
		msoPanel.add(msoRulesHeaderContainer);
		// getMsoTable also creates msoRules, so the constructor must run it before setMsoRulesData
		// can fill that list.
		msoPanel.add(getMsoTable());
		msoPanel.setStyleName(CRITERIA_PANEL_STYLE);
		rulesPanel.add(normalizationPanel);
		rulesPanel.add(msoPanel);
		add(rulesPanel);
	}

	/**
	 * Builds the MSO row and assigns msoRules as a side effect; its Preview sends only the
	 * rule-set id, without the site id or the enhance flag.
	 */
	private Widget getMsoTable() {
		final FlexTable table = new FlexTable();

		table.setCellSpacing(10);
		msoRules = new ListBox();
		table.setWidget(0, 0, new Label(messages.msoOverrideRules()));
		table.setWidget(0, 1, msoRules);
		Button btnRulePreview = new Button(messages.preview(), new ClickHandler() {
			public void onClick(ClickEvent event) {
				if(controller == null) return;
				String strRuleId = msoRules.getValue(msoRules.getSelectedIndex());
				Integer ruleSetId = Integer.valueOf(strRuleId);
				controller.previewMsoRules(ruleSetId);

			}
		});
		btnRulePreview.removeStyleName("gwt-Button");
		btnRulePreview.addStyleName("ebBtn");
		btnRulePreview.addStyleName("preview_button_icon");
		table.setWidget(0, 2, btnRulePreview);

		return table;
	}


	public void setController(IRulesPreviewController controller) {
		this.controller = controller;
	}

	public void refresh(RulePreviewInitData data) {
		siteId = data.siteId;
		// Clearing first keeps repeated refreshes from stacking duplicate entries; the "all active
		// rules" entry with value -1 is always first, so it is the one selected after a refresh.
		lbRules.clear();
		lbRules.addItem(messages.allActiveRules(), "-1");
		for(NameValuePair nvp : data.rules) {
			lbRules.addItem(nvp.getName(), nvp.getValue());

		}
	}


	public void setMsoRulesData(List<UIMsoRuleSet> result,Boolean mpCheck) {
		// Passing false hides the MSO section; a later call with true refills the list but does
		// not set the panel visible again.
		if(mpCheck){
		msoRules.clear();
		msoRules.addItem(messages.allActiveRules(), "-1");
		for(UIMsoRuleSet ruleSet : result) {
			// The id is stored as text and parsed back with Integer.valueOf in the MSO Preview
			// handler.
			msoRules.addItem(ruleSet.getRuleSetDisplayName(), ruleSet.getRuleSetId().toString());

		}
		}else{
			msoPanel.setVisible(false);
		}
	}


}
