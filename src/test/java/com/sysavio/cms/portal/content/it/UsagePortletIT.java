package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.junit.jupiter.api.Test;

/**
 * H3: the overview's CMS usage portlet counts the stored master titles against the licensed maximum.
 */
class UsagePortletIT
{
    @Test
    void countsANewTitle() throws Exception
    {
        try (Browser browser = new Browser().open(""))
        {
            // Cell 2 is the count, read before the new title is stored.
            long before = Long.parseLong(cells(browser).get(2));
            OverviewData.createTitle("Usage IT " + System.nanoTime());

            // The overview is reopened to read the counts again.
            browser.open("");
            List<String> cells = cells(browser);
            long count = Long.parseLong(cells.get(2));
            // Only "greater" is checked, not before + 1, so titles stored meanwhile do not fail
            // it.
            assertTrue(count > before, before + " -> " + count);
            // The percentage is count * 100 / maximum, e.g. 250 of 1000 shows 25, within 0.01.
            assertEquals(count * 100.0 / Long.parseLong(cells.get(3)), Double.parseDouble(cells.get(4)), 0.01);
        }
    }

    /** @return the cells of the master titles row: icon, label, count, maximum, percentage */
    private static List<String> cells(Browser browser)
    {
        return OverviewData.row(browser, "CMS Usage", "Master Titles in Library").getElementsByTagName("td").stream()
            .map(td -> td.asNormalizedText().trim()).toList();
    }
}
