/*
 * Each test makes a title with two revisions through TabsData and opens its History tab. Revision
 * 1 holds the name, and revision 2 holds the name plus " B". The tests check the records in the
 * list and open revision 1 read only, with its preview. They also roll back to revision 1 and
 * compare the two revisions, after a single ticked box is refused.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.junit.jupiter.api.Test;

/**
 * The title page's History tab: the history list, a past revision read only, rolling back
 * to it, and comparing revisions.
 */
class TitleHistoryJobsIT
{
    /** @return a new title saved twice (revision 1: the name, revision 2: the name and " B"), its page on History */
    private static long savedTwice(Browser browser, String name) throws Exception
    {
        // Content class 1 and type PACKAGE; the update adds the second revision, and the History
        // tab is opened once "Updated" shows.
        long id = TabsData.newTitle(browser, 1, "PACKAGE", name);
        TabsData.update(id, 1, "PACKAGE", name + " B", false);
        TabsData.openTab(browser, id, "History", "Updated");
        return id;
    }

    private static HtmlElement revisionLink(Browser browser, String revision)
    {
        // The link is matched on its exact trimmed text, so asking for "1" cannot pick up a link
        // such as "12".
        return TabsData.inTab(browser, ".//*[contains(@class,'table-data-link') and normalize-space(text())='" + revision
            + "']", 1).get(0);
    }

    @Test
    void theHistoryListsEachSave() throws Exception
    {
        try (Browser browser = new Browser())
        {
            savedTwice(browser, "History list " + System.nanoTime());
            String list = TabsData.tabText(browser);
            // Two saves give "2 records", with one "Created" entry and one "Title updated." entry.
            assertTrue(list.contains("2 records") && list.contains("Created") && list.contains("Title updated."), list);
            assertTrue(list.contains("Content Management"), list);
        }
    }

    @Test
    void aPastRevisionIsShownReadOnlyAndPreviewed() throws Exception
    {
        try (Browser browser = new Browser())
        {
            savedTwice(browser, "History revision " + System.nanoTime());
            browser.click(revisionLink(browser, "1"));
            TabsData.waitForTabText(browser, "Revision 1");
            assertTrue(TabsData.tabText(browser).contains("Roll Back"), TabsData.tabText(browser));
            browser.click(TabsData.inTab(browser, "Preview"));
            TabsData.waitForTabText(browser, "Preview of revision 1 of the title");
        }
    }

    @Test
    void rollingBackSavesTheOldRevisionAgain() throws Exception
    {
        try (Browser browser = new Browser())
        {
            String name = "History rollback " + System.nanoTime();
            savedTwice(browser, name);
            browser.click(revisionLink(browser, "1"));
            browser.click(TabsData.inTab(browser, "Roll Back"));
            browser.waitFor("The title has been rolled back to revision 1.");
            TabsData.waitForTabText(browser, "Rolled back to revision 1");
            // A rollback is recorded as a new save, so the list grows from 2 to 3 records instead
            // of dropping revision 2.
            assertTrue(TabsData.tabText(browser).contains("3 records"), TabsData.tabText(browser));
        }
    }

    @Test
    void twoTickedRevisionsAreCompared() throws Exception
    {
        try (Browser browser = new Browser())
        {
            String name = "History compare " + System.nanoTime();
            savedTwice(browser, name);
            List<HtmlElement> boxes = TabsData.inTab(browser, ".//input[@type='checkbox']", 2);
            browser.click(boxes.get(0));
            browser.click(TabsData.inTab(browser, "Compare"));
            // With only the first box ticked, Compare is refused; the second box is then ticked as
            // well before Compare is pressed again.
            browser.waitFor("Select two revisions to compare.");
            browser.click(boxes.get(1));
            browser.click(TabsData.inTab(browser, "Compare"));
            TabsData.waitForTabText(browser, "Comparing Revision 2 with Revision 1");
            String differences = TabsData.tabText(browser);
            // The difference row reads label, newer value, older value: for the name "N" it reads
            // "Display Title N B N".
            assertTrue(differences.contains("Display Title " + name + " B " + name), differences);
        }
    }
}
