package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.htmlunit.html.HtmlElement;

/**
 * Steps on the title page for the title page tests: create a title through the Create menu, open
 * one, pick an asset of the tree, find a field's input by its xpath and the metadata tab's buttons.
 */
final class TitlePages
{
    static final String DISPLAY_TITLE = "/Fields/Title/DisplayTitle/Value";

    private static final String METADATA_TAB = "//div[contains(@class,'content-TitleViewTab-metadata')]";

    private TitlePages()
    {
    }

    /**
     * Creates a title of the content class (partner Sample Studio) with the display title.
     *
     * @return its id
     */
    static long create(Browser browser, String contentClass, String displayTitle) throws Exception
    {
        startCreate(browser, contentClass);
        asset(browser, "Title");
        browser.type(field(browser, DISPLAY_TITLE), displayTitle);
        browser.click(button(browser, "Save"));
        browser.waitFor("The title has been saved.");
        return titleId(browser);
    }

    /**
     * Opens the blank title page of a new title of the content class (partner Sample Studio).
     */
    static void startCreate(Browser browser, String contentClass) throws Exception
    {
        browser.open("Content.Create");
        browser.waitFor("Sample Studio");
        browser.select(browser.all("//select").get(0), "Sample Studio");
        browser.select(browser.all("//select").get(1), contentClass);
        browser.click(browser.all("//button[text()='Create Content']").get(0));
        browser.waitFor("Expand All");
    }

    static void open(Browser browser, long titleId) throws Exception
    {
        browser.open("Content.Search.Id=" + titleId);
        browser.waitFor("Expand All");
    }

    /**
     * @return the id of the title shown (from its header thumbnail)
     */
    static long titleId(Browser browser)
    {
        for (int i = 0; i < 50; i++)
        {
            for (HtmlElement image : browser.all("//img[contains(@src,'partner_thumbnail.jsp?titleId=')]"))
            {
                String src = image.getAttribute("src");
                if (src.matches(".*titleId=\\d+.*"))
                {
                    return Long.parseLong(src.replaceAll(".*titleId=(\\d+).*", "$1"));
                }
            }
            browser.settle();
        }
        throw new AssertionError("No title id on the page");
    }

    /**
     * Selects the first asset of the tree shown with the text.
     */
    static void asset(Browser browser, String text) throws Exception
    {
        browser.click(treeItem(browser, text));
    }

    static HtmlElement treeItem(Browser browser, String text)
    {
        browser.waitFor(text);
        return browser.all("//div[contains(@class,'gwt-TreeItem') and normalize-space(.)='" + text + "']").get(0);
    }

    /**
     * @return the input (text box or list) of the field with the xpath in the asset shown
     */
    static HtmlElement field(Browser browser, String xpath)
    {
        List<HtmlElement> inputs = browser.all("//span[@title='" + xpath
            + "']/ancestor::tr[1]//*[self::select or self::input[contains(@class,'gwt-TextBox')]]");
        assertFalse(inputs.isEmpty(), "No field " + xpath);
        return inputs.get(0);
    }

    static HtmlElement button(Browser browser, String text)
    {
        browser.waitFor(text);
        return browser.all(METADATA_TAB + "//button[normalize-space(.)='" + text + "']").get(0);
    }

    /**
     * Opens the context menu of the tree item and clicks the entries of the path (e.g. Add, Poster).
     */
    static void menu(Browser browser, String treeText, String... path) throws Exception
    {
        HtmlElement item = treeItem(browser, treeText);
        browser.click(item);
        item.rightClick();
        browser.settle();
        for (String entry : path)
        {
            browser.click(browser.all("//td[contains(@class,'gwt-MenuItem') and normalize-space(.)='" + entry + "']")
                .get(0));
        }
    }
}
