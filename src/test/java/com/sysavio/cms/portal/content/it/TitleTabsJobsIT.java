/*
 * Runs the title page's tabs in a browser against a running portal, using a fresh package title
 * per test so the tests share no state. Each test creates a title with TabsData.newTitle, opens a
 * tab by name, waits for a marker text that shows the tab has loaded, then asserts on the tab's
 * text. The activity test also completes a work order through an RPC call rather than the page.
 * The two media path tests share a helper that targets the title at a site and follows the link to
 * the site's own title. Each Browser sits in try-with-resources, so it closes even when an
 * assertion fails.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.junit.jupiter.api.Test;

import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;

/**
 * The title page's Properties, Activity, Rules Preview and MSO Overrides tabs.
 */
class TitleTabsJobsIT
{
    @Test
    void propertiesShowWhoMadeTheTitleForWhichPartner() throws Exception
    {
        try (Browser browser = new Browser())
        {
            // The System.nanoTime suffix keeps the name distinct from titles left by earlier runs.
            long id = TabsData.newTitle(browser, 1, "PACKAGE", "Tabs properties " + System.nanoTime());
            TabsData.openTab(browser, id, "Properties", "Provider ID");
            String properties = TabsData.tabText(browser);
            // All three facts are checked in one assertion, with the whole tab text as the failure
            // message so a failure shows what the tab held.
            assertTrue(properties.contains("Partner Local Operator") && properties.contains("Revision 1")
                && properties.contains("Created By admin"), properties);
        }
    }

    @Test
    void activityShowsCurrentAndFinishedWorkOrders() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TabsData.newTitle(browser, 1, "PACKAGE", "Tabs activity " + System.nanoTime());
            // Starts a Quality Check work order on the title before the tab opens, so openTab can
            // wait for that name to appear as current activity.
            OverviewData.runTemplate(id, "Quality Check");
            TabsData.openTab(browser, id, "Activity", "Quality Check");
            // While the work order is still running, only current activity exists and the history
            // part of the tab is empty.
            assertTrue(TabsData.tabText(browser).contains("There is no activity history."), TabsData.tabText(browser));
            // The text of the work order link is its numeric id, which both the RPC call and the
            // later history check reuse.
            HtmlElement workOrder = TabsData.inTab(browser, ".//a[starts-with(@href,'#Workflow.Work')]", 1).get(0);
            // Completes the work order by calling the service directly; a reply starting with //OK
            // marks a successful call.
            String answer = Rpc.call("service/content/title/ITitleViewService", ITitleViewService.class,
                "sendValidationSuccessConfirmation", Long.valueOf(workOrder.getTextContent()));
            assertTrue(answer.startsWith("//OK"), answer);

            // Going to Properties and back makes the Activity tab load again, now after the work
            // order has finished.
            TabsData.openTab(browser, id, "Properties", "Provider ID");
            browser.click(browser.waitFor("Activity"));
            // Once nothing is current, the finished work order must appear in the history with its
            // id and the Quality Check name.
            TabsData.waitForTabText(browser, "There is no current activity.");
            assertTrue(TabsData.tabText(browser).contains("End Time " + workOrder.getTextContent() + " Start Quality Check"),
                TabsData.tabText(browser));
        }
    }

    @Test
    void rulesPreviewShowsWhatGlobalAndSiteRulesWouldChange() throws Exception
    {
        try (Browser browser = new Browser())
        {
            String name = "Tabs rules " + System.nanoTime();
            // Three trailing spaces are stored in the name, while the expected preview texts use
            // the name without them.
            long id = TabsData.newTitle(browser, 1, "PACKAGE", name + "   ");
            TabsData.openTab(browser, id, "RulesPreview", "Global Normalization Rules:");
            // The tab has two select lists and two Preview buttons; index 0 serves the global rule
            // sets and index 1 the sites.
            List<HtmlElement> lists = TabsData.inTab(browser, ".//select", 2);
            List<HtmlElement> previews = TabsData.inTab(browser, ".//button[text()='Preview']", 2);
            browser.select(lists.get(0), "Tidy titles");
            browser.click(previews.get(0));
            TabsData.waitForTabText(browser, "Preview of the global rule set Tidy titles");
            assertTrue(TabsData.tabText(browser).contains("Before Normalization After Normalization"));

            browser.select(lists.get(1), "Cable West");
            browser.click(previews.get(1));
            // The site preview shows the display title before the site's rules and after them,
            // with the Cable West result prefixed by "CW: ".
            TabsData.waitForTabText(browser, "Display Title " + name + " CW: " + name);
        }
    }

    /** @return the title of a new master title at the media path site, once distributed there */
    private static long mediaPathSiteTitle(Browser browser) throws Exception
    {
        long id = TabsData.newTitle(browser, 1, "PACKAGE", "Tabs media path " + System.nanoTime());
        TabsData.openTab(browser, id, "Sites", "Manual Targeting");
        // Reopening the Sites tab repeats until "North Tracker" shows, which means the title has
        // reached the site.
        TitleSitesJobsIT.target(browser, "MediaPath North");
        TitleSitesJobsIT.reopenSitesUntil(browser, id, "North Tracker");
        // Returns the id read from the single search link on the Sites tab, not the master title's
        // id.
        return Long.parseLong(TabsData.inTab(browser, ".//a[starts-with(@href,'#Content.Search.Id=')]", 1).get(0)
            .getTextContent());
    }

    @Test
    void aMediaPathSiteTitlePreviewsItsMsoOverrides() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long siteTitle = mediaPathSiteTitle(browser);
            TabsData.openTab(browser, siteTitle, "RulesPreview", "MSO Override Rules:");
            // On a site title, the second list holds the MSO override rules.
            HtmlElement msoRules = TabsData.inTab(browser, ".//select", 2).get(1);
            HtmlElement preview = TabsData.inTab(browser, ".//button[text()='Preview']", 2).get(1);
            browser.select(msoRules, "North Cable price");
            browser.click(preview);
            // Picking one rule previews only that MSO's override: a SET on the price field.
            TabsData.waitForTabText(browser, "North Cable Co Field Action Original Value Override Value Title: Price SET 4.99");
            // Fiber North's override must not appear while only the North Cable rule is chosen;
            // choosing All Active Rules below must add it.
            assertTrue(!TabsData.tabText(browser).contains("Fiber North"), TabsData.tabText(browser));

            browser.select(msoRules, "All Active Rules");
            browser.click(preview);
            TabsData.waitForTabText(browser, "Fiber North");
        }
    }

    @Test
    void aMediaPathSiteTitleShowsItsMsoOverrideHistory() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long siteTitle = mediaPathSiteTitle(browser);
            // The history tab is ready once its Time Applied header shows; the applied price
            // override should follow with its MSO name.
            TabsData.openTab(browser, siteTitle, "MSOOverridesHistory", "Time Applied");
            TabsData.waitForTabText(browser, "Title: Price 4.99");
            assertTrue(TabsData.tabText(browser).contains("North Cable Co"), TabsData.tabText(browser));
        }
    }
}
