package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.javascript.host.event.KeyboardEvent;

/**
 * Steps on the title page for the title page tests: create a title through the Create menu, open
 * one, pick an asset of the tree, find a field's input by its xpath and the metadata tab's buttons.
 */
final class TitlePages
{
    /**
     * A field is found by this path in the title attribute of its label span.
     */
    static final String DISPLAY_TITLE = "/Fields/Title/DisplayTitle/Value";

    /**
     * Buttons and lists are looked up within this tab, so same-named buttons elsewhere on the page
     * are not matched.
     */
    static final String METADATA_TAB = "//div[contains(@class,'content-TitleViewTab-metadata')]";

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
        // The first list is the partner and the second the content class; the partner is chosen
        // first.
        browser.select(browser.all("//select").get(0), "Sample Studio");
        browser.select(browser.all("//select").get(1), contentClass);
        browser.click(browser.all("//button[text()='Create Content']").get(0));
        // "Expand All" only shows once the title page is loaded.
        browser.waitFor("Expand All");
    }

    /**
     * Creates a title of the content class (partner Sample Studio) with the display title through the
     * title view service, as a workflow or another component would.
     */
    static void createByRpc(long contentClassId, String displayTitle) throws Exception
    {
        SearchSteps.createTitle("PACKAGE", contentClassId, 2L, displayTitle);
    }

    /**
     * @return the id of the (only) title the quick search finds for the text
     */
    static long findByQuickSearch(Browser browser, String text) throws Exception
    {
        browser.open("Content.Search");
        browser.waitFor("Quick Search");
        browser.type(browser.all("//input[@type='text' and contains(@class,'gwt-TextBox')]").get(0), text);
        browser.click(browser.all("//button[contains(@class,'search_button_icon')]").get(0));
        // Results arrive after the search. It retries 40 times and takes the first link, so the
        // text should match a single title.
        for (int i = 0; i < 40; i++)
        {
            List<HtmlElement> links = browser.all("//a[contains(@href,'Content.Search.Id=')]");
            if (!links.isEmpty())
            {
                // The id is the digits after "Id=" in the link, e.g. "...Content.Search.Id=57"
                // gives 57.
                return Long.parseLong(links.get(0).getAttribute("href").replaceAll(".*Id=(\\d+).*", "$1"));
            }
            browser.settle();
        }
        throw new AssertionError("No title found for " + text);
    }

    /**
     * Waits until no busy indicator (a modal popup that takes the clicks) is shown.
     */
    static void idle(Browser browser)
    {
        browser.waitGone("Please wait...");
    }

    static void open(Browser browser, long titleId) throws Exception
    {
        browser.reload("Content.Search.Id=" + titleId);
        browser.waitFor("Expand All");
        idle(browser);
    }

    /**
     * @return the id of the title shown (from its header thumbnail)
     */
    static long titleId(Browser browser)
    {
        // A thumbnail src without digits after titleId= is skipped. The loop waits up to 50 rounds
        // for a numeric one.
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

    static HtmlElement treeItem(Browser browser, String text) throws Exception
    {
        // Expand All is clicked on every lookup, so nested assets are in the tree. The match is on
        // the whole item text, so "Poster" does not match "Poster 2".
        idle(browser);
        browser.click("Expand All");
        browser.waitFor(text);
        return browser.all("//div[contains(@class,'gwt-TreeItem') and normalize-space(.)='" + text + "']").get(0);
    }

    /**
     * @return the input (text box or list) of the field with the xpath in the asset shown
     */
    static HtmlElement field(Browser browser, String xpath)
    {
        // Only the first tr above the label is searched. A list or GWT text box, whichever comes
        // first, is the field's input.
        List<HtmlElement> inputs = browser.all("//span[@title='" + xpath
            + "']/ancestor::tr[1]//*[self::select or self::input[contains(@class,'gwt-TextBox')]]");
        assertFalse(inputs.isEmpty(), "No field " + xpath);
        return inputs.get(0);
    }

    /**
     * Uploads the file into the (saved) asset, through its file view's Upload dialog.
     *
     * @return the content-server path of the stored file (the new file row's URI)
     */
    static String upload(Browser browser, String asset, File file) throws Exception
    {
        asset(browser, asset);
        browser.click(browser.all("//div[contains(@class,'content-FileView')]//button[.='Upload']").get(0));
        browser.waitFor("Upload a file");
        ((HtmlFileInput) browser.all("//input[@type='file']").get(0)).setFiles(file);
        browser.click(browser.all("//div[contains(@class,'gwt-DialogBox')]//button[.='Upload']").get(0));
        // The leading slash keeps the match to whole names: "/poster.png" does not match
        // ".../myposter.png".
        return waitForFile(browser, asset, "/" + file.getName());
    }

    /**
     * @return the path of the asset's file whose path ends with the text, once the asset shows it
     */
    static String waitForFile(Browser browser, String asset, String pathEnd) throws Exception
    {
        for (int i = 0; i < 40; i++)
        {
            // The asset is selected again each round, so its file view shows the latest files.
            asset(browser, asset);
            for (HtmlElement input : browser.all("//div[contains(@class,'content-FileView')]//input[@type='text']"))
            {
                String value = ((HtmlInput) input).getValue();
                if (value.endsWith(pathEnd))
                {
                    return value;
                }
            }
            browser.settle();
        }
        throw new AssertionError("No file " + pathEnd + " in " + asset);
    }

    static void waitContains(Browser browser, String text)
    {
        // It waits up to 40 rounds; the final assert prints the page text when the text never
        // appears.
        for (int i = 0; i < 40 && !browser.contains(text); i++)
        {
            browser.settle();
        }
        assertTrue(browser.contains(text), "No " + text + " in " + browser.getPage().asNormalizedText());
    }

    /**
     * @return the button with the text in the file row of the path
     */
    static HtmlElement fileButton(Browser browser, String path, String text)
    {
        return browser.all("//input[@type='text' and @title='" + path + "']/ancestor::tr[1]//button[.='" + text + "']")
            .get(0);
    }

    /**
     * Empties a text box as the user does (typing, then deleting), so it fires its change.
     */
    static void clear(Browser browser, HtmlElement input) throws Exception
    {
        // Typing "x" and then one backspace leaves the box empty. The blur fires the change that a
        // direct empty value would not.
        browser.type(input, "x");
        input.focus();
        input.type(KeyboardEvent.DOM_VK_BACK_SPACE);
        input.blur();
        browser.settle();
    }

    /**
     * @return the value the field's input shows (a list's selected option text)
     */
    static String value(Browser browser, String xpath)
    {
        HtmlElement input = field(browser, xpath);
        // A text box gives its value; a list gives its first selected option's text.
        return input instanceof HtmlInput ? ((HtmlInput) input).getValue()
            : ((HtmlSelect) input).getSelectedOptions().get(0).getText();
    }

    /**
     * @return the first list within the XPath holding an option with the text, once there is one
     */
    static HtmlElement listWith(Browser browser, String within, String option)
    {
        for (int i = 0; i < 40; i++)
        {
            List<HtmlElement> lists = browser.all(within + "//select[option[normalize-space(.)='" + option + "']]");
            if (!lists.isEmpty())
            {
                return lists.get(0);
            }
            browser.settle();
        }
        throw new AssertionError("No list with " + option);
    }

    static HtmlElement button(Browser browser, String text)
    {
        browser.waitFor(text);
        // The button's text is awaited, then the busy popup, since the popup would take the click.
        idle(browser);
        return browser.all(METADATA_TAB + "//button[normalize-space(.)='" + text + "']").get(0);
    }

    /**
     * Opens the context menu of the tree item and clicks the entries of the path (e.g. Add, Poster).
     */
    static void menu(Browser browser, String treeText, String... path) throws Exception
    {
        HtmlElement item = treeItem(browser, treeText);
        // The left click selects the item before the right click opens its menu. The path entries
        // are clicked in order, each matched by its whole text.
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
