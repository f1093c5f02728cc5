/*
 * Series choice for lists, carrying a title id and a document id, ordered by label with null
 * labels first.
 */
package com.sysavio.cms.portal.content.client.title.model.series;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UISeriesListItem implements IsSerializable, Comparable<UISeriesListItem> {    
    public long seriesTitleId;
    public String seriesDocId;
    public String label;
    
    /**
     * Leaves seriesTitleId at 0 and both strings null.
     */
    public UISeriesListItem() {};     //--- default constructor mandatory to send as rpc.
    public UISeriesListItem(long titleId, String label, String seriesDocId) {
        this.seriesTitleId = titleId;
        this.label = label;
        this.seriesDocId = seriesDocId;
    }
    
    @Override
    public int compareTo(UISeriesListItem that) {
        // Same null rule as the season item: a null label here returns -1 before the other label
        // is checked.
        if(this.label == null) {
            return -1;
        }
        if(that.label == null) {
            return 1;
        }
        
        return this.label.compareTo(that.label);
    }
}
