package com.sysavio.cms.portal.content.client.title.view.compare.table;

import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * A row of a compare table: one difference (its key) of the comparison the input holds.
 */
public abstract class TitleCompareRecord<K> implements Record<K>
{
    private final TitleCompareViewInput input;

    private final K key;

    /**
     * The input is the comparison this row belongs to; the key identifies the difference the row
     * shows.
     */
    public TitleCompareRecord(TitleCompareViewInput input, K key)
    {
        this.input = input;
        this.key = key;
    }

    public TitleCompareViewInput getInput()
    {
        return input;
    }

    @Override
    public K getKey()
    {
        return key;
    }
}
