/*
 * Exercises the title search screens end to end in a browser. Most tests first make their own
 * titles through SearchSteps under a token, drive a search form or the result list, and wait for
 * the message or rows the screen should show. Asserting exact row counts relies on each token
 * matching only the titles its test made. The helpers at the end fill criterion rows in the forms
 * found by the ADVANCED and SAVED XPaths and save searches. a7 changes the stored column
 * preferences and sets them back at the end.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlSelect;
import org.junit.jupiter.api.Test;

import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;

/**
 * A1-A14: the title search screens (quick, basic, advanced and saved searches, column preferences,
 * series search, the result list and its contexts), each on titles the test makes.
 */
class SearchJobsIT
{
    /** The Advanced tab's form (the last one: a saved search's form, when shown, comes first). */
    private static final String ADVANCED = "(//fieldset[legend='Advanced'])[last()]";

    /** The form of a saved search (Saved tab). */
    private static final String SAVED = "(//fieldset[legend='Advanced'])[1]";

    /**
     * Checks the quick search's two input errors before a real search.
     */
    @Test
    void a1QuickSearchFindsTheTitle() throws Exception
    {
        String token = SearchSteps.token("qs");
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // Text of only spaces has to be treated as empty.
            SearchSteps.quickSearch(browser, "  ");
            SearchSteps.waitForText(browser, "Enter a value to search for.");
            // A lone opening quote before the token has to be rejected as unbalanced.
            SearchSteps.quickSearch(browser, "\"" + token);
            SearchSteps.waitForText(browser, "Unbalanced quote in the search text");
            long id = SearchSteps.createAndFind(browser, token);
            // The found row has to show the title's name, "Title " followed by the token.
            assertTrue(SearchSteps.row(browser, id).asNormalizedText().contains("Title " + token));
        }
    }

    /**
     * Checks that the basic search rejects a bad value for a typed field, then finds one title by
     * its name.
     */
    @Test
    void a2BasicSearchMatchesEveryRow() throws Exception
    {
        String token = SearchSteps.token("basic");
        SearchSteps.createTitle("PACKAGE", 1L, token);
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // Every element is looked up inside the Basic fieldset, so same-named controls in
            // other forms are not matched.
            String basic = "//fieldset[legend='Basic']";
            // The field chooser is found by one of its options, Short Summary, not by id.
            HtmlSelect field = (HtmlSelect) SearchSteps.first(browser, basic + "//select[option='Short Summary']");
            browser.select(field, "Year");
            // "19x9" is not a valid year, so the search has to stop with the correction message
            // and show no results.
            browser.type(SearchSteps.first(browser, basic + "//input[@type='text']"), "19x9");
            browser.click(SearchSteps.first(browser, basic + "//button[text()='Search']"));
            SearchSteps.waitForText(browser, "Please correct the highlighted search values.");

            // The same chooser is reused after the error; the text input is looked up again in
            // case the form redrew it.
            browser.select(field, "Title");
            browser.type(SearchSteps.first(browser, basic + "//input[@type='text']"), token);
            browser.click(SearchSteps.first(browser, basic + "//button[text()='Search']"));
            browser.waitFor(SearchSteps.RESULTS);
            // The page text is the failure message, so a wrong count shows what was listed.
            assertEquals(1, SearchSteps.ids(browser, 1).size(), browser.getPage().asNormalizedText());
        }
    }

    /**
     * Checks that a free field-and-operator criterion in the Advanced form finds exactly the one
     * title made.
     */
    @Test
    void a3AdvancedSearchTakesAnyFieldAndOperator() throws Exception
    {
        String token = SearchSteps.token("adv");
        SearchSteps.createTitle("PACKAGE", 1L, "Advanced " + token);
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // No form is passed, so criterion switches to the Advanced tab and fills its last
            // form.
            criterion(browser, "Title: Display Title", "contains", token);
            browser.click(SearchSteps.first(browser, ADVANCED + "//button[text()='Search']"));
            browser.waitFor(SearchSteps.RESULTS);
            assertEquals(1, SearchSteps.ids(browser, 1).size(), browser.getPage().asNormalizedText());
        }
    }

    /**
     * Checks that a saved search runs from its Go link in the saved list.
     */
    @Test
    void a4SavedSearchRuns() throws Exception
    {
        String token = SearchSteps.token("run");
        SearchSteps.createTitle("PACKAGE", 1L, "Saved " + token);
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // Saves a search whose criterion matches only this test's title, so running it has to
            // list exactly one row.
            saveSearch(browser, "Run " + token, token);
            HtmlElement row = savedRow(browser, "Run " + token);
            browser.click((HtmlElement) row.getByXPath(".//a[text()='Go']").get(0));
            browser.waitFor(SearchSteps.RESULTS);
            assertEquals(1, SearchSteps.ids(browser, 1).size(), browser.getPage().asNormalizedText());
        }
    }

    /**
     * Checks that a saved search needs a name, and that a copy is saved under a new name.
     */
    @Test
    void a5SavedSearchIsCreatedAndCopied() throws Exception
    {
        String token = SearchSteps.token("copy");
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            SearchSteps.tab(browser, "Saved");
            // Create opens the saved-search form, which then comes first among the Advanced
            // fieldsets, hence the SAVED XPath.
            browser.click(SearchSteps.first(browser, "//button[text()='Create']"));
            criterion(browser, "Title: Display Title", "contains", token, SAVED);
            browser.click(SearchSteps.first(browser, SAVED + "//button[text()='Save']"));
            // Saving without a name has to be refused before the real save.
            SearchSteps.waitForText(browser, "A search name is required.");
            browser.type(SearchSteps.first(browser, SAVED + "//input[contains(@id,'name')]"), "Orig " + token);
            browser.click(SearchSteps.first(browser, SAVED + "//button[text()='Save']"));
            SearchSteps.waitForText(browser, "The search has been saved.");

            // Opens the saved search and waits until its name fills the form, so Copy starts from
            // the loaded search.
            browser.click(SearchSteps.first(browser, "//a[text()='Orig " + token + "']"));
            SearchSteps.waitForValue(browser, SAVED + "//input[contains(@id,'name')]", "Orig " + token);
            browser.click(SearchSteps.first(browser, "//button[text()='Copy']"));
            // The copy still carries the original name, so saving it has to give the
            // duplicate-name message.
            browser.click(SearchSteps.first(browser, SAVED + "//button[text()='Save']"));
            SearchSteps.waitForText(browser, "A search with this name already exists.");
            browser.type(SearchSteps.first(browser, SAVED + "//input[contains(@id,'name')]"), "Copy " + token);
            browser.click(SearchSteps.first(browser, SAVED + "//button[text()='Save']"));
            SearchSteps.waitForText(browser, "The search has been copied.");
            // Both the original and the copy have to stay in the list.
            assertNotNull(savedRow(browser, "Orig " + token));
            assertNotNull(savedRow(browser, "Copy " + token));
        }
    }

    /**
     * Checks that Delete needs a selection, and that a checked saved search is removed from the
     * list.
     */
    @Test
    void a6SavedSearchIsDeleted() throws Exception
    {
        String token = SearchSteps.token("del");
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            SearchSteps.tab(browser, "Saved");
            browser.click(SearchSteps.first(browser, "//button[text()='Delete']"));
            // Delete with nothing checked has to give this message, not delete anything.
            SearchSteps.waitForText(browser, "No search is selected.");
            saveSearch(browser, "Del " + token, token);
            ((HtmlCheckBoxInput) savedRow(browser, "Del " + token).getElementsByTagName("input").get(0)).setChecked(true);
            // The row's first input is its selection checkbox, checked directly before Delete.
            browser.click(SearchSteps.first(browser, "//button[text()='Delete']"));
            SearchSteps.waitForText(browser, "The selected searches have been deleted.");
            // Waits until the search's link is gone from the list.
            SearchSteps.waitForNone(browser, "//a[text()='Del " + token + "']");
        }
    }

    /**
     * Saves Title: Year as a visible sorted column and checks that a new page load shows it. It
     * then puts the default columns back, since the preference is stored and the other tests
     * depend on it.
     */
    @Test
    void a7ColumnsAndSortAreAPreference() throws Exception
    {
        String token = SearchSteps.token("pref");
        SearchSteps.createTitle("PACKAGE", 1L, "Pref " + token);
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // the last column table is the one of the Preferences tab
            SearchSteps.tab(browser, "Preferences");
            HtmlElement year = (HtmlElement) browser.getPage()
                .getByXPath("(//tr[td/div[text()='Title: Year']])[last()]").get(0);
            // Copies the row's checkboxes in page order; the test uses the first two.
            List<HtmlElement> boxes = new ArrayList<HtmlElement>();
            for (Object box : year.getByXPath(".//input[@type='checkbox']"))
            {
                boxes.add((HtmlElement) box);
            }
            // Makes the first box unchecked whatever the stored preference was, so the next save
            // has to fail with the sort message.
            if (((HtmlCheckBoxInput) boxes.get(0)).isChecked())
            {
                browser.click(boxes.get(0));
            }
            browser.click(boxes.get(1));
            browser.click(SearchSteps.first(browser, "(//button[text()='Save as Preferences'])[last()]"));
            // Saving with the first box unchecked is refused with this message.
            SearchSteps.waitForText(browser, "Select one column to sort by.");
            // Checking the first box makes the same save go through.
            browser.click(boxes.get(0));
            browser.click(SearchSteps.first(browser, "(//button[text()='Save as Preferences'])[last()]"));
            SearchSteps.waitForText(browser, "The column preferences have been saved.");

            // A second Browser opens the search afresh while the first stays on the Preferences
            // tab. Finding a sortable Title: Year header in its results shows the preference was
            // stored.
            try (Browser again = SearchSteps.open("Content.Search"))
            {
                SearchSteps.quickSearch(again, token);
                again.waitFor(SearchSteps.RESULTS);
                SearchSteps.first(again, "//*[contains(@class,'table-header-sortable-text') and starts-with(text(),'Title: Year')]");
            }
            // back to the default columns and sort for the other tests
            browser.click(boxes.get(0));
            browser.click((HtmlElement) browser.getPage()
                .getByXPath("(//tr[td/div[text()='Title ID']])[last()]//input[@type='checkbox']").get(1));
            browser.click(SearchSteps.first(browser, "(//button[text()='Save as Preferences'])[last()]"));
            SearchSteps.waitForText(browser, "The column preferences have been saved.");
        }
    }

    /**
     * Makes a series and a package title under the same token, and checks that series search lists
     * only the series and opens it.
     */
    @Test
    void a8SeriesSearchFindsSeries() throws Exception
    {
        String token = SearchSteps.token("series");
        SearchSteps.createTitle("SERIES", 2L, "Series " + token);
        SearchSteps.createTitle("PACKAGE", 1L, "Episode " + token);
        try (Browser browser = SearchSteps.open("Content.SeriesSearch"))
        {
            SearchSteps.quickSearch(browser, token);
            browser.waitFor("Series Search Results");
            List<Long> ids = SearchSteps.ids(browser, 1);
            // One row proves the package title sharing the token is left out.
            assertEquals(1, ids.size(), browser.getPage().asNormalizedText());
            HtmlElement link = (HtmlElement) SearchSteps.row(browser, ids.get(0)).getByXPath(".//a").get(0);
            // The result link points at the series search's own id fragment.
            assertEquals("#Content.SeriesSearch.Id=" + ids.get(0), link.getAttribute("href"));
            browser.click(link);
            SearchSteps.waitForText(browser, "Series " + token);
            browser.waitFor("Title Details");
        }
    }

    /**
     * Makes 21 titles with one token so the results need two pages of 20.
     */
    @Test
    void a9ResultsPageSortAndShowQuickInfoAndStatus() throws Exception
    {
        String token = SearchSteps.token("page");
        for (int i = 0; i < 21; i++)
        {
            SearchSteps.createTitle("PACKAGE", 1L, "Page " + i + " " + token);
        }
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            SearchSteps.quickSearch(browser, token);
            browser.waitFor(SearchSteps.RESULTS);
            // The first page has to hold 20 rows; the first row is checked for its quick info,
            // committed status icon and thumbnail.
            List<Long> first = SearchSteps.ids(browser, 20);
            assertEquals(20, first.size());
            HtmlElement row = SearchSteps.row(browser, first.get(0));
            assertTrue(row.asNormalizedText().contains("Provider ID:"), row.asNormalizedText());
            assertFalse(row.getByXPath(".//img[contains(@class,'title-icon-titleCOMMITTED')]").isEmpty(), row.asXml());
            assertFalse(row.getByXPath(".//*[contains(@class,'content-TitleListPanel-thumbnailImage')]").isEmpty(), row.asXml());

            browser.click("Next ›");
            // The second page holds the remaining 21 - 20 = 1 row.
            assertEquals(1, SearchSteps.ids(browser, 1).size());
            browser.click("‹ Previous");
            // Clicks the Title ID header twice. After each click the listed ids have to be in
            // order, and the direction is read from the first two ids, so ascending and descending
            // both pass.
            for (int click = 0; click < 2; click++)
            {
                browser.click(SearchSteps.first(browser, "//*[contains(@class,'table-header-sortable-text') and starts-with(text(),'Title ID')]"));
                List<Long> ids = SearchSteps.ids(browser, 20);
                List<Long> sorted = new ArrayList<Long>(ids);
                Collections.sort(sorted);
                if (ids.get(0) > ids.get(1))
                {
                    Collections.reverse(sorted);
                }
                assertEquals(sorted, ids, "sorted by id");
            }
        }
    }

    /**
     * Assigns the title's distribution sites through the title sites RPC, then checks that the
     * row's pop-up lists one of them.
     */
    @Test
    void a10DistributionSitesPopUp() throws Exception
    {
        String token = SearchSteps.token("dist");
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            long id = SearchSteps.createAndFind(browser, token);
            // partner 1's titles go to Cable East and MediaPath North
            String answer = Rpc.call("service/content/title/ITitleSitesService", ITitleSitesService.class,
                "targetWithRules", id);
            // The answer text has to start with //OK; an //EX answer fails with its text shown.
            assertTrue(answer.startsWith("//OK"), answer);
            // Searching again after the RPC reloads the result row before the pop-up is opened.
            SearchSteps.quickSearch(browser, token);
            HtmlElement toggle = (HtmlElement) SearchSteps.row(browser, id)
                .getByXPath(".//div[contains(@class,'portlet-table-icons')]").get(0);
            // the toggle button takes a click made while the mouse is over it
            toggle.mouseOver();
            browser.click(toggle);
            SearchSteps.waitForText(browser, "Cable East");
        }
    }

    /**
     * Checks that a title opens from its result link with an id fragment, and that Cancel returns
     * to the same results.
     */
    @Test
    void a11TitleOpensFromTheResultsAndCloses() throws Exception
    {
        String token = SearchSteps.token("open");
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            long id = SearchSteps.createAndFind(browser, token);
            browser.click((HtmlElement) SearchSteps.row(browser, id).getByXPath(".//a").get(0));
            browser.waitFor("Title Details");
            // The fragment has to carry this title's id.
            assertEquals("Content.Search.Id=" + id, browser.getPage().getUrl().getRef());
            browser.click(SearchSteps.first(browser, "//button[text()='Cancel']"));
            browser.waitFor(SearchSteps.RESULTS);
            assertEquals(1, SearchSteps.ids(browser, 1).size());
        }
    }

    /**
     * Checks that Cancel on a result list goes back to the search criteria and keeps the last
     * quick search text.
     */
    @Test
    void a12ResultsGoBackToCriteriaOrSearchAgain() throws Exception
    {
        String token = SearchSteps.token("back");
        String other = SearchSteps.token("again");
        SearchSteps.createTitle("PACKAGE", 1L, "Other " + other);
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            // The first search's results are replaced by a second quick search, for another title
            // made before the page opened.
            SearchSteps.createAndFind(browser, token);
            SearchSteps.quickSearch(browser, other);
            SearchSteps.waitForText(browser, "Other " + other);
            browser.click(SearchSteps.first(browser, "//button[text()='Cancel']"));
            // The Saved tab label marks that the criteria screen is back.
            browser.waitFor("Saved");
            assertEquals(other, ((org.htmlunit.html.HtmlInput) SearchSteps.first(browser,
                "//input[contains(@class,'quick-search-caption-panel-element')]")).getValue(), "the quick search text stays");
        }
    }

    /**
     * Checks that a result-list action needs at least one checked title and then reports the ids
     * it ran on.
     */
    @Test
    void a13ActionRunsOnTheCheckedTitles() throws Exception
    {
        String token = SearchSteps.token("act");
        try (Browser browser = SearchSteps.open("Content.Search"))
        {
            long id = SearchSteps.createAndFind(browser, token);
            SearchSteps.apply(browser, "Run Template", "Quality Check");
            // Applying with nothing checked has to give this message.
            SearchSteps.waitForText(browser, "Select at least one title.");
            SearchSteps.check(browser, id);
            SearchSteps.apply(browser, "Run Template", "Quality Check");
            // The confirmation names the checked title's id.
            SearchSteps.waitForText(browser, "The template has been started for the titles: " + id);
        }
    }

    /**
     * Opens the search with an offer id in the query, and checks that the action list then comes
     * up with Add to Offer chosen.
     */
    @Test
    void a14OfferContextPreselectsAddToOffer() throws Exception
    {
        // The offer and the title get separate tokens, so the quick search matches only the title.
        long offer = SearchSteps.createOffer(SearchSteps.token("ctx"));
        String title = SearchSteps.token("ctx");
        SearchSteps.createTitle("PACKAGE", 1L, title);
        try (Browser browser = SearchSteps.open("Content.Search?offerTitleId=" + offer))
        {
            SearchSteps.quickSearch(browser, title);
            browser.waitFor(SearchSteps.RESULTS);
            HtmlSelect actions = SearchSteps.listWith(browser, "Add to Offer");
            assertEquals("Add to Offer", actions.getSelectedOptions().get(0).getText());
        }
    }

    /**
     * Adds a criterion row to the (first, or the given) advanced search form and fills it.
     */
    private static void criterion(Browser browser, String field, String operator, String value, String... form)
        throws Exception
    {
        // Uses the given form XPath if one is passed, else the Advanced form.
        String panel = form.length > 0 ? form[0] : ADVANCED;
        // Identity comparison: it is true only when the ADVANCED constant itself is used. Passing
        // SAVED skips the tab switch, since that form is already open on the Saved tab.
        if (panel == ADVANCED)
        {
            SearchSteps.tab(browser, "Advanced");
        }
        browser.click(SearchSteps.first(browser, panel + "//button[text()='Add Row']"));
        // Takes the first select in the form that offers the field.
        HtmlSelect fields = (HtmlSelect) SearchSteps.first(browser, panel + "//select[option='" + field + "']");
        browser.select(fields, field);
        // The operator and value are looked up in the same table row as the chosen field, so they
        // fill that one criterion.
        HtmlElement row = (HtmlElement) fields.getEnclosingElement("tr");
        browser.select((HtmlElement) row.getByXPath(".//select[option='" + operator + "']").get(0), operator);
        browser.type((HtmlElement) row.getByXPath(".//input[@type='text']").get(0), value);
    }

    /**
     * Saves an advanced search for the display title token under the name.
     */
    private static void saveSearch(Browser browser, String name, String token) throws Exception
    {
        // Fills the Advanced form with a display-title contains criterion and saves it under the
        // name; waits for the saved message.
        criterion(browser, "Title: Display Title", "contains", token);
        browser.type(SearchSteps.first(browser, ADVANCED + "//input[contains(@id,'name')]"), name);
        browser.click(SearchSteps.first(browser, ADVANCED + "//button[text()='Save']"));
        SearchSteps.waitForText(browser, "The search has been saved.");
    }

    private static HtmlElement savedRow(Browser browser, String name)
    {
        // The list row whose cell link has exactly the name as its text.
        return SearchSteps.first(browser, "//tr[td/a[text()='" + name + "']]");
    }
}
