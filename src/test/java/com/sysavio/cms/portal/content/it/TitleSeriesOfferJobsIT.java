/*
 * Browser tests for a title's Series and Offers tabs, the series page and an offer's referenced
 * titles. The series tests go through associate: it creates a series with one season and a Package
 * episode, then expects Associate to be refused with no series chosen. It then picks the series
 * and the season and reads the series id from the confirmation. The offer tests create an offer
 * title (content class 4) that references a title, then remove the reference or add another one
 * through the quick search.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.junit.jupiter.api.Test;

/**
 * The title page's Series and Offer tabs, the series page and an offer's references.
 */
class TitleSeriesOfferJobsIT
{
    /**
     * Associates a new episode with the season of a new series on the episode's Series tab (a missing
     * series is refused first).
     *
     * @return the series' title id, as the association message names it
     */
    private static String associate(Browser browser, String name) throws Exception
    {
        // The series and its season carry the unique name, so the lists can be matched on exact
        // text.
        TabsData.newSeries(name, "Season " + name);
        long episode = TabsData.newTitle(browser, 1, "PACKAGE", "Episode " + name);
        TabsData.openTab(browser, episode, "Series", name);
        browser.click(TabsData.inTab(browser, "Associate"));
        browser.waitFor("Select a series.");
        List<HtmlElement> lists = TabsData.inTab(browser, ".//select", 2);
        browser.select(lists.get(0), name);
        // The season list fills only after a series is chosen, so the season's text is waited for
        // before the second list is used.
        TabsData.waitForTabText(browser, "Season " + name);
        browser.select(lists.get(1), "Season " + name);
        browser.click(TabsData.inTab(browser, "Associate"));
        java.util.regex.Pattern message = java.util.regex.Pattern.compile("associated with the series (\\d+)");
        // The page text is polled for up to 20 seconds, settling between rounds. The regex takes
        // the digits after the phrase: "associated with the series 512." yields "512".
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; browser.settle())
        {
            java.util.regex.Matcher found = message.matcher(browser.getPage().asNormalizedText());
            if (found.find())
            {
                return found.group(1);
            }
        }
        throw new AssertionError("Not associated: " + browser.getPage().asNormalizedText());
    }

    @Test
    void anEpisodeIsAssociatedWithASeasonOfASeries() throws Exception
    {
        try (Browser browser = new Browser())
        {
            associate(browser, "Series associate " + System.nanoTime());
            assertTrue(TabsData.tabText(browser).contains("Disassociate"), TabsData.tabText(browser));
        }
    }

    @Test
    void theSeriesPageListsTheEpisodesOfASeason() throws Exception
    {
        try (Browser browser = new Browser())
        {
            String name = "Series page " + System.nanoTime();
            String series = associate(browser, name);
            browser.go("Content.SeriesSearch.Id=" + series + "&Tab=Episodes");
            TabsData.waitForTabText(browser, "Series: " + name);
            // The episode is not listed until its season row is clicked, so clicking is retried up
            // to 5 times while the episode is missing.
            assertTrue(!TabsData.tabText(browser).contains("Episode " + name), TabsData.tabText(browser));
            for (int attempt = 0; attempt < 5 && !TabsData.tabText(browser).contains("Episode " + name); attempt++)
            {
                browser.click(TabsData.inTab(browser, "Season: Season " + name));
            }
            TabsData.waitForTabText(browser, "Episode " + name);
        }
    }

    @Test
    void aTitleIsRemovedFromAnOfferOnlyWhenConfirmed() throws Exception
    {
        try (Browser browser = new Browser())
        {
            String name = "Offer tab " + System.nanoTime();
            long id = TabsData.newTitle(browser, 1, "PACKAGE", name);
            long offer = TabsData.newTitle(browser, 4, "PACKAGE", "Offer " + name, id);
            TabsData.openTab(browser, id, "Offers", "Offer " + name);
            // In the first pass the confirmation is answered with the second button (index 1), so
            // the reference must survive for the second pass, which presses the first button and
            // removes it. The buttons are looked up in the table around the question text.
            for (boolean confirm : new boolean[] {false, true})
            {
                HtmlElement remove = TabsData.inTab(browser, ".//img[contains(@class,'delete-button-enable')]", 1).get(0);
                remove.mouseOver();
                browser.click(remove);
                browser.click(browser.waitFor("Are you sure you want to perform the action: Remove All References?")
                    .getEnclosingElement("table").getElementsByTagName("button").get(confirm ? 0 : 1));
            }
            TabsData.waitForTabText(browser, "The title is not part of any offer.");
            TabsData.openTab(browser, offer, "Metadata&Asset=ReferenceTitles", "Referenced titles:");
            // After removal, the offer's Referenced titles no longer list the "id name" row.
            assertTrue(!TabsData.tabText(browser).contains(id + " " + name), TabsData.tabText(browser));
        }
    }

    /** Opens the quick search popup of the references (it can be opened once it has read its fields). */
    private static void openQuickSearch(Browser browser) throws Exception
    {
        // Quick Search is clicked up to 10 times until "Add Titles" can be found, since the popup
        // opens only once it has read its fields.
        for (int attempt = 0; attempt < 10 && browser.find("Add Titles") == null; attempt++)
        {
            browser.click(TabsData.inTab(browser, "Quick Search"));
        }
    }

    @Test
    void quickSearchAddsReferencesToAnOffer() throws Exception
    {
        try (Browser browser = new Browser())
        {
            String name = "Offer refs " + System.nanoTime();
            long alpha = TabsData.newTitle(browser, 1, "PACKAGE", name + " Alpha");
            long beta = TabsData.newTitle(browser, 1, "PACKAGE", name + " Beta");
            long offer = TabsData.newTitle(browser, 4, "PACKAGE", "Offer " + name, alpha);
            TabsData.openTab(browser, offer, "Metadata&Asset=ReferenceTitles", "Referenced titles: (1)");
            openQuickSearch(browser);
            // Pressing Add Titles with nothing ticked is refused with a message.
            browser.click(browser.waitFor("Add Titles"));
            browser.waitFor("Select at least one title to add to the offer.");

            openQuickSearch(browser);
            browser.all("//input[contains(@class,'popup-in-place-searchbox')]").get(0).type(name + " Beta");
            // The row is matched on a cell whose exact text is the Beta title, so the Alpha
            // title's row is never ticked.
            String row = "//*[contains(@class,'popup-in-place-search-grid')]//tr[td[normalize-space(.)='" + name + " Beta']]";
            browser.waitFor(name + " Beta");
            browser.click(browser.all(row + "//input[@type='checkbox']").get(0));
            browser.click("Add Titles");
            // The count goes from (1) to (2), and the new row reads "id name Beta".
            TabsData.waitForTabText(browser, "Referenced titles: (2)");
            assertTrue(TabsData.tabText(browser).contains(beta + " " + name + " Beta"), TabsData.tabText(browser));
        }
    }
}
