/*
 * Checks site dependencies and how they gate distribution, using injected local services. It first
 * checks the dependency service's answers for sites 1 and 2. It then targets a new master title to
 * site 2 alone and expects a waiting site copy whose display title carries a prefix. Finally it
 * targets and distributes to site 1 and expects the site 2 copy to become targeted.
 */
package com.ericsson.cms.sites.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.DistributionStatus;
import com.ericsson.cms.sites.dependency.ISitesDepCacheService;
import com.sysavio.cms.title.search.TestTitles;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Targeting a master title to sites with dependencies (Cable West depends on Cable East, see sites.properties):
 * the site title is a normalized copy that waits until the title is distributed to the site it depends on.
 */
class SiteTargetingTest
{
    private final ISiteManager sites = InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);

    @Test
    void dependentSiteWaitsForItsDependency()
    {
        ISitesDepCacheService dependencies = InjectionUtil.injectInstance("cms/SitesDepCacheService/local",
            ISitesDepCacheService.class);
        // Site 2 alone does not have all its dependencies selected, sites 1 and 2 together do, and
        // site 2 is the only site depending on site 1.
        assertFalse(dependencies.areAllDependencySitesSelected(Arrays.asList(2)));
        assertTrue(dependencies.areAllDependencySitesSelected(Arrays.asList(1, 2)));
        assertEquals(new HashSet<Integer>(Arrays.asList(2)), dependencies.getAllDependentSites(Arrays.asList(1),
            new HashSet<Integer>()));

        Long master = TestTitles.create(2, "/Fields/Title/DisplayTitle/Value", "Harbour Lights");
        sites.target(master, Arrays.asList(2));
        DistributionSiteTitle west = sites.getDistributionSiteTitle(master, 2);
        assertEquals(DistributionStatus.WAITING_FOR_DEPENDENCY, west.getStatus());
        // The copy is read inside a HibernateContext callback; the callback's return value is
        // unused, so it returns null.
        HibernateContext.getContext().execute(session -> {
            Title copy = west.getTitle();
            assertEquals(master, copy.getOriginalId());
            // The copy's display title is the master's value with a "CW: " prefix.
            assertEquals("CW: Harbour Lights", copy.getAsset()
                .getAllFieldsForXpath("TITLE", "/Fields/Title/DisplayTitle/Value").get(0).getValue());
            return null;
        });

        sites.target(master, Arrays.asList(1));
        DistributionSiteTitle east = sites.getDistributionSiteTitle(master, 1);
        assertEquals(DistributionStatus.TARGETED, east.getStatus());
        sites.distributeImmediately(1, Arrays.asList(east.getTitleId()));
        // west was fetched before the distribution, yet it is now expected to read TARGETED, so
        // its status must reflect changes made after it was fetched.
        assertEquals(DistributionStatus.DISTRIBUTED, east.getStatus());
        assertEquals(DistributionStatus.TARGETED, west.getStatus());
        // Only site 1 counts as distributed; site 2 is still just targeted.
        assertEquals(Arrays.asList(1), sites.getActiveSiteIdsByTitleAndStatus(master, DistributionStatus.DISTRIBUTED));
        assertEquals(1, sites.getTrackingSiteTitles(east.getTitleId()).size());
    }
}
