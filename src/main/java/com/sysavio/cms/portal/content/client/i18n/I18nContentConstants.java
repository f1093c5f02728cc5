/*
 * Serves the content module's UI strings by pairing each compiled-in constant with a lookup at run
 * time. Almost every accessor first reads a default from a ContentConstants object made by
 * GWT.create, then passes that default and a key string to a UILocalizedMessageUtil bound to one
 * message group, and returns what that call gives back. The key literal in each such accessor is
 * the accessor's own name, so an entry looked up by the util must carry exactly that name to be
 * matched. Both helper objects are created once per instance and shared by all accessors.
 * prefrencesHeaderSubDescriptions asks the util first and falls back to a compiled array only when
 * the answer is empty, while getString runs the same two-step lookup for any key and uses the key
 * itself as the last default.
 */
package com.sysavio.cms.portal.content.client.i18n;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

import java.util.MissingResourceException;

/**
 * Each instance is bound to one group at construction and has no setter to change it, so strings
 * from a different group need a separate instance.
 */
public class I18nContentConstants {

    /**
     * Built by GWT deferred binding in the field initializer, which runs before either constructor
     * body, so it is ready for every accessor whichever constructor was used; this class never
     * reassigns it and reads only compiled defaults from it.
     */
    private ContentConstants messages= (ContentConstants) GWT
            .create(ContentConstants.class);

    /**
     * Assigned only in the one-argument constructor, which the no-argument constructor reaches
     * through this(...), so every accessor reads through the same util once construction has
     * finished.
     */
    private UILocalizedMessageUtil messageUtil;

    public I18nContentConstants(){
        // Delegating with the literal group "content" makes new I18nContentConstants() build the
        // same kind of object as new I18nContentConstants("content").
        this("content");
    }

