package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * A row of a title table: one title of a search result, keyed by the title id.
 */
public class TitleRecord implements Record<Long>
{
    private final UISearchResultRec title;

    public TitleRecord(UISearchResultRec title)
    {
        this.title = title;
    }

    @Override
    public Long getKey()
    {
        // The title id is the row key, so one result must not hold the same title twice.
        return title.getId();
    }

    public UISearchResultRec getTitle()
    {
        return title;
    }

    public Boolean isOffer()
    {
        return title.isOffer();
    }
}
