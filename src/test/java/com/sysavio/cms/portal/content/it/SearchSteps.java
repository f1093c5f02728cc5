package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.sysavio.cms.portal.content.client.title.model.UITitle;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlOption;
import org.htmlunit.html.HtmlSelect;

/**
 * Steps of the title search screens for the search and title action tests: quick search, the result
 * rows, choosing and applying an action.
 */
final class SearchSteps
{
    /**
     * Heading waited for after each quick search, before any result rows are read.
     */
    static final String RESULTS = "Title Search Results";

    private SearchSteps()
    {
    }

    /**
     * @return a text no other title holds, to find this test's titles by
     */
    static String token(String prefix)
    {
        // The prefix keeps tests apart in the shared data, and the nano time differs between
        // calls, so later runs don't find earlier runs' titles.
        return prefix + System.nanoTime();
    }

    /**
     * Creates a title through the title-view RPC: a root asset of the type (PACKAGE, SERIES) with a
     * TITLE item holding the display title, of the content class, for partner 1.
     */
    static void createTitle(String rootType, long contentClassId, String displayTitle) throws Exception
    {
        // Partner 1 is also what TabsData.title sets, so this overload changes nothing beyond it.
        createTitle(rootType, contentClassId, 1L, displayTitle);
    }

    /**
     * Creates a title as {@link #createTitle(String, long, String)} does, for the partner.
     */
    static void createTitle(String rootType, long contentClassId, long partnerId, String displayTitle)
        throws Exception
    {
        // A null id makes a new title. The partner set next replaces the partner 1 that
        // TabsData.title puts in.
        UITitle title = TabsData.title(null, contentClassId, rootType, displayTitle);
        title.setPartnerId(partnerId);
        TabsData.create(title);
    }

    /**
     * Creates a package title and finds its id with a quick search for the token (its display title holds it).
     */
    static long createAndFind(Browser browser, String token) throws Exception
    {
        // Content class 1, with the token in the display title, so the quick search should match
        // only this title.
        createTitle("PACKAGE", 1L, "Title " + token);
        quickSearch(browser, token);
        browser.waitFor(RESULTS);
        // Waits for exactly one row. A second match fails the assert below, with the page text as
        // its message.
        List<Long> ids = ids(browser, 1);
        assertEquals(1, ids.size(), browser.getPage().asNormalizedText());
        return ids.get(0);
    }

    /**
     * Creates an offer title (content class Offer) named "Offer " + token and finds its id with a quick search.
     */
    static long createOffer(String token) throws Exception
    {
        createTitle("PACKAGE", 4L, "Offer " + token);
        // Uses a browser of its own, closed before returning, so the caller's browser and screen
        // stay as they are.
        try (Browser browser = open("Content.Search"))
        {
            quickSearch(browser, token);
            browser.waitFor(RESULTS);
            // If no row shows within the wait, get(0) throws instead of returning an id.
            return ids(browser, 1).get(0);
        }
    }

    /**
     * Opens the search (History token) and waits until its criteria are loaded: shows the Basic tab
     * and waits for its row.
     */
    static Browser open(String token) throws IOException
    {
        // The 'equals' operator label shows only once the Basic tab's criteria rows are rendered.
        Browser browser = new Browser().open(token);
        tab(browser, "Basic");
        first(browser, "//div[contains(@class,'gwt-Label') and text()='equals']");
        return browser;
    }

    /**
     * Shows the tab of the search criteria.
     */
    static void tab(Browser browser, String name) throws IOException
    {
        // The name goes into the XPath literal as it is, so it must not hold a single quote.
        browser.click(first(browser, "//div[@role='tab']/div[text()='" + name + "']"));
    }

    /**
     * Types the text in the (first shown) quick search box and presses Go.
     */
    static void quickSearch(Browser browser, String text) throws IOException
    {
        // Where several quick search boxes are on the page, only the first match is typed into.
        HtmlElement box = first(browser, "//input[contains(@class,'quick-search-caption-panel-element')]");
        browser.type(box, text);
        browser.click(first(browser, "//button[text()='Go']"));
    }

    /**
     * @return the first shown element matching the XPath, once there is one
     */
    static HtmlElement first(Browser browser, String xpath)
    {
        // Polls for up to 20 seconds, with a settle and a 200 ms sleep per round.
        long end = System.currentTimeMillis() + 20000;
        while (browser.all(xpath).isEmpty() && System.currentTimeMillis() < end)
        {
            pause(browser);
        }
        List<HtmlElement> all = browser.all(xpath);
        // Fails with the whole page text, so a timeout shows what was on screen.
        assertTrue(!all.isEmpty(), "No " + xpath + ":\n" + browser.getPage().asNormalizedText());
        return all.get(0);
    }

    /**
     * @return the ids of the result rows shown, in order, once the list has settled
     */
    static List<Long> ids(Browser browser)
    {
        List<Long> ids = shownIds(browser);
        // Reads again until two reads in a row agree. The first comparison is with null, so there
        // is always a second read. Example: [5, 7], then [5, 7, 9], then [5, 7, 9] returns after
        // the third read. There is no deadline: it ends only once two reads agree.
        for (List<Long> again = null; !ids.equals(again); pause(browser))
        {
            again = ids;
            ids = shownIds(browser);
        }
        return ids;
    }

