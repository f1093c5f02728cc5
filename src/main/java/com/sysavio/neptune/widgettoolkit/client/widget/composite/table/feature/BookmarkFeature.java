package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature;

/**
 * Bookmarking of a table: its state (page, sort, open record) written into an anchor, and an
 * anchor read back into that state.
 */
public interface BookmarkFeature
{
    /**
     * The anchor of a state. The features may be null (their tokens are left out); recordKey is
     * the open record's serialized key, or null in the list view.
     */
    String buildAnchor(PageFeature pageFeature, SortFeature<?, ?> sortFeature, String recordKey, boolean createView);

    /**
     * Puts the anchor's page and sort into the features (the first page and the default sort where
     * the anchor has none) and keeps its record key and create flag.
     */
    void applyAnchor(String anchor, PageFeature pageFeature, SortFeature<?, ?> sortFeature);

    /** The record key of the last applied anchor, or null. */
    String getRecordKey();

    /** Whether the last applied anchor asks for the create view. */
    boolean isCreateView();
}
