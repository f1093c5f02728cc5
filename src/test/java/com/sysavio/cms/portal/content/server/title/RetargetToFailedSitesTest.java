/*
 * Creates a title and checks that retargeting is refused while none of its sites failed. It then
 * targets site 2, forces that site's distribution timer to expire so the site title turns FAILED,
 * and checks that retargeting is then allowed, returns the title and puts the site back to
 * WAITING_FOR_DEPENDENCY. The timer fires on another thread, so the test polls for the status
 * change.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ericsson.cms.sites.core.DistTimeoutManager;
import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.DistributionStatus;
import com.sysavio.cms.title.search.TestTitles;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * B7: a title is retargeted only when a site of it failed; the failed site gets the title again.
 */
class RetargetToFailedSitesTest
{
    @Test
    void onlyFailedSitesAreRetargeted() throws Exception
    {
        // The local site manager is the one whose site title states the service reads.
        ISiteManager sites = InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);
        TitleSitesService service = new TitleSitesService();
        Long master = TestTitles.create(2, "/Fields/Title/DisplayTitle/Value", "Retarget");
        List<Long> ids = Arrays.asList(master);
        // Right after creation the title has no site at all, so no site has failed and validation
        // is false.
        assertFalse(service.targetToFailedSitesValidation(ids));

        // Cable West waits for Cable East; its wait runs out
        sites.target(master, Arrays.asList(2));
        DistributionSiteTitle west = sites.getDistributionSiteTitle(master, 2);
        // A timeout of 0 makes the dependency wait run out at once; the FAILED status is set by
        // the timer, not by this call.
        DistTimeoutManager.getInstance().scheduleTimer(west, 0);
        // Polls at most 50 times, 100 ms apart, about 5 seconds; if the status never turns FAILED
        // the loop ends quietly and the next assertion fails.
        for (int i = 0; i < 50 && west.getStatus() != DistributionStatus.FAILED; i++)
        {
            Thread.sleep(100);
        }
        assertTrue(service.targetToFailedSitesValidation(ids));
        assertEquals(ids, service.targetToFailedSites(ids).getTargetedTitleIds());
        // Retargeting sends the title to the failed site again, so it re-enters the wait for Cable
        // East instead of staying FAILED.
        assertEquals(DistributionStatus.WAITING_FOR_DEPENDENCY, sites.getDistributionSiteTitle(master, 2).getStatus());
    }
}
