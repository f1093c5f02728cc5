package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
    static final String RESULTS = "Title Search Results";

    private SearchSteps()
    {
    }

    /**
     * @return a text no other title holds, to find this test's titles by
     */
    static String token(String prefix)
    {
        return prefix + System.nanoTime();
    }

    /**
     * Opens the search (History token) and waits until its criteria are loaded (the basic search row).
     */
    static Browser open(String token) throws IOException
    {
        Browser browser = new Browser().open(token);
        first(browser, "//div[contains(@class,'gwt-Label') and text()='equals']");
        browser.settle();
        return browser;
    }

    /**
     * Types the text in the (first shown) quick search box and presses Go.
     */
    static void quickSearch(Browser browser, String text) throws IOException
    {
        HtmlElement box = first(browser, "//input[contains(@class,'quick-search-caption-panel-element')]");
        browser.type(box, text);
        browser.click(first(browser, "//button[text()='Go']"));
    }

    /**
     * @return the first shown element matching the XPath, once there is one
     */
    static HtmlElement first(Browser browser, String xpath)
    {
        for (int i = 0; i < 40 && browser.all(xpath).isEmpty(); i++)
        {
            browser.settle();
        }
        List<HtmlElement> all = browser.all(xpath);
        assertTrue(!all.isEmpty(), "No " + xpath + ":\n" + browser.getPage().asNormalizedText());
        return all.get(0);
    }

    /**
     * @return the ids of the result rows shown, in order
     */
    static List<Long> ids(Browser browser)
    {
        List<Long> ids = new ArrayList<Long>();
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
        List<HtmlElement> rows = browser.all("//tr[contains(@class,'table-data-')][.//a[normalize-space(text())='" + id + "']]");
        assertTrue(!rows.isEmpty(), "No result row " + id + ":\n" + browser.getPage().asNormalizedText());
        return rows.get(0);
    }

    /**
     * Checks the result row's box.
     */
    static void check(Browser browser, long id) throws IOException
    {
        HtmlCheckBoxInput box = (HtmlCheckBoxInput) row(browser, id).getElementsByTagName("input").get(0);
        box.setChecked(true);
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
        browser.select(listWith(browser, action), action);
        for (String parameter : parameters)
        {
            HtmlSelect list = waitForList(browser, parameter);
            HtmlOption option = list.getOptionByText(parameter);
            list.setSelectedAttribute(option, true);
            browser.settle();
        }
        browser.click(first(browser, "//button[text()='Apply']"));
    }

    private static HtmlSelect waitForList(Browser browser, String option)
    {
        return (HtmlSelect) first(browser, "//select[option[normalize-space(text())='" + option + "']]");
    }

    /**
     * Waits for the text to appear anywhere on the page (e.g. in a message).
     */
    static void waitForText(Browser browser, String text)
    {
        for (int i = 0; i < 40 && !browser.contains(text); i++)
        {
            browser.settle();
        }
        assertTrue(browser.contains(text), "No \"" + text + "\":\n" + browser.getPage().asNormalizedText());
    }
}
