/*
 * Exercises the table's feature objects without any widget: page count and bounds, slicing of a
 * full record list, sort toggling and fallback, selection over rows that may not be selectable,
 * anchor escaping, and the bookmark feature writing page, sort and record key into an anchor and
 * reading them back. Columns are stubs, since only their names take part.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.BookmarkFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.PageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl.Selectable;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The table's paging, sorting, selection and bookmark rules.
 */
class TableRulesTest
{
    /**
     * Both the name and the display name are set to the given text; getView returns null because
     * no cell is ever rendered.
     */
    private static Column<String, String> column(String name)
    {
        return new ColumnBase<String, String>(name, name)
        {
            @Override
            public View<String> getView(String record)
            {
                return null;
            }
        };
    }

    @Test
    void pagingFollowsCountAndMorePages()
    {
        PageFeatureImpl page = new PageFeatureImpl();
        // Until a size and a record count are set, the page count is -1 for unknown and there is
        // no next page.
        assertEquals(-1, page.getPageCount());
        assertFalse(page.hasNextPage());
        page.setPageSize(10);
        page.setRecordCount(25);
        // 25 records at 10 per page make 3 pages, the last one holding 5.
        assertEquals(3, page.getPageCount());
        page.setPageNumber(3);
        assertTrue(page.hasPreviousPage());
        assertFalse(page.hasNextPage());
        // A source reporting more pages gives a next page even on the last counted page, so server
        // paging can run past the known count.
        page.setHasMorePages(true);
        assertTrue(page.hasNextPage());
        // Changing the page size goes back to page 1; setting page 0 is raised to 1, the first
        // page.
        page.setPageSize(50);
        assertEquals(1, page.getPageNumber());
        page.setPageNumber(0);
        assertEquals(1, page.getPageNumber());
        // reset keeps the page size but sets the record count back to -1 and clears the more-pages
        // flag.
        page.reset();
        assertEquals(50, page.getPageSize());
        assertEquals(-1, page.getRecordCount());
        assertFalse(page.hasNextPage());
    }

    @Test
    void tableOwnPagingSlicesAllRecords()
    {
        PageFeatureImpl page = new PageFeatureImpl();
        page.setPageSize(2);
        // Page 9 of 5 records at 2 per page lies past the end. pageOf stores the count 5 and
        // clamps to the last page, 3, which holds only e.
        page.setPageNumber(9);
        assertEquals(Arrays.asList("e"), page.pageOf(Arrays.asList("a", "b", "c", "d", "e")));
        assertEquals(5, page.getRecordCount());
        assertEquals(3, page.getPageNumber());
        page.setPageNumber(2);
        // Page 2 holds the third and fourth records, and one more page follows.
        assertEquals(Arrays.asList("c", "d"), page.pageOf(Arrays.asList("a", "b", "c", "d", "e")));
        assertTrue(page.hasNextPage());
    }

    @Test
    void sortingTogglesAndFallsBackToDefault()
    {
        Column<String, String> name = column("name");
        Column<String, String> date = column("date");
        // The default column and order are given at construction, so the sort starts on name
        // descending before any sortBy call.
        SortFeatureImpl<Long, String> sort = new SortFeatureImpl<Long, String>(name, SortOrder.DESCENDING);
        sort.addSortableColumn(name);
        sort.addSortableColumn(date);
        assertEquals("name", sort.getSortColumnName());
        assertFalse(sort.isAscending());
        // Sorting by the current column flips its order; switching to a new column starts it
        // ascending.
        sort.sortBy(name);
        assertTrue(sort.isAscending());
        sort.sortBy(date);
        assertSame(date, sort.getSortColumn());
        assertEquals(SortOrder.ASCENDING, sort.getSortOrder());
        sort.sortBy(date);
        assertEquals(SortOrder.DESCENDING, sort.getSortOrder());
        // An unknown column name returns false and falls back to the constructor's default column
        // and order, not to the previous date sort.
        assertFalse(sort.sortBy("gone", SortOrder.ASCENDING));
        assertSame(name, sort.getSortColumn());
        assertEquals(SortOrder.DESCENDING, sort.getSortOrder());
    }

    /**
     * Check state starts as false, not null, so an unchecked row counts as unselected.
     */
    private static class Row implements Selectable<String>
    {
        private final String record;
        private final boolean selectable;
        private Boolean value = false;

