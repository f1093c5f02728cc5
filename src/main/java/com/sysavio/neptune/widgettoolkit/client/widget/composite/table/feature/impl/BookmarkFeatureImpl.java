/*
 * Turns a table's page, sort and open-record state into an anchor through AnchorTokenizer, and
 * reads one back. buildAnchor only reads the features it gets; applyAnchor writes page and sort
 * into them and keeps the record key and create flag, which getRecordKey and isCreateView report
 * until the next applyAnchor.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.BookmarkFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.SortFeature;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a table's state into an anchor "page=..&pageSize=..&sort=..&order=asc|desc&record=.." (or
 * "create=true" for the create view) and reads it back.
 */
public class BookmarkFeatureImpl implements BookmarkFeature
{
    private static final String PAGE = "page";
    private static final String PAGE_SIZE = "pageSize";
    private static final String SORT = "sort";
    private static final String ORDER = "order";
    private static final String RECORD = "record";
    private static final String CREATE = "create";

    private final AnchorTokenizer tokenizer = new AnchorTokenizer();
    /**
     * Set only by applyAnchor; null and false before its first call.
     */
    private String recordKey;
    private boolean createView;

    @Override
    public String buildAnchor(PageFeature pageFeature, SortFeature<?, ?> sortFeature, String recordKey, boolean createView)
    {
        // The LinkedHashMap fixes the token order: page 3, size 20, sort name ascending and record
        // 42 give page=3&pageSize=20&sort=name&order=asc&record=42.
        Map<String, String> tokens = new LinkedHashMap<String, String>();
        if (pageFeature != null)
        {
            tokens.put(PAGE, String.valueOf(pageFeature.getPageNumber()));
            tokens.put(PAGE_SIZE, String.valueOf(pageFeature.getPageSize()));
        }
        if (sortFeature != null && sortFeature.getSortColumnName() != null)
        {
            tokens.put(SORT, sortFeature.getSortColumnName());
            tokens.put(ORDER, sortFeature.isAscending() ? "asc" : "desc");
        }
        // The create flag wins over a record key, so the anchor never carries both.
        if (createView)
        {
            tokens.put(CREATE, "true");
        }
        else if (recordKey != null)
        {
            tokens.put(RECORD, recordKey);
        }
        return tokenizer.buildAnchor(tokens);
    }

    @Override
    public void applyAnchor(String anchor, PageFeature pageFeature, SortFeature<?, ?> sortFeature)
    {
        Map<String, String> tokens = tokenizer.parseAnchor(anchor);
        if (pageFeature != null)
        {
            // Page size goes first, and only when it changes, because setPageSize goes back to the
            // first page; the page number, 1 when absent, follows.
            int pageSize = toInt(tokens.get(PAGE_SIZE), pageFeature.getPageSize());
            if (pageSize != pageFeature.getPageSize())
            {
                pageFeature.setPageSize(pageSize);
            }
            pageFeature.setPageNumber(toInt(tokens.get(PAGE), 1));
        }
        if (sortFeature != null)
        {
            String order = tokens.get(ORDER);
            // Anything but exactly asc or desc becomes null, and a null order or a missing name
            // gives the defaults.
            sortFeature.sortBy(tokens.get(SORT), "desc".equals(order) ? SortOrder.DESCENDING
                : "asc".equals(order) ? SortOrder.ASCENDING : null);
        }
        createView = "true".equals(tokens.get(CREATE));
        // In the create view the record key is dropped.
        recordKey = createView ? null : tokens.get(RECORD);
    }

    @Override
    public String getRecordKey()
    {
        return recordKey;
    }

    @Override
    public boolean isCreateView()
    {
        return createView;
    }

    private static int toInt(String text, int otherwise)
    {
        try
        {
            // A missing or non-numeric text gives the fallback; "-5" parses as -5.
            return text == null ? otherwise : Integer.parseInt(text);
        }
        catch (NumberFormatException e)
        {
            return otherwise;
        }
    }
}
