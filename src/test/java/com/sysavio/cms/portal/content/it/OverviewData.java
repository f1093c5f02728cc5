package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.portal.content.client.rpc.title.ITitleTemplateService;

import java.util.ArrayList;
import java.util.List;

import org.htmlunit.html.HtmlElement;

/**
 * Data for the overview portlet tests, made through the program: titles created with the title-view
 * RPC, templates run with the template RPC; a title's id is read from the modified titles portlet.
 */
final class OverviewData
{
    private OverviewData()
    {
    }

    /**
     * Creates a package title of the "Package" content class with the display title (unique per run).
     */
    static void createTitle(String displayTitle) throws Exception
    {
        // Delegates to the search steps, which create the title through the program.
        SearchSteps.createTitle("PACKAGE", 1L, displayTitle);
    }

    /**
     * Runs the workflow template on the title (a work order create message to the workflow server).
     */
    static void runTemplate(long titleId, String template) throws Exception
    {
        List<Long> ids = new ArrayList<Long>();
        ids.add(titleId);
        String answer = Rpc.call("service/content/titleTemplateProvider", ITitleTemplateService.class,
            "sendWorkOrderCreateMessage", ids, template);
        // A GWT-RPC answer starts with "//OK" on success and "//EX" on a thrown exception; the
        // answer is the failure message.
        assertTrue(answer.startsWith("//OK"), answer);
    }

    /**
     * @return the row of the portlet (by its header) holding a cell with the text, once shown
     */
    static HtmlElement row(Browser browser, String portlet, String text)
    {
        // Neither the portlet header nor the text may contain an apostrophe, as both sit inside
        // single-quoted XPath literals.
        String xpath = "//*[contains(@class,'nwt-Portlet-header') and text()='" + portlet
            + "']/ancestor::table[contains(@class,'nwt-Portlet')]//tr[td[normalize-space(.)='" + text + "']]";
        // Up to 40 tries, settling the page between them, then fails with the whole page text.
        for (int i = 0; i < 40; i++)
        {
            List<HtmlElement> rows = browser.all(xpath);
            if (!rows.isEmpty())
            {
                return rows.get(0);
            }
            browser.settle();
        }
        throw new AssertionError("No row " + text + " in " + portlet + ":\n" + browser.getPage().asNormalizedText());
    }

    /**
     * @return the id of the title with the display title, from its row in the modified titles portlet
     */
    static long idInModifiedPortlet(Browser browser, String displayTitle)
    {
        HtmlElement cell = browser.waitFor(displayTitle);
        HtmlElement row = (HtmlElement) cell.getEnclosingElement("tr");
        // Throws if the first link's text is not a number.
        return Long.parseLong(row.getElementsByTagName("a").get(0).getTextContent().trim());
    }
}
