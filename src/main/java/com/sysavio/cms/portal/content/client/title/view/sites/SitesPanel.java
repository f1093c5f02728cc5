/*
 * Panel of a master title's Sites tab with two collapsible sections. The status section holds a
 * distribution site table and a paged tracking site table, with a distribution site filter that
 * takes effect only when its button is pressed. The targeting section offers rules or ticked
 * sites, with a button handled by TargetClickListener. refresh takes a UITitleSites, rebuilds the
 * filter entries and the site check boxes while keeping earlier choices that still exist, and then
 * loads both tables. Both data providers are given this panel, whose package methods expose the
 * sites, the applied filter and the targeting choices.
 */
package com.sysavio.cms.portal.content.client.title.view.sites;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.RadioButton;
import com.sysavio.cms.portal.content.client.title.model.sites.UIActiveDistributionSiteItem;
import com.sysavio.cms.portal.content.client.title.model.sites.UIDistributionSiteItem;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;
import com.sysavio.cms.portal.content.client.title.model.sites.UITrackingSiteItem;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.CheckBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.PageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.container.DisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The Sites tab of a master title: the distribution sites it is targeted to with their status, the
 * tracking sites of those (filtered by distribution site), and manual targeting (by the targeting rules,
 * or to the sites ticked).
 */
class SitesPanel extends VerticalContainer
{
    private final TitleSitesTab tab;

    /**
     * Last sites passed to refresh; null before the first call.
     */
    private UITitleSites sites;

    private final Table<UIDistributionSiteItem, DistributionSiteItemRecord> distributionTable;

    private final Table<UITrackingSiteItem, TrackingSiteItemRecord> trackingTable;

    /**
     * Shared by the tracking table and its data provider; reset to page 1 whenever the filter is
     * applied or the sites are refreshed.
     */
    private final PageFeature trackingPageFeature = new PageFeatureImpl();

    private final LabelWidget noDistributionLabel;

    private final LabelWidget noTrackingLabel;

    private final ListBoxWidget<String> filter = new ListBoxWidget<String>();

    /**
     * Copy of the filter's selection, taken on apply or refresh, so changing the list box alone
     * does not change what the tracking table shows.
     */
    private String appliedFilter;

    private final RadioButton rulesOption;

    private final RadioButton sitesOption;

    private final HorizontalContainer siteBoxes = new HorizontalContainer();

    /**
     * Holds the boxes in site order; their form values are site ids as text.
     */
    private final List<CheckBoxWidget> siteCheckBoxes = new ArrayList<CheckBoxWidget>();

