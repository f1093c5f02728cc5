/*
 * Form panel that lists global rule sets and distribution sites, each with a preview button. A
 * click reads the selected item's text and integer value and forwards them, with the enhance flag,
 * to the controller. The enhance checkbox is built only for users in the
 * MetadataEnhancement_Enhance role. refresh fills both lists; setController must be called before
 * clicks have any effect.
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
import com.sysavio.cms.portal.content.client.title.model.NameValuePair;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewInitData;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;

public class MasterTitleFormPanel extends SimplePanel
{
    /**
     * Shared by all instances, looked up in the "content" message group.
     */
    private static final I18nRulesPreviewMessages MESSAGES = new I18nRulesPreviewMessages("content");
    /**
     * While null, both preview buttons do nothing.
     */
    IRulesPreviewController controller = null;
    private ListBox lbSites;
    private ListBox lbRules;
    /**
     * Stays null without the enhancement role; both click handlers treat null as enhance = false.
     */
    private CheckBox cbEnhance = null;

    public MasterTitleFormPanel()
    {
        final FlexTable table = new FlexTable();
        table.setCellSpacing(10);

        // Global Norm Rules
        lbRules = new ListBox();
        table.setWidget(0, 0, new Label(MESSAGES.globalNormRules()));
        table.setWidget(0, 1, lbRules);

        // Sends the selected rule set: for the "All Active Rules" entry that refresh adds, the id
        // is -1.
        final Button btnRulePreview = new Button(MESSAGES.preview(), new ClickHandler() {
            public void onClick(ClickEvent event)
            {
                if (controller == null)
                    return;

                String displayName = lbRules.getItemText(lbRules.getSelectedIndex());
                String strRuleId = lbRules.getValue(lbRules.getSelectedIndex());

                // Item values must be integer strings; Integer.valueOf throws
                // NumberFormatException otherwise.
                Integer ruleSetId = Integer.valueOf(strRuleId);
                boolean enhance = (cbEnhance == null)?false:cbEnhance.getValue().booleanValue();
                controller.previewGlobalRule(ruleSetId, displayName, enhance);
            }
        });
        // Swaps GWT's default button style for the application's button and preview icon styles.
        btnRulePreview.removeStyleName("gwt-Button");
        btnRulePreview.addStyleName("ebBtn");
        btnRulePreview.addStyleName("preview_button_icon");
        table.setWidget(0, 2, btnRulePreview);

        // Site Norm Rules
        lbSites = new ListBox();
        table.setWidget(1, 0, new Label(MESSAGES.distSites()));
        table.setWidget(1, 1, lbSites);

        // Sends the selected site's id and display name, so previewSiteRules gets all of that
        // site's rules.
        final Button btnSitePreview = new Button(MESSAGES.preview(), new ClickHandler() {
            public void onClick(ClickEvent event)
            {
                if (controller == null)
                    return;

                String displayName = lbSites.getItemText(lbSites.getSelectedIndex());
                String strSiteId = lbSites.getValue(lbSites.getSelectedIndex());

                Integer siteId = Integer.valueOf(strSiteId);
                boolean enhance = (cbEnhance == null)?false:cbEnhance.getValue().booleanValue();
                controller.previewSiteRules(siteId, displayName, enhance);
            }
        });

        btnSitePreview.removeStyleName("gwt-Button");
        btnSitePreview.addStyleName("ebBtn");
        btnSitePreview.addStyleName("preview_button_icon");
        table.setWidget(1, 2, btnSitePreview);

        // Only enable the enhancements if the user has permission
        NeptuneSecurity security = NeptuneApplication.getApplication().getSecurity();
        // Row 2 of the table exists only when this role check passes.
        boolean hasMetadataEnhancementPermission = security.isUserInRole("MetadataEnhancement_Enhance");
        if (hasMetadataEnhancementPermission) {
            cbEnhance = new CheckBox();
            cbEnhance.setValue(false);
            table.setWidget(2, 0, new Label(MESSAGES.enhanceOnPreview()));
            table.setWidget(2, 1, cbEnhance);
        }
        add(table);
    }

    public void setController(IRulesPreviewController controller)
    {
        this.controller = controller;
    }

    /**
     * Clears and refills both lists from data, so it can be called again to reload them.
     */
    public void refresh(RulePreviewInitData data)
    {
        lbSites.clear();
        for(NameValuePair nvp : data.sites)
        {
            lbSites.addItem(nvp.getName(), nvp.getValue());
        }
        lbRules.clear();
        //create All Active Rules rule id 
        lbRules.addItem(MESSAGES.allActiveRules(), "-1");
        for(NameValuePair nvp : data.rules)
        {
            lbRules.addItem(nvp.getName(), nvp.getValue());
        }
    }
}
