/*
 * Serializable bundle of the series and season choices plus the title's current series and season
 * association and its overview.
 */
package com.sysavio.cms.portal.content.client.title.model.series;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;

import java.util.ArrayList;
import java.util.List;

public class UISeriesInfo implements IsSerializable {
    /**
     * Both lists start empty rather than null on a new instance.
     */
    public List<UISeriesListItem> seriesList = new ArrayList<UISeriesListItem>();
    public List<UISeasonListItem> seasonList = new ArrayList<UISeasonListItem>();
    
    public String associatedSeriesDocId;
    public String associatedSeasonAssetId;
    
    public Long associatedSeriesTitleId;
    public UITitleOverview titleOverView;
}
