/*
 * Opens the portal root and waits for the three overview portlets, then works through the Content
 * menu. Each pair holds a history token and the title its screen shows. For each pair the test
 * opens the menu, and the Configuration submenu when the token lies under Content.Configuration.
 * It then clicks the item by its id, waits for the title and checks that the URL hash is the
 * token. No alert may have appeared during the whole run.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The start: the portal page with the overview portlets, and each item of the Content menu opening
 * its screen.
 */
class StartIT
{
    @Test
    void showsTheOverviewAndOpensEachMenuItem() throws Exception
    {
        try (Browser browser = new Browser())
        {
            browser.open("");
            browser.waitFor("Activity");
            browser.waitFor("Recently Modified Titles");
            browser.waitFor("Master Titles in Library");

            String[][] items = {
                {"Content.Search", "Title Search"},
                {"Content.SeriesSearch", "Series Search"},
                {"Content.Create", "Create Content"},
                {"Content.ContentClass", "Content Class Administration"},
                {"Content.LookupKey", "Lookup Keys"},
                {"Content.Configuration.CustomField", "Custom Field Administration"},
                {"Content.Configuration.StandardFields", "Metadata Configuration"}};
            for (String[] item : items)
            {
                // Each round waits for the previous screen's loading notice to go before the menu
                // is clicked again.
                browser.waitGone("Please wait...");
                browser.click(browser.byId("nwt-menu-Content"));
                if (item[0].startsWith("Content.Configuration."))
                {
                    browser.click(browser.byId("nwt-menu-Content.Configuration"));
                }
                browser.click(browser.byId("nwt-menu-" + item[0]));
                browser.waitFor(item[1]);
                assertEquals("#" + item[0], browser.getPage().executeJavaScript("window.location.hash").getJavaScriptResult());
            }
            assertEquals(0, browser.getAlerts().size(), browser.getAlerts().toString());
        }
    }
}