        Row(String record, boolean selectable)
        {
            this.record = record;
            this.selectable = selectable;
        }

        public String getRecord() { return record; }
        public Boolean getValue() { return value; }
        public void setValue(Boolean value) { this.value = value; }
        public boolean isSelectable() { return selectable; }
    }

    @Test
    void selectAllSkipsRowsThatCannotBeSelected()
    {
        List<Row> rows = Arrays.asList(new Row("a", true), new Row("default", false), new Row("c", true));
        rows.get(2).setValue(true);
        assertEquals(Arrays.asList("c"), Selectable.selectedRecords(rows));
        assertFalse(Selectable.allSelected(rows));
        // selectAll checks only the selectable rows. allSelected then ignores the row that cannot
        // be selected, but it turns false once any selectable row is unchecked.
        Selectable.selectAll(rows, true);
        assertEquals(Arrays.asList("a", "c"), Selectable.selectedRecords(rows));
        assertTrue(Selectable.allSelected(rows));
        rows.get(0).setValue(false);
        assertFalse(Selectable.allSelected(rows));
        // A list with no selectable row does not count as all selected.
        assertFalse(Selectable.allSelected(Arrays.asList(new Row("x", false))));
    }

    @Test
    void anchorsRoundTripNestedValues()
    {
        AnchorTokenizer tokenizer = new AnchorTokenizer();
        Map<String, String> tokens = new LinkedHashMap<String, String>();
        tokens.put("Id", "42");
        // This value holds &, =, % and dots, so an exact round trip shows that the tokenizer
        // escapes and unescapes its own separators.
        tokens.put("returnAnchor", "Content.Search.Id=7&returnAnchor=a%b");
        String anchor = tokenizer.buildAnchor(tokens);
        assertEquals(tokens, tokenizer.parseAnchor(anchor));
        // A leading ? is skipped when parsing. A token without = maps to the empty string, and a
        // null anchor gives an empty map.
        assertEquals(tokens, tokenizer.parseAnchor("?" + anchor));
        assertEquals("", tokenizer.parseAnchor("flag").get("flag"));
        assertTrue(tokenizer.parseAnchor(null).isEmpty());
    }

    @Test
    void bookmarkedTableStateRoundTrips()
    {
        Column<String, String> name = column("name");
        Column<String, String> date = column("date");
        PageFeatureImpl page = new PageFeatureImpl();
        page.setPageSize(50);
        page.setPageNumber(3);
        SortFeatureImpl<Long, String> sort = new SortFeatureImpl<Long, String>(name, SortOrder.ASCENDING);
        sort.addSortableColumn(date);
        // Sorting date twice leaves it descending, so the anchor carries a non-default column and
        // order.
        sort.sortBy(date);
        sort.sortBy(date);
        BookmarkFeatureImpl bookmark = new BookmarkFeatureImpl();
        String anchor = bookmark.buildAnchor(page, sort, "a&b=7", false);

        PageFeatureImpl page2 = new PageFeatureImpl();
        // The second sort registers date as sortable, so the column name in the anchor resolves to
        // the same column object.
        SortFeatureImpl<Long, String> sort2 = new SortFeatureImpl<Long, String>(name, SortOrder.ASCENDING);
        sort2.addSortableColumn(date);
        BookmarkFeatureImpl bookmark2 = new BookmarkFeatureImpl();
        bookmark2.applyAnchor(anchor, page2, sort2);
        assertEquals(3, page2.getPageNumber());
        assertEquals(50, page2.getPageSize());
        assertSame(date, sort2.getSortColumn());
        assertFalse(sort2.isAscending());
        assertEquals("a&b=7", bookmark2.getRecordKey());
        // Building again from the restored state gives identical text, so apply and build undo
        // each other for this state.
        assertEquals(anchor, bookmark2.buildAnchor(page2, sort2, bookmark2.getRecordKey(), false));

        // An anchor without page, sort or record key resets all three to their defaults, while
        // create=true switches to the create view.
        bookmark2.applyAnchor("create=true", page2, sort2);
        assertTrue(bookmark2.isCreateView());
        assertNull(bookmark2.getRecordKey());
        assertEquals(1, page2.getPageNumber());
        assertSame(name, sort2.getSortColumn());
        assertTrue(sort2.isAscending());
    }
}
