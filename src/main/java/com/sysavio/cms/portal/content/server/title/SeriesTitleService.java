/*
 * Serves the portal's series screens by listing episode titles for a series and season, gathering
 * the data for the series editing view, and linking or unlinking an episode title. The four
 * transactional entry points pass this instance to private static helpers, which use its
 * collaborators: the title search service for episode queries, the title manager for loading and
 * (dis)associating titles, and the site, copy and content-class services for the title overview.
 * Episode search builds its columns from the episode field provider and converts them to search
 * columns. It then maps each returned row back to UI fields by column position, so column order
 * must be the same everywhere.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.criteria.ExpList;
import com.ericsson.cms.criteria.ExpNode;
import com.ericsson.cms.criteria.ExpValue;
import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.LogicalOperator;
import com.ericsson.cms.criteria.PredicateRightValue;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.ericsson.cms.sites.core.ISiteManager;
import com.sysavio.cms.portal.content.client.model.NoPartnersException;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;
import com.sysavio.cms.portal.content.client.title.model.series.UISeasonListItem;
import com.sysavio.cms.portal.content.client.title.model.series.UISeriesInfo;
import com.sysavio.cms.portal.content.client.title.service.ISeriesTitleService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleBuilder;
import com.sysavio.cms.portal.content.server.title.series.EpisodeSearchFieldProvider;
import com.sysavio.cms.portal.content.server.title.series.SeriesFieldsBuilder;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.cms.title.search.ITitleSearchService;
import com.sysavio.cms.title.search.entities.UnauthorizedUserException;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.title.search.SearchPartnerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The service to manage the series episode title.
 */


public class SeriesTitleService implements ISeriesTitleService, NeptuneRemoteService {
  /**
   * The search service comes from injection by its lookup name, while the other four collaborators
   * come from the service locator; all five are resolved once, when the instance is created.
   */
  private final ITitleSearchService searchService = InjectionUtil.injectInstance(
      "cms/TitleSearchServiceProxy/local", ITitleSearchService.class);
  private final ITitleManager titleManagerService = ServiceLocator.getService("TitleManagerProxy", ITitleManager.class);
  private final ISiteManager siteManager = ServiceLocator.getService("SiteManager", ISiteManager.class);
  private final ITitleCopyService titleCopyService = ServiceLocator.getService("TitleCopyServiceProxy", ITitleCopyService.class);
  private final IContentClassService ccService = ServiceLocator.getService("ContentClassService", IContentClassService.class);

  public String getRelativePath() {
    return "service/content/title/ISeriesTitleService";
  }

  public Class<?> getServiceImplementation() {
    return getClass();
  }

  /**
   * This method returns the episode search result columns based on asset hierarchy.
   * 
   * @return
   * @throws NeptuneException
   */

  public List<UiColumn> getEpisodeSearchColumns() throws NeptuneException {
    // fetchEpisodeTitles builds the same list with the status column first and the asset columns
    // after it; the two must keep that order because result values are matched to columns by
    // index.
    List<UiColumn> assetColumns = EpisodeSearchFieldProvider.getInstance().getColumnInfos();
    List<UiColumn> columns = new ArrayList<UiColumn>();
    columns.add(EpisodeSearchFieldProvider.getInstance().getTitleStatusColumn());
    columns.addAll(assetColumns);
    return columns;
  }

  @Transactional
  public UISearchResult getEpisodeTitles(Long seriesDocumentId, Long seasonAssetId) throws NeptuneException {
    // The static helper receives this instance so it can reach the private service fields.
    return fetchEpisodeTitles(this, seriesDocumentId, seasonAssetId);
  }

  /**
   * Method to get the information needed for creating/editing/viewing series title, such as series list,
   * season list, selected series, selected season, episode information
   * 
   * @param episodeTitleId
   * @return
   * @throws NeptuneException
   */

  @Transactional
  public UISeriesInfo getSeriesTitleInfos(Long episodeTitleId) throws NeptuneException {
    return fetchSeriesTitleInfos(this, episodeTitleId);
  }

  /**
   * This method associate an episode title to a series/season. The series/season must exist in the
   * external series management module.
   * 
   * @param episodeTitleID
   * @param seriesDocumentId
   * @param seasonAssetId
   * @throws NeptuneException
   */


  @Transactional
  public void associateTitleToSeries(Long episodeTitleID, Long seriesDocumentId, Long seasonAssetId)
      throws NeptuneException {

    associateTitleToSeriesBody(this, episodeTitleID, seriesDocumentId, seasonAssetId);
  }


