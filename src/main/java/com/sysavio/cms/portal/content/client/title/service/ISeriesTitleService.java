package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.title.model.series.UISeasonListItem;
import com.sysavio.cms.portal.content.client.title.model.series.UISeriesInfo;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Series and season operations for a title. seasonId is a Long here, while UISeasonListItem holds
 * it as a String, so callers must convert between the two.
 */
@RemoteServiceRelativePath("service/content/title/ISeriesTitleService")
public interface ISeriesTitleService extends RemoteService {
    /**
     * Columns for the episode search dialog used by getEpisodeTitles.
     */
    List<UiColumn> getEpisodeSearchColumns() throws NeptuneException;
    
    /**
     * Called from episode search dialog to return all the episodes for the series and season mentioned in query paramters.
     * 
     * @param seriesId
     * @param seasonId
     * @return UISearchResult
     * @throws NeptuneException
     */
    UISearchResult getEpisodeTitles(Long seriesId, Long seasonId) throws NeptuneException;
    
    /**
     * Query the lists of series, and if a series is associated with title,
     * query the seasons list.
     * 
     * @param titleId
     * @return UISeriesInfo
     * @throws NeptuneException
     */
    UISeriesInfo getSeriesTitleInfos(Long titleId) throws NeptuneException;
    
    /**
     * Associate the current title with series and season.
     * 
     * @param titleId
     * @param seasonId
     * @param seriesTitleId
     * @throws NeptuneException
     */
    void associateTitleToSeries(Long titleId, Long seasonId, Long seriesTitleId) throws NeptuneException;
    
    /**
     * Disassociate the current title from series and season
     * 
     * @param titleId
     * @throws NeptuneException
     */
    void disassociateTitleFromSeries(Long titleId) throws NeptuneException;
    
    /**
     * Called from selecting a new series.  The current season is put to null as we should select a new season for this series.
     * 
     * @param seriesDocId
     * @return List<UISeasonListItem>
     * @throws NeptuneException
     */
    List<UISeasonListItem> getSeasonList(String seriesDocId) throws NeptuneException;
}
