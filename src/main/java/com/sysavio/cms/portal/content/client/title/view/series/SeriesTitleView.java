package com.sysavio.cms.portal.content.client.title.view.series;

import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.cms.portal.content.client.title.view.activity.TitleActivityTab;
import com.sysavio.cms.portal.content.client.title.view.history.TitleHistoryTab;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleMetadataTab;
import com.sysavio.cms.portal.content.client.title.view.props.TitlePropertiesTab;
import com.sysavio.neptune.widgettoolkit.client.widget.container.TabContainer;

/**
 * The title page of a series (opened from the series search): its metadata (SeriesTitleMetadataTab),
 * properties, history, activity and its episodes.
 */
public class SeriesTitleView extends TitleView
{
    /** Set while TitleView's constructor adds the tabs, so it has no initializer. */
    private SeriesTitleMetadataTab seriesMetadataTab;

    public SeriesTitleView()
    {
        super();
    }

    @Override
    protected void addTabs(TabContainer tabContainer)
    {
        // Set here because TitleView's constructor calls addTabs.
        seriesMetadataTab = new SeriesTitleMetadataTab(this);
        // Tabs appear in the order they are added, with the metadata tab first.
        tabContainer.add(seriesMetadataTab, seriesMetadataTab.getTabDisplayName());
        for (TitleViewTab tab : new TitleViewTab[] { new TitlePropertiesTab(this), new TitleHistoryTab(this),
            new TitleActivityTab(this), new EpisodesPanel(this) })
        {
            tabContainer.add(tab, tab.getTabDisplayName());
        }
    }

    @Override
    public TitleMetadataTab getMetadataTab()
    {
        // Returns null until addTabs has run.
        return seriesMetadataTab;
    }
}
