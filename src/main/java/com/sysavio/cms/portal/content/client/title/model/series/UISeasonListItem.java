/*
 * Season choice for lists, ordered by label with null labels placed first.
 */
package com.sysavio.cms.portal.content.client.title.model.series;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UISeasonListItem implements IsSerializable, Comparable<UISeasonListItem> {    
    public String seasonId;
    public String label;
    
    public UISeasonListItem() {};     //--- default constructor mandatory to send as rpc.
    public UISeasonListItem(String seasonId, String label) {
        this.seasonId = seasonId;
        this.label = label;
    }
    
    @Override
    public int compareTo(UISeasonListItem that) {
        // A null label here returns -1 even when the other label is also null, so two null labels
        // each sort before the other.
        if(this.label == null) {
            return -1;
        }
        if(that.label == null) {
            return 1;
        }
        
        // Case-sensitive String order: "B" sorts before "a".
        return this.label.compareTo(that.label);
    }
}
