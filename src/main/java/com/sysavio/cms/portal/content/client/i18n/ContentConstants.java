/*
 * Declares the fixed, argument-free UI strings for the content module, such as button captions,
 * tab headings, tips and error texts. GWT's deferred binding generates the implementation at
 * compile time, and the value for each method comes from a properties entry keyed by that method's
 * name. Because the interface extends ConstantsWithLookup, callers can also fetch the same values
 * at runtime by passing the key as a string. Renaming a method therefore breaks both the
 * properties entry and any string lookup that uses the old name.
 */
package com.sysavio.cms.portal.content.client.i18n;

import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * Interface for content module constants.
 * 
 */

public interface ContentConstants extends ConstantsWithLookup {

    /**
     * The key is the exact method name, case included. The GWT generator fails the build if a
     * locale's properties file has no value for it and no default annotation applies.
     */
    String searchButtonName();

    String clearButtonName();

    String advancedSearchLabel();

    String advancedSearchResultsLabel();

    String seriesAdvancedSearchLabel();

    String seriesSearchResultsLabel();

    String savedSearchesLabel();

    String resetSearch();

    String goButton();

    String applyButton();

    String editButton();

    String searchName();

    String shareChkBox();

    String succSearchSave();

    String succSearchCopy();

    String succSearchDel();

    /**
     * Sits beside succSearchDel but is a separate key with its own value, so changing one text
     * leaves the other as it is.
     */
    String successDeleteSearches();

    String noSearchSelected();

    String saveButton();

    String createButton();

    String copyButton();
    
    String copyIndicatorText();

    String delButton();

    String advancedButton();

    String basicButton();

    String searchNameReq();

    String errorLoadCrit();

    String errLoadingSavedSearches();

    String errWhileSaving();

    String errWhileDeling();

    String searchNotFound();

    String notAuthorized();

    String errRetrievingSearch();

    String errSearchNameUnique();
    
    String showAllSearch();
    
    String quickSearchesLabel();
    
    String basicSearchHeader();
    
    String advancedSearchHeader();

    String qsEmptyErr();

    String errorLoadingContentClasses();
    
    String errorLoadingSpec();
    
    //Search List table
    String searchListIDColumnHeader();
    /**
     * Each column header is resolved on its own. Nothing in this interface ties the five headers
     * to a column order, so adding or reordering columns means checking the table code that reads
     * them.
     */
    String searchListNameColumnHeader();
    String searchListSharedColumnHeader();
    String searchListOwnerColumnHeader();
    String searchListGoColumnHeader();
    
    
    //Saved Search Tab
    String savedSearchHeaderDescription();
    
    String savedSearchTip();
    
    //Quick Search Tab
    String quickSearchCaution();
    
    String quickSearchTip();
    
    // Basic Search Tab 
    String basicSearchHeaderDescription();
    
    String basicSearchCaution();
    
    String basicSearchTip();
    
    //Advanced Search Tab 
    String advancedSearchHeaderDescription();
    
    String advancedSearchCaution();
    
    String advancedSearchTip();
    
    //Prefrence Tab 
    String prefrencesHeaderDescription();
    
    /**
     * This is the only array-valued constant here. GWT splits its properties value on commas into
     * separate elements, so a comma inside one sub-description must be escaped with a backslash.
     * Otherwise it silently becomes an extra element.
     */
    String[] prefrencesHeaderSubDescriptions();
    
    String prefrencesNote();

    String prefrencesNoteSeries();

    //Services - Binding Names
    String deleteServiceName();
    String deleteServiceDescription();
    /**
     * The deleteServiceConfirmAssociation entries are separate fragments that take no arguments.
     * Any joining of Begin, Schedules, Planners, TitleLists, And and End into one sentence happens
     * in the calling code, so translations must keep each fragment meaningful when it stands
     * alone.
     */
    String deleteServiceConfirmAssociationBegin();
    String deleteServiceConfirmAssociationSchedules();
    String deleteServiceConfirmAssociationPlanners();
    String deleteServiceConfirmAssociationTitleLists();
    String deleteServiceConfirmAssociationAnd();
    String deleteServiceConfirmAssociationEnd();
    String deleteServiceUserAbort();
    String deleteServiceSuccess();
    String deleteServiceFailure();

