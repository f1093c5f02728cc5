package com.sysavio.cms.portal.content.client.title.model.sites;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The sites of a title. A master title has distribution site items and, per distribution site
 * name, the tracking site items; a local title has only {@link #getLocal()}. After a targeting,
 * the names of the active and inactive sites it was targeted to are set as well.
 */
public class UITitleSites implements IsSerializable, ICopyable
{
    private Long titleId;

    private List<UIDistributionSiteItem> distributionSiteItems = new ArrayList<UIDistributionSiteItem>();

    private List<UIActiveDistributionSiteItem> activeDistributionSiteItems = new ArrayList<UIActiveDistributionSiteItem>();

    /**
     * Tracking site items keyed by the name of their distribution site.
     */
    private Map<String, List<UITrackingSiteItem>> trackingSiteLookUp = new TreeMap<String, List<UITrackingSiteItem>>();

    private UILocalTitleSites local;

    /**
     * A TreeSet keeps the names sorted and drops duplicates.
     */
    private Set<String> activeSiteNames = new TreeSet<String>();

    private Set<String> inactiveSiteNames = new TreeSet<String>();

    public UITitleSites()
    {
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public void setTitleId(Long titleId)
    {
        this.titleId = titleId;
    }

    public List<UIDistributionSiteItem> getDistributionSiteItems()
    {
        return distributionSiteItems;
    }

    public void setDistributionSiteItems(List<UIDistributionSiteItem> distributionSiteItems)
    {
        this.distributionSiteItems = distributionSiteItems;
    }

    public List<UIActiveDistributionSiteItem> getActiveDistributionSiteItems()
    {
        return activeDistributionSiteItems;
    }

    public void setActiveDistributionSiteItems(List<UIActiveDistributionSiteItem> activeDistributionSiteItems)
    {
        this.activeDistributionSiteItems = activeDistributionSiteItems;
    }

    public Map<String, List<UITrackingSiteItem>> getTrackingSiteLookUp()
    {
        return trackingSiteLookUp;
    }

    public void setTrackingSiteLookUp(Map<String, List<UITrackingSiteItem>> trackingSiteLookUp)
    {
        this.trackingSiteLookUp = trackingSiteLookUp;
    }

    public UILocalTitleSites getLocal()
    {
        return local;
    }

    public void setLocal(UILocalTitleSites local)
    {
        this.local = local;
    }

    public Set<String> getActiveSiteNames()
    {
        return activeSiteNames;
    }

    public void setActiveSiteNames(Set<String> activeSiteNames)
    {
        this.activeSiteNames = activeSiteNames;
    }

    public Set<String> getInactiveSiteNames()
    {
        return inactiveSiteNames;
    }

    public void setInactiveSiteNames(Set<String> inactiveSiteNames)
    {
        this.inactiveSiteNames = inactiveSiteNames;
    }

    /**
     * @param distributionSiteName a distribution site name, or null (or empty) for all of them.
     * @return the tracking site items of that distribution site, in distribution site name order.
     */
    public List<UITrackingSiteItem> getTrackingSiteItems(String distributionSiteName)
    {
        // A new list is built on each call, so callers can change it without touching the lookup.
        List<UITrackingSiteItem> items = new ArrayList<UITrackingSiteItem>();
        if (trackingSiteLookUp == null)
        {
            return items;
        }
        // An empty name is treated like null and selects every distribution site.
        if (distributionSiteName == null || distributionSiteName.length() == 0)
        {
            for (List<UITrackingSiteItem> siteItems : trackingSiteLookUp.values())
            {
                // Every value in the map must be a non-null list, because addAll does not accept
                // null.
                items.addAll(siteItems);
            }
        }
        else if (trackingSiteLookUp.containsKey(distributionSiteName))
        {
            items.addAll(trackingSiteLookUp.get(distributionSiteName));
        }
        return items;
    }

    /**
     * @return the number of tracking sites of the given distribution site (null or empty: all).
     */
    public int getTotalTrackingSites(String distributionSiteName)
    {
        // This builds the full list just to count it.
        return getTrackingSiteItems(distributionSiteName).size();
    }

    /**
     * @param start the offset of the first item of the page.
     * @param length the page size.
     * @return one page of the tracking site items of the given distribution site (null or empty:
     *         all); empty when start is past the end.
     */
    public List<UITrackingSiteItem> getPagedTrackingSiteItems(String distributionSiteName, int start, int length)
    {
        List<UITrackingSiteItem> items = getTrackingSiteItems(distributionSiteName);
        // Both ends are clamped to the list. With 10 items: start 8 and length 5 give items 8 and
        // 9. Start 12 gives from = to = 10, an empty page. A negative start counts as 0.
        int from = Math.max(0, Math.min(start, items.size()));
        // A negative length gives to = from, an empty page.
        int to = Math.max(from, Math.min(from + length, items.size()));
        // subList is a view of the list, so the page is copied and stands apart from it.
        return new ArrayList<UITrackingSiteItem>(items.subList(from, to));
    }

    /**
     * Deep copy of every item list; the site name sets are copied too.
     */
    @Override
    public UITitleSites createCopy()
    {
        UITitleSites copy = new UITitleSites();
        copy.titleId = titleId;
        copy.local = (local == null) ? null : local.createCopy();
        // A null list in this object leaves the copy's new empty list, so the copy has no null
        // item lists.
        if (distributionSiteItems != null)
        {
            for (UIDistributionSiteItem item : distributionSiteItems)
            {
                copy.distributionSiteItems.add(item.createCopy());
            }
        }
        if (activeDistributionSiteItems != null)
        {
            for (UIActiveDistributionSiteItem item : activeDistributionSiteItems)
            {
                // The cast expects each item's copy to be of the item's own class.
                copy.activeDistributionSiteItems.add((UIActiveDistributionSiteItem) item.createCopy());
            }
        }
        if (trackingSiteLookUp != null)
        {
            for (Map.Entry<String, List<UITrackingSiteItem>> entry : trackingSiteLookUp.entrySet())
            {
                // The key strings are shared and each list is copied item by item. A null list
                // stays null.
                copy.trackingSiteLookUp.put(entry.getKey(), copyTrackingItems(entry.getValue()));
            }
        }
        if (activeSiteNames != null)
        {
            copy.activeSiteNames.addAll(activeSiteNames);
        }
        if (inactiveSiteNames != null)
        {
            copy.inactiveSiteNames.addAll(inactiveSiteNames);
        }
        return copy;
    }

    /**
     * This is package-private so UILocalTitleSites copies its tracking items the same way. Null
     * gives null.
     */
    static List<UITrackingSiteItem> copyTrackingItems(List<UITrackingSiteItem> items)
    {
        if (items == null)
        {
            return null;
        }
        List<UITrackingSiteItem> copies = new ArrayList<UITrackingSiteItem>(items.size());
        for (UITrackingSiteItem item : items)
        {
            copies.add(item.createCopy());
        }
        return copies;
    }
}
