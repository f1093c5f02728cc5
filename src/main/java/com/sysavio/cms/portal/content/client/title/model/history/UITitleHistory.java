package com.sysavio.cms.portal.content.client.title.model.history;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of a title: its progress items, the latest revision, and the event names that mark a
 * normalization and an update (the history tab groups the items by them).
 */
public class UITitleHistory implements IsSerializable, ICopyable
{
    private String latestTitleVersion;

    private String normalizedName;

    /**
     * Only grows, through addUpdatedNames. There is no setter, and duplicate names are kept.
     */
    private List<String> updatedNames = new ArrayList<String>();

    private boolean seriesTitle;

    private List<UIProgressItem> progressItems = new ArrayList<UIProgressItem>();

    public UITitleHistory()
    {
    }

    public String getLatestTitleVersion()
    {
        return latestTitleVersion;
    }

    public void setLatestTitleVersion(String latestTitleVersion)
    {
        this.latestTitleVersion = latestTitleVersion;
    }

    public String getNormalizedName()
    {
        return normalizedName;
    }

    public void setNormalizedName(String normalizedName)
    {
        this.normalizedName = normalizedName;
    }

    public List<String> getUpdatedNames()
    {
        return updatedNames;
    }

    public void addUpdatedNames(String updatedName)
    {
        // The name is added as given, even when it is null or already in the list.
        updatedNames.add(updatedName);
    }

    public boolean isSeriesTitle()
    {
        return seriesTitle;
    }

    public void setSeriesTitle(boolean seriesTitle)
    {
        this.seriesTitle = seriesTitle;
    }

    /**
     * @return the progress items; the list is live, callers add to it.
     */
    public List<UIProgressItem> getProgressItems()
    {
        return progressItems;
    }

    /**
     * Deep copy: every progress item is copied.
     */
    @Override
    public UITitleHistory createCopy()
    {
        UITitleHistory copy = new UITitleHistory();
        copy.latestTitleVersion = latestTitleVersion;
        copy.normalizedName = normalizedName;
        // The copy gets its own list. The strings are shared, which is fine because they are
        // immutable.
        copy.updatedNames.addAll(updatedNames);
        copy.seriesTitle = seriesTitle;
        for (UIProgressItem item : progressItems)
        {
            // Every item must be non-null: each one is copied through its own createCopy.
            copy.progressItems.add(item.createCopy());
        }
        return copy;
    }
}
