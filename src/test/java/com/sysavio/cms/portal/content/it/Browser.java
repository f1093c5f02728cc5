package com.sysavio.cms.portal.content.it;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.htmlunit.BrowserVersion;
import org.htmlunit.CollectingAlertHandler;
import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextArea;

/**
 * Drives the running program (http://localhost:&lt;it.port&gt;/) in HtmlUnit for the browser-level tests:
 * opens a History token, waits for texts, clicks and types. Alerts are collected; confirms answer
 * {@link #setConfirmAnswer(boolean)} (yes by default).
 */
public class Browser implements AutoCloseable
{
    /**
     * The port comes from the it.port system property, 8080 if it is unset.
     */
    public static final String BASE = "http://localhost:" + System.getProperty("it.port", "8080") + "/";

    /**
     * Milliseconds: every wait gives up after 20 seconds.
     */
    private static final long TIMEOUT = 20000;

    private final WebClient client = new WebClient(BrowserVersion.FIREFOX);

    private final List<String> alerts = new ArrayList<String>();

    private boolean confirmAnswer = true;

    private HtmlPage page;

    public Browser()
    {
        // Script errors do not fail the page. Tests check the collected alerts and the page text
        // instead.
        client.getOptions().setThrowExceptionOnScriptError(false);
        client.getOptions().setCssEnabled(true);
        client.setAlertHandler(new CollectingAlertHandler(alerts));
        // The handler reads confirmAnswer when a confirm appears, so setConfirmAnswer affects
        // every later confirm.
        client.setConfirmHandler((p, message) -> confirmAnswer);
    }

    /**
     * Opens the portal at the History token (empty: the overview) and waits for the menu and for
     * the start's busy indicator (the lookup keys load with the menu) to go.
     */
    public Browser open(String token) throws IOException
    {
        // An empty token opens the base address without "#".
        page = client.getPage(BASE + (token.isEmpty() ? "" : "#" + token));
        // Waits for the menu first, then lets the scripts run, and only then checks that the busy
        // indicator has gone. Otherwise "Please wait..." may not have appeared yet.
        waitFor("Content");
        settle();
        return waitGone("Please wait...");
    }

    /**
     * Loads the portal anew at the History token (a new page, not a History change in the open one).
     */
    public Browser reload(String token) throws IOException
    {
        // The changing query makes the address differ each time, so a new page is loaded instead
        // of only the hash changing.
        page = client.getPage(BASE + "?load=" + System.nanoTime() + "#" + token);
        waitFor("Content");
        settle();
        return waitGone("Please wait...");
    }

    /**
     * Goes to another History token in the open page.
     */
    public Browser go(String token)
    {
        page.executeJavaScript("window.location.hash = '" + token + "';");
        settle();
        return this;
    }

    public HtmlPage getPage()
    {
        return page;
    }

    public List<String> getAlerts()
    {
        return alerts;
    }

    public void setConfirmAnswer(boolean answer)
    {
        confirmAnswer = answer;
    }