    String bulkEditServiceName();
    String bulkEditServiceDescription();
    /**
     * The key keeps the spelling bulkdEdit. The method name is the properties key, so a corrected
     * spelling would need a matching change in every locale file.
     */
    String bulkdEditServiceTileSelectionError();
    String bulkEditServiceSuccess();
    String bulkEditServiceContentClassError();

    String runTemplateServiceName();
    String runTemplateServiceDescription();
    String runTemplateServiceTitleSelectionError();
    String runTemplateServiceTemplateSelectionError();
    String runTemplateServiceSuccess();
    String runTemplateServiceFailure();

    String satelitePitchTopServiceName();
    String satelitePitchBottomServiceName();
    String terrestrialPitchTopServiceName();
    String terrestrialPitchBottomServiceName();
    String pitchServiceDescription();
    String pitchServiceSiteSelectionError();


    String runTargetSitesServiceName();
    String runTargetSitesServiceDescription();
    String runTargetSitesServiceTitleSelectionError();
    String runTargetSitesServiceSitesSelectionError();
    String runTargetSitesServiceSuccess();
    String runTargetSitesServiceFailure();
    
    String runTargetToFailedSitesServiceName();
    String runTargetToFailedSitesServiceDescription();
    String runTargetToFailedSitesValidationWarning();

    String runDistributeSitesServiceName();
    String runDistributeSitesServiceDescription();
    String runDistributeSitesServiceSuccess();
    String runDistributeSitesServiceFailure();

    //TitleList Manage Titles
    String titleListIdColumn();
    String titleListNameColumn();

    String saveButtonName();
    String addTitlesButtonName();
    String removeTitlesButtonName();
    String cancelButtonName();

    String addTitlesSucessMessage();
    String addTitlesFailureMessage();

    /**
     * These uppercase keys follow the same binding rule as the others. Through
     * ConstantsWithLookup, a string lookup must pass exactly INACTIVE_TITLE, TPS_003 and so on,
     * and a near match in case gives no value.
     */
    String INACTIVE_TITLE();
    String INACTIVE_ASSET_LIST();
    String TPS_003();

    String TITLE_TRANSLATION_ERROR();
    String TITLE_NOT_FOUND();
    String ASSETLIST_SERIALIZATION_ERROR();
    String TITLE_WITH_PARTIAL_SPEC_KEYS();

    String removeTitlesFailureMessage();
    String removeTitlesSuccessMessage();

    String titleSelectionRequired();

    String titleListsGoButtonName();

    String addAssetToList();
    String addAssetToListServiceName();
    String selectTitleListError();
    String addToTitleListErrorMsg();
    String titleListRequiredFailure();
    String atLeastOneTitleSelectionRequired();
    
    //Results Page
    String searchResultsTabTitle();

    //title list delete
    String titleListDeleteServiceDescription();
    String titleListDeleteServiceName();
    String titleListDeleteSuccessMessage();

    String createTitleListHeader();
    String saveTitleListButtonName();
    String cancelTitleListButtonName();    
    String titleListNameLabel();
    String titleListDescriptionLabel();

    String titleListXportServiceName();
    String titleListXportServiceDescription();

    String titleListExportSuccessPrefix();
    String titleListExportFailurePrefix();

    String titleSearchResultsExportName();
    String titleSearchResultsExportServiceDescription();

    String titleListRunTemplateServiceName();
    String titleListRunTemplateServiceDescription();
    String titleListRunTemplateTemplateSelectionError();
    String titleListRunTemplateSuccessPrefix();
    String titleListRunTemplateFailurePrefix();
    
