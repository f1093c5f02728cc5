package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

/**
 * Turns a record key into the text that stands for it in an anchor, and back.
 */
public interface KeySerializer<K>
{
    /**
     * fromString must undo toString so that a bookmarked record's key can be looked up again.
     */
    String toString(K key);

    K fromString(String keyString);
}
