/*
 * Browser tests for a title's Sites tab: targeting to chosen sites, targeting by rules with the
 * tracking sites that follow, and comparing a site title with its changed master. target ticks
 * sites under "Selected sites" and confirms. reopenSitesUntil reloads the tab because distribution
 * shows only some time after targeting.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.junit.jupiter.api.Test;

/**
 * The title page's Sites tab: the sites a title is distributed and tracked at, targeting it,
 * and comparing a site title with its changed master.
 */
class TitleSitesJobsIT
{
    /** Opens the title's Sites tab again until the text shows (distribution follows targeting after a delay). */
    static void reopenSitesUntil(Browser browser, long id, String text) throws Exception
    {
        // Each round, with a 40-second deadline, opens the title on Properties and clicks Sites to
        // load the tab again, then sleeps 2 seconds. Past the deadline the loop stops reloading,
        // and the last waitForTabText call decides whether the text came.
        long end = System.currentTimeMillis() + 40000;
        while (true)
        {
            TabsData.openTab(browser, id, "Properties", "Provider ID");
            browser.click(browser.waitFor("Sites"));
            TabsData.waitForTabText(browser, "Manual Targeting");
            if (TabsData.tabText(browser).contains(text) || System.currentTimeMillis() > end)
            {
                TabsData.waitForTabText(browser, text);
                return;
            }
            Thread.sleep(2000);
        }
    }

    /** Targets the title's Sites tab to the ticked sites, confirming. */
    static void target(Browser browser, String... sites) throws Exception
    {
        // "Selected sites" switches the tab to chosen sites, and each click on a site name ticks
        // it before Target is confirmed with Yes.
        browser.click(TabsData.inTab(browser, "Selected sites"));
        for (String site : sites)
        {
            browser.click(TabsData.inTab(browser, site));
        }
        browser.click(TabsData.inTab(browser, "Target"));
        browser.waitFor("Are you sure you want to target the title to the selected sites?");
        browser.click("Yes");
        browser.waitFor("The title has been scheduled for distribution.");
    }

    @Test
    void targetingNeedsASiteAndWarnsOfDependencies() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TabsData.newTitle(browser, 1, "PACKAGE", "Sites target " + System.nanoTime());
            TabsData.openTab(browser, id, "Sites", "Manual Targeting");
            // Target with no site ticked is refused with "Select at least one site.".
            browser.click(TabsData.inTab(browser, "Selected sites"));
            browser.click(TabsData.inTab(browser, "Target"));
            browser.waitFor("Select at least one site.");

            browser.click(TabsData.inTab(browser, "Cable West"));
            // Cable West is ticked and the confirmation is declined, so the tab must still say the
            // title has no distribution sites.
            browser.setConfirmAnswer(false);
            browser.click(TabsData.inTab(browser, "Target"));
            assertTrue(TabsData.tabText(browser).contains("The title has no distribution sites."), TabsData.tabText(browser));

            // Clicking Cable West again unticks it, so the title is targeted to Cable East alone.
            browser.click(TabsData.inTab(browser, "Cable West"));
            target(browser, "Cable East");
            String sites = TabsData.tabText(browser);
            assertTrue(sites.contains("Cable East") && !sites.contains("The title has no distribution sites."), sites);
        }
    }

    @Test
    void rulesTargetTheTitleAndItsSitesTrackIt() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TabsData.newTitle(browser, 1, "PACKAGE", "Sites rules " + System.nanoTime());
            TabsData.openTab(browser, id, "Sites", "Manual Targeting");
            // Without "Selected sites", Target leaves the choice of sites to the rules. The test
            // expects MediaPath North, North Tracker and East Tracker to appear.
            browser.click(TabsData.inTab(browser, "Target"));
            browser.click("Yes");
            browser.waitFor("The title has been scheduled for distribution.");
            reopenSitesUntil(browser, id, "North Tracker");
            String sites = TabsData.tabText(browser);
            assertTrue(sites.contains("MediaPath North") && sites.contains("East Tracker"), sites);

            // Choosing Cable East in the tab's list and pressing Apply is expected to leave only
            // East Tracker shown.
            browser.select(TabsData.inTab(browser, ".//select", 1).get(0), "Cable East");
            browser.click(TabsData.inTab(browser, "Apply"));
            sites = TabsData.tabText(browser);
            assertTrue(sites.contains("East Tracker") && !sites.contains("North Tracker"), sites);
        }
    }

    @Test
    void aSiteTitleIsComparedWithItsChangedMaster() throws Exception
    {
        try (Browser browser = new Browser())
        {
            String name = "Sites compare " + System.nanoTime();
            long id = TabsData.newTitle(browser, 1, "PACKAGE", name);
            TabsData.openTab(browser, id, "Sites", "Manual Targeting");
            target(browser, "Cable East");
            // The first title link in the tab has the site title's id as its text.
            List<HtmlElement> links = TabsData.inTab(browser, ".//a[starts-with(@href,'#Content.Search.Id=')]", 1);
            long siteTitle = Long.parseLong(links.get(0).getTextContent());
            // Updating the master after targeting makes the site title differ from it.
            TabsData.update(id, 1, "PACKAGE", name + " B", false);

            TabsData.openTab(browser, siteTitle, "Sites", "Different from Master:");
            // No comparison is shown until the "different from original" icon is clicked.
            assertFalse(TabsData.tabText(browser).contains("Comparing"));
            browser.click(TabsData.inTab(browser, ".//img[contains(@class,'title-icon-originalTitleDifferent')]", 1).get(0));
            TabsData.waitForTabText(browser, "Comparing Master Title with Revision 1");
            String differences = TabsData.tabText(browser);
            assertTrue(differences.contains("Display Title " + name + " B " + name), differences);
            browser.click(TabsData.inTab(browser, "Close"));
            // Close returns to the site title's details, which name the master's id.
            TabsData.waitForTabText(browser, "Master Title ID: " + id);
        }
    }
}
