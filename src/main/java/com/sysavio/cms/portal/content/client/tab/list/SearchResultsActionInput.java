package com.sysavio.cms.portal.content.client.tab.list;

import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.TitleActionInput;

import java.util.List;

/**
 * The input of an action run from a title search result list: the offer title of the search's
 * context, the search itself and the columns the results show (as exported).
 */
public class SearchResultsActionInput extends TitleActionInput
{
    private final UITitleFilter titleFilter;

    private final List<UiColumn> exportColumns;

    public SearchResultsActionInput(long offerTitleId, UITitleFilter titleFilter, List<UiColumn> exportColumns)
    {
        super(offerTitleId);
        this.titleFilter = titleFilter;
        // The filter and the columns are kept as given, not copied. The export reads them when it
        // runs.
        this.exportColumns = exportColumns;
    }

    public UITitleFilter getTitleFilter()
    {
        return titleFilter;
    }

    public List<UiColumn> getExportColumns()
    {
        return exportColumns;
    }
}