    public I18nContentConstants(String group){
        // The group is handed on unchecked, null or empty included; what a group selects is
        // decided inside UILocalizedMessageUtil, not here.
        messageUtil= new UILocalizedMessageUtil(group);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchButtonName()
     */
    public String searchButtonName(){
        // The compiled default is read first because it is an argument to the lookup below; it is
        // evaluated on every call, even when the util ends up returning something else.
        String defVal= messages.searchButtonName();

        // The key literal is a plain string, so renaming the method does not rename the key; both
        // must change together for an existing entry stored under the old name to keep being
        // found.
        return messageUtil.getMessage("searchButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#clearButtonName()
     */
    public String clearButtonName(){
        // clearButtonName and resetSearch are separate keys with separate defaults, so changing
        // the text of one leaves the other as it was.
        String defVal= messages.clearButtonName();

        // The util call returns a String that this method passes back unchanged, with no trimming
        // or formatting.
        return messageUtil.getMessage("clearButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#advancedSearchLabel()
     */
    public String advancedSearchLabel(){
        // advancedSearchLabel, advancedSearchHeader, advancedButton and advanceSearch each have
        // their own constant and their own key; none of them falls back to another.
        String defVal= messages.advancedSearchLabel();

        // Only the text stored under "advancedSearchLabel" can replace this default; entries under
        // similar names have no effect here.
        return messageUtil.getMessage("advancedSearchLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#advancedSearchResultsLabel()
     */
    public String advancedSearchResultsLabel(){
        String defVal= messages.advancedSearchResultsLabel();

        // The results label is kept apart from the search label above, so the two captions can
        // differ even though their names share a prefix.
        return messageUtil.getMessage("advancedSearchResultsLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#seriesAdvancedSearchLabel()
     */
    public String seriesAdvancedSearchLabel(){
        // The series variants read their own constants and do not reuse the advanced-search
        // defaults above.
        String defVal= messages.seriesAdvancedSearchLabel();

        // The key is "seriesAdvancedSearchLabel", exactly as written; a lookup under
        // "advancedSearchLabel" would not reach this accessor.
        return messageUtil.getMessage("seriesAdvancedSearchLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#seriesSearchResultsLabel()
     */
    public String seriesSearchResultsLabel(){
        String defVal= messages.seriesSearchResultsLabel();

        // Same two-step path as the other accessors: compiled default first, then the group util
        // with this key.
        return messageUtil.getMessage("seriesSearchResultsLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#savedSearchesLabel()
     */
    public String savedSearchesLabel(){
        String defVal= messages.savedSearchesLabel();

        // savedSearchesLabel and savedTabTitle are separate keys, so a tab caption and a panel
        // label can be changed independently.
        return messageUtil.getMessage("savedSearchesLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#resetSearch()
     */
    public String resetSearch(){
        String defVal= messages.resetSearch();

        // The returned text comes only from this key or its compiled default; nothing here derives
        // it from clearButtonName.
        return messageUtil.getMessage("resetSearch",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#goButton()
     */
    public String goButton(){
        // goButton, goButtonName, buttonGo and titleListsGoButtonName are four distinct constants,
        // so an entry for one of them changes only that one.
        String defVal= messages.goButton();

        // Returned as is; any markup or spacing in the stored value reaches the caller unchanged.
        return messageUtil.getMessage("goButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#applyButton()
     */
    public String applyButton(){
        String defVal= messages.applyButton();

        // applyButton has no relation in this class to saveButton or goButton; each is looked up
        // on its own.
        return messageUtil.getMessage("applyButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#editButton()
     */
    public String editButton(){
        String defVal= messages.editButton();

        // The key literal and the constant method share the name editButton, which keeps the
        // compiled default and the looked-up entry tied to the same string.
        return messageUtil.getMessage("editButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchName()
     */
    public String searchName(){
        String defVal= messages.searchName();

        // Same two-step path as the other accessors, under the key "searchName".
        return messageUtil.getMessage("searchName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#shareChkBox()
     */
    public String shareChkBox(){
        String defVal= messages.shareChkBox();

        // The key keeps the abbreviated form shareChkBox, and the constant method has the same
        // name, so both must be renamed together.
        return messageUtil.getMessage("shareChkBox",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#succSearchSave()
     */
    public String succSearchSave(){
        String defVal= messages.succSearchSave();

        // succSearchSave, succSearchCopy and succSearchDel are three keys, one for each outcome,
        // so each success message is overridden on its own.
        return messageUtil.getMessage("succSearchSave",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#succSearchCopy()
     */
    public String succSearchCopy(){
        String defVal= messages.succSearchCopy();

        // The copy message is independent of the save message above even though both report
        // success.
        return messageUtil.getMessage("succSearchCopy",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#succSearchDel()
     */
    public String succSearchDel(){
        String defVal= messages.succSearchDel();

        // succSearchDel and successDeleteSearches below are different keys; an entry for one does
        // not supply the other.
        return messageUtil.getMessage("succSearchDel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#successDeleteSearches()
     */
    public String successDeleteSearches(){
        String defVal= messages.successDeleteSearches();

        // Same two-step path as the other accessors, under the key "successDeleteSearches".
        return messageUtil.getMessage("successDeleteSearches",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#noSearchSelected()
     */
    public String noSearchSelected(){
        String defVal= messages.noSearchSelected();

        // The text is returned without substitution; any placeholder in the stored value is left
        // for the caller to fill.
        return messageUtil.getMessage("noSearchSelected",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#saveButton()
     */
    public String saveButton(){
        // saveButton, saveButtonName and saveTitleListButtonName read three different constants.
        String defVal= messages.saveButton();

        // Because the key is "saveButton", an entry stored as "saveButtonName" applies only to the
        // saveButtonName accessor further down.
        return messageUtil.getMessage("saveButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#createButton()
     */
    public String createButton(){
        String defVal= messages.createButton();

        // Same two-step path as the other accessors, under the key "createButton".
        return messageUtil.getMessage("createButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#copyButton()
     */
    public String copyButton(){
        String defVal= messages.copyButton();

        // copyButton and copyIndicatorText are separate keys, so a button caption can change
        // without touching the indicator text.
        return messageUtil.getMessage("copyButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#copyIndicatorText()
     */
    public String copyIndicatorText(){
        String defVal= messages.copyIndicatorText();

        // Returned straight from the util call, with the compiled indicator text as the fallback
        // passed in.
        return messageUtil.getMessage("copyIndicatorText",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#delButton()
     */
    public String delButton(){
        String defVal= messages.delButton();

        // The key is "delButton", exactly as written; the compiled default comes from the method
        // of the same name.
        return messageUtil.getMessage("delButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#advancedButton()
     */
    public String advancedButton(){
        String defVal= messages.advancedButton();

        // advancedButton and basicButton each carry their own default, so changing one caption
        // leaves the other alone.
        return messageUtil.getMessage("advancedButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#basicButton()
     */
    public String basicButton(){
        String defVal= messages.basicButton();

        // Same two-step path as the other accessors, under the key "basicButton".
        return messageUtil.getMessage("basicButton",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchNameReq()
     */
    public String searchNameReq(){
        String defVal= messages.searchNameReq();

        // Same two-step path as the other accessors, under the key "searchNameReq"; the message is
        // only returned here and is not checked against anything.
        return messageUtil.getMessage("searchNameReq",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errorLoadCrit()
     */
    public String errorLoadCrit(){
        // Error texts follow the same rule as labels: the compiled value is read first and offered
        // as the fallback.
        String defVal= messages.errorLoadCrit();

        // Returned without any added detail; callers that want to show the cause must append it
        // themselves.
        return messageUtil.getMessage("errorLoadCrit",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errLoadingSavedSearches()
     */
    public String errLoadingSavedSearches(){
        String defVal= messages.errLoadingSavedSearches();

        // errLoadingSavedSearches is separate from errorLoadCrit above, so each failure can have
        // its own wording.
        return messageUtil.getMessage("errLoadingSavedSearches",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errWhileSaving()
     */
    public String errWhileSaving(){
        String defVal= messages.errWhileSaving();

        // Same two-step path as the other accessors, under the key "errWhileSaving".
        return messageUtil.getMessage("errWhileSaving",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errWhileDeling()
     */
    public String errWhileDeling(){
        String defVal= messages.errWhileDeling();

        // The key is "errWhileDeling", exactly as written; changing the literal stops any entry
        // stored under this name from being matched.
        return messageUtil.getMessage("errWhileDeling",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchNotFound()
     */
    public String searchNotFound(){
        String defVal= messages.searchNotFound();

        // searchNotFound and errRetrievingSearch below are distinct keys with distinct defaults.
        return messageUtil.getMessage("searchNotFound",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#notAuthorized()
     */
    public String notAuthorized(){
        String defVal= messages.notAuthorized();

        // notAuthorized is a separate key from ACCESS_TITLE_DENIED further down, and each can be
        // overridden on its own.
        return messageUtil.getMessage("notAuthorized",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errRetrievingSearch()
     */
    public String errRetrievingSearch(){
        String defVal= messages.errRetrievingSearch();

        // Same two-step path as the other accessors, under the key "errRetrievingSearch".
        return messageUtil.getMessage("errRetrievingSearch",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errSearchNameUnique()
     */
    public String errSearchNameUnique(){
        String defVal= messages.errSearchNameUnique();

        // errSearchNameUnique and DUPLICATE_NAME further down are unrelated keys in this class.
        return messageUtil.getMessage("errSearchNameUnique",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#showAllSearch()
     */
    public String showAllSearch(){
        String defVal= messages.showAllSearch();

        // Same two-step path as the other accessors, under the key "showAllSearch".
        return messageUtil.getMessage("showAllSearch",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#quickSearchesLabel()
     */
    public String quickSearchesLabel(){
        String defVal= messages.quickSearchesLabel();

        // quickSearchesLabel and quickSearchTabTitle further down are separate keys with separate
        // defaults.
        return messageUtil.getMessage("quickSearchesLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#basicSearchHeader()
     */
    public String basicSearchHeader(){
        String defVal= messages.basicSearchHeader();

        // basicSearchHeader and basicSearchHeaderDescription are separate lookups; the header does
        // not include the description.
        return messageUtil.getMessage("basicSearchHeader",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#advancedSearchHeader()
     */
    public String advancedSearchHeader(){
        String defVal= messages.advancedSearchHeader();

        // Same two-step path as the other accessors, under the key "advancedSearchHeader".
        return messageUtil.getMessage("advancedSearchHeader",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#qsEmptyErr()
     */
    public String qsEmptyErr(){
        String defVal= messages.qsEmptyErr();

        // The key keeps the short form qsEmptyErr and must match the constant method name exactly.
        return messageUtil.getMessage("qsEmptyErr",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errorLoadingContentClasses()
     */
    public String errorLoadingContentClasses(){
        String defVal= messages.errorLoadingContentClasses();

        // Same two-step path as the other accessors, under the key "errorLoadingContentClasses".
        return messageUtil.getMessage("errorLoadingContentClasses",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errorLoadingSpec()
     */
    public String errorLoadingSpec(){
        String defVal= messages.errorLoadingSpec();

        // errorLoadingSpec has its own constant; it is not built from the content-class error
        // above.
        return messageUtil.getMessage("errorLoadingSpec",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchListIDColumnHeader()
     */
    public String searchListIDColumnHeader(){
        String defVal= messages.searchListIDColumnHeader();

        // The saved-search list column headers are five separate keys, so each column caption can
        // be replaced on its own.
        return messageUtil.getMessage("searchListIDColumnHeader",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchListNameColumnHeader()
     */
    public String searchListNameColumnHeader(){
        String defVal= messages.searchListNameColumnHeader();

        // Same two-step path as the other accessors, under the key "searchListNameColumnHeader".
        return messageUtil.getMessage("searchListNameColumnHeader",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchListSharedColumnHeader()
     */
    public String searchListSharedColumnHeader(){
        String defVal= messages.searchListSharedColumnHeader();

        // Returned unchanged from the util call, with the compiled header passed in as the
        // fallback.
        return messageUtil.getMessage("searchListSharedColumnHeader",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchListOwnerColumnHeader()
     */
    public String searchListOwnerColumnHeader(){
        String defVal= messages.searchListOwnerColumnHeader();

        // Same two-step path as the other accessors, under the key "searchListOwnerColumnHeader".
        return messageUtil.getMessage("searchListOwnerColumnHeader",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchListGoColumnHeader()
     */
    public String searchListGoColumnHeader(){
        String defVal= messages.searchListGoColumnHeader();

        // searchListGoColumnHeader is a column caption key and does not share a value with
        // goButton or buttonGo.
        return messageUtil.getMessage("searchListGoColumnHeader",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#savedSearchHeaderDescription()
     */
    public String savedSearchHeaderDescription(){
        String defVal= messages.savedSearchHeaderDescription();

        // The header description, tip and caution strings for each search mode are all separate
        // keys; none is derived from another.
        return messageUtil.getMessage("savedSearchHeaderDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#savedSearchTip()
     */
    public String savedSearchTip(){
        String defVal= messages.savedSearchTip();

        // Same two-step path as the other accessors, under the key "savedSearchTip".
        return messageUtil.getMessage("savedSearchTip",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#quickSearchCaution()
     */
    public String quickSearchCaution(){
        String defVal= messages.quickSearchCaution();

        // quickSearchCaution and quickSearchTip are read independently, so one can be replaced
        // while the other keeps its compiled text.
        return messageUtil.getMessage("quickSearchCaution",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#quickSearchTip()
     */
    public String quickSearchTip(){
        String defVal= messages.quickSearchTip();

        // Same two-step path as the other accessors, under the key "quickSearchTip".
        return messageUtil.getMessage("quickSearchTip",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#basicSearchHeaderDescription()
     */
    public String basicSearchHeaderDescription(){
        String defVal= messages.basicSearchHeaderDescription();

        // Same two-step path as the other accessors, under the key "basicSearchHeaderDescription".
        return messageUtil.getMessage("basicSearchHeaderDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#basicSearchCaution()
     */
    public String basicSearchCaution(){
        String defVal= messages.basicSearchCaution();

        // Same two-step path as the other accessors, under the key "basicSearchCaution".
        return messageUtil.getMessage("basicSearchCaution",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#basicSearchTip()
     */
    public String basicSearchTip(){
        String defVal= messages.basicSearchTip();

        // Same two-step path as the other accessors, under the key "basicSearchTip".
        return messageUtil.getMessage("basicSearchTip",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#advancedSearchHeaderDescription()
     */
    public String advancedSearchHeaderDescription(){
        String defVal= messages.advancedSearchHeaderDescription();

        // Same two-step path as the other accessors, under the key
        // "advancedSearchHeaderDescription".
        return messageUtil.getMessage("advancedSearchHeaderDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#advancedSearchCaution()
     */
    public String advancedSearchCaution(){
        String defVal= messages.advancedSearchCaution();

        // Same two-step path as the other accessors, under the key "advancedSearchCaution".
        return messageUtil.getMessage("advancedSearchCaution",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#advancedSearchTip()
     */
    public String advancedSearchTip(){
        String defVal= messages.advancedSearchTip();

        // Same two-step path as the other accessors, under the key "advancedSearchTip".
        return messageUtil.getMessage("advancedSearchTip",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#prefrencesHeaderDescription()
     */
    public String prefrencesHeaderDescription(){
        // The key is spelled exactly like the constant method, prefrencesHeaderDescription; the
        // literal and the method name have to stay identical for the two to line up.
        String defVal= messages.prefrencesHeaderDescription();

        // A single string, unlike prefrencesHeaderSubDescriptions below, so it can use the common
        // default-first pattern.
        return messageUtil.getMessage("prefrencesHeaderDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#prefrencesHeaderSubDescriptions()
     */
    public String[] prefrencesHeaderSubDescriptions(){
        // Unlike the single-string accessors, the util is asked first with an empty string as the
        // default, because the compiled value here is an array and cannot be passed as a String
        // fallback.
        String resultStr= messageUtil.getMessage("prefrencesHeaderSubDescriptions","");

        // An empty result selects the compiled array, whether it came from the empty fallback or
        // from a stored entry whose value is itself empty.
        if("".equals(resultStr)){
            // The compiled array is used only on this branch, so its element count may differ from
            // that of a looked-up value.
            return messages.prefrencesHeaderSubDescriptions();
        }else{
            // The looked-up value is one comma-separated string: "A,B,C" gives three elements, "A,
            // B" gives "A" and " B" because String.split does not trim, "A,B," gives two because
            // trailing empty pieces are dropped, and no element can itself contain a comma.
            return resultStr.split(",");
        }
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#prefrencesNote()
     */
    public String prefrencesNote(){
        // prefrencesNote and prefrencesNoteSeries are separate keys, so the series note is not the
        // general note with a suffix.
        String defVal= messages.prefrencesNote();

        // Same two-step path as the other accessors, under the key "prefrencesNote".
        return messageUtil.getMessage("prefrencesNote",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#prefrencesNoteSeries()
     */
    public String prefrencesNoteSeries(){
        String defVal= messages.prefrencesNoteSeries();

        // Same two-step path as the other accessors, under the key "prefrencesNoteSeries".
        return messageUtil.getMessage("prefrencesNoteSeries",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceName()
     */
    public String deleteServiceName(){
        // Each service-related accessor below (name, description, prompts, outcomes) reads its own
        // constant, and every one of them can be overridden separately.
        String defVal= messages.deleteServiceName();

        // Same two-step path as the other accessors, under the key "deleteServiceName".
        return messageUtil.getMessage("deleteServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceDescription()
     */
    public String deleteServiceDescription(){
        String defVal= messages.deleteServiceDescription();

        // Same two-step path as the other accessors, under the key "deleteServiceDescription".
        return messageUtil.getMessage("deleteServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceConfirmAssociationBegin()
     */
    public String deleteServiceConfirmAssociationBegin(){
        // The confirm-association strings are stored as separate pieces (Begin, Schedules,
        // Planners, TitleLists, And, End); this class returns each piece alone and never joins
        // them.
        String defVal= messages.deleteServiceConfirmAssociationBegin();

        // Same two-step path as the other accessors, under the key
        // "deleteServiceConfirmAssociationBegin".
        return messageUtil.getMessage("deleteServiceConfirmAssociationBegin",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceConfirmAssociationSchedules()
     */
    public String deleteServiceConfirmAssociationSchedules(){
        String defVal= messages.deleteServiceConfirmAssociationSchedules();

        // Same two-step path as the other accessors, under the key
        // "deleteServiceConfirmAssociationSchedules".
        return messageUtil.getMessage("deleteServiceConfirmAssociationSchedules",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceConfirmAssociationPlanners()
     */
    public String deleteServiceConfirmAssociationPlanners(){
        String defVal= messages.deleteServiceConfirmAssociationPlanners();

        // Same two-step path as the other accessors, under the key
        // "deleteServiceConfirmAssociationPlanners".
        return messageUtil.getMessage("deleteServiceConfirmAssociationPlanners",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceConfirmAssociationTitleLists()
     */
    public String deleteServiceConfirmAssociationTitleLists(){
        String defVal= messages.deleteServiceConfirmAssociationTitleLists();

        // Same two-step path as the other accessors, under the key
        // "deleteServiceConfirmAssociationTitleLists".
        return messageUtil.getMessage("deleteServiceConfirmAssociationTitleLists",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceConfirmAssociationAnd()
     */
    public String deleteServiceConfirmAssociationAnd(){
        String defVal= messages.deleteServiceConfirmAssociationAnd();

        // The connecting piece has its own key, so it can be replaced without touching the
        // surrounding pieces.
        return messageUtil.getMessage("deleteServiceConfirmAssociationAnd",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceConfirmAssociationEnd()
     */
    public String deleteServiceConfirmAssociationEnd(){
        String defVal= messages.deleteServiceConfirmAssociationEnd();

        // Same two-step path as the other accessors, under the key
        // "deleteServiceConfirmAssociationEnd".
        return messageUtil.getMessage("deleteServiceConfirmAssociationEnd",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceUserAbort()
     */
    public String deleteServiceUserAbort(){
        String defVal= messages.deleteServiceUserAbort();

        // Same two-step path as the other accessors, under the key "deleteServiceUserAbort".
        return messageUtil.getMessage("deleteServiceUserAbort",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceSuccess()
     */
    public String deleteServiceSuccess(){
        String defVal= messages.deleteServiceSuccess();

        // deleteServiceSuccess and deleteServiceFailure are independent keys; neither is formed by
        // changing the other.
        return messageUtil.getMessage("deleteServiceSuccess",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#deleteServiceFailure()
     */
    public String deleteServiceFailure(){
        String defVal= messages.deleteServiceFailure();

        // Same two-step path as the other accessors, under the key "deleteServiceFailure".
        return messageUtil.getMessage("deleteServiceFailure",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#bulkEditServiceName()
     */
    public String bulkEditServiceName(){
        String defVal= messages.bulkEditServiceName();

        // Same two-step path as the other accessors, under the key "bulkEditServiceName".
        return messageUtil.getMessage("bulkEditServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#bulkEditServiceDescription()
     */
    public String bulkEditServiceDescription(){
        String defVal= messages.bulkEditServiceDescription();

        // Same two-step path as the other accessors, under the key "bulkEditServiceDescription".
        return messageUtil.getMessage("bulkEditServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#bulkdEditServiceTileSelectionError()
     */
    public String bulkdEditServiceTileSelectionError(){
        // The key and the constant method both use the exact name
        // bulkdEditServiceTileSelectionError; renaming only one side would break the link.
        String defVal= messages.bulkdEditServiceTileSelectionError();

        // Same two-step path as the other accessors, under the key
        // "bulkdEditServiceTileSelectionError".
        return messageUtil.getMessage("bulkdEditServiceTileSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#bulkEditServiceSuccess()
     */
    public String bulkEditServiceSuccess(){
        String defVal= messages.bulkEditServiceSuccess();

        // Same two-step path as the other accessors, under the key "bulkEditServiceSuccess".
        return messageUtil.getMessage("bulkEditServiceSuccess",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#bulkEditServiceContentClassError()
     */
    public String bulkEditServiceContentClassError(){
        String defVal= messages.bulkEditServiceContentClassError();

        // Same two-step path as the other accessors, under the key
        // "bulkEditServiceContentClassError".
        return messageUtil.getMessage("bulkEditServiceContentClassError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTemplateServiceName()
     */
    public String runTemplateServiceName(){
        String defVal= messages.runTemplateServiceName();

        // The run-template strings form another name/description/errors/outcomes set, each on its
        // own key.
        return messageUtil.getMessage("runTemplateServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTemplateServiceDescription()
     */
    public String runTemplateServiceDescription(){
        String defVal= messages.runTemplateServiceDescription();

        // Same two-step path as the other accessors, under the key
        // "runTemplateServiceDescription".
        return messageUtil.getMessage("runTemplateServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTemplateServiceTitleSelectionError()
     */
    public String runTemplateServiceTitleSelectionError(){
        String defVal= messages.runTemplateServiceTitleSelectionError();

        // The title-selection and template-selection errors are separate keys, so each validation
        // message is worded on its own.
        return messageUtil.getMessage("runTemplateServiceTitleSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTemplateServiceTemplateSelectionError()
     */
    public String runTemplateServiceTemplateSelectionError(){
        String defVal= messages.runTemplateServiceTemplateSelectionError();

        // Same two-step path as the other accessors, under the key
        // "runTemplateServiceTemplateSelectionError".
        return messageUtil.getMessage("runTemplateServiceTemplateSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTemplateServiceSuccess()
     */
    public String runTemplateServiceSuccess(){
        String defVal= messages.runTemplateServiceSuccess();

        // Same two-step path as the other accessors, under the key "runTemplateServiceSuccess".
        return messageUtil.getMessage("runTemplateServiceSuccess",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTemplateServiceFailure()
     */
    public String runTemplateServiceFailure(){
        String defVal= messages.runTemplateServiceFailure();

        // Same two-step path as the other accessors, under the key "runTemplateServiceFailure".
        return messageUtil.getMessage("runTemplateServiceFailure",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#satelitePitchTopServiceName()
     */
    public String satelitePitchTopServiceName(){
        // The four pitch service names (satellite and terrestrial, top and bottom) have four keys,
        // while they share the single pitchServiceDescription below.
        String defVal= messages.satelitePitchTopServiceName();

        // Same two-step path as the other accessors, under the key "satelitePitchTopServiceName".
        return messageUtil.getMessage("satelitePitchTopServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#satelitePitchBottomServiceName()
     */
    public String satelitePitchBottomServiceName(){
        String defVal= messages.satelitePitchBottomServiceName();

        // Same two-step path as the other accessors, under the key
        // "satelitePitchBottomServiceName".
        return messageUtil.getMessage("satelitePitchBottomServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#terrestrialPitchTopServiceName()
     */
    public String terrestrialPitchTopServiceName(){
        String defVal= messages.terrestrialPitchTopServiceName();

        // Same two-step path as the other accessors, under the key
        // "terrestrialPitchTopServiceName".
        return messageUtil.getMessage("terrestrialPitchTopServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#terrestrialPitchBottomServiceName()
     */
    public String terrestrialPitchBottomServiceName(){
        String defVal= messages.terrestrialPitchBottomServiceName();

        // Same two-step path as the other accessors, under the key
        // "terrestrialPitchBottomServiceName".
        return messageUtil.getMessage("terrestrialPitchBottomServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#pitchServiceDescription()
     */
    public String pitchServiceDescription(){
        String defVal= messages.pitchServiceDescription();

        // One description key serves all four pitch variants in this class, so changing it affects
        // every one of them.
        return messageUtil.getMessage("pitchServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#pitchServiceSiteSelectionError()
     */
    public String pitchServiceSiteSelectionError(){
        String defVal= messages.pitchServiceSiteSelectionError();

        // Same two-step path as the other accessors, under the key
        // "pitchServiceSiteSelectionError".
        return messageUtil.getMessage("pitchServiceSiteSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetSitesServiceName()
     */
    public String runTargetSitesServiceName(){
        String defVal= messages.runTargetSitesServiceName();

        // Same two-step path as the other accessors, under the key "runTargetSitesServiceName".
        return messageUtil.getMessage("runTargetSitesServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetSitesServiceDescription()
     */
    public String runTargetSitesServiceDescription(){
        String defVal= messages.runTargetSitesServiceDescription();

        // Same two-step path as the other accessors, under the key
        // "runTargetSitesServiceDescription".
        return messageUtil.getMessage("runTargetSitesServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetSitesServiceTitleSelectionError()
     */
    public String runTargetSitesServiceTitleSelectionError(){
        String defVal= messages.runTargetSitesServiceTitleSelectionError();

        // Same two-step path as the other accessors, under the key
        // "runTargetSitesServiceTitleSelectionError".
        return messageUtil.getMessage("runTargetSitesServiceTitleSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetSitesServiceSitesSelectionError()
     */
    public String runTargetSitesServiceSitesSelectionError(){
        String defVal= messages.runTargetSitesServiceSitesSelectionError();

        // Same two-step path as the other accessors, under the key
        // "runTargetSitesServiceSitesSelectionError".
        return messageUtil.getMessage("runTargetSitesServiceSitesSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetSitesServiceSuccess()
     */
    public String runTargetSitesServiceSuccess(){
        String defVal= messages.runTargetSitesServiceSuccess();

        // Same two-step path as the other accessors, under the key "runTargetSitesServiceSuccess".
        return messageUtil.getMessage("runTargetSitesServiceSuccess",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetSitesServiceFailure()
     */
    public String runTargetSitesServiceFailure(){
        String defVal= messages.runTargetSitesServiceFailure();

        // Same two-step path as the other accessors, under the key "runTargetSitesServiceFailure".
        return messageUtil.getMessage("runTargetSitesServiceFailure",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetToFailedSitesServiceName()
     */
    public String runTargetToFailedSitesServiceName(){
        String defVal= messages.runTargetToFailedSitesServiceName();

        // The failed-sites variant has its own name key and does not reuse
        // runTargetSitesServiceName.
        return messageUtil.getMessage("runTargetToFailedSitesServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetToFailedSitesServiceDescription()
     */
    public String runTargetToFailedSitesServiceDescription(){
        String defVal= messages.runTargetToFailedSitesServiceDescription();

        // Same two-step path as the other accessors, under the key
        // "runTargetToFailedSitesServiceDescription".
        return messageUtil.getMessage("runTargetToFailedSitesServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runTargetToFailedSitesValidationWarning()
     */
    public String runTargetToFailedSitesValidationWarning(){
        String defVal= messages.runTargetToFailedSitesValidationWarning();

        // A warning text like the others: returned as looked up, with no validation carried out
        // here.
        return messageUtil.getMessage("runTargetToFailedSitesValidationWarning",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runDistributeSitesServiceName()
     */
    public String runDistributeSitesServiceName(){
        String defVal= messages.runDistributeSitesServiceName();

        // Same two-step path as the other accessors, under the key
        // "runDistributeSitesServiceName".
        return messageUtil.getMessage("runDistributeSitesServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runDistributeSitesServiceDescription()
     */
    public String runDistributeSitesServiceDescription(){
        String defVal= messages.runDistributeSitesServiceDescription();

        // Same two-step path as the other accessors, under the key
        // "runDistributeSitesServiceDescription".
        return messageUtil.getMessage("runDistributeSitesServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runDistributeSitesServiceSuccess()
     */
    public String runDistributeSitesServiceSuccess(){
        String defVal= messages.runDistributeSitesServiceSuccess();

        // Same two-step path as the other accessors, under the key
        // "runDistributeSitesServiceSuccess".
        return messageUtil.getMessage("runDistributeSitesServiceSuccess",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runDistributeSitesServiceFailure()
     */
    public String runDistributeSitesServiceFailure(){
        String defVal= messages.runDistributeSitesServiceFailure();

        // Same two-step path as the other accessors, under the key
        // "runDistributeSitesServiceFailure".
        return messageUtil.getMessage("runDistributeSitesServiceFailure",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListIdColumn()
     */
    public String titleListIdColumn(){
        String defVal= messages.titleListIdColumn();

        // titleListIdColumn and searchListIDColumnHeader are different keys even though both read
        // like ID captions.
        return messageUtil.getMessage("titleListIdColumn",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListNameColumn()
     */
    public String titleListNameColumn(){
        String defVal= messages.titleListNameColumn();

        // Same two-step path as the other accessors, under the key "titleListNameColumn".
        return messageUtil.getMessage("titleListNameColumn",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#saveButtonName()
     */
    public String saveButtonName(){
        String defVal= messages.saveButtonName();

        // saveButtonName is separate from saveButton above; an entry for one leaves the other on
        // its own default.
        return messageUtil.getMessage("saveButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addTitlesButtonName()
     */
    public String addTitlesButtonName(){
        String defVal= messages.addTitlesButtonName();

        // addTitlesButtonName and removeTitlesButtonName are paired captions, but each is looked
        // up on its own.
        return messageUtil.getMessage("addTitlesButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#removeTitlesButtonName()
     */
    public String removeTitlesButtonName(){
        String defVal= messages.removeTitlesButtonName();

        // Same two-step path as the other accessors, under the key "removeTitlesButtonName".
        return messageUtil.getMessage("removeTitlesButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#cancelButtonName()
     */
    public String cancelButtonName(){
        String defVal= messages.cancelButtonName();

        // cancelButtonName and cancelTitleListButtonName further down are two keys with their own
        // defaults.
        return messageUtil.getMessage("cancelButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addTitlesSucessMessage()
     */
    public String addTitlesSucessMessage(){
        // The key is spelled exactly as addTitlesSucessMessage, matching its constant method; the
        // literal must not be changed on its own.
        String defVal= messages.addTitlesSucessMessage();

        // Same two-step path as the other accessors, under the key "addTitlesSucessMessage".
        return messageUtil.getMessage("addTitlesSucessMessage",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addTitlesFailureMessage()
     */
    public String addTitlesFailureMessage(){
        String defVal= messages.addTitlesFailureMessage();

        // Same two-step path as the other accessors, under the key "addTitlesFailureMessage".
        return messageUtil.getMessage("addTitlesFailureMessage",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#INACTIVE_TITLE()
     */
    public String INACTIVE_TITLE(){
        // The upper-case accessors pass their keys exactly in upper case, so an entry stored in
        // another case is not the same string.
        String defVal= messages.INACTIVE_TITLE();

        // Same two-step path as the other accessors, under the key "INACTIVE_TITLE".
        return messageUtil.getMessage("INACTIVE_TITLE",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#INACTIVE_ASSET_LIST()
     */
    public String INACTIVE_ASSET_LIST(){
        String defVal= messages.INACTIVE_ASSET_LIST();

        // Same two-step path as the other accessors, under the key "INACTIVE_ASSET_LIST".
        return messageUtil.getMessage("INACTIVE_ASSET_LIST",defVal);
    }
    

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#TPS_003()
     */
    public String TPS_003(){
        // The key is the literal "TPS_003", letters and digits exactly as written, matching the
        // constant method of the same name.
        String defVal= messages.TPS_003();

        // Same two-step path as the other accessors, under the key "TPS_003".
        return messageUtil.getMessage("TPS_003",defVal);
    }
 
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#TITLE_TRANSLATION_ERROR()
     */
    public String TITLE_TRANSLATION_ERROR(){
        String defVal= messages.TITLE_TRANSLATION_ERROR();

        // Same two-step path as the other accessors, under the key "TITLE_TRANSLATION_ERROR".
        return messageUtil.getMessage("TITLE_TRANSLATION_ERROR",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#TITLE_NOT_FOUND()
     */
    public String TITLE_NOT_FOUND(){
        String defVal= messages.TITLE_NOT_FOUND();

        // Same two-step path as the other accessors, under the key "TITLE_NOT_FOUND".
        return messageUtil.getMessage("TITLE_NOT_FOUND",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#ASSETLIST_SERIALIZATION_ERROR()
     */
    public String ASSETLIST_SERIALIZATION_ERROR(){
        String defVal= messages.ASSETLIST_SERIALIZATION_ERROR();

        // Same two-step path as the other accessors, under the key
        // "ASSETLIST_SERIALIZATION_ERROR".
        return messageUtil.getMessage("ASSETLIST_SERIALIZATION_ERROR",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#TITLE_WITH_PARTIAL_SPEC_KEYS()
     */
    public String TITLE_WITH_PARTIAL_SPEC_KEYS(){
        String defVal= messages.TITLE_WITH_PARTIAL_SPEC_KEYS();

        // Same two-step path as the other accessors, under the key "TITLE_WITH_PARTIAL_SPEC_KEYS".
        return messageUtil.getMessage("TITLE_WITH_PARTIAL_SPEC_KEYS",defVal);
    }
    

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#removeTitlesFailureMessage()
     */
    public String removeTitlesFailureMessage(){
        String defVal= messages.removeTitlesFailureMessage();

        // removeTitlesFailureMessage and removeTitlesSuccessMessage are independent keys, like
        // their add-titles counterparts.
        return messageUtil.getMessage("removeTitlesFailureMessage",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#removeTitlesSuccessMessage()
     */
    public String removeTitlesSuccessMessage(){
        String defVal= messages.removeTitlesSuccessMessage();

        // Same two-step path as the other accessors, under the key "removeTitlesSuccessMessage".
        return messageUtil.getMessage("removeTitlesSuccessMessage",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleSelectionRequired()
     */
    public String titleSelectionRequired(){
        String defVal= messages.titleSelectionRequired();

        // titleSelectionRequired is a different key from atLeastOneTitleSelectionRequired further
        // down, so the two messages can differ.
        return messageUtil.getMessage("titleSelectionRequired",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListsGoButtonName()
     */
    public String titleListsGoButtonName(){
        String defVal= messages.titleListsGoButtonName();

        // One of four go-style captions with its own key; it does not fall back to goButton.
        return messageUtil.getMessage("titleListsGoButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addAssetToList()
     */
    public String addAssetToList(){
        String defVal= messages.addAssetToList();

        // addAssetToList and addAssetToListServiceName are separate keys, one for a label and one
        // for a service name.
        return messageUtil.getMessage("addAssetToList",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addAssetToListServiceName()
     */
    public String addAssetToListServiceName(){
        String defVal= messages.addAssetToListServiceName();

        // Same two-step path as the other accessors, under the key "addAssetToListServiceName".
        return messageUtil.getMessage("addAssetToListServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#selectTitleListError()
     */
    public String selectTitleListError(){
        String defVal= messages.selectTitleListError();

        // Same two-step path as the other accessors, under the key "selectTitleListError".
        return messageUtil.getMessage("selectTitleListError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addToTitleListErrorMsg()
     */
    public String addToTitleListErrorMsg(){
        String defVal= messages.addToTitleListErrorMsg();

        // Same two-step path as the other accessors, under the key "addToTitleListErrorMsg".
        return messageUtil.getMessage("addToTitleListErrorMsg",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListRequiredFailure()
     */
    public String titleListRequiredFailure(){
        String defVal= messages.titleListRequiredFailure();

        // Same two-step path as the other accessors, under the key "titleListRequiredFailure".
        return messageUtil.getMessage("titleListRequiredFailure",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#atLeastOneTitleSelectionRequired()
     */
    public String atLeastOneTitleSelectionRequired(){
        String defVal= messages.atLeastOneTitleSelectionRequired();

        // Same two-step path as the other accessors, under the key
        // "atLeastOneTitleSelectionRequired".
        return messageUtil.getMessage("atLeastOneTitleSelectionRequired",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchResultsTabTitle()
     */
    public String searchResultsTabTitle(){
        String defVal= messages.searchResultsTabTitle();

        // searchResultsTabTitle is one of the tab-title keys; the others (quickSearchTabTitle,
        // savedTabTitle, preferencesTabTitle) are read separately further down.
        return messageUtil.getMessage("searchResultsTabTitle",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListDeleteServiceDescription()
     */
    public String titleListDeleteServiceDescription(){
        String defVal= messages.titleListDeleteServiceDescription();

        // The title-list delete strings do not reuse the general deleteService keys above.
        return messageUtil.getMessage("titleListDeleteServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListDeleteServiceName()
     */
    public String titleListDeleteServiceName(){
        String defVal= messages.titleListDeleteServiceName();

        // Same two-step path as the other accessors, under the key "titleListDeleteServiceName".
        return messageUtil.getMessage("titleListDeleteServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListDeleteSuccessMessage()
     */
    public String titleListDeleteSuccessMessage(){
        String defVal= messages.titleListDeleteSuccessMessage();

        // Same two-step path as the other accessors, under the key
        // "titleListDeleteSuccessMessage".
        return messageUtil.getMessage("titleListDeleteSuccessMessage",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#createTitleListHeader()
     */
    public String createTitleListHeader(){
        String defVal= messages.createTitleListHeader();

        // Same two-step path as the other accessors, under the key "createTitleListHeader".
        return messageUtil.getMessage("createTitleListHeader",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#saveTitleListButtonName()
     */
    public String saveTitleListButtonName(){
        String defVal= messages.saveTitleListButtonName();

        // Same two-step path as the other accessors, under the key "saveTitleListButtonName".
        return messageUtil.getMessage("saveTitleListButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#cancelTitleListButtonName()
     */
    public String cancelTitleListButtonName(){
        String defVal= messages.cancelTitleListButtonName();

        // Same two-step path as the other accessors, under the key "cancelTitleListButtonName".
        return messageUtil.getMessage("cancelTitleListButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListNameLabel()
     */
    public String titleListNameLabel(){
        String defVal= messages.titleListNameLabel();

        // titleListNameLabel and titleListNameColumn are separate keys, so a form label and a
        // column caption can be worded differently.
        return messageUtil.getMessage("titleListNameLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListDescriptionLabel()
     */
    public String titleListDescriptionLabel(){
        String defVal= messages.titleListDescriptionLabel();

        // Same two-step path as the other accessors, under the key "titleListDescriptionLabel".
        return messageUtil.getMessage("titleListDescriptionLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListXportServiceName()
     */
    public String titleListXportServiceName(){
        String defVal= messages.titleListXportServiceName();

        // Same two-step path as the other accessors, under the key "titleListXportServiceName".
        return messageUtil.getMessage("titleListXportServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListXportServiceDescription()
     */
    public String titleListXportServiceDescription(){
        String defVal= messages.titleListXportServiceDescription();

        // Same two-step path as the other accessors, under the key
        // "titleListXportServiceDescription".
        return messageUtil.getMessage("titleListXportServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListExportSuccessPrefix()
     */
    public String titleListExportSuccessPrefix(){
        String defVal= messages.titleListExportSuccessPrefix();

        // The success and failure prefixes are returned bare; any text that follows a prefix is
        // added by the caller, not here.
        return messageUtil.getMessage("titleListExportSuccessPrefix",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListExportFailurePrefix()
     */
    public String titleListExportFailurePrefix(){
        String defVal= messages.titleListExportFailurePrefix();

        // Same two-step path as the other accessors, under the key "titleListExportFailurePrefix".
        return messageUtil.getMessage("titleListExportFailurePrefix",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleSearchResultsExportName()
     */
    public String titleSearchResultsExportName(){
        String defVal= messages.titleSearchResultsExportName();

        // Same two-step path as the other accessors, under the key "titleSearchResultsExportName".
        return messageUtil.getMessage("titleSearchResultsExportName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleSearchResultsExportServiceDescription()
     */
    public String titleSearchResultsExportServiceDescription(){
        String defVal= messages.titleSearchResultsExportServiceDescription();

        // Same two-step path as the other accessors, under the key
        // "titleSearchResultsExportServiceDescription".
        return messageUtil.getMessage("titleSearchResultsExportServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListRunTemplateServiceName()
     */
    public String titleListRunTemplateServiceName(){
        String defVal= messages.titleListRunTemplateServiceName();

        // The title-list run-template keys are separate from the runTemplateService keys above, so
        // the two services can carry different text.
        return messageUtil.getMessage("titleListRunTemplateServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListRunTemplateServiceDescription()
     */
    public String titleListRunTemplateServiceDescription(){
        String defVal= messages.titleListRunTemplateServiceDescription();

        // Same two-step path as the other accessors, under the key
        // "titleListRunTemplateServiceDescription".
        return messageUtil.getMessage("titleListRunTemplateServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListRunTemplateTemplateSelectionError()
     */
    public String titleListRunTemplateTemplateSelectionError(){
        String defVal= messages.titleListRunTemplateTemplateSelectionError();

        // Same two-step path as the other accessors, under the key
        // "titleListRunTemplateTemplateSelectionError".
        return messageUtil.getMessage("titleListRunTemplateTemplateSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListRunTemplateSuccessPrefix()
     */
    public String titleListRunTemplateSuccessPrefix(){
        String defVal= messages.titleListRunTemplateSuccessPrefix();

        // As with the export prefixes, only the prefix text itself is looked up here.
        return messageUtil.getMessage("titleListRunTemplateSuccessPrefix",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleListRunTemplateFailurePrefix()
     */
    public String titleListRunTemplateFailurePrefix(){
        String defVal= messages.titleListRunTemplateFailurePrefix();

        // Same two-step path as the other accessors, under the key
        // "titleListRunTemplateFailurePrefix".
        return messageUtil.getMessage("titleListRunTemplateFailurePrefix",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#NAME_REQUIRED()
     */
    public String NAME_REQUIRED(){
        // The upper-case validation keys that follow are looked up by their exact names; this
        // class gives them no code-to-text mapping beyond that.
        String defVal= messages.NAME_REQUIRED();

        // Same two-step path as the other accessors, under the key "NAME_REQUIRED".
        return messageUtil.getMessage("NAME_REQUIRED",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#DUPLICATE_NAME()
     */
    public String DUPLICATE_NAME(){
        String defVal= messages.DUPLICATE_NAME();

        // Same two-step path as the other accessors, under the key "DUPLICATE_NAME".
        return messageUtil.getMessage("DUPLICATE_NAME",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#MAX_NAME_LENGTH_EXCEEDED()
     */
    public String MAX_NAME_LENGTH_EXCEEDED(){
        String defVal= messages.MAX_NAME_LENGTH_EXCEEDED();

        // Any length limit in this text is whatever the stored string says; no number is inserted
        // here.
        return messageUtil.getMessage("MAX_NAME_LENGTH_EXCEEDED",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#MAX_DESCRIPTION_LENGTH_EXCEEDED()
     */
    public String MAX_DESCRIPTION_LENGTH_EXCEEDED(){
        String defVal= messages.MAX_DESCRIPTION_LENGTH_EXCEEDED();

        // Same two-step path as the other accessors, under the key
        // "MAX_DESCRIPTION_LENGTH_EXCEEDED".
        return messageUtil.getMessage("MAX_DESCRIPTION_LENGTH_EXCEEDED",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#INVALID_ASSET_TYPE()
     */
    public String INVALID_ASSET_TYPE(){
        String defVal= messages.INVALID_ASSET_TYPE();

        // Same two-step path as the other accessors, under the key "INVALID_ASSET_TYPE".
        return messageUtil.getMessage("INVALID_ASSET_TYPE",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#DUPLICATE_TITLE_TYPE()
     */
    public String DUPLICATE_TITLE_TYPE(){
        String defVal= messages.DUPLICATE_TITLE_TYPE();

        // Same two-step path as the other accessors, under the key "DUPLICATE_TITLE_TYPE".
        return messageUtil.getMessage("DUPLICATE_TITLE_TYPE",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#MISSING_TITLE_TYPE()
     */
    public String MISSING_TITLE_TYPE(){
        String defVal= messages.MISSING_TITLE_TYPE();

        // Same two-step path as the other accessors, under the key "MISSING_TITLE_TYPE".
        return messageUtil.getMessage("MISSING_TITLE_TYPE",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#MISSING_ASSET_FIELD()
     */
    public String MISSING_ASSET_FIELD(){
        String defVal= messages.MISSING_ASSET_FIELD();

        // MISSING_ASSET_FIELD and MISSING_ASSETLIST_FIELD differ by one word in the key, and each
        // keeps its own default.
        return messageUtil.getMessage("MISSING_ASSET_FIELD",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#MISSING_ASSETLIST_FIELD()
     */
    public String MISSING_ASSETLIST_FIELD(){
        String defVal= messages.MISSING_ASSETLIST_FIELD();

        // Same two-step path as the other accessors, under the key "MISSING_ASSETLIST_FIELD".
        return messageUtil.getMessage("MISSING_ASSETLIST_FIELD",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#INVALID_LICENSE_WINDOW()
     */
    public String INVALID_LICENSE_WINDOW(){
        String defVal= messages.INVALID_LICENSE_WINDOW();

        // Same two-step path as the other accessors, under the key "INVALID_LICENSE_WINDOW".
        return messageUtil.getMessage("INVALID_LICENSE_WINDOW",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#INVALID_CONTENT_CLASS()
     */
    public String INVALID_CONTENT_CLASS(){
        String defVal= messages.INVALID_CONTENT_CLASS();

        // Same two-step path as the other accessors, under the key "INVALID_CONTENT_CLASS".
        return messageUtil.getMessage("INVALID_CONTENT_CLASS",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#ACCESS_TITLE_DENIED()
     */
    public String ACCESS_TITLE_DENIED(){
        String defVal= messages.ACCESS_TITLE_DENIED();

        // Same two-step path as the other accessors, under the key "ACCESS_TITLE_DENIED".
        return messageUtil.getMessage("ACCESS_TITLE_DENIED",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#ASSET_ALREADY_ADDED()
     */
    public String ASSET_ALREADY_ADDED(){
        String defVal= messages.ASSET_ALREADY_ADDED();

        // Same two-step path as the other accessors, under the key "ASSET_ALREADY_ADDED".
        return messageUtil.getMessage("ASSET_ALREADY_ADDED",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#DELETED_TITLE_ADDED()
     */
    public String DELETED_TITLE_ADDED(){
        String defVal= messages.DELETED_TITLE_ADDED();

        // Same two-step path as the other accessors, under the key "DELETED_TITLE_ADDED".
        return messageUtil.getMessage("DELETED_TITLE_ADDED",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#invalidAssets()
     */
    public String invalidAssets(){
        String defVal= messages.invalidAssets();

        // invalidAssets uses a lower-case key, unlike the upper-case validation keys just above.
        return messageUtil.getMessage("invalidAssets",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#goButtonName()
     */
    public String goButtonName(){
        String defVal= messages.goButtonName();

        // goButtonName is distinct from goButton above; each has its own constant and its own key.
        return messageUtil.getMessage("goButtonName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#noParntersErrMsg()
     */
    public String noParntersErrMsg(){
        // The key keeps the exact form noParntersErrMsg used by the constant method; both must
        // stay identical.
        String defVal= messages.noParntersErrMsg();

        // Same two-step path as the other accessors, under the key "noParntersErrMsg".
        return messageUtil.getMessage("noParntersErrMsg",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#confirmationYes()
     */
    public String confirmationYes(){
        String defVal= messages.confirmationYes();

        // confirmationYes and confirmationNo are separate keys, so the two answers can be changed
        // independently.
        return messageUtil.getMessage("confirmationYes",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#confirmationNo()
     */
    public String confirmationNo(){
        String defVal= messages.confirmationNo();

        // Same two-step path as the other accessors, under the key "confirmationNo".
        return messageUtil.getMessage("confirmationNo",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#cancelledOperation()
     */
    public String cancelledOperation(){
        String defVal= messages.cancelledOperation();

        // Same two-step path as the other accessors, under the key "cancelledOperation".
        return messageUtil.getMessage("cancelledOperation",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#lookupKeyNameColumn()
     */
    public String lookupKeyNameColumn(){
        String defVal= messages.lookupKeyNameColumn();

        // The three lookup-key column captions are separate keys, in the same way as the
        // saved-search list columns.
        return messageUtil.getMessage("lookupKeyNameColumn",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#lookupKeyDescriptionColumn()
     */
    public String lookupKeyDescriptionColumn(){
        String defVal= messages.lookupKeyDescriptionColumn();

        // Same two-step path as the other accessors, under the key "lookupKeyDescriptionColumn".
        return messageUtil.getMessage("lookupKeyDescriptionColumn",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#lookupKeyAssetTypesColumn()
     */
    public String lookupKeyAssetTypesColumn(){
        String defVal= messages.lookupKeyAssetTypesColumn();

        // Same two-step path as the other accessors, under the key "lookupKeyAssetTypesColumn".
        return messageUtil.getMessage("lookupKeyAssetTypesColumn",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#lookupKeyCreateHeading()
     */
    public String lookupKeyCreateHeading(){
        String defVal= messages.lookupKeyCreateHeading();

        // The create, view/edit, list and tab headings for lookup keys are four keys; none falls
        // back to another.
        return messageUtil.getMessage("lookupKeyCreateHeading",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#lookupKeyViewEditHeading()
     */
    public String lookupKeyViewEditHeading(){
        String defVal= messages.lookupKeyViewEditHeading();

        // Same two-step path as the other accessors, under the key "lookupKeyViewEditHeading".
        return messageUtil.getMessage("lookupKeyViewEditHeading",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#lookupKeyListHeading()
     */
    public String lookupKeyListHeading(){
        String defVal= messages.lookupKeyListHeading();

        // Same two-step path as the other accessors, under the key "lookupKeyListHeading".
        return messageUtil.getMessage("lookupKeyListHeading",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#lookupKeyTabHeading()
     */
    public String lookupKeyTabHeading(){
        String defVal= messages.lookupKeyTabHeading();

        // Same two-step path as the other accessors, under the key "lookupKeyTabHeading".
        return messageUtil.getMessage("lookupKeyTabHeading",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#noLookupKeyCheckBoxSelected()
     */
    public String noLookupKeyCheckBoxSelected(){
        String defVal= messages.noLookupKeyCheckBoxSelected();

        // Same two-step path as the other accessors, under the key "noLookupKeyCheckBoxSelected".
        return messageUtil.getMessage("noLookupKeyCheckBoxSelected",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#lookupKeyDeleteConfirmation()
     */
    public String lookupKeyDeleteConfirmation(){
        String defVal= messages.lookupKeyDeleteConfirmation();

        // Same two-step path as the other accessors, under the key "lookupKeyDeleteConfirmation".
        return messageUtil.getMessage("lookupKeyDeleteConfirmation",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#originalSelected()
     */
    public String originalSelected(){
        String defVal= messages.originalSelected();

        // Same two-step path as the other accessors, under the key "originalSelected".
        return messageUtil.getMessage("originalSelected",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#fillRequiredFields()
     */
    public String fillRequiredFields(){
        String defVal= messages.fillRequiredFields();

        // Same two-step path as the other accessors, under the key "fillRequiredFields".
        return messageUtil.getMessage("fillRequiredFields",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#retrieveAssetTypesFailure()
     */
    public String retrieveAssetTypesFailure(){
        String defVal= messages.retrieveAssetTypesFailure();

        // Same two-step path as the other accessors, under the key "retrieveAssetTypesFailure".
        return messageUtil.getMessage("retrieveAssetTypesFailure",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#associated()
     */
    public String associated(){
        String defVal= messages.associated();

        // associated and notAssociated are two keys, so the negative text is not built by
        // prefixing the positive one.
        return messageUtil.getMessage("associated",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#notAssociated()
     */
    public String notAssociated(){
        String defVal= messages.notAssociated();

        // Same two-step path as the other accessors, under the key "notAssociated".
        return messageUtil.getMessage("notAssociated",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchColumnPanelName()
     */
    public String searchColumnPanelName(){
        String defVal= messages.searchColumnPanelName();

        // Same two-step path as the other accessors, under the key "searchColumnPanelName".
        return messageUtil.getMessage("searchColumnPanelName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#saveColumnsAsPreferences()
     */
    public String saveColumnsAsPreferences(){
        String defVal= messages.saveColumnsAsPreferences();

        // saveColumnsAsPreferences and getColumnPreferences return label text only; this class
        // performs no preference action.
        return messageUtil.getMessage("saveColumnsAsPreferences",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#getColumnPreferences()
     */
    public String getColumnPreferences(){
        String defVal= messages.getColumnPreferences();

        // The accessor name starts with get, but like the others it only returns the text stored
        // under "getColumnPreferences".
        return messageUtil.getMessage("getColumnPreferences",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchResultsColumnName()
     */
    public String searchResultsColumnName(){
        String defVal= messages.searchResultsColumnName();

        // Same two-step path as the other accessors, under the key "searchResultsColumnName".
        return messageUtil.getMessage("searchResultsColumnName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#searchSortBy()
     */
    public String searchSortBy(){
        String defVal= messages.searchSortBy();

        // Same two-step path as the other accessors, under the key "searchSortBy".
        return messageUtil.getMessage("searchSortBy",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#preferencesSaved()
     */
    public String preferencesSaved(){
        String defVal= messages.preferencesSaved();

        // preferencesSaved and preferencesNotSaved are independent keys for the two outcomes.
        return messageUtil.getMessage("preferencesSaved",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#preferencesNotSaved()
     */
    public String preferencesNotSaved(){
        String defVal= messages.preferencesNotSaved();

        // Same two-step path as the other accessors, under the key "preferencesNotSaved".
        return messageUtil.getMessage("preferencesNotSaved",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#sortColumnValidationError()
     */
    public String sortColumnValidationError(){
        String defVal= messages.sortColumnValidationError();

        // Same two-step path as the other accessors, under the key "sortColumnValidationError".
        return messageUtil.getMessage("sortColumnValidationError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#successLoadingColumns()
     */
    public String successLoadingColumns(){
        String defVal= messages.successLoadingColumns();

        // successLoadingColumns and errorLoadingColumns are separate keys for the two outcomes of
        // loading.
        return messageUtil.getMessage("successLoadingColumns",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#errorLoadingColumns()
     */
    public String errorLoadingColumns(){
        String defVal= messages.errorLoadingColumns();

        // Same two-step path as the other accessors, under the key "errorLoadingColumns".
        return messageUtil.getMessage("errorLoadingColumns",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#sortDesc()
     */
    public String sortDesc(){
        String defVal= messages.sortDesc();

        // sortDesc and sortAsc are separate keys, so either direction's caption can be changed
        // alone.
        return messageUtil.getMessage("sortDesc",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#sortAsc()
     */
    public String sortAsc(){
        String defVal= messages.sortAsc();

        // Same two-step path as the other accessors, under the key "sortAsc".
        return messageUtil.getMessage("sortAsc",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#includeCountLabel()
     */
    public String includeCountLabel(){
        String defVal= messages.includeCountLabel();

        // Same two-step path as the other accessors, under the key "includeCountLabel".
        return messageUtil.getMessage("includeCountLabel",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#atLeastOneTitleListSelectionRequired()
     */
    public String atLeastOneTitleListSelectionRequired(){
        String defVal= messages.atLeastOneTitleListSelectionRequired();

        // The title-list variant is its own key, apart from atLeastOneTitleSelectionRequired.
        return messageUtil.getMessage("atLeastOneTitleListSelectionRequired",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#providerId()
     */
    public String providerId(){
        String defVal= messages.providerId();

        // Same two-step path as the other accessors, under the key "providerId".
        return messageUtil.getMessage("providerId",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#titleBrief()
     */
    public String titleBrief(){
        String defVal= messages.titleBrief();

        // Same two-step path as the other accessors, under the key "titleBrief".
        return messageUtil.getMessage("titleBrief",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#status()
     */
    public String status(){
        String defVal= messages.status();

        // The short key "status" is shared with no other accessor here; distStatus further down is
        // a different key.
        return messageUtil.getMessage("status",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runNormalizationRuleServiceName()
     */
    public String runNormalizationRuleServiceName(){
        String defVal= messages.runNormalizationRuleServiceName();

        // The normalization-rule service keeps the same set of keys as the run-template and
        // target-sites services, each set under its own names.
        return messageUtil.getMessage("runNormalizationRuleServiceName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runNormalizationRuleServiceDescription()
     */
    public String runNormalizationRuleServiceDescription(){
        String defVal= messages.runNormalizationRuleServiceDescription();

        // Same two-step path as the other accessors, under the key
        // "runNormalizationRuleServiceDescription".
        return messageUtil.getMessage("runNormalizationRuleServiceDescription",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runNormalizationRuleServiceTitleSelectionError()
     */
    public String runNormalizationRuleServiceTitleSelectionError(){
        String defVal= messages.runNormalizationRuleServiceTitleSelectionError();

        // Same two-step path as the other accessors, under the key
        // "runNormalizationRuleServiceTitleSelectionError".
        return messageUtil.getMessage("runNormalizationRuleServiceTitleSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runNormalizationRuleServiceRuleSelectionError()
     */
    public String runNormalizationRuleServiceRuleSelectionError(){
        String defVal= messages.runNormalizationRuleServiceRuleSelectionError();

        // Same two-step path as the other accessors, under the key
        // "runNormalizationRuleServiceRuleSelectionError".
        return messageUtil.getMessage("runNormalizationRuleServiceRuleSelectionError",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runNormalizationRuleServiceSuccess()
     */
    public String runNormalizationRuleServiceSuccess(){
        String defVal= messages.runNormalizationRuleServiceSuccess();

        // Same two-step path as the other accessors, under the key
        // "runNormalizationRuleServiceSuccess".
        return messageUtil.getMessage("runNormalizationRuleServiceSuccess",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#runNormalizationRuleServiceFailure()
     */
    public String runNormalizationRuleServiceFailure(){
        String defVal= messages.runNormalizationRuleServiceFailure();

        // Same two-step path as the other accessors, under the key
        // "runNormalizationRuleServiceFailure".
        return messageUtil.getMessage("runNormalizationRuleServiceFailure",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#emptyCustomFieldGroupDisplayName()
     */
    public String emptyCustomFieldGroupDisplayName(){
        String defVal= messages.emptyCustomFieldGroupDisplayName();

        // The custom-field validation texts are looked up only here; no checking of group or field
        // names happens in this class.
        return messageUtil.getMessage("emptyCustomFieldGroupDisplayName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#customFieldGroupsSaved()
     */
    public String customFieldGroupsSaved(){
        String defVal= messages.customFieldGroupsSaved();

        // Same two-step path as the other accessors, under the key "customFieldGroupsSaved".
        return messageUtil.getMessage("customFieldGroupsSaved",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#groupDisplayNameAlreadyExists()
     */
    public String groupDisplayNameAlreadyExists(){
        String defVal= messages.groupDisplayNameAlreadyExists();

        // Same two-step path as the other accessors, under the key
        // "groupDisplayNameAlreadyExists".
        return messageUtil.getMessage("groupDisplayNameAlreadyExists",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#emptyCustomFieldName()
     */
    public String emptyCustomFieldName(){
        String defVal= messages.emptyCustomFieldName();

        // emptyCustomFieldName and emptyCustomFieldDisplayName are separate keys, one for the name
        // and one for the display name.
        return messageUtil.getMessage("emptyCustomFieldName",defVal);
    }
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#emptyCustomFieldDisplayName()
     */
    public String emptyCustomFieldDisplayName(){
        String defVal= messages.emptyCustomFieldDisplayName();

        // Same two-step path as the other accessors, under the key "emptyCustomFieldDisplayName".
        return messageUtil.getMessage("emptyCustomFieldDisplayName",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#customFieldNameAlreadyExists()
     */
    public String customFieldNameAlreadyExists(){
        String defVal= messages.customFieldNameAlreadyExists();

        // Same two-step path as the other accessors, under the key "customFieldNameAlreadyExists".
        return messageUtil.getMessage("customFieldNameAlreadyExists",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#quickSearchTabTitle()
     */
    public String quickSearchTabTitle(){
        String defVal= messages.quickSearchTabTitle();

        // Same two-step path as the other accessors, under the key "quickSearchTabTitle".
        return messageUtil.getMessage("quickSearchTabTitle",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#savedTabTitle()
     */
    public String savedTabTitle(){
        String defVal= messages.savedTabTitle();

        // Same two-step path as the other accessors, under the key "savedTabTitle".
        return messageUtil.getMessage("savedTabTitle",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#preferencesTabTitle()
     */
    public String preferencesTabTitle(){
        String defVal= messages.preferencesTabTitle();

        // Same two-step path as the other accessors, under the key "preferencesTabTitle".
        return messageUtil.getMessage("preferencesTabTitle",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addRow()
     */
    public String addRow(){
        String defVal= messages.addRow();

        // Same two-step path as the other accessors, under the key "addRow".
        return messageUtil.getMessage("addRow",defVal);
    }
    
    

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#distStatus()
     */
    public String distStatus(){
        String defVal= messages.distStatus();

        // Same two-step path as the other accessors, under the key "distStatus".
        return messageUtil.getMessage("distStatus",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#site()
     */
    public String site(){
        String defVal= messages.site();

        // Same two-step path as the other accessors, under the key "site".
        return messageUtil.getMessage("site",defVal);
    }

    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addTitleToOffer()
     */
    public String addTitleToOffer(){
        String defVal= messages.addTitleToOffer();

        // addTitleToOffer and addTitleToOfferServiceName mirror the addAssetToList pair: one label
        // and one service name, each on its own key.
        return messageUtil.getMessage("addTitleToOffer",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addTitleToOfferServiceName()
     */
    public String addTitleToOfferServiceName(){
        String defVal= messages.addTitleToOfferServiceName();

        // Same two-step path as the other accessors, under the key "addTitleToOfferServiceName".
        return messageUtil.getMessage("addTitleToOfferServiceName",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#selectOfferTitleError()
     */
    public String selectOfferTitleError(){
        String defVal= messages.selectOfferTitleError();

        // Same two-step path as the other accessors, under the key "selectOfferTitleError".
        return messageUtil.getMessage("selectOfferTitleError",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#advanceSearch()
     */
    public String advanceSearch(){
        String defVal= messages.advanceSearch();

        // advanceSearch is a separate key from advancedSearchLabel and advancedButton, so its text
        // is set independently.
        return messageUtil.getMessage("advanceSearch",defVal);
    }
   
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#addTitleToOfferNoSelectionError()
     */
    public String addTitleToOfferNoSelectionError(){
        String defVal= messages.addTitleToOfferNoSelectionError();

        // Same two-step path as the other accessors, under the key
        // "addTitleToOfferNoSelectionError".
        return messageUtil.getMessage("addTitleToOfferNoSelectionError",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#dereferencedAllConfirmation()
     */
    public String dereferencedAllConfirmation(){
        String defVal= messages.dereferencedAllConfirmation();

        // Same two-step path as the other accessors, under the key "dereferencedAllConfirmation".
        return messageUtil.getMessage("dereferencedAllConfirmation",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#referencedTitlesCount()
     */
    public String referencedTitlesCount(){
        // Any count shown with this text is not filled in here; only the stored string is
        // returned.
        String defVal= messages.referencedTitlesCount();

        // Same two-step path as the other accessors, under the key "referencedTitlesCount".
        return messageUtil.getMessage("referencedTitlesCount",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#removeReferenceTitle()
     */
    public String removeReferenceTitle(){
        String defVal= messages.removeReferenceTitle();

        // Same two-step path as the other accessors, under the key "removeReferenceTitle".
        return messageUtil.getMessage("removeReferenceTitle",defVal);
    }
 
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#active_between()
     */
    public String active_between(){
        // The three date-range keys keep their underscores, for example "active_between", and are
        // passed exactly so.
        String defVal= messages.active_between();

        // Same two-step path as the other accessors, under the key "active_between".
        return messageUtil.getMessage("active_between",defVal);
    }   
     
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#start_between()
     */
    public String start_between(){
        String defVal= messages.start_between();

        // Same two-step path as the other accessors, under the key "start_between".
        return messageUtil.getMessage("start_between",defVal);
    } 
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#end_between()
     */
    public String end_between(){
        String defVal= messages.end_between();

        // Same two-step path as the other accessors, under the key "end_between".
        return messageUtil.getMessage("end_between",defVal);
    }
  
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#invalidLicenseDateRange()
     */
    public String invalidLicenseDateRange(){
        String defVal= messages.invalidLicenseDateRange();

        // Only the message is returned; the date-range check itself is done by the caller.
        return messageUtil.getMessage("invalidLicenseDateRange",defVal);
    }  
     
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#inPlaceSearchTip()
     */
    public String inPlaceSearchTip(){
        String defVal= messages.inPlaceSearchTip();

        // Same two-step path as the other accessors, under the key "inPlaceSearchTip".
        return messageUtil.getMessage("inPlaceSearchTip",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#buttonGo()
     */
    public String buttonGo(){
        String defVal= messages.buttonGo();

        // buttonGo is the fourth go-style key, separate from goButton, goButtonName and
        // titleListsGoButtonName.
        return messageUtil.getMessage("buttonGo",defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#buttonAssociate()
     */
    public String buttonAssociate(){
        String defVal= messages.buttonAssociate();

        // Same two-step path as the other accessors, under the key "buttonAssociate".
        return messageUtil.getMessage("buttonAssociate",defVal);
    }


    /**
     * Lookup the I18n string for the given key. If there is a localized string
     * it will be returned, otherwise the en version, or the key itself if no
     * en version exists.
     * 
     * @param key the i18n string to lookup.
     * @return localized value of the given key or the en version if none
     *          exists.
     */
    public String getString(String key) {
        // The key is the last-resort default: when the compiled constants have no entry, the key
        // text itself is passed on, so an unknown key "fooLabel" goes to the util with "fooLabel"
        // as its fallback.
        String defVal = key;
        try {
            // Lookup by name on the generated constants; a missing key shows up as
            // MissingResourceException, the only exception caught here, so any other exception
            // reaches the caller.
            defVal = messages.getString(key);
        } catch (MissingResourceException mre ) {
            // just default to the key if there is no en version of the key    
        }
       
        // Ends with the same getMessage call as the named accessors, using whichever default the
        // two steps above settled on.
        return messageUtil.getMessage(key, defVal);
    }
    
    /**
     * @see com.sysavio.cms.portal.content.client.i18n.ContentConstants#fileUrlColumnName()
     */
    public String fileUrlColumnName(){
        // Follows the same pattern as the accessors above even though it appears after getString.
        String defVal = messages.fileUrlColumnName();

        // The literal "fileUrlColumnName" must match the constant method name, just as in the
        // other single-string accessors.
        return messageUtil.getMessage("fileUrlColumnName", defVal);
    }
    
}