    /**
     * @return the ids of the result rows, once there are as many as expected (or after a while)
     */
    static List<Long> ids(Browser browser, int expected)
    {
        // After 20 seconds it stops waiting and returns whatever has settled. Callers check the
        // size themselves: createAndFind asserts it, and b1 compares it with 0.
        long end = System.currentTimeMillis() + 20000;
        while (shownIds(browser).size() != expected && System.currentTimeMillis() < end)
        {
            pause(browser);
        }
        return ids(browser);
    }

    private static List<Long> shownIds(Browser browser)
    {
        List<Long> ids = new ArrayList<Long>();
        // The id is the text of the row's link to Search.Id=. A link text that is not a number
        // throws NumberFormatException.
        for (HtmlElement link : browser.all("//tr[contains(@class,'table-data-')]//a[contains(@href,'Search.Id=')]"))
        {
            ids.add(Long.valueOf(link.getTextContent().trim()));
        }
        return ids;
    }

    /**
     * @return the result row of the title
     */
    static HtmlElement row(Browser browser, long id)
    {
        // Matches the link's whole trimmed text, so id 12 does not pick the row of 123.
        return first(browser, "//tr[contains(@class,'table-data-')][.//a[normalize-space(text())='" + id + "']]");
    }

    /**
     * Checks the result row's box.
     */
    static void check(Browser browser, long id) throws IOException
    {
        // The row's first input is taken as its check box. The cast fails if it is some other
        // input.
        HtmlCheckBoxInput box = (HtmlCheckBoxInput) row(browser, id).getElementsByTagName("input").get(0);
        box.setChecked(true);
        // Lets the page react to the change before the next step.
        browser.settle();
    }

    /**
     * @return the shown list box holding an entry with the text
     */
    static HtmlSelect listWith(Browser browser, String option)
    {
        return waitForList(browser, option);
    }

    /**
     * Chooses the action in the results' action list, then the parameters given (if any), and presses Apply.
     */
    static void apply(Browser browser, String action, String... parameters) throws IOException
    {
        run(browser, "Apply", action, parameters);
    }

    /**
     * Chooses the action in the (first shown) action list, then the parameters, and presses the button.
     */
    static void run(Browser browser, String button, String action, String... parameters) throws IOException
    {
        // The action list is the one holding an option with the action's text.
        browser.select(listWith(browser, action), action);
        for (String parameter : parameters)
        {
            // Each parameter list is waited for on its own, in the order given, because a list may
            // show only after the previous choice.
            HtmlSelect list = waitForList(browser, parameter);
            HtmlOption option = list.getOptionByText(parameter);
            list.setSelectedAttribute(option, true);
            // Settled before the next list is looked for, so lists made by this choice can appear.
            browser.settle();
        }
        browser.click(first(browser, "//button[text()='" + button + "']"));
    }

    private static HtmlSelect waitForList(Browser browser, String option)
    {
        // Any select with an option whose trimmed text equals the text. The text must not hold a
        // single quote.
        return (HtmlSelect) first(browser, "//select[option[normalize-space(text())='" + option + "']]");
    }

    private static void pause(Browser browser)
    {
        // Pending page work runs first, and the sleep then spaces the polls.
        browser.settle();
        try
        {
            Thread.sleep(200);
        }
        catch (InterruptedException e)
        {
            // Keeps the interrupt flag set for callers. The waiting loops still go on until their
            // deadline.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Waits until the input (XPath) holds the value.
     */
    static void waitForValue(Browser browser, String xpath, String value)
    {
        long end = System.currentTimeMillis() + 20000;
        // The input is found afresh each round instead of one element being held.
        while (!value.equals(((org.htmlunit.html.HtmlInput) first(browser, xpath)).getValue())
            && System.currentTimeMillis() < end)
        {
            pause(browser);
        }
        // Asserted once more after the loop, so a timeout reports the expected and the actual
        // value.
        assertEquals(value, ((org.htmlunit.html.HtmlInput) first(browser, xpath)).getValue());
    }

    /**
     * Waits until no shown element matches the XPath.
     */
    static void waitForNone(Browser browser, String xpath)
    {
        long end = System.currentTimeMillis() + 20000;
        while (!browser.all(xpath).isEmpty() && System.currentTimeMillis() < end)
        {
            pause(browser);
        }
        // Checked again after the deadline so the failure carries the page text.
        assertTrue(browser.all(xpath).isEmpty(), "Still " + xpath + ":\n" + browser.getPage().asNormalizedText());
    }

    /**
     * Waits for the text to appear anywhere on the page (e.g. in a message).
     */
    static void waitForText(Browser browser, String text)
    {
        long end = System.currentTimeMillis() + 20000;
        // Matches the text anywhere on the page, not in one element.
        while (!browser.contains(text) && System.currentTimeMillis() < end)
        {
            pause(browser);
        }
        assertTrue(browser.contains(text), "No \"" + text + "\":\n" + browser.getPage().asNormalizedText());
    }
}
