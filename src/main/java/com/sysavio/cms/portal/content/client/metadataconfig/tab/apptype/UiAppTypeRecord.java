package com.sysavio.cms.portal.content.client.metadataconfig.tab.apptype;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiAppType;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * A row of the app type list: the app type, keyed by its app type.
 */
public class UiAppTypeRecord implements Record<String>
{
    private final UiAppType item;

    public UiAppTypeRecord(UiAppType item)
    {
        this.item = item;
    }

    @Override
    public String getKey()
    {
        // The app type doubles as the key that getRecord matches and deleteSelected sends.
        return item.getAppType();
    }

    public UiAppType getAppType()
    {
        return item;
    }
}
