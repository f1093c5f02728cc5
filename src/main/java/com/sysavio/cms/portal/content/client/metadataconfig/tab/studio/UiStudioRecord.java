package com.sysavio.cms.portal.content.client.metadataconfig.tab.studio;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiStudio;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * A row of the studio list: the studio, keyed by its display name.
 */
public class UiStudioRecord implements Record<String>
{
    private final UiStudio item;

    public UiStudioRecord(UiStudio item)
    {
        this.item = item;
    }

    /**
     * Two studios with the same display name share a key, and renaming the studio changes its key.
     */
    @Override
    public String getKey()
    {
        return item.getDisplayName();
    }

    public UiStudio getStudio()
    {
        return item;
    }
}
