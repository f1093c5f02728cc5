/*
 * Tests TitleSearchService on three titles stored once for partner 2. Each title carries a random
 * marker in its short summary, so the tests count only their own rows. Filters are built from
 * ExpValue predicates grouped in ExpList lists. Results give a count, rows with values in COLUMNS
 * order, and a more-results flag. The tests cover AND and OR groups, negation, an open-ended
 * BETWEEN, sorting with paging, quick search syntax, and limits by partner list and criteria mode.
 */
package com.sysavio.cms.title.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ericsson.cms.criteria.ExpList;
import com.ericsson.cms.criteria.ExpValue;
import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.LogicalOperator;
import com.ericsson.cms.criteria.PredicateRightValue;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortOrder;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;

/**
 * The search rules over stored titles: criteria, sorting, paging, quick search, partners and modes.
 */
class TitleSearchServiceTest
{
    private static final String TITLE = "/Fields/Title/DisplayTitle/Value";

    private static final String MARK = "/Fields/Summary/Short";

    /**
     * The marker is random for each run, so titles left by other runs never match the marker
     * predicates.
     */
    private static final String marker = "mark" + UUID.randomUUID().toString().replace("-", "");

    private static final List<Long> PARTNERS = Arrays.asList(2L);

    /**
     * Row values follow this order: index 0 holds the display title and index 1 the title status.
     */
    private static final List<SearchColumn> COLUMNS = Arrays.asList(new SearchColumn("TITLE", TITLE, FieldType.ASSET,
        "string", false), new SearchColumn("", "status", FieldType.PMM_TITLE, "string", false));

    private final ITitleSearchService search = new TitleSearchService();

    @BeforeAll
    static void titles()
    {
        // The years are 2001, 1999 and 2010, so only Zebra Night and Mid Night are 2000 or later,
        // both contain night, and Alpha Morning sorts first by title.
        TestTitles.create(2, TITLE, "Zebra Night", "/Fields/Year", "2001", MARK, marker);
        TestTitles.create(2, TITLE, "Alpha Morning", "/Fields/Year", "1999", MARK, marker);
        TestTitles.create(2, TITLE, "Mid Night", "/Fields/Year", "2010", MARK, marker);
    }

    /**
     * The section is the asset path the xpath is read under; both the PACKAGE/TITLE form and the
     * TITLE form are used below.
     */
    private static ExpValue predicate(String section, String xpath, LogicalOperator operator, String type, String... values)
    {
        return new ExpValue(new PredicateRightValue(xpath, section, FieldType.ASSET, Arrays.asList(values), operator, type, false));
    }

    private static ExpList all(ExpValue... items)
    {
        ExpList list = new ExpList();
        for (ExpValue item : items)
        {
            list.addItem(item);
        }
        return list;
    }

    @Test
    void criteriaAreSortedAndPaged()
    {
        // The marker plus Year >= 2000 leave Mid Night and Zebra Night. An ascending title sort
        // with paging (0, 1) gives one row, Mid Night, with a count of 2 and more results to come;
        // paging (1, 1) then gives Zebra Night as the last row.
        TitleFilter filter = new TitleFilter(all(predicate("PACKAGE/TITLE", MARK, LogicalOperator.EQUAL, "string", marker),
            predicate("TITLE", "/Fields/Year", LogicalOperator.GREATERTHANEQUAL, "integer", "2000")),
            new SortingInfo(TITLE, SortOrder.ASCENDING, "TITLE", FieldType.ASSET), new PagingInfo(0, 1));
        TitleSearchResult first = search.getSearchResults(filter, PARTNERS, COLUMNS);
        assertEquals(2, first.getCount());
        assertEquals("Mid Night", first.getRows().get(0).getFirstValueAsString(0));
        // The stored titles report the status COMMITTED in the second column.
        assertEquals("COMMITTED", first.getRows().get(0).getFirstValueAsString(1));
        assertTrue(first.hasMoreResults());

        filter.setPageInfo(new PagingInfo(1, 1));
        TitleSearchResult second = search.getSearchResults(filter, PARTNERS, COLUMNS);
        assertEquals("Zebra Night", second.getRows().get(0).getFirstValueAsString(0));
        assertFalse(second.hasMoreResults());
    }

    @Test
    void orListAndNegationAndBetween()
    {
        // The OR group matches either alpha in the title, which finds Alpha Morning, or a year
        // from 2005 with an empty upper bound, which finds Mid Night; with the marker that gives a
        // count of 2.
        ExpList either = all(predicate("TITLE", TITLE, LogicalOperator.CONTAINS, "string", "alpha"),
            predicate("TITLE", "/Fields/Year", LogicalOperator.BETWEEN, "integer", "2005", ""));
        either.setOr(true);
        ExpValue notAlpha = predicate("TITLE", TITLE, LogicalOperator.EQUAL, "string", "ALPHA MORNING");
        // Negating an exact match on the uppercased title excludes Alpha Morning, so adding it
        // leaves only Mid Night.
        notAlpha.getPredicate().setNegated(true);
        ExpList root = all(predicate("TITLE", MARK, LogicalOperator.EQUAL, "string", marker));
        root.addItem(either);
        assertEquals(2, search.getSearchResults(new TitleFilter(root, null, null), PARTNERS, COLUMNS).getCount());
        // root is reused, so this third item joins the same AND list as the marker and the OR
        // group.
        root.addItem(notAlpha);
        assertEquals(1, search.getSearchResults(new TitleFilter(root, null, null), PARTNERS, COLUMNS).getCount());
    }

    @Test
    void quickSearchMatchesWordsPrefixesAndExclusions()
    {
        SortingInfo byTitle = new SortingInfo(TITLE, SortOrder.DESCENDING, "TITLE", FieldType.ASSET);
        // Both terms are required: the quoted marker and any word starting with nig. That gives
        // Zebra Night and Mid Night, and the descending title sort puts Zebra first.
        TitleSearchResult result = search.getTitlesQuickSearch("+\"" + marker + "\" +nig*", PARTNERS,
            new PagingInfo(0, 10), byTitle, COLUMNS, CriteriaMode.MASTER);
        assertEquals(2, result.getCount());
        assertEquals("Zebra Night", result.getRows().get(0).getFirstValueAsString(0));
        // Here the terms carry no plus sign; the -zebra exclusion drops Zebra Night and leaves
        // only Mid Night.
        assertEquals(1, search.getTitlesQuickSearch(marker + " night -zebra", PARTNERS, new PagingInfo(0, 10), byTitle,
            COLUMNS, CriteriaMode.MASTER).getCount());
        // A quote that is never closed is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> search.getTitlesQuickSearch("\"open", PARTNERS,
            new PagingInfo(0, 10), byTitle, COLUMNS, CriteriaMode.MASTER));
    }

    @Test
    void onlyTheGivenPartnersAndModeCount()
    {
        TitleFilter filter = new TitleFilter(predicate("TITLE", MARK, LogicalOperator.EQUAL, "string", marker), null, null);
        assertEquals(3, search.getSearchResults(filter, PARTNERS, COLUMNS).getCount());
        // A partner list without partner 2 sees none of the three titles.
        assertEquals(0, search.getSearchResults(filter, Arrays.asList(1), COLUMNS).getCount());
        // In SERIES mode these package titles are excluded even for partner 2.
        filter.setCriteriaMode(CriteriaMode.SERIES);
        assertEquals(0, search.getSearchResults(filter, PARTNERS, COLUMNS).getCount());
    }
}
