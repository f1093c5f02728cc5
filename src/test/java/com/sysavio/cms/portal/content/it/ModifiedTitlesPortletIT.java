package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.htmlunit.html.HtmlElement;
import org.junit.jupiter.api.Test;

/**
 * H2: a title just created heads the overview's recently modified titles, with its metadata
 * columns, status and a link to its title page.
 */
class ModifiedTitlesPortletIT
{
    @Test
    void showsTheNewTitleWithItsColumnsAndLink() throws Exception
    {
        String name = "Modified IT " + System.nanoTime();
        OverviewData.createTitle(name);
        try (Browser browser = new Browser().open(""))
        {
            // The id is the text of the first link in the title's row; the row is then found again
            // by that id cell.
            long id = OverviewData.idInModifiedPortlet(browser, name);
            HtmlElement row = OverviewData.row(browser, "Recently Modified Titles", String.valueOf(id));
            assertTrue(row.asNormalizedText().contains("Committed"), row.asNormalizedText());
            assertTrue(browser.find("Display Title") != null && browser.find("Last Updated") != null);
            HtmlElement link = row.getElementsByTagName("a").get(0);
            // The href may be absolute; everything before '#' is dropped so only the fragment is
            // compared.
            assertEquals("#Content.Search.Id=" + id, link.getAttribute("href").replaceAll("^.*#", "#"));
        }
    }
}
