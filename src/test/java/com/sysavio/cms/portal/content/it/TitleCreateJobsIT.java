/*
 * Browser tests for starting a new Package title from the Create choice, and for leaving that
 * choice with Cancel. The create test first saves the blank title and expects a refusal, then
 * names it, saves it, moves back to the Create choice and reopens the title by its id.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Creating a title: menu Create, partner and content class, then the blank metadata
 * of the new title, saved, and the menu's Create opens a new choice; the choice can be left with Cancel.
 */
class TitleCreateJobsIT
{
    @Test
    void createATitle() throws Exception
    {
        // The nanoTime suffix makes the display title unique, so waiting for the name at the end
        // can only match the title made in this run.
        String name = "Created " + System.nanoTime();
        try (Browser browser = new Browser())
        {
            TitlePages.startCreate(browser, "Package");
            browser.waitFor("Content Class: Package");
            TitlePages.asset(browser, "Title");
            // A title started with startCreate has an empty display title, so the first Save is
            // expected to be refused with an error naming Title: Display Title.
            assertTrue(TitlePages.value(browser, TitlePages.DISPLAY_TITLE).isEmpty());
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("Title: Display Title");

            browser.type(TitlePages.field(browser, TitlePages.DISPLAY_TITLE), name);
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
            // The id is read from the header thumbnail's titleId before the page is left, because
            // the Create choice shows no such thumbnail.
            long id = TitlePages.titleId(browser);
            browser.click(browser.byId("nwt-menu-Content")).click(browser.byId("nwt-menu-Content.Create"));
            SearchSteps.first(browser, "//button[text()='Create Content']");
            // No partner thumbnail means the browser has left the saved title's page.
            assertTrue(browser.all("//img[contains(@src,'partner_thumbnail.jsp')]").isEmpty());
            TitlePages.open(browser, id);
            browser.waitFor(name);
        }
    }

    @Test
    void leaveTheChoiceWithCancel() throws Exception
    {
        try (Browser browser = new Browser())
        {
            browser.open("Content.Create");
            browser.waitFor("Sample Studio");
            browser.settle();
            browser.click(browser.all("//button[text()='Cancel']").get(0));
            browser.waitFor("Quick Search");
        }
    }
}