    /*** Validation Errors***/
    String NAME_REQUIRED();
    /**
     * The validation error keys use uppercase names like the block above. If any code looks them
     * up by an error name given as a string, renaming one breaks that lookup even though the build
     * still succeeds.
     */
    String DUPLICATE_NAME();
    String MAX_NAME_LENGTH_EXCEEDED();
    String MAX_DESCRIPTION_LENGTH_EXCEEDED();

    String INVALID_ASSET_TYPE();
    String DUPLICATE_TITLE_TYPE();
    String MISSING_TITLE_TYPE();

    String MISSING_ASSET_FIELD();
    String MISSING_ASSETLIST_FIELD();

    String INVALID_LICENSE_WINDOW();
    String INVALID_CONTENT_CLASS();

    String ACCESS_TITLE_DENIED();
    String ASSET_ALREADY_ADDED();

    String DELETED_TITLE_ADDED();

    /*** End of Validation Errors****/
    String invalidAssets();
    String goButtonName();
    /**
     * The key keeps the spelling noParnters, and properties files must use that exact spelling.
     */
    String noParntersErrMsg();

    String confirmationYes();
    String confirmationNo();
    String cancelledOperation();

    /**Lookup Key Tab Header**/
    String lookupKeyNameColumn();
    String lookupKeyDescriptionColumn();    
    String lookupKeyAssetTypesColumn();

    /**Lookup Key Panel Headers**/
    String lookupKeyCreateHeading();
    String lookupKeyViewEditHeading();
    String lookupKeyListHeading();
    String lookupKeyTabHeading();
    String noLookupKeyCheckBoxSelected();
    String lookupKeyDeleteConfirmation();
    
    String originalSelected();
    String fillRequiredFields();
    String retrieveAssetTypesFailure();
    
    String associated();
    String notAssociated();
    
    //Preferences Tab
    String searchColumnPanelName();
    /**
     * Preference-tab captions and status texts share this group. preferencesSaved and
     * preferencesNotSaved are separate keys, so each outcome can be translated independently.
     */
    String saveColumnsAsPreferences();
    String getColumnPreferences();
    String searchResultsColumnName();
    String searchSortBy();   
    String preferencesSaved();
    String preferencesNotSaved();
    String sortColumnValidationError();
    String successLoadingColumns();
    String errorLoadingColumns();
    String sortDesc();
    String sortAsc();
    
    String includeCountLabel();
    String atLeastOneTitleListSelectionRequired();

    String providerId();
    String titleBrief();
    String status();

    String runNormalizationRuleServiceName();
    String runNormalizationRuleServiceDescription();
    String runNormalizationRuleServiceTitleSelectionError();
    String runNormalizationRuleServiceRuleSelectionError();
    String runNormalizationRuleServiceSuccess();
    String runNormalizationRuleServiceFailure();

    String emptyCustomFieldGroupDisplayName();
    String customFieldGroupsSaved();
    String groupDisplayNameAlreadyExists();
    String emptyCustomFieldName();
    String emptyCustomFieldDisplayName();
    String customFieldNameAlreadyExists();
    
    String quickSearchTabTitle();
    String savedTabTitle();
    String preferencesTabTitle();
    String addRow();

    /** Distribution Status **/
    String distStatus();
    String site();
    
    String addTitleToOffer();
    String addTitleToOfferServiceName();
    String selectOfferTitleError();
    String advanceSearch();
    
    String addTitleToOfferNoSelectionError();
    String dereferencedAllConfirmation();
    String referencedTitlesCount();
    String removeReferenceTitle();
    /**
     * Lowercase keys with underscores are valid method names and resolve like any other key. The
     * properties entries must therefore be written as active_between, start_between and
     * end_between.
     */
    String active_between();
    String start_between();
    String end_between();    
    String invalidLicenseDateRange();
    String inPlaceSearchTip();
    
    String buttonGo();
    /**
     * The public modifier is implicit for interface methods, so this declaration binds to the key
     * buttonAssociate exactly as the others do.
     */
    public String buttonAssociate();
    String fileUrlColumnName();
}
