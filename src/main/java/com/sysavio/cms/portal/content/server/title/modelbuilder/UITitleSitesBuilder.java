package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.TrackingSiteTitle;
import com.sysavio.cms.portal.content.client.title.model.sites.UIActiveDistributionSiteItem;
import com.sysavio.cms.portal.content.client.title.model.sites.UIDistributionSiteItem;
import com.sysavio.cms.portal.content.client.title.model.sites.UILocalTitleSites;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;
import com.sysavio.cms.portal.content.client.title.model.sites.UITrackingSiteItem;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A builder of UITitle sites.
 *
 */
public class UITitleSitesBuilder {

    /**
     * Every lookup in this builder goes through this manager, so it must be set before any build
     * method is called.
     */
    ISiteManager siteManager;

    /**
     * Constructor.
     * @param siteManager site manager (distribution/tracking)
     */
    public UITitleSitesBuilder(ISiteManager siteManager) {
        this.siteManager = siteManager;
    }

    /**
     * Build UITitle Sites for a specific title
     * @param masterTitle Title to fetch the sites information for
     * @param uiSites UITitle model to update with the sites information
     */
    public void buildSiteItemsForMasterTitle(Title masterTitle,  UITitleSites uiSites) {

        List<UIDistributionSiteItem> distSiteItems = new ArrayList<>();
        List<UITrackingSiteItem> trackingSiteItems = new ArrayList<>();

        // Tracking site items grouped by the name of their distribution site.
        Map<String, List<UITrackingSiteItem>>  trackingSiteLookUp = new TreeMap<>();

        Long masterTitleId = masterTitle.getId();
        Collection<DistributionSiteTitle> distSiteTitles = siteManager.getDistributionSiteTitles(masterTitleId);
        for (DistributionSiteTitle distSiteTitle : distSiteTitles) {
            UIDistributionSiteItem siteItem = buildDistributionSiteItem(distSiteTitle, masterTitle);
            distSiteItems.add(siteItem);

            // Because a lookup is passed, the tracking items are grouped into trackingSiteLookUp
            // inside this call, and the returned list stays empty.
            List<UITrackingSiteItem> trackSiteItemsForDistSite = getUITrackingSiteItems(distSiteTitle, trackingSiteLookUp);
            trackingSiteItems.addAll(trackSiteItemsForDistSite);
        }

        // Add any tracking site in the lookup Up for that specific Distribution site.
        for (UITrackingSiteItem trackingSiteItem : trackingSiteItems) {
            List<UITrackingSiteItem> val = trackingSiteLookUp.get(trackingSiteItem.getDistributionSite());
            if (val == null) {
                val = new ArrayList<UITrackingSiteItem>();;
                trackingSiteLookUp.put(trackingSiteItem.getDistributionSite(), val);
            }
            val.add(trackingSiteItem);
        }

        uiSites.setTitleId(masterTitle.getId());
        uiSites.setTrackingSiteLookUp(trackingSiteLookUp);
        uiSites.setDistributionSiteItems(distSiteItems);
        // Active sites are listed in full whether or not this title is distributed to them.
        uiSites.setActiveDistributionSiteItems(buildActiveSiteItems());
    }

    /**
     * Build UITitle Sites for a specific local
     * @param localTitle Title to fetch the sites information for
     * @param uiSites UITitle model to update with the sites information
     */
    public void buildSiteItemsForLocalTitle(Title localTitle, Title originalTitle, UILocalTitleSites uiSites) {

        Long localTitleId = localTitle.getId();

        // A local title has a single distribution site title, and its title's original id points
        // back to the master.
        DistributionSiteTitle distSiteTitle = siteManager.getDistributionSiteTitle(localTitleId);
        uiSites.setDistributionSiteItem(buildDistributionSiteItem(distSiteTitle, originalTitle));
        uiSites.setLocalTitleId(localTitleId);
        uiSites.setMasterTitleId(distSiteTitle.getTitle().getOriginalId());

        // With a null lookup, the tracking items are returned as a flat list instead of being
        // grouped.
        uiSites.setTrackingSiteItems(getUITrackingSiteItems(distSiteTitle, null));
    }

