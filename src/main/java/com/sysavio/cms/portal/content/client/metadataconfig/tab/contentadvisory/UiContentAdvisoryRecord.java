package com.sysavio.cms.portal.content.client.metadataconfig.tab.contentadvisory;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiContentAdvisory;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * A row of the content advisory list: the content advisory, keyed by its text.
 */
public class UiContentAdvisoryRecord implements Record<String>
{
    private final UiContentAdvisory item;

    public UiContentAdvisoryRecord(UiContentAdvisory item)
    {
        this.item = item;
    }

    @Override
    public String getKey()
    {
        // The advisory text itself is the key, so editing it is blocked once the advisory exists.
        return item.getContentAdvisory();
    }

    public UiContentAdvisory getContentAdvisory()
    {
        return item;
    }
}
