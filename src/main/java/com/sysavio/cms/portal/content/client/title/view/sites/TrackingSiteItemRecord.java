package com.sysavio.cms.portal.content.client.title.view.sites;

import com.sysavio.cms.portal.content.client.title.model.sites.UITrackingSiteItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * The Class TrackingSiteItemRecord.
 */
public class TrackingSiteItemRecord implements Record<UITrackingSiteItem> {

    /** The tracking site item. */
    private UITrackingSiteItem trackingSiteItem;
    
    /**
     * Wraps one tracking site item, which is also the record's key, so two records are keyed by
     * the same item object only when they wrap it.
     */
    public TrackingSiteItemRecord(final UITrackingSiteItem trackingSiteItem) {
        this.trackingSiteItem = trackingSiteItem;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UITrackingSiteItem getKey() {
        // Returns the same item as getTrackingSiteItem; the table uses it to look the record up
        // again through getRecord.
        return trackingSiteItem;
    }

    /**
     * Gets the tracking site item.
     * 
     * @return the tracking site item
     */
    public UITrackingSiteItem getTrackingSiteItem() {
        return trackingSiteItem;
    }
}
