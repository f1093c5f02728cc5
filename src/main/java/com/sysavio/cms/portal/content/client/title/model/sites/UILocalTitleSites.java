/*
 * Holds the site data of a local title for the client and deep copies it for editing: the title's
 * id and its master's id, one distribution site item and a list of tracking site items. createCopy
 * gives the copy the same two ids, copies the distribution site item when there is one, and passes
 * the tracking list to the copy helper of UITitleSites, which also copies the tracking lists of a
 * master title.
 */
package com.sysavio.cms.portal.content.client.title.model.sites;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites of a local title (a site copy of a master title): the one distribution site it was made
 * for, its master title and the tracking sites of that distribution site.
 */
public class UILocalTitleSites implements IsSerializable, ICopyable
{
    private Long localTitleId;

    private Long masterTitleId;

    private UIDistributionSiteItem distributionSiteItem;

    /**
     * Starts as an empty list, but the setter may store null; the copy helper then returns null
     * and the copy keeps it.
     */
    private List<UITrackingSiteItem> trackingSiteItems = new ArrayList<UITrackingSiteItem>();

    public UILocalTitleSites()
    {
    }

    public Long getLocalTitleId()
    {
        return localTitleId;
    }

    public void setLocalTitleId(Long localTitleId)
    {
        this.localTitleId = localTitleId;
    }

    public Long getMasterTitleId()
    {
        return masterTitleId;
    }

    public void setMasterTitleId(Long masterTitleId)
    {
        this.masterTitleId = masterTitleId;
    }

    public UIDistributionSiteItem getDistributionSiteItem()
    {
        return distributionSiteItem;
    }

    public void setDistributionSiteItem(UIDistributionSiteItem distributionSiteItem)
    {
        this.distributionSiteItem = distributionSiteItem;
    }

    public List<UITrackingSiteItem> getTrackingSiteItems()
    {
        return trackingSiteItems;
    }

    public void setTrackingSiteItems(List<UITrackingSiteItem> trackingSiteItems)
    {
        this.trackingSiteItems = trackingSiteItems;
    }

    @Override
    public UILocalTitleSites createCopy()
    {
        UILocalTitleSites copy = new UILocalTitleSites();
        copy.localTitleId = localTitleId;
        copy.masterTitleId = masterTitleId;
        // A missing item stays null in the copy instead of failing on createCopy.
        copy.distributionSiteItem = (distributionSiteItem == null) ? null : distributionSiteItem.createCopy();
        copy.trackingSiteItems = UITitleSites.copyTrackingItems(trackingSiteItems);
        return copy;
    }
}
