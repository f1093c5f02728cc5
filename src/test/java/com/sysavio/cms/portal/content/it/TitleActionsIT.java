/*
 * Each test opens the title search and makes its own titles through SearchSteps: created over RPC,
 * then found by a quick search for a unique token. It checks result rows, picks an action and its
 * parameters from the action list, presses Apply and waits for the message the action shows.
 * Site-title tests first target a new master title to a site with targeted. They then reach the
 * site title through openSiteTitle and run the action there with Go instead of Apply. Each browser
 * is closed by try-with-resources.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.htmlunit.Page;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInlineFrame;
import org.junit.jupiter.api.Test;

/**
 * B1-B12: the title actions of the search results (and, for site titles, of the site title's page),
 * each on titles the test makes. B2 (Run Template) is A13 in SearchJobsIT.
 */
class TitleActionsIT
{
    @Test
    void b1DeleteAsksFirst() throws Exception
    {
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            long id = SearchSteps.createAndFind(browser, SearchSteps.token("delete"));
            SearchSteps.check(browser, id);
            SearchSteps.apply(browser, "Delete");
            // Answering No first shows that Delete waits for confirmation: the cancel message
            // appears and the title is kept for the second try.
            browser.click(SearchSteps.first(browser, "//button[text()='No']"));
            SearchSteps.waitForText(browser, "The operation was cancelled.");
            SearchSteps.check(browser, id);
            SearchSteps.apply(browser, "Delete");
            browser.click(SearchSteps.first(browser, "//button[text()='Yes']"));
            SearchSteps.waitForText(browser, "The selected titles have been deleted.");
            // ids(browser, 0) waits up to 20 seconds for the list to empty, so a size of 0 means
            // the deleted title has left the results.
            assertEquals(0, SearchSteps.ids(browser, 0).size());
        }
    }

    @Test
    void b3RunSiteTemplateOnASiteTitle() throws Exception
    {
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // targeted returns the master title's id, and openSiteTitle then moves to its Cable
            // West site title, whose action list is run with Go.
            openSiteTitle(browser, targeted(browser, "Cable West"), "Cable West");
            // Run Site Template takes the template name as its one parameter, chosen from the list
            // that appears after the action.
            SearchSteps.run(browser, "Go", "Run Site Template", "Quality Check");
            SearchSteps.waitForText(browser, "The template has been started for the titles: ");
        }
    }

    @Test
    void b4DistributeASiteTitleNow() throws Exception
    {
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // on Cable West it waits for Cable East, so it can be distributed now
            openSiteTitle(browser, targeted(browser, "Cable West"), "Cable West");
            // Distribute takes no parameters, so only the action is chosen before Go.
            SearchSteps.run(browser, "Go", "Distribute");
            SearchSteps.waitForText(browser, "Distribution has been started for the titles: ");
        }
    }

    @Test
    void b5BulkEditNeedsOneContentClassAndReturnsToTheResults() throws Exception
    {
        String token = SearchSteps.token("bulk");
        // Two Package titles (class 1) and one Offer (class 4) share the token, so the three
        // result rows mix content classes.
        SearchSteps.createTitle("PACKAGE", 1L, "Bulk A " + token);
        SearchSteps.createTitle("PACKAGE", 1L, "Bulk B " + token);
        SearchSteps.createTitle("PACKAGE", 4L, "Bulk Offer " + token);
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            SearchSteps.quickSearch(browser, token);
            browser.waitFor(SearchSteps.RESULTS);
            for (long id : SearchSteps.ids(browser, 3))
            {
                SearchSteps.check(browser, id);
            }
            SearchSteps.apply(browser, "Batch Edit");
            SearchSteps.waitForText(browser, "All the selected titles must have the same content class.");
            // Clicking the Offer row's box again unchecks it, which leaves only the two Package
            // titles selected for the second Batch Edit.
            browser.click((HtmlElement) SearchSteps.first(browser, "//tr[contains(@class,'table-data-')][contains(.,'Bulk Offer')]")
                .getElementsByTagName("input").get(0));
            SearchSteps.apply(browser, "Batch Edit");
            // first waits up to 20 seconds, so finding Save All shows that the batch edit form has
            // opened.
            HtmlElement saveAll = SearchSteps.first(browser, "//button[text()='Save All']");
            TitlePages.asset(browser, "Title");
            browser.type(TitlePages.field(browser, "/Fields/Year"), "1999");
            browser.click(saveAll);
            SearchSteps.waitForText(browser, "The batch edit has been applied.");
            // Afterwards the screen is back on the results, and all three titles are still listed.
            assertEquals(3, SearchSteps.ids(browser, 3).size());
        }
    }

    @Test
    void b6TargetToChosenSites() throws Exception
    {
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // targeted already waits for the "Targeted titles" message, so the call is the whole
            // check for targeting to Cable East.
            targeted(browser, "Cable East");
        }
    }

    @Test
    void b7RetargetNeedsFailedSites() throws Exception
    {
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            long id = SearchSteps.createAndFind(browser, SearchSteps.token("retarget"));
            SearchSteps.check(browser, id);
            // The new title has never been targeted, so the action must be refused with the
            // message below.
            SearchSteps.apply(browser, "Retarget to Failed Sites");
            SearchSteps.waitForText(browser, "Select only titles that have failed sites.");
        }
    }

    @Test
    void b8RunNormalizationRule() throws Exception
    {
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            long id = SearchSteps.createAndFind(browser, SearchSteps.token("norm"));
            SearchSteps.check(browser, id);
            SearchSteps.apply(browser, "Run Normalization Rule", "Tidy titles");
            SearchSteps.waitForText(browser, "The normalization has been started.");
        }
    }

    @Test
    void b9RunSiteNormalizationRuleOnASiteTitle() throws Exception
    {
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            openSiteTitle(browser, targeted(browser, "Cable West"), "Cable West");
            // only the rule sets of the title's site are offered
            SearchSteps.run(browser, "Go", "Run Normalization Rule", "Cable West title prefix");
            SearchSteps.waitForText(browser, "The normalization has been started.");
        }
    }

    @Test
    void b10ExportResultsAsCsv() throws Exception
    {
        String token = SearchSteps.token("export");
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            long id = SearchSteps.createAndFind(browser, token);
            // No row is checked here: the export covers the search results and not a selection.
            SearchSteps.apply(browser, "Export to Excel");
            SearchSteps.waitForText(browser, "The search results are being exported.");
            // The export loads into the frame content-export-frame. Its enclosed page is read
            // again after each settle, up to 50 times, until the response text holds the token.
            HtmlInlineFrame frame = (HtmlInlineFrame) browser.getPage().getElementById("content-export-frame");
            Page csv = frame.getEnclosedPage();
            for (int i = 0; i < 50 && !csv.getWebResponse().getContentAsString().contains(token); i++)
            {
                browser.settle();
                csv = frame.getEnclosedPage();
            }
            String text = csv.getWebResponse().getContentAsString();
            assertEquals("application/vnd.ms-excel", csv.getWebResponse().getContentType());
            // The CSV must hold the id followed by a comma, and the display title "Title " + token
            // that createAndFind gave the title.
            assertTrue(text.contains(id + ",") && text.contains("Title " + token), text);
        }
    }

    @Test
    void b11PitchScheduleWorkOrder() throws Exception
    {
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            long id = SearchSteps.createAndFind(browser, SearchSteps.token("pitch"));
            SearchSteps.check(browser, id);
            // The action takes the tracker as its parameter and asks for confirmation; after Yes,
            // the message names the title id.
            SearchSteps.apply(browser, "Satellite Pitch Top", "North Tracker");
            browser.click(SearchSteps.first(browser, "//button[text()='Yes']"));
            SearchSteps.waitForText(browser, "Work Order Scheduled: " + id);
        }
    }

    @Test
    void b12AddTitlesToAnOffer() throws Exception
    {
        // createOffer uses its own browser and closes it. The offer id then goes into the
        // offerTitleId parameter of the search token, which opens the search for adding titles to
        // that offer.
        long offer = SearchSteps.createOffer(SearchSteps.token("offer"));
        try (Browser browser = SearchSteps.open("Content.Search?offerTitleId=" + offer))
        {
            long id = SearchSteps.createAndFind(browser, SearchSteps.token("ref"));
            SearchSteps.check(browser, id);
            // Apply is pressed without choosing an action, and the page must move to the offer's
            // ReferenceTitles asset, where the added title's id is then looked for.
            browser.click(SearchSteps.first(browser, "//button[text()='Apply']"));
            SearchSteps.waitForText(browser, "Title Details");
            assertEquals("#Content.Search.Id=" + offer + "&Asset=ReferenceTitles",
                browser.getPage().executeJavaScript("location.hash").getJavaScriptResult());
            SearchSteps.first(browser, "//*[normalize-space(text())='" + id + "']");
        }
    }

    /**
     * Makes a title and targets it from the results to the site (Target Title(s), confirmed).
     *
     * @return the title's id
     */
    private static long targeted(Browser browser, String site) throws Exception
    {
        // Each call creates a new title, so tests using this helper never share a title.
        long id = SearchSteps.createAndFind(browser, SearchSteps.token("target"));
        SearchSteps.check(browser, id);
        SearchSteps.apply(browser, "Target Title(s)", site);
        // Target Title(s) asks for confirmation, and the message after Yes lists the targeted id.
        browser.click(SearchSteps.first(browser, "//button[text()='Yes']"));
        SearchSteps.waitForText(browser, "Targeted titles: " + id);
        return id;
    }

    /**
     * Opens the site title of the master title on the site, from the master title's Sites tab.
     */
    private static void openSiteTitle(Browser browser, long masterId, String site) throws Exception
    {
        browser.go("Content.Search.Id=" + masterId);
        // "Asset ID" on the page shows that the master title has loaded before its Sites tab is
        // clicked.
        SearchSteps.waitForText(browser, "Asset ID");
        browser.click(SearchSteps.first(browser, "//div[@role='tab']/div[text()='Sites']"));
        // The row must have a cell whose text is exactly the site name and must hold a link. Its
        // first link to a title page opens the site title, and "Site: " + site confirms the
        // switch.
        HtmlElement row = SearchSteps.first(browser, "//tr[td[normalize-space(.)='" + site + "']][.//a]");
        browser.click((HtmlElement) row.getByXPath(".//a[starts-with(@href,'#Content.Search.Id=')]").get(0));
        SearchSteps.waitForText(browser, "Site: " + site);
    }
}