    SitesPanel(TitleSitesTab tab)
    {
        this.tab = tab;
        I18nTitleViewMessages messages = tab.getViewMessages();
        setStylePrimaryName("content-SitesPanel");
        setSpacing(5);

        distributionTable = new Table<UIDistributionSiteItem, DistributionSiteItemRecord>(
            new DistributionSiteItemDataProvider(this));
        TrackingSiteItemDataProvider trackingProvider = new TrackingSiteItemDataProvider(this);
        // The provider and the table must share this page feature object, so the provider slices
        // by the table's current page.
        trackingProvider.setParentPageFeature(trackingPageFeature);
        trackingTable = new Table<UITrackingSiteItem, TrackingSiteItemRecord>(trackingProvider);
        trackingTable.addPageFeature(trackingPageFeature);
        noDistributionLabel = new LabelWidget(messages.distributionSitesNotPresent());
        noTrackingLabel = new LabelWidget(messages.trackingSitesNotPresent());
        ButtonWidget applyButton = button(messages.distributionSiteFilterButton());
        applyButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                // The choice is copied, paging restarts at page 1 and the tracking table reloads.
                appliedFilter = filter.getSelectedItem();
                trackingPageFeature.setPageNumber(1);
                trackingTable.refresh();
            }
        });
        HorizontalContainer filterRow = new HorizontalContainer();
        filterRow.setSpacing(5);
        filterRow.add(new LabelWidget(messages.distributionSiteFilterLabel()));
        filterRow.add(filter);
        filterRow.add(applyButton);
        VerticalContainer status = new VerticalContainer();
        status.add(noDistributionLabel);
        status.add(distributionTable);
        status.add(filterRow);
        status.add(noTrackingLabel);
        status.add(trackingTable);
        DisclosureContainer statusSection = new DisclosureContainer(messages.sitesStatusDisclosurePanelName(), true);
        statusSection.setContent(status);
        add(statusSection);

        // Both radio buttons share one group name, so only one of them is on at a time.
        rulesOption = new RadioButton("content-SitesPanel-targeting", messages.usingRulesOption());
        sitesOption = new RadioButton("content-SitesPanel-targeting", messages.selectSitesOption());
        // Targeting by rules is the default.
        rulesOption.setValue(true);
        HorizontalContainer optionRow = new HorizontalContainer();
        optionRow.setSpacing(5);
        optionRow.add(new LabelWidget(messages.targetingOptionLabel()));
        optionRow.add(rulesOption);
        optionRow.add(sitesOption);
        HorizontalContainer sitesRow = new HorizontalContainer();
        sitesRow.setSpacing(5);
        sitesRow.add(new LabelWidget(messages.sitesSelectionLabel()));
        sitesRow.add(siteBoxes);
        ButtonWidget targetButton = button(messages.manualTargetingButton());
        targetButton.addStyleName("ebBtn_color_green");
        targetButton.addClickHandler(new TargetClickListener(this));
        VerticalContainer targeting = new VerticalContainer();
        targeting.add(optionRow);
        targeting.add(sitesRow);
        targeting.add(targetButton);
        DisclosureContainer targetingSection = new DisclosureContainer(
            messages.sitesManualTargetingDisclosurePanelName(), true);
        targetingSection.setContent(targeting);
        add(targetingSection);
    }

    private static ButtonWidget button(String text)
    {
        ButtonWidget button = new ButtonWidget(text);
        // Replaces GWT's default button style with ebBtn.
        button.removeStyleName("gwt-Button");
        button.addStyleName("ebBtn");
        return button;
    }

    /**
     * Shows the given sites of the title.
     */
    void refresh(UITitleSites sites)
    {
        this.sites = sites;
        // The previous choice is read before the list is cleared, so it can be selected again if
        // it is still present.
        String selected = filter.getSelectedItem();
        filter.clear();
        // The first entry, with the empty value, is the all sites choice.
        filter.addItem(tab.getViewMessages().distributionSiteFilterForAll(), "");
        for (UIDistributionSiteItem item : sites.getDistributionSiteItems())
        {
            // The name is both label and value, so two sites with the same name give two entries
            // with the same value.
            filter.addItem(item.getName(), item.getName());
        }
        // max keeps the index at 0 or above, so a lookup result below 0 falls back to the all
        // entry.
        filter.setSelectedIndex(Math.max(0, selected == null ? 0 : filter.getIndex(selected)));
        // A refresh applies the shown choice at once, whereas a user's change waits for the apply
        // button.
        appliedFilter = filter.getSelectedItem();
        trackingPageFeature.setPageNumber(1);

        // Ticked ids are read from the old boxes before they are removed, so ticks survive for
        // sites that are still active. For example, with sites 3 and 7 ticked and only 7 still
        // active, the new list ticks 7.
        List<Integer> ticked = getSelectedSiteIds();
        siteBoxes.clear();
        siteCheckBoxes.clear();
        for (UIActiveDistributionSiteItem site : sites.getActiveDistributionSiteItems())
        {
            CheckBoxWidget box = new CheckBoxWidget(site.getName());
            // The site id is kept as text in the form value and parsed back by getSelectedSiteIds.
            box.setFormValue(String.valueOf(site.getSiteId()));
            box.setValue(ticked.contains(site.getSiteId()));
            siteCheckBoxes.add(box);
            siteBoxes.add(box);
        }

        // Each table is hidden, and its empty message shown, when it has nothing to list.
        boolean noDistribution = sites.getDistributionSiteItems().isEmpty();
        noDistributionLabel.setVisible(noDistribution);
        distributionTable.setVisible(!noDistribution);
        boolean noTracking = sites.getTotalTrackingSites(null) == 0;
        noTrackingLabel.setVisible(noTracking);
        trackingTable.setVisible(!noTracking);
        // Both tables load even when hidden.
        load(distributionTable);
        load(trackingTable);
    }

    /**
     * The first call initializes a table; later calls only refresh it.
     */
    private static void load(Table<?, ?> table)
    {
        if (table.isInitialized())
        {
            table.refresh();
        }
        else
        {
            table.initialize(null);
        }
    }

    TitleSitesTab getTab()
    {
        return tab;
    }

    UITitleSites getUITitleSites()
    {
        return sites;
    }

    /**
     * @return the distribution site whose tracking sites are shown, or null (or "") for all
     */
    String getSelectedDistributionSiteInFilter()
    {
        return appliedFilter;
    }

    boolean isSelectSites()
    {
        // True when the ticked sites option is chosen instead of rules.
        return sitesOption.getValue();
    }

    List<Integer> getSelectedSiteIds()
    {
        List<Integer> ids = new ArrayList<Integer>();
        for (CheckBoxWidget box : siteCheckBoxes)
        {
            if (box.getValue())
            {
                // Parses the form value that refresh set from the site id.
                ids.add(Integer.valueOf(box.getFormValue()));
            }
        }
        return ids;
    }

    void reportFailure(String message)
    {
        // Shows the failure in the tab's message area.
        tab.showMessage(false, message);
    }
}
