package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.htmlunit.html.HtmlElement;
import org.junit.jupiter.api.Test;

/**
 * H1: the overview's activity portlet shows the workflow process a template run started on a title,
 * linked to the title page (H4: the start-up identifier check raises no alert).
 */
class ActivityPortletIT
{
    @Test
    void showsTheTemplateRunOnANewTitle() throws Exception
    {
        // nanoTime keeps the title name unique, so rows left by earlier runs cannot match.
        String name = "Activity IT " + System.nanoTime();
        OverviewData.createTitle(name);
        try (Browser browser = new Browser().open(""))
        {
            long id = OverviewData.idInModifiedPortlet(browser, name);
            OverviewData.runTemplate(id, "Quality Check");

            // Opens the overview again, so the activity portlet shows the process the template
            // just started.
            browser.open("");
            HtmlElement row = OverviewData.row(browser, "Activity", String.valueOf(id));
            assertTrue(row.asNormalizedText().contains("Quality Check"), row.asNormalizedText());
            assertTrue(row.asNormalizedText().contains("Queued"), row.asNormalizedText());
            // The second link of the row leads to the title page. Its hash must be the title's
            // search id.
            browser.click(row.getElementsByTagName("a").get(1));
            assertEquals("#Content.Search.Id=" + id,
                browser.getPage().executeJavaScript("window.location.hash").getJavaScriptResult());
            // An empty alert list is the H4 check: the start-up identifier check raised no alert.
            assertTrue(browser.getAlerts().isEmpty(), browser.getAlerts().toString());
        }
    }
}
