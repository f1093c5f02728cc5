package com.sysavio.neptune.widgettoolkit.client.widget.event;

/**
 * A view whose state is kept in an anchor (its part of the History token).
 */
public interface HasAnchor
{
    /**
     * The text this view puts into its part of the History token.
     */
    String getAnchor();

    void setAnchor(String anchor);
}