  @Transactional
  public void disassociateTitleFromSeries(Long episodeTitleID) throws NeptuneException {
    dissociateTitleFromSeriesBody(this, episodeTitleID);
  }

  /**
   * Build the query condition for searching episode title in specified series and season. The season is
   * optional, and if it is null, then the season must be NOT SPECIFIED.
   * 
   * @param seriesDocumentId
   * @param seasonAssetId
   * @return
   */

  private ExpNode buildConditions(Long seriesDocumentId, Long seasonAssetId) {
    // The series predicate calls toString on seriesDocumentId, so a null series throws here;
    // fetchEpisodeTitles returns early for a null series before calling this.
    ExpList root = new ExpList();

    PredicateRightValue pred = new PredicateRightValue();
    pred.setFieldLeft("seriesDocumentId");
    pred.setFieldTypeLhs(FieldType.PMM_TITLE);
    pred.setOperator(LogicalOperator.EQUAL);
    pred.setDataType("integer");
    pred.setValue(seriesDocumentId.toString());
    root.addItem(new ExpValue(pred));

    // Example: series 42 with season null adds "seriesDocumentId EQUAL 42" and "seasonAssetId
    // ISEMPTY"; with season 7 it adds "seasonAssetId EQUAL 7" instead.
    if (seasonAssetId != null) {
      pred = new PredicateRightValue();
      pred.setFieldLeft("seasonAssetId");
      pred.setFieldTypeLhs(FieldType.PMM_TITLE);
      pred.setOperator(LogicalOperator.EQUAL);
      pred.setDataType("integer");
      pred.setValue(seasonAssetId.toString());
      root.addItem(new ExpValue(pred));
    }
    else {
      pred = new PredicateRightValue();
      pred.setFieldLeft("seasonAssetId");
      pred.setFieldTypeLhs(FieldType.PMM_TITLE);
      // ISEMPTY takes no value, so setValue is skipped and the predicate matches titles with no
      // season set.
      pred.setOperator(LogicalOperator.ISEMPTY);
      pred.setDataType("integer");
      root.addItem(new ExpValue(pred));
    }
    return root;
  }

  /**
   * The output keeps the input's order and size. FieldType.valueOf maps each UIFieldType by enum
   * name and throws IllegalArgumentException if no FieldType has that name. The data type is
   * passed as its enum name string.
   */
  public static List<SearchColumn> convertSeachColumns(List<UiColumn> uiColumns) {
    List<SearchColumn> result = new ArrayList<SearchColumn>();
    for (UiColumn uiCol : uiColumns) {
      SearchColumn sc = new SearchColumn(uiCol.getSectionName(), uiCol.getName(),
          FieldType.valueOf(uiCol.getFieldType().name()), uiCol.getDataType().name(), uiCol.isMultiValued());
      // The quick-info flag is set only when true; otherwise SearchColumn keeps its own default.
      if (uiCol.isQuickInfoField()) sc.setQuickInfoField(true);
      result.add(sc);
    }
    return result;
  }

  /**
   * Any exception from the builder is rethrown as a NeptuneException that carries only the
   * message, so the original cause and stack trace are dropped.
   */
  public List<UISeasonListItem> getSeasonList(String seriesDocId) throws NeptuneException {

    try{
      SeriesFieldsBuilder builder = SeriesFieldsBuilder.getInstance();
      return  builder.getSeasonList(seriesDocId);
    } catch(Exception ex) {
      throw new NeptuneException(ex.getMessage());
    }

  }