    /**
     * @return the element whose own text is the given text, once it is shown
     */
    public HtmlElement waitFor(String text)
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true)
        {
            HtmlElement element = find(text);
            if (element != null)
            {
                return element;
            }
            // The deadline is checked after a search, so an element that appears just at the
            // deadline is still returned.
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("No \"" + text + "\" on the page:\n" + page.asNormalizedText());
            }
            client.waitForBackgroundJavaScript(200);
        }
    }

    /**
     * @return the first shown element whose own text is the given text, or null
     */
    public HtmlElement find(String text)
    {
        // normalize-space(text()) takes only the element's first text node, so the text must be
        // the element's own, not a child's. Hidden matches are skipped.
        for (Object node : nodes("//*[normalize-space(text())='" + text + "']"))
        {
            HtmlElement element = (HtmlElement) node;
            if (element.isDisplayed())
            {
                return element;
            }
        }
        return null;
    }

    /**
     * @return the nodes matching the XPath, read again when the page's scripts changed them while
     *         they were read
     */
    private List<?> nodes(String xpath)
    {
        try
        {
            return page.getByXPath(xpath);
        }
        catch (RuntimeException e)
        {
            // Reads once more after the scripts have had 200 ms. A second failure propagates.
            client.waitForBackgroundJavaScript(200);
            return page.getByXPath(xpath);
        }
    }

    /**
     * Waits until no shown element has the text (e.g. a busy indicator's "Please wait...").
     */
    public Browser waitGone(String text)
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        // Returns at once when the text is not shown.
        while (find(text) != null)
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("\"" + text + "\" stays on the page");
            }
            client.waitForBackgroundJavaScript(200);
        }
        return this;
    }

    public boolean contains(String text)
    {
        return page.asNormalizedText().contains(text);
    }

    public Browser click(String text) throws IOException
    {
        waitFor(text).click();
        settle();
        return this;
    }

    public Browser click(HtmlElement element) throws IOException
    {
        element.click();
        settle();
        return this;
    }

    /**
     * @return the element with the given id, waiting for it
     */
    public HtmlElement byId(String id)
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true)
        {
            DomElement element = page.getElementById(id);
            // Also covers null: polls until the id exists as an HTML element.
            if (element instanceof HtmlElement)
            {
                return (HtmlElement) element;
            }
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("No element #" + id);
            }
            client.waitForBackgroundJavaScript(200);
        }
    }

    /**
     * @return every shown element matching the XPath
     */
    public List<HtmlElement> all(String xpath)
    {
        List<HtmlElement> result = new ArrayList<HtmlElement>();
        for (Object node : nodes(xpath))
        {
            if (node instanceof HtmlElement && ((HtmlElement) node).isDisplayed())
            {
                result.add((HtmlElement) node);
            }
        }
        return result;
    }

    /**
     * @return the shown text box, area or list in the form row whose first cell is the label, waiting for it
     */
    public HtmlElement field(String label)
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        // The label must equal the whole normalized text of the row's first cell, e.g. "* Year"
        // for a required field.
        String xpath = "//tr[td[1][normalize-space(.)='" + label + "']]/td[2]//*[self::input or self::textarea or self::select]";
        while (all(xpath).isEmpty())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("No field \"" + label + "\" on the page:\n" + page.asNormalizedText());
            }
            client.waitForBackgroundJavaScript(200);
        }
        return all(xpath).get(0);
    }

    /**
     * @return the shown check box of the innermost table row that shows the text, or null
     */
    public HtmlElement rowCheckBox(String text)
    {
        // not(.//tr) picks the innermost row, so an outer layout row holding the text does not
        // match.
        List<HtmlElement> boxes = all("//tr[not(.//tr)][.//*[normalize-space(text())='" + text + "']]//input[@type='checkbox']");
        return boxes.isEmpty() ? null : boxes.get(0);
    }

    /**
     * Types the text into a text box or area (replacing what it holds) and leaves it.
     */
    public Browser type(HtmlElement field, String text) throws IOException
    {
        if (field instanceof HtmlTextArea)
        {
            ((HtmlTextArea) field).setText(text);
        }
        else
        {
            ((HtmlInput) field).setValue("");
            field.type(text);
        }
        // Leaving the field lets its change handlers run before the next step.
        field.blur();
        settle();
        return this;
    }

    public Browser select(HtmlElement list, String optionText)
    {
        HtmlSelect select = (HtmlSelect) list;
        select.setSelectedAttribute(select.getOptionByText(optionText), true);
        settle();
        return this;
    }

    /**
     * Lets the page's scripts and calls finish.
     */
    public void settle()
    {
        // Waits at most one second. Use waitFor or waitGone when a call may take longer.
        client.waitForBackgroundJavaScript(1000);
    }

    @Override
    public void close()
    {
        client.close();
    }
}
