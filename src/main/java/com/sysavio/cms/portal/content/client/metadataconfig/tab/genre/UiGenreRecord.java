package com.sysavio.cms.portal.content.client.metadataconfig.tab.genre;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiGenre;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * A row of the genre list: the genre, keyed by its name.
 */
public class UiGenreRecord implements Record<String>
{
    private final UiGenre item;

    public UiGenreRecord(UiGenre item)
    {
        this.item = item;
    }

    @Override
    public String getKey()
    {
        // The genre name doubles as the key that getRecord matches and deleteSelected sends.
        return item.getGenre();
    }

    public UiGenre getGenre()
    {
        return item;
    }
}