    /**
     * Build the UI Model for a Distribution site
     * @param siteTitle DistributionSiteTitle entity
     * @param masterTitle master title whose version the targeted version is compared against
     * @return UI model
     */
    private UIDistributionSiteItem buildDistributionSiteItem(DistributionSiteTitle siteTitle, Title masterTitle) {
        UIDistributionSiteItem siteItem = new UIDistributionSiteItem();
        siteItem.setSiteId(siteTitle.getDistributionSite().getId());
        siteItem.setName(siteTitle.getDistributionSite().getName());
        // A missing status becomes null rather than an enum name.
        siteItem.setStatus((siteTitle.getStatus() != null) ? siteTitle.getStatus().name() : null);
        siteItem.setStatusDetail(siteTitle.getStatusDetail());
        // A null failure reason becomes an empty string, so the UI never receives null here.
        siteItem.setFailureReason(siteTitle.getFailureReason() == null ? "" : siteTitle.getFailureReason());
        siteItem.setTitleId(siteTitle.getTitle().getId());
        // The master id is null when no master title is given.
        siteItem.setMasterTitleId(masterTitle != null ? masterTitle.getId() : null);
        siteItem.setDistributedVersion(siteTitle.getDistributedVersion());
        siteItem.setIsDifferentFromDistributed(siteTitle.isChangedAfterDistribution());

        final String targetedVersion = siteTitle.getTitle().getOriginalVersion();
        siteItem.setMasterTargetedVersion(targetedVersion);
        // The item only counts as different when a targeted version exists and does not equal the
        // master's version. A null targeted version is never different.
        siteItem.setIsDifferentFromMaster(targetedVersion != null
                && !targetedVersion.equals(masterTitle != null ? masterTitle.getVersion() : null));
        return siteItem;
    }

    /**
     * Build the UI Model for the Tracking Site.
     * @param siteTitle TrackingSiteTitle entity
     * @param site DistributionSite that we are tracking
     * @return UI model
     */
    private UITrackingSiteItem buildTrackingSiteItem(TrackingSiteTitle siteTitle, DistributionSite site) {
        UITrackingSiteItem siteItem = new UITrackingSiteItem();
        siteItem.setSiteId(siteTitle.getTrackingSite().getId());
        siteItem.setTitleId(siteTitle.getTitle().getId());
        siteItem.setName(siteTitle.getTrackingSite().getName());
        // Unlike the distribution item, the tracking status is read without a null check.
        siteItem.setStatus(siteTitle.getStatus().name());
        // The item keeps the id and name of the distribution site it belongs to. The name is the
        // key used to group items in the lookup.
        siteItem.setDistributionSiteId(site.getId());
        siteItem.setDistributionSite(site.getName());
        return siteItem;
    }

    /**
     * Builds the tracking site items of a distribution site title.
     * @param siteTitle DistributionSiteTitle entity
     * @param trackingSiteLookUp if not null, the items are added to this lookup instead of the returned list
     * @return the tracking site items when no lookup is given, otherwise an empty list
     */
    private List<UITrackingSiteItem> getUITrackingSiteItems(DistributionSiteTitle siteTitle,
            Map<String, List<UITrackingSiteItem>> trackingSiteLookUp) {

        Long localTitleId = siteTitle.getTitle().getId();
        Collection<TrackingSiteTitle> trackSiteTitles = siteManager.getTrackingSiteTitles(localTitleId);
        List<UITrackingSiteItem> trackingSiteItems = new ArrayList<>();
        for (TrackingSiteTitle trackSiteTitle : trackSiteTitles) {
            UITrackingSiteItem trackSiteItem = buildTrackingSiteItem(trackSiteTitle, siteTitle.getDistributionSite());

            // A null lookup selects list mode. Otherwise each item is appended to the list for its
            // distribution site name, and that list is created on first use.
            if (trackingSiteLookUp == null) {
                trackingSiteItems.add(trackSiteItem);
            } else {
                List<UITrackingSiteItem> val = trackingSiteLookUp.get(trackSiteItem.getDistributionSite());;
                if (val == null) {
                    val = new ArrayList<UITrackingSiteItem>();;
                    trackingSiteLookUp.put(trackSiteItem.getDistributionSite(), val);
                }
                val.add(trackSiteItem);
            }
        }
        return trackingSiteItems;
    }


    private List<UIActiveDistributionSiteItem> buildActiveSiteItems() {

        List<UIActiveDistributionSiteItem> activeDistSiteItems = new ArrayList<>();
        List<DistributionSite> activeDistSites = siteManager.getActiveDistributionSites();
        for (DistributionSite activeDistSite : activeDistSites) {
            UIActiveDistributionSiteItem activeSite = new UIActiveDistributionSiteItem();
            activeSite.setSiteId(activeDistSite.getId());
            activeSite.setName(activeDistSite.getName());
            activeDistSiteItems.add(activeSite);
        }
        // Sorted by the item's natural ordering before it is handed to the UI.
        Collections.sort(activeDistSiteItems);
        return activeDistSiteItems;
    }
}
