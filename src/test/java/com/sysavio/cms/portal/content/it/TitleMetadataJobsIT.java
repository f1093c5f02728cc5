/*
 * Browser tests for the metadata tab of a title page. Most of them start from a Package title made
 * by TitlePages.create, which goes through the Create choice, fills the display title of the Title
 * asset, saves and returns the id read from the header thumbnail. The tests then open, edit and
 * save the title, check its validation errors, drafts, enhancement and preview, and work through
 * task links. They also cover the unsaved-changes prompt, the actions list and a site title made
 * by targeting.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInlineFrame;
import org.junit.jupiter.api.Test;

/**
 * Jobs of the title page's metadata tab: open, edit and save with client and server
 * validation, draft, enhancement, preview, category, workflow tasks, actions, unsaved changes.
 */
class TitleMetadataJobsIT
{
    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * nanoTime-based name.
     */
    private final String name = "Page " + System.nanoTime();

    @Test
    void openATitlePageWithItsHeader() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TitlePages.create(browser, "Package", name);
            TitlePages.open(browser, id);
            browser.waitFor(name);
            browser.waitFor("Content Class: Package");
            // The reopened page must show the same id in its header thumbnail as the one returned
            // at creation.
            assertEquals(id, TitlePages.titleId(browser));
        }
    }

    @Test
    void editAndSaveWithClientAndServerValidation() throws Exception
    {
        try (Browser browser = new Browser())
        {
            TitlePages.create(browser, "Package", name);
            TitlePages.asset(browser, "Title");
            // "nineteen" is not a number, so the first Save is expected to be refused with an
            // error naming Title: Year.
            browser.type(TitlePages.field(browser, "/Fields/Year"), "nineteen");
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title could not be saved. Correct the errors below and save again.");
            browser.waitFor("Title: Year");

            browser.type(TitlePages.field(browser, "/Fields/Year"), "1999");
            // A start of 2030-05-02 and an end of 2030-05-01 make a window that ends one day
            // before it starts, so the second Save is refused with a Licensing error. Moving the
            // end to 2030-06-01 then lets the save go through.
            browser.type(TitlePages.field(browser, "/Fields/Rights/LicensingWindowStart"), "2030-05-02");
            browser.type(TitlePages.field(browser, "/Fields/Rights/LicensingWindowEnd"), "2030-05-01");
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title could not be saved. Correct the errors below and save again.");
            assertTrue(browser.contains("Licensing"), browser.getPage().asNormalizedText());

            browser.type(TitlePages.field(browser, "/Fields/Rights/LicensingWindowEnd"), "2030-06-01");
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
            TitlePages.asset(browser, "Title");
            // The Title asset is selected again and Year is read back, to show that 1999 was
            // stored.
            assertEquals("1999", TitlePages.value(browser, "/Fields/Year"));
        }
    }

    @Test
    void saveAsDraft() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TitlePages.create(browser, "Package", name);
            TitlePages.asset(browser, "Title");
            // TitlePages.clear types an "x", deletes it with Backspace and blurs the box, so the
            // box ends empty after a change. The required display title then blocks a normal Save.
            TitlePages.clear(browser, TitlePages.field(browser, TitlePages.DISPLAY_TITLE));
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title could not be saved. Correct the errors below and save again.");
            browser.waitFor("A value is required.");
            // Save as Draft accepts the same content that Save refused; the reopened page is
            // expected to show at least one Draft icon.
            browser.click(TitlePages.button(browser, "Save as Draft"));
            browser.waitFor("The title has been saved.");
            TitlePages.open(browser, id);
            assertTrue(browser.all("//img[@title='Draft']").size() > 0, browser.getPage().asXml());
        }
    }

    @Test
    void saveWithMetadataEnhancement() throws Exception
    {
        try (Browser browser = new Browser())
        {
            // This test uses the fixed display title "Night Train" instead of the unique name,
            // because it expects the enhancement to set Year to 1998 for that title.
            long id = TitlePages.create(browser, "Package", "Night Train");
            TitlePages.open(browser, id);
            // The first MECheck box is ticked, so Save offers "Save with enhancement".
            // TitlePages.idle waits until the "Please wait..." popup is gone, since that popup
            // takes the clicks.
            browser.click(browser.all("//span[contains(@class,'MECheck')]/input").get(0));
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("Save with enhancement");
            TitlePages.idle(browser);
            browser.click("Save with enhancement");
            browser.waitFor("The title has been saved.");
            TitlePages.asset(browser, "Title");
            assertEquals("1998", TitlePages.value(browser, "/Fields/Year"));
        }
    }

    @Test
    void previewForAChosenSpecification() throws Exception
    {
        try (Browser browser = new Browser())
        {
            TitlePages.create(browser, "Package", name);
            browser.click(TitlePages.button(browser, "Preview"));
            browser.waitFor("Preview of the current title");
            browser.settle();
            // The preview is an iframe whose src contains title_xml_preview; the body of its
            // enclosed page is read as text and must contain the display title.
            List<HtmlElement> frames = browser.all("//iframe[contains(@src,'title_xml_preview')]");
            assertFalse(frames.isEmpty(), browser.getPage().asNormalizedText());
            String preview = ((HtmlInlineFrame) frames.get(0)).getEnclosedPage().getWebResponse().getContentAsString();
            assertTrue(preview.contains(name), preview);
        }
    }

    @Test
    void associatingACategoryStaysUnavailableWithoutTheLicence() throws Exception
    {
        try (Browser browser = new Browser())
        {
            // createByRpc returns no id, so the title (content class 3, expected to show as
            // Category) is found through Quick Search by its unique name.
            TitlePages.createByRpc(3L, name);
            TitlePages.open(browser, TitlePages.findByQuickSearch(browser, name));
            browser.waitFor("Content Class: Category");
            assertTrue(browser.all(TitlePages.METADATA_TAB + "//button[.='Associate']").isEmpty());
        }
    }

    @Test
    void completeWorkflowTasksFromTheAnchor() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TitlePages.create(browser, "Package", name);
            // Each task is opened by reloading the title's address with its own RequestKey and an
            // Action. SELECT is expected to raise the alert "The title has been selected.".
            browser.reload("Content.Search.Id=" + id + "&RequestKey=41&Action=SELECT");
            TitlePages.asset(browser, "Title");
            browser.click(TitlePages.button(browser, "Select"));
            browser.settle();
            assertTrue(browser.getAlerts().contains("The title has been selected."), browser.getAlerts().toString());

            // CORRECT opens the title for editing, and the change to Year must save normally.
            browser.reload("Content.Search.Id=" + id + "&RequestKey=42&Action=CORRECT");
            TitlePages.asset(browser, "Title");
            browser.type(TitlePages.field(browser, "/Fields/Year"), "2002");
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");

            // DECONFLICT is expected to offer the enhancement choice; "Do not enhance" saves
            // without it.
            browser.reload("Content.Search.Id=" + id + "&RequestKey=43&Action=DECONFLICT");
            browser.waitFor("Do not enhance");
            TitlePages.idle(browser);
            browser.click("Do not enhance");
            browser.waitFor("The title was saved without metadata enhancement.");
        }
    }

    @Test
    void leaveWithUnsavedChanges() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TitlePages.create(browser, "Package", name);
            TitlePages.open(browser, id);
            TitlePages.asset(browser, "Title");
            browser.type(TitlePages.field(browser, "/Fields/Year"), "2001");
            // A change marks the tab as "Metadata *". With the confirmation answered false,
            // leaving is refused and the URL still holds the title's Id; answered true, the
            // browser reaches Quick Search and no metadata tab is left.
            browser.waitFor("Metadata *");
            browser.setConfirmAnswer(false);
            browser.go("Content.Search");
            assertTrue(browser.getPage().getUrl().toString().contains("Id=" + id), browser.getPage().getUrl().toString());
            browser.waitFor("Metadata *");
            browser.setConfirmAnswer(true);
            browser.go("Content.Search");
            browser.waitFor("Quick Search");
            assertTrue(browser.all("//div[contains(@class,'content-TitleViewTab-metadata')]").isEmpty());
        }
    }

    @Test
    void runAnActionOnThisTitle() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TitlePages.create(browser, "Package", name);
            TitlePages.open(browser, id);
            // The first select in the metadata tab is the actions list; listWith polls up to 40
            // times until a list offering the rule appears.
            HtmlElement actions = browser.all(TitlePages.METADATA_TAB + "//select").get(0);
            browser.select(actions, "Run Normalization Rule");
            browser.select(TitlePages.listWith(browser, TitlePages.METADATA_TAB, "Rating system upper case"),
                "Rating system upper case");
            browser.click(TitlePages.button(browser, "Go"));
            browser.waitFor("The normalization has been started.");
        }
    }

    @Test
    void editASiteTitleAndJumpToItsOriginal() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TitlePages.create(browser, "Package", name);
            TitlePages.open(browser, id);
            // "Target Title(s)" to Cable East, confirmed with Yes, creates a site title. The first
            // title link on the Sites view has the site title's id as its text.
            browser.select(browser.all(TitlePages.METADATA_TAB + "//select").get(0), "Target Title(s)");
            browser.select(TitlePages.listWith(browser, TitlePages.METADATA_TAB, "Cable East"), "Cable East");
            browser.click(TitlePages.button(browser, "Go"));
            browser.click("Yes");
            browser.click("Sites");
            HtmlElement siteLink = browser.all("//a[contains(@href,'Content.Search.Id=')]").get(0);
            long siteTitle = Long.parseLong(siteLink.asNormalizedText().trim());
            TitlePages.open(browser, siteTitle);
            assertTrue(browser.contains("Cable East"));
            TitlePages.asset(browser, "Title");
            browser.type(TitlePages.field(browser, "/Fields/Year"), "1999");
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
            TitlePages.open(browser, siteTitle);
            TitlePages.asset(browser, "Title");
            assertEquals("1999", TitlePages.value(browser, "/Fields/Year"));
            // The site-title icon leads back to the master, whose header id must equal the id
            // created at the start.
            browser.click(browser.all("//img[contains(@class,'title-icon-siteTitle')]").get(0));
            browser.waitFor("Expand All");
            assertEquals(id, TitlePages.titleId(browser));
        }
    }
}
