/*
 * Serves remote calls from the title search screens: it lists, loads, saves and deletes saved
 * title searches through the persistence service looked up at construction, and stores and reads
 * back the layout of the search result columns as user preferences. Searches arrive and leave as
 * UI models and are converted here to and from backend entities, with display columns matched by
 * name and their list position kept as the stored order. Every search operation first checks the
 * AssetManagement_View role, and saves and deletes also require the current user to be the
 * search's owner. Preferences come in two parallel sets of three types, one for episode mode and
 * one for series mode, and a save deletes the existing types of its mode before creating the new
 * ones.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.portal.content.client.rpc.title.SearchColumnPreference;
import com.sysavio.cms.portal.content.client.rpc.title.SearchPreferenceDisplayColumn;
import com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService;
import com.sysavio.cms.portal.content.client.tab.search.SearchNotFoundException;
import com.sysavio.cms.portal.content.client.tab.search.TitleSearchNameUniqueException;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearchBase;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.server.search.UiTitleFilterService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.cms.title.search.ITitleSearchPersistenceService;
import com.sysavio.cms.title.search.entities.TitleSearch;
import com.sysavio.cms.title.search.entities.TitleSearchResultColumn;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.neptune.realm.persist.UserPreference;
import com.sysavio.neptune.userprefmgmt.service.IUserPreferenceManager;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.client.security.InsufficientRolesException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.title.TitleSearchNotFoundException;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class UiTitleCriteriaServiceImpl implements UiTitleCriteriaService, NeptuneRemoteService 
{
	private static final Logger logger = Logger.getLogger(UiTitleCriteriaServiceImpl.class);
	
	/**
	 * Converts filters in both directions: from a backend filter to a new UI filter, and from a UI
	 * filter into a backend filter that already exists.
	 */
	private UiTitleFilterService titleFilterService = new UiTitleFilterService();
	
    /**
     * Persistence service for saved title searches, resolved once per instance in the constructor
     * and shared by all search methods.
     */
    private ITitleSearchPersistenceService tsps;
    
    /**
     * Preference types for episode mode results; each names one kind of stored preference, read
     * and deleted as a group under the "Content Management" component.
     */
    private static final String SEARCH_RESULT_SELECTED_COLUMN_PREFERENCE_TYPE = "search.result.selected.column";
    private static final String SEARCH_RESULT_SORT_COLUMN_PREFERENCE_TYPE = "search.result.sort.column";
    private static final String SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE = "search.result.sort.order";
    
    /**
     * Series mode counterparts of the three episode types, so that each mode keeps its own column
     * layout and sort settings.
     */
    private static final String SERIES_SEARCH_RESULT_SELECTED_COLUMN_PREFERENCE_TYPE = "series.search.result.selected.column";
    private static final String SERIES_SEARCH_RESULT_SORT_COLUMN_PREFERENCE_TYPE = "series.search.result.sort.column";
    private static final String SERIES_SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE = "series.search.result.sort.order";
    
	public UiTitleCriteriaServiceImpl() {
        ServiceRegistry sr = ServiceRegistry.getDefault();
        // The lookup goes through the default registry, so each new instance receives whatever
        // implementation is registered there at construction time.
        this.tsps = sr.lookup(ITitleSearchPersistenceService.class);
    }
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getRelativePath()
	 */
	public String getRelativePath() 
	{
		// Path under which this remote service is exposed to clients.
		return "service/title/uiTitleCriteriaService";
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getServiceImplementation()
	 */
	public Class<?> getServiceImplementation() 
	{
		return UiTitleCriteriaServiceImpl.class;
	}

	/**
	 * Convert <code>UiCriteriaMode</code> to <code>CriteriaMode<code> 
	 *
	 * @param uiMode the <code>UiCriteriaMode<code>
	 * @return the <code>CriteriaMode<code>
	 */
	private CriteriaMode createCriteriaMode(UiCriteriaMode uiMode)
	{
		// Only SERIES maps to SERIES; every other value, null included, falls through to MASTER.
		if ( UiCriteriaMode.SERIES == uiMode )
		{
			return CriteriaMode.SERIES;
		}
		else
		{
			return CriteriaMode.MASTER;
		}			
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService#getTitleSearches(int, int, java.lang.String, com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode)
	 */
	@Transactional
	public List<UITitleSearchBase> getTitleSearches(int offset, int count, String userName, UiCriteriaMode uiCriteriaMode) throws NeptuneException
	{	

        // The role check comes before any lookup, so a caller without the view role never reaches
        // the persistence service.
        NeptuneAuthorizationManager.isAuthorized(new String []{"AssetManagement_View"});

    	// Convert UiCriteriaMode to CriteriaMode
    	CriteriaMode criteriaMode = createCriteriaMode ( uiCriteriaMode );
		
		// Fetches one page of searches for the given user, starting at offset and holding at most
		// count entries; the true flag is passed on to the persistence service unchanged.
		List<TitleSearch> titleFilters = tsps.getTitleSearchByUserName(userName, true, criteriaMode, offset, count);
		
		List<UITitleSearchBase> resultFilters = new ArrayList<UITitleSearchBase>();
		
		for (TitleSearch ts: titleFilters) {
			
			UITitleSearchBase uiTitleSearch;
			// Searches that have no stored columns use the constructor without a column list, so
			// the client model carries no columns rather than an empty column list.
			if ( hasSelections(ts) ) {			
				uiTitleSearch = new UITitleSearchBase(ts.getTitleSearchId(), ts.getName(), ts.getUserName(), ts.getShared(), convertToUiCols(ts.getDisplayCols()));
			} else {			
				uiTitleSearch = new UITitleSearchBase(ts.getTitleSearchId(), ts.getName(), ts.getUserName(), ts.getShared());
			}
			resultFilters.add(uiTitleSearch);
		}
		
		return resultFilters;
	}
	
	/**
	 * A search has selections only when its column list is non-null and holds at least one entry.
	 */
	private boolean hasSelections(TitleSearch ts) {
		if ( ts.getDisplayCols() != null && ts.getDisplayCols().size() > 0 ) {
			return true;
		}
		
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService#getTitleSearch(int)
	 */
	@Transactional
	public UITitleSearch getTitleSearch(int titleSearchId) throws NeptuneException 
	{
        NeptuneAuthorizationManager.isAuthorized(new String []{"AssetManagement_View"});
        
        try {
        	TitleSearch ts = tsps.getTitleSearch(titleSearchId);
        	// Unlike the list method, this builds the full filter, so the client gets everything
        	// it needs to run or edit the search.
        	UITitleFilter filter = titleFilterService.convertTitleFilter(ts.getFilter());        
        	UITitleSearch result;
        	if ( hasSelections(ts) ) {
        		result = new UITitleSearch(ts.getTitleSearchId(), ts.getUserName(), ts.getName(), filter, ts.getShared(), convertToUiCols(ts.getDisplayCols()));
        	} else {
        		result = new UITitleSearch(ts.getTitleSearchId(), ts.getUserName(), ts.getName(), filter, ts.getShared());
        	}
        	return result;
		} catch (TitleSearchNotFoundException e) {
			String msg = new StringBuilder("Unable to locate title search with id ")
					.append(titleSearchId)
					.toString();
			logger.warn(msg, e);
			throw new SearchNotFoundException("Search not found.");
		}
	}

	/**
	 * Only the column name crosses to the UI model; the stored order is not copied, so position is
	 * carried by the place in the list.
	 */
	private UiColumn convertToUiCol(TitleSearchResultColumn c) {
		if ( c == null ) {
			return null;
		}
		
		UiColumn col = new UiColumn();
		col.setInternalName(c.getName());
		return col;
	}
	
	/**
	 * A null list gives an empty list, and null entries are dropped, so for example [a, null, b]
	 * becomes two columns.
	 */
	private List<UiColumn> convertToUiCols(List<TitleSearchResultColumn> displayCols) {
		List<UiColumn> cols = new ArrayList<UiColumn>();
		
		if ( displayCols == null ) {
			return cols;
		}
		
		for (TitleSearchResultColumn c: displayCols) {
			UiColumn uiCol = convertToUiCol(c);
			if ( uiCol != null ) {
				cols.add(uiCol);
			}
		}
		
		return cols;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService#saveTitleSearch(com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearch)
	 */
	@Transactional
	public int saveTitleSearch(UITitleSearch ts) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized(new String []{"AssetManagement_View"});
        // The owner named in the incoming model must be the current user; otherwise
        // InsufficientRolesException is thrown before anything is written.
        isUserAuthorized(ts.getUserName());
        try 
        {
	        // An id of -1 marks a search that was never saved; any other id is first tried as an
	        // update.
	        if (ts.getTitleSearchId() != -1) 
	        {
                try 
                {
                    return updateTitleSearch(ts).getTitleSearchId();
                } 
                catch (TitleSearchNotFoundException e) 
                {
                    String msg = new StringBuilder("Unable to locate title search with id ")
                            .append(ts.getTitleSearchId())
                            .append("Will save title search as a new one.")
                            .toString();
                    
                    logger.warn(msg, e);
                }
	        }
	        return saveNewTitleSearch(ts).getTitleSearchId();
        } 
        catch (RuntimeException e ) 
        {
            throw new TitleSearchNameUniqueException();
        }        
	}

    @Transactional
    private TitleSearch saveNewTitleSearch(UITitleSearch ts) throws NeptuneException 
    {
	    TitleFilter tf = new TitleFilter();
	    titleFilterService.convertTitleFilter(tf, ts.getTitleFilter());
    	// Column orders come from list positions, so the new entity's columns are numbered 0, 1, 2
    	// in the order the client sent them.
    	TitleSearch titleSearch = new TitleSearch(ts.getName(), ts.getUserName(), ts.isShare(), tf, getDisplayColumns(ts.getDisplayColumns()));
    	// Each column gets a reference back to its parent search before the save, linking the
    	// child rows to the new search.
    	for ( TitleSearchResultColumn c: titleSearch.getDisplayCols() ) {
    		c.setTs(titleSearch);
    	}
        tsps.saveTitleSearch(titleSearch);
        return titleSearch;
    }
    
    /**
     * Expects a non-null list; for example [title, genre] becomes two backend columns with orders
     * 0 and 1.
     */
    private List<TitleSearchResultColumn> getDisplayColumns(List<UiColumn> displayColumns) {
    	List<TitleSearchResultColumn> cols = new ArrayList<TitleSearchResultColumn>();
    	
    	for ( int i = 0; i < displayColumns.size(); i++ ) {
    		cols.add(convertToBackendColumn( displayColumns.get(i), i) );
    	}    	
    	return cols;
    }    
    
    private TitleSearchResultColumn convertToBackendColumn(UiColumn c, int index) {
    	TitleSearchResultColumn rsCol = new TitleSearchResultColumn();

    	rsCol.setName(c.getInternalName());
    	rsCol.setOrder(index);
    	return rsCol;
    }
    
    @Transactional
    private TitleSearch updateTitleSearch(UITitleSearch ts)
            throws NeptuneException, TitleSearchNotFoundException 
            {
	    
    	// A missing id throws TitleSearchNotFoundException, which saveTitleSearch catches and then
    	// saves the search as a new one.
    	TitleSearch result = tsps.getTitleSearch(ts.getTitleSearchId());
    	// Ownership is checked against the stored owner, not only against the name in the incoming
    	// model.
    	isUserAuthorized(result.getUserName());
    	
    	// Evicting detaches the search from the Hibernate session, so the flush below writes only
    	// the explicit column deletes and none of the field changes made afterwards.
    	HibernateContext.getContext().getCurrentSession().evict(result);    	    	    
    	
    	if ( result.getDisplayCols().size() > 0 ) {
    		for ( TitleSearchResultColumn c: result.getDisplayCols() ) {
    			HibernateContext.getContext().getCurrentSession().delete(c);
    		}
    	}
    	// Flushing forces the old column rows out of the database before the replacement columns
    	// are attached to the search.
    	HibernateContext.getContext().getCurrentSession().flush();
    	
    	result.setName(ts.getName());
    	result.setUserName(ts.getUserName());
    	result.setShared(ts.isShare());
    	// The count flag is copied here before the full filter conversion at the end, which
    	// receives the same UI filter.
    	result.getFilter().setCountIncluded(ts.getTitleFilter().isCountIncluded());
    	
    	// delete the previous result columns and create new ones to insert into database
    	result.getDisplayCols().clear();
    	List<TitleSearchResultColumn> displayCols = new ArrayList<TitleSearchResultColumn>();
    	// New columns are built with orders taken from their positions and linked back to this
    	// search, replacing the collection cleared just above.
    	for ( int i = 0; i < ts.getDisplayColumns().size(); i ++ ) {
    		TitleSearchResultColumn col = convertToBackendColumn(ts.getDisplayColumns().get(i), i);
    		col.setTs(result);
    		displayCols.add(col);
    	}
    	result.setDisplayCols(displayCols);
    	
        titleFilterService.convertTitleFilter(result.getFilter(), ts.getTitleFilter());
        tsps.saveTitleSearch(result);
        return result;
    }
	
	

	@Transactional
	public void deleteTitleSearch(int titleSearchId) throws NeptuneException {
		
        NeptuneAuthorizationManager.isAuthorized(new String []{"AssetManagement_View"});
        
        try {
        	// Loading the search first lets the owner check run; if the search does not exist, the
        	// exception is swallowed and the call returns without deleting.
        	TitleSearch ts = tsps.getTitleSearch(titleSearchId);

        	isUserAuthorized(ts.getUserName());
	        tsps.deleteTitleSearch(titleSearchId);
		} catch (TitleSearchNotFoundException e) {
			// already gone, nothing to delete
		}
	}

	@Transactional
	public void deleteTitleSearches(Set<Integer> titleSearchIds)
			throws NeptuneException {
		
        NeptuneAuthorizationManager.isAuthorized(new String []{"AssetManagement_View"});
        
        // Every id that still exists is checked for ownership before anything is deleted, so one
        // search owned by another user stops the whole batch.
        for ( Integer titleSearchId: titleSearchIds ) {
        	try {
            	TitleSearch ts = tsps.getTitleSearch(titleSearchId);
            	isUserAuthorized(ts.getUserName());
    		} catch (TitleSearchNotFoundException e) {
    			// missing searches are skipped
    		}        	        	
        }        

        // The full id set goes to the batch delete, including ids that were not found during the
        // checks.
        tsps.deleteTitleSearches(titleSearchIds);
	}
	
	/**
	 * Passes only when a current user is known and the name matches exactly; a null current user
	 * or any mismatch throws InsufficientRolesException.
	 */
	private void isUserAuthorized(String user) throws NeptuneException {
		String currentUser = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
		if ( currentUser != null && currentUser.equals(user) ) {
			return;
		} else {
			throw new InsufficientRolesException();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService#saveSearchColumnsAsPreference(com.sysavio.cms.portal.content.client.rpc.title.SearchColumnPreference, com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode)
	 */
	@Transactional
	public void saveSearchColumnsAsPreference(SearchColumnPreference searchPreferences, UiCriteriaMode criteriaMode) 
	{
		// Preferences are stamped with the signed-in user's name; this method makes no role check.
		String currentUser = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
		
		IUserPreferenceManager userPreferenceManager = InjectionUtil.injectInstance("cms/UserPreferenceManager/local", IUserPreferenceManager.class);
		
		List<UserPreference> preferences = new ArrayList<UserPreference>();
		
		// All new preferences are built before any deletion, so a failure while building them
		// leaves the existing preferences untouched.
		addSelectedColumnPreferences( currentUser, searchPreferences.getSelectedColumns(), preferences, criteriaMode );
		addSortColumnPreferences( currentUser, searchPreferences.getSortColumn(), searchPreferences.getSortOrder(), preferences, criteriaMode );
		
		// users can only save one set of column preferences, per episode and series, so delete the existing ones
		if ( criteriaMode == UiCriteriaMode.EPISODE ) {		
			userPreferenceManager.deletePreferences("Content Management", SEARCH_RESULT_SELECTED_COLUMN_PREFERENCE_TYPE);
			userPreferenceManager.deletePreferences("Content Management", SEARCH_RESULT_SORT_COLUMN_PREFERENCE_TYPE);
			userPreferenceManager.deletePreferences("Content Management", SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE);
		} else if ( criteriaMode == UiCriteriaMode.SERIES ) {
			userPreferenceManager.deletePreferences("Content Management", SERIES_SEARCH_RESULT_SELECTED_COLUMN_PREFERENCE_TYPE);
			userPreferenceManager.deletePreferences("Content Management", SERIES_SEARCH_RESULT_SORT_COLUMN_PREFERENCE_TYPE);
			userPreferenceManager.deletePreferences("Content Management", SERIES_SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE);
		}
		
		// All the new preferences are created in one call after the old ones are deleted.
		userPreferenceManager.create(preferences);		
	}
	
	private void addSelectedColumnPreferences(String currentUser, List<SearchPreferenceDisplayColumn> selectedColumns, List<UserPreference> preferences, UiCriteriaMode criteriaMode)
	{
    	// this stores the user's preferred display columns in their user preferences
    	// the keys are the column names, the values are the column positions
		for ( int i = 0; i < selectedColumns.size(); i++ ) {
			UserPreference preference = new UserPreference();
			preference.setUserName(currentUser);
			preference.setComponent("Content Management");			
			// The type is set only for EPISODE or SERIES; with any other mode the preference is
			// created without a type.
			if ( criteriaMode == UiCriteriaMode.EPISODE ) {
				preference.setType(SEARCH_RESULT_SELECTED_COLUMN_PREFERENCE_TYPE);
			} else if ( criteriaMode == UiCriteriaMode.SERIES ) {
				preference.setType(SERIES_SEARCH_RESULT_SELECTED_COLUMN_PREFERENCE_TYPE);
			}
			// For example, selected columns [title, genre] produce the entries title=0 and
			// genre=1.
			preference.setKey(selectedColumns.get(i).getName());
			preference.setValue(String.valueOf(i));
			preferences.add(preference);
		}		
	}
	
	private void addSortColumnPreferences(String currentUser, SearchPreferenceDisplayColumn sortColumn, int sortOrder, List<UserPreference> preferences, UiCriteriaMode criteriaMode)
	{
    	// this stores the user's preferred sort column in their user preferences
		UserPreference sortPreference = new UserPreference();
		sortPreference.setUserName(currentUser);
		sortPreference.setComponent("Content Management");
		if ( criteriaMode == UiCriteriaMode.EPISODE ) {
			sortPreference.setType(SEARCH_RESULT_SORT_COLUMN_PREFERENCE_TYPE);
		} else if ( criteriaMode == UiCriteriaMode.SERIES ) {
			sortPreference.setType(SERIES_SEARCH_RESULT_SORT_COLUMN_PREFERENCE_TYPE);
		}
		// Expects a non-null sort column, whose name is stored as both key and value.
		sortPreference.setKey(sortColumn.getName());
		sortPreference.setValue(sortColumn.getName());
		preferences.add(sortPreference);
		
    	// this stores the user's preferred sort order in their user preferences
		UserPreference sortOrderPreference = new UserPreference();
		sortOrderPreference.setUserName(currentUser);
		sortOrderPreference.setComponent("Content Management");
		if ( criteriaMode == UiCriteriaMode.EPISODE ) {
			sortOrderPreference.setType(SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE);
			// The sort order preference uses its own type name as its key, since only one such
			// entry exists per mode.
			sortOrderPreference.setKey(SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE);
		} else if ( criteriaMode == UiCriteriaMode.SERIES ) {
			sortOrderPreference.setType(SERIES_SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE);
			sortOrderPreference.setKey(SERIES_SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE);
		}			
		// The order is stored as text, so sort order 1 becomes "1", and getSearchColumnPreferences
		// parses it back.
		sortOrderPreference.setValue(String.valueOf(sortOrder));
		preferences.add(sortOrderPreference);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService#getSearchColumnPreferences(com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode)
	 */
	@Transactional
	public SearchColumnPreference getSearchColumnPreferences(UiCriteriaMode criteriaMode) 
	{	
		// Reads go through the same preference manager and component name as the save.
		IUserPreferenceManager userPreferenceManager = InjectionUtil.injectInstance("cms/UserPreferenceManager/local", IUserPreferenceManager.class);
		
		// Any mode other than EPISODE reads the series types, whereas the save method writes
		// series types only for SERIES.
		String selectedColumn = criteriaMode == UiCriteriaMode.EPISODE ? SEARCH_RESULT_SELECTED_COLUMN_PREFERENCE_TYPE : SERIES_SEARCH_RESULT_SELECTED_COLUMN_PREFERENCE_TYPE;
		String selectedSortColumn = criteriaMode == UiCriteriaMode.EPISODE ? SEARCH_RESULT_SORT_COLUMN_PREFERENCE_TYPE : SERIES_SEARCH_RESULT_SORT_COLUMN_PREFERENCE_TYPE;
		String selectedSortOrder = criteriaMode == UiCriteriaMode.EPISODE ? SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE : SERIES_SEARCH_RESULT_SORT_ORDER_PREFERENCE_TYPE;
		
		// This list is used without a null check, while the two sort lists below are checked for
		// null.
		List<UserPreference> selectedColumnPrefs = userPreferenceManager.getPreferences("Content Management", selectedColumn);
		List<UserPreference> sortColumnPrefs = userPreferenceManager.getPreferences("Content Management", selectedSortColumn);
		List<UserPreference> sortOrderColumnPrefs = userPreferenceManager.getPreferences("Content Management", selectedSortOrder);	
				
		List<SearchPreferenceDisplayColumn> selectedColumns = new ArrayList<SearchPreferenceDisplayColumn>();
		
		// initialize the list so the columns can be placed by their stored positions
		for ( int i = 0; i < selectedColumnPrefs.size(); i++ ) {
			// Placeholder entries give the list its final size, so set() can place each column at
			// its stored position in any order of retrieval.
			selectedColumns.add(new SearchPreferenceDisplayColumn());
		}
		
		for ( UserPreference pref : selectedColumnPrefs ) {
			// Each stored position must lie between 0 and the number of entries minus one; for
			// example {genre=1, title=0} gives [title, genre], while a stored 5 among two entries
			// throws IndexOutOfBoundsException.
			int position = Integer.parseInt(pref.getValue());
			selectedColumns.set(position, new SearchPreferenceDisplayColumn(pref.getKey()));
		}
		
		SearchPreferenceDisplayColumn sortColumn = null;
		// A sort column is returned only when exactly one entry exists; zero entries or several
		// leave it null.
		if ( sortColumnPrefs != null && sortColumnPrefs.size() == 1 ) {
			sortColumn = new SearchPreferenceDisplayColumn(sortColumnPrefs.get(0).getKey());
		}
		
		// Without exactly one stored sort order entry, the result falls back to 0.
		int sortOrder = 0;
		if ( sortOrderColumnPrefs != null && sortOrderColumnPrefs.size() == 1 ) {
			sortOrder = Integer.parseInt(sortOrderColumnPrefs.get(0).getValue());
		}
		
		return new SearchColumnPreference(selectedColumns, sortColumn, sortOrder);
	}
	
}
