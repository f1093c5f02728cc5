package com.sysavio.cms.portal.content.client.metadataconfig.tab.rating;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiRating;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * A row of the rating list: the rating, keyed by its rating and rating system ("rating::system").
 */
public class UiRatingRecord implements Record<String>
{
    private final UiRating item;

    public UiRatingRecord(UiRating item)
    {
        this.item = item;
    }

    @Override
    public String getKey()
    {
        // Both parts are joined so that one rating under two systems gives two distinct keys, such
        // as "A::X" and "A::Y".
        return item.getRating() + "::" + item.getRatingSystem();
    }

    public UiRating getRating()
    {
        return item;
    }
}