  private static final UISearchResult fetchEpisodeTitles(SeriesTitleService service, Long seriesDocumentId,
      Long seasonAssetId) {
    NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
    List<UISearchResultRec> uiTitles = new ArrayList<UISearchResultRec>();

    // Partner ids for the current user are looked up before the null-series check, so a user with
    // no partners gets NoPartnersException even when the result would be empty.
    String userName = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
    List<Long> partnerIds = null;
    try {
      partnerIds = SearchPartnerProvider.getParnterIds(userName);
    }
    catch (UnauthorizedUserException e) {
      throw new NoPartnersException();
    }

    // return empty result
    if (seriesDocumentId == null) return new UISearchResult(uiTitles.size(), uiTitles, false);

    // build search columns and query conditions
    List<UiColumn> assetColumns = EpisodeSearchFieldProvider.getInstance().getColumnInfos();
    // Same column order as getEpisodeSearchColumns: status first, then the asset columns.
    List<UiColumn> columns = new ArrayList<UiColumn>();
    columns.add(EpisodeSearchFieldProvider.getInstance().getTitleStatusColumn());
    columns.addAll(assetColumns);

    List<SearchColumn> searchColumns = SeriesTitleService.convertSeachColumns(columns);
    TitleFilter filter = new TitleFilter();
    // One page is requested with bounds 0 and 10000, so rows beyond that page are not returned.
    PagingInfo pagingInfo = new PagingInfo(0, 10000);
    filter.setPageInfo(pagingInfo);
    filter.setRootNode(service.buildConditions(seriesDocumentId, seasonAssetId));

    TitleSearchResult results = null;
    // The converted columns are passed in the same order as the list of columns, which lets
    // getFirstValueAsString(i) below read the value for column i.
    results = service.searchService.getSearchResults(filter, partnerIds, searchColumns);

    List<TitleSearchResult.SearchRow> searchResults = results.getRows();

    // build UI search result
    for (TitleSearchResult.SearchRow row : searchResults) {
      List<UiField> fields = new ArrayList<UiField>();

      // Each row produces exactly one field per column, in column order.
      for (int i = 0; i < columns.size(); i++) {
        UiColumn uiCol = columns.get(i);
        String value = row.getFirstValueAsString(i);
        // Asset columns also carry their section name, which is needed to tell apart asset fields
        // with the same name in different sections; other column types use the shorter
        // constructor.
        if (uiCol.getFieldType().equals(UIFieldType.ASSET)) {
          fields.add(new UiField(uiCol.getName(), uiCol.getSectionName(), uiCol.getDisplayName(), value));
        }
        else {
          fields.add(new UiField(uiCol.getName(), uiCol.getDisplayName(), value));
        }
      }

      UISearchResultRec uiObj = new UISearchResultRec(row.getId(), fields);
      uiTitles.add(uiObj);
    }

    // The total count is the number of rows built, not a separate count from the search.
    return new UISearchResult(uiTitles.size(), uiTitles, false);
  }



  /**
   * Any failure is rethrown as a NeptuneException with only the message. This includes a missing
   * title, an asset that is not a Group (ClassCastException), or a failing builder or
   * content-class lookup.
   */
  private static final UISeriesInfo fetchSeriesTitleInfos(SeriesTitleService service, Long episodeTitleId) {
    NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
    try{
      Title episodeTitle = service.titleManagerService.get(episodeTitleId);

      UISeriesInfo seriesInfo = new UISeriesInfo();

      Group rootAsset = (Group) episodeTitle.getAsset();
      // Concatenating with an empty string turns the ids into strings; a null id stays null
      // instead of becoming the text "null".
      seriesInfo.associatedSeriesDocId = rootAsset.getSeriesDocumentId() ==  null ? null : rootAsset.getSeriesDocumentId()+ "";
      seriesInfo.associatedSeasonAssetId = rootAsset.getSeasonAssetId() == null ? null :  rootAsset.getSeasonAssetId()+ "";

      SeriesFieldsBuilder builder = SeriesFieldsBuilder.getInstance();
      // The series list is limited to the episode title's partner.
      seriesInfo.seriesList = builder.getSeriesList(episodeTitle.getPartnerId());


      // The season list is loaded only when the title already belongs to a series; otherwise
      // seasonList is left unset.
      if (seriesInfo.associatedSeriesDocId != null ) {
        seriesInfo.seasonList = builder.getSeasonList(seriesInfo.associatedSeriesDocId);
      }

      UITitleBuilder titleBuilder = new UITitleBuilder(service.siteManager, service.titleCopyService);
      UITitleOverview titleOverView = titleBuilder.buildUITitleOverview(episodeTitle);
      // A null content class here causes a NullPointerException, which is wrapped by the catch
      // below.
      ContentClass contentClass = service.ccService.getContentClassById(episodeTitle.getContentClassId());
      titleOverView.setContentClassName(contentClass.getName());

      seriesInfo.titleOverView = titleOverView;

      return seriesInfo;

    } catch(Exception ex) {
      throw new NeptuneException(ex.getMessage());
    }
  }



  /**
   * null is passed as the title manager's fourth argument. Failures are wrapped in
   * RuntimeException with the full cause kept, unlike the fetch helpers, which keep only the
   * message.
   */
  private static final void associateTitleToSeriesBody(SeriesTitleService service, Long episodeTitleID,
      Long seriesDocumentId, Long seasonAssetId) {
    try {
      service.titleManagerService.associateTitleToSeries(episodeTitleID, seriesDocumentId, seasonAssetId, null);
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * As with association, any exception from the title manager is rethrown as a RuntimeException
   * that keeps the original cause.
   */
  private static final void dissociateTitleFromSeriesBody(SeriesTitleService service, Long episodeTitleID) {
    try {
      service.titleManagerService.dissociateTitleFromSeries(episodeTitleID);
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }
}
