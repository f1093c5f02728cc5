/*
 * Supplies localized strings for the content screens. Each public method first builds a default
 * text from a ContentMessages instance made by GWT.create, then passes a string key, that default
 * and usually the call's arguments to a UILocalizedMessageUtil bound to one message group, and
 * returns what that call returns. Both collaborators are set once per instance, the generated
 * messages by the field initializer and the util in the constructor, and no method changes them.
 * Every key string is spelled exactly like its method name, so a rename must change both together
 * or the key and method drift apart.
 */
package com.sysavio.cms.portal.content.client.i18n;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

/**
 * No method changes either field after construction, so one instance can serve any number of calls
 * in any order; a caller needing another message group builds a second instance with that group.
 */
public class I18nContentMessages {
    /**
     * GWT.create picks the implementation by deferred binding when client code is compiled, so
     * this instance, not a hand-written class, produces every default text handed to messageUtil
     * below.
     */
    private ContentMessages messages = (ContentMessages) GWT.create(ContentMessages.class);
    /**
     * Assigned only in the group constructor and never replaced, so every message method of an
     * instance resolves against the same group.
     */
    private UILocalizedMessageUtil messageUtil;
    
    /**
     * Delegates to the group constructor with "content", so the field initializer for messages
     * still runs exactly once per instance, inside the chained constructor.
     */
    public I18nContentMessages() {
        this("content");
    }
    
    /**
     * The group is passed straight to UILocalizedMessageUtil and not stored here. Null or unknown
     * groups are not checked in this class, so UILocalizedMessageUtil alone decides how they
     * behave.
     */
    public I18nContentMessages(String group) {
        messageUtil = new UILocalizedMessageUtil(group);
    }
    
    /**
     * Worked case: count 3 yields a default from messages.titleListSaveFailure(3) and the array
     * {Integer 3}; the int is autoboxed because the array holds Object elements.
     */
    public String titleListSaveFailure(int count) {
        // The default is built before messageUtil is called and on every call, so the generated
        // lookup always runs, whatever messageUtil later returns.
        String defVal = messages.titleListSaveFailure(count);
        return messageUtil.getMessage("titleListSaveFailure", defVal, new Object[] {count});
    }
    
    /**
     * The same actionName feeds the generated default and is the single element of the array, so
     * both lookups format the same value.
     */
    public String confirmationMessage(String actionName) {
        String defVal = messages.confirmationMessage(actionName);       
        return messageUtil.getMessage("confirmationMessage", defVal, new Object[] {actionName});
    }
    
    /**
     * The saved-search name is passed as given, without trimming or escaping, to both the default
     * and the argument array.
     */
    public String confirmTitleSearchDel(String titleSearchName) {
        String defVal = messages.confirmTitleSearchDel(titleSearchName);           
        return messageUtil.getMessage("confirmTitleSearchDel", defVal, new Object[] {titleSearchName});
    }

    /**
     * Zero is passed through unchanged. No branch here selects a different key for zero, one or
     * many, so any plural wording has to come from ContentMessages or from the text messageUtil
     * resolves.
     */
    public String matchingRecordCount(int matchingRecordCount) {
        String defVal = messages.matchingRecordCount(matchingRecordCount);
        return messageUtil.getMessage("matchingRecordCount", defVal, new Object[] {matchingRecordCount});
    }

    /**
     * missingCols is one string, not a list, so a caller naming several columns has to join them
     * before calling.
     */
    public String missingSelectedSearchDisplayColumns(String missingCols) {
        String defVal = messages.missingSelectedSearchDisplayColumns(missingCols);    
        return messageUtil.getMessage("missingSelectedSearchDisplayColumns", defVal, new Object[] {missingCols});
    }

    /**
     * Same single-argument pattern as the display-column message, keyed by its own method name.
     */
    public String missingSelectedSortColumn(String sortcolName) {
        String defVal = messages.missingSelectedSortColumn(sortcolName);
        return messageUtil.getMessage("missingSelectedSortColumn", defVal, new Object[] {sortcolName});
    }

    /**
     * No range check on requestedPageNumber: a page of 0 or a negative page reaches both lookups
     * exactly as received.
     */
    public String noRecordsFound(int requestedPageNumber) {
        String defVal = messages.noRecordsFound(requestedPageNumber);    
        return messageUtil.getMessage("noRecordsFound", defVal, new Object[] {requestedPageNumber});
    }

    /**
     * Messages without parameters use the two-argument getMessage call, with no argument array at
     * all rather than an empty one.
     */
    public String confirmDelSelectedSavedSearch() {
        String defVal = messages.confirmDelSelectedSavedSearch();
        return messageUtil.getMessage("confirmDelSelectedSavedSearch", defVal);
    }

    /**
     * Follows the confirmationMessage pattern, with actionName in both the default and the
     * single-element array.
     */
    public String targetConfirmMessageWithSiteDependency(String actionName) {
        String defVal = messages.targetConfirmMessageWithSiteDependency(actionName);
        return messageUtil.getMessage("targetConfirmMessageWithSiteDependency", defVal, new Object[] {actionName});
    }

    /**
     * Unlike the other methods that take a parameter, this one passes only the key and the default
     * to getMessage, so targetedTitleIds reaches the result only through the default text built by
     * messages.
     */
    public String targetToFailedSitesTargetedMessage(String targetedTitleIds) {
        String defVal = messages.targetToFailedSitesTargetedMessage(targetedTitleIds);    
        return messageUtil.getMessage("targetToFailedSitesTargetedMessage", defVal);
    }

    /**
     * As with the targeted variant, titleIdsWithFailure shapes only the default text, because no
     * argument array goes to getMessage.
     */
    public String targetToFailedSitesFailure(String titleIdsWithFailure) {
        String defVal = messages.targetToFailedSitesFailure(titleIdsWithFailure);        
        return messageUtil.getMessage("targetToFailedSitesFailure", defVal);
    }

    /**
     * The third of the target-to-failed-sites messages; untargetedTitleIds likewise enters only
     * through the generated default.
     */
    public String targetToFailedSitesUntargetedMessage(String untargetedTitleIds) {
        String defVal = messages.targetToFailedSitesUntargetedMessage(untargetedTitleIds);
        return messageUtil.getMessage("targetToFailedSitesUntargetedMessage", defVal);
    }

    /**
     * Takes no input; both lookups use only the key.
     */
    public String notifySaveOfferFirst() {
        String defVal = messages.notifySaveOfferFirst();
        return messageUtil.getMessage("notifySaveOfferFirst", defVal);
    }

    /**
     * num is a String here, so it is neither parsed nor formatted as a number before being placed
     * in the array.
     */
    public String notifySucceedAddReferenced(String num) {
        String defVal = messages.notifySucceedAddReferenced(num);    
        return messageUtil.getMessage("notifySucceedAddReferenced", defVal, new Object[] {num});
    }

    /**
     * The deleted key's name is passed unchanged to both lookups; the failure message below
     * follows the same shape.
     */
    public String lookupKeyDeleteSuccess(String lookupKeyDeleted) {
        String defVal = messages.lookupKeyDeleteSuccess(lookupKeyDeleted);
        return messageUtil.getMessage("lookupKeyDeleteSuccess", defVal, new Object[] {lookupKeyDeleted});
    }

    public String lookupKeyDeleteFailed(String lookupKeyFailedDelete) {
        String defVal = messages.lookupKeyDeleteFailed(lookupKeyFailedDelete);        
        return messageUtil.getMessage("lookupKeyDeleteFailed", defVal, new Object[] {lookupKeyFailedDelete});
    }

    /**
     * No parameters; the two-argument getMessage call is used.
     */
    public String lookupKeySelectMessage() {
        String defVal = messages.lookupKeySelectMessage();
        return messageUtil.getMessage("lookupKeySelectMessage", defVal);
    }

    /**
     * titleIds arrives as one preformatted string and is passed as a single array element.
     */
    public String titleWithDuplicateAssetIds(String titleIds) {
        String defVal = messages.titleWithDuplicateAssetIds(titleIds);        
        return messageUtil.getMessage("titleWithDuplicateAssetIds", defVal, new Object[] {titleIds});
    }

    public String exceedMaxTitlesError() {
        String defVal = messages.exceedMaxTitlesError();
        return messageUtil.getMessage("exceedMaxTitlesError", defVal);
    }

    /**
     * The numbered association errors are three separate keys; only the second takes a value, the
     * category name.
     */
    public String errorFailedToAssociateTitleWithCategory1() {
        String defVal = messages.errorFailedToAssociateTitleWithCategory1();
        return messageUtil.getMessage("errorFailedToAssociateTitleWithCategory1", defVal);
    }

    /**
     * category is the one element of the array here, unlike variants 1 and 3, which pass no array.
     */
    public String errorFailedToAssociateTitleWithCategory2(String category) {
        String defVal = messages.errorFailedToAssociateTitleWithCategory2(category);
        return messageUtil.getMessage("errorFailedToAssociateTitleWithCategory2", defVal, new Object[] {category});
    }

    public String errorFailedToAssociateTitleWithCategory3() {
        String defVal = messages.errorFailedToAssociateTitleWithCategory3();
        return messageUtil.getMessage("errorFailedToAssociateTitleWithCategory3", defVal);
    }

    /**
     * The two disassociation errors take no parameters and differ only in their key.
     */
    public String errorFailedToDisassociateTitle1() {
        String defVal = messages.errorFailedToDisassociateTitle1();
        return messageUtil.getMessage("errorFailedToDisassociateTitle1", defVal);
    }

    public String errorFailedToDisassociateTitle2() {
        String defVal = messages.errorFailedToDisassociateTitle2();
        return messageUtil.getMessage("errorFailedToDisassociateTitle2", defVal);
    }

    /**
     * The four invalid-occurrence messages take no input and differ only in key, covering max
     * batch, min batch, max and min.
     */
    public String errorInvalidMaxBatchOccurrenceValue() {
        String defVal = messages.errorInvalidMaxBatchOccurrenceValue();
        return messageUtil.getMessage("errorInvalidMaxBatchOccurrenceValue", defVal);
    }

    public String errorInvalidMinBatchOccurrenceValue() {
        String defVal = messages.errorInvalidMinBatchOccurrenceValue();
        return messageUtil.getMessage("errorInvalidMinBatchOccurrenceValue", defVal);
    }

    public String errorInvalidMaxOccurrenceValue() {
        String defVal = messages.errorInvalidMaxOccurrenceValue();
        return messageUtil.getMessage("errorInvalidMaxOccurrenceValue", defVal);
    }

    public String errorInvalidMinOccurrenceValue() {
        String defVal = messages.errorInvalidMinOccurrenceValue();
        return messageUtil.getMessage("errorInvalidMinOccurrenceValue", defVal);
    }

    /**
     * Worked case: max 10 gives a default from messages.errorMaxOccurrenceCouldNotGreaterThan(10)
     * and the array {Integer 10}.
     */
    public String errorMaxOccurrenceCouldNotGreaterThan(int max) {
        String defVal = messages.errorMaxOccurrenceCouldNotGreaterThan(max);
        return messageUtil.getMessage("errorMaxOccurrenceCouldNotGreaterThan", defVal, new Object[] {max});
    }

    /**
     * No values are passed; the limits being compared appear only in whatever text the key
     * resolves to.
     */
    public String errorMaxOccurrenceCouldNotLessThanMinOccurrence() {
        String defVal = messages.errorMaxOccurrenceCouldNotLessThanMinOccurrence();
        return messageUtil.getMessage("errorMaxOccurrenceCouldNotLessThanMinOccurrence", defVal);
    }

    /**
     * num is the upper bound named by the message; the lower bound of zero is in the key name, not
     * in any argument.
     */
    public String errorMaxOccurrenceValueBetweenZeroAnd(int num) {
        String defVal = messages.errorMaxOccurrenceValueBetweenZeroAnd(num);
        return messageUtil.getMessage("errorMaxOccurrenceValueBetweenZeroAnd", defVal, new Object[] {num});
    }

    /**
     * Mirrors the max-occurrence range message with the same single int argument.
     */
    public String errorMinOccurrenceValueBetweenZeroAnd(int num) {
        String defVal = messages.errorMinOccurrenceValueBetweenZeroAnd(num);
        return messageUtil.getMessage("errorMinOccurrenceValueBetweenZeroAnd", defVal, new Object[] {num});
    }

    /**
     * The batch counterpart of the max-occurrence limit message, with the limit autoboxed into the
     * array.
     */
    public String errorMaxBatchOccurrenceValueCouldNotGreaterThan(int max) {
        String defVal = messages.errorMaxBatchOccurrenceValueCouldNotGreaterThan(max);    
        return messageUtil.getMessage("errorMaxBatchOccurrenceValueCouldNotGreaterThan", defVal, new Object[] {max});
    }

    public String errorMaxBatchOccurrenceCouldNotLessThanMinOccurrence() {
        String defVal = messages.errorMaxBatchOccurrenceCouldNotLessThanMinOccurrence();    
        return messageUtil.getMessage("errorMaxBatchOccurrenceCouldNotLessThanMinOccurrence", defVal);
    }

    /**
     * The key keeps this method name's exact spelling, so any resource entry for this message must
     * use that same spelling to match.
     */
    public String errorMinBatchOccurrencValueShouldBetweenZeroAnd(int max) {
        String defVal = messages.errorMinBatchOccurrencValueShouldBetweenZeroAnd(max);
        return messageUtil.getMessage("errorMinBatchOccurrencValueShouldBetweenZeroAnd", defVal, new Object[] {max});
    }

    /**
     * The category name is used for both the default and the array, so the success text can name
     * the category.
     */
    public String infoTitleHasBeenAssociatedWithCategory(String category) {
        String defVal = messages.infoTitleHasBeenAssociatedWithCategory(category);
        return messageUtil.getMessage("infoTitleHasBeenAssociatedWithCategory", defVal, new Object[] {category});
    }

    public String infoTitleHasBeenDisassociated() {
        String defVal = messages.infoTitleHasBeenDisassociated();
        return messageUtil.getMessage("infoTitleHasBeenDisassociated", defVal);
    }
    
    /**
     * Parameterless informational messages share one pattern: default from messages, then key and
     * default to getMessage.
     */
    public String infoTitleSuccessfullySelected() {
        String defVal = messages.infoTitleSuccessfullySelected();
        return messageUtil.getMessage("infoTitleSuccessfullySelected", defVal);
    }

    public String infoConfirmRequiresFile() {
        String defVal = messages.infoConfirmRequiresFile();
        return messageUtil.getMessage("infoConfirmRequiresFile", defVal);
    }
    
    public String infoDisableAsset() {
        String defVal = messages.infoDisableAsset();
        return messageUtil.getMessage("infoDisableAsset", defVal);
    }
    
    /**
     * The button captions from here on take no parameters and use the two-argument getMessage
     * call.
     */
    public String buttonCancel() {
        String defVal = messages.buttonCancel();
        return messageUtil.getMessage("buttonCancel", defVal);
    }

    public String buttonSave() {
        String defVal = messages.buttonSave();
        return messageUtil.getMessage("buttonSave", defVal);
    }

    public String buttonEnableThisAsset() {
        String defVal = messages.buttonEnableThisAsset();
        return messageUtil.getMessage("buttonEnableThisAsset", defVal);
    }

    public String buttonDisableThisAsset() {
        String defVal = messages.buttonDisableThisAsset();
        return messageUtil.getMessage("buttonDisableThisAsset", defVal);
    }

    public String buttonAddGroup() {
        String defVal = messages.buttonAddGroup();
        return messageUtil.getMessage("buttonAddGroup", defVal);
    }

    public String buttonReset() {
        String defVal = messages.buttonReset();
        return messageUtil.getMessage("buttonReset", defVal);
    }

    /**
     * Field labels with no parameters, each keyed by its method name.
     */
    public String labelDisplayName() {
        String defVal = messages.labelDisplayName();
        return messageUtil.getMessage("labelDisplayName", defVal);
    }

    public String labelValue() {
        String defVal = messages.labelValue();
        return messageUtil.getMessage("labelValue", defVal);
    }

    public String textAddOption() {
        String defVal = messages.textAddOption();
        return messageUtil.getMessage("textAddOption", defVal);
    }

    public String textEditOption() {
        String defVal = messages.textEditOption();
        return messageUtil.getMessage("textEditOption", defVal);
    }

    public String textOptions() {
        String defVal = messages.textOptions();
        return messageUtil.getMessage("textOptions", defVal);
    }
    
    public String labelAssetName() {
        String defVal = messages.labelAssetName();
        return messageUtil.getMessage("labelAssetName", defVal);
    }

    public String labelRequiresAFile() {
        String defVal = messages.labelRequiresAFile();
        return messageUtil.getMessage("labelRequiresAFile", defVal);
    }

    /**
     * The space before the parentheses in the call below does not change which method runs.
     */
    public String labelStatus() {
        String defVal = messages.labelStatus ();
        return messageUtil.getMessage("labelStatus", defVal);
    }
    
    public String labelHideFileView() {
        String defVal = messages.labelHideFileView();
        return messageUtil.getMessage("labelHideFileView", defVal);
    }

    public String labelMaxBatchOccurrence() {
        String defVal = messages.labelMaxBatchOccurrence();
        return messageUtil.getMessage("labelMaxBatchOccurrence", defVal);
    }
    
    public String labelMaxOccurrence() {
        String defVal = messages.labelMaxOccurrence();
        return messageUtil.getMessage("labelMaxOccurrence", defVal);
    }
        
    public String labelMinBatchOccurrence() {
        String defVal = messages.labelMinBatchOccurrence();
        return messageUtil.getMessage("labelMinBatchOccurrence", defVal);
    } 
    
    public String labelMinOccurrence() {
        String defVal = messages.labelMinOccurrence();
        return messageUtil.getMessage("labelMinOccurrence", defVal);
    } 
    
    /**
     * num is the smallest accepted integer, passed as given, so a negative bound is not rejected
     * here.
     */
    public String titleEnterAnIntegerGreaterOrEqualTo(int num) {
        String defVal = messages.titleEnterAnIntegerGreaterOrEqualTo(num);
        return messageUtil.getMessage("titleEnterAnIntegerGreaterOrEqualTo", defVal, new Object[] {num});
    } 
    
    public String textEnabled() {
        String defVal = messages.textEnabled();
        return messageUtil.getMessage("textEnabled", defVal);
    }
    
    public String textDisabled() {
        String defVal = messages.textDisabled();
        return messageUtil.getMessage("textDisabled", defVal);
    }
    
    /**
     * Tab captions are keyed by their method names, the same as labels and buttons.
     */
    public String tabContentClasses() {
        String defVal = messages.tabContentClasses();
        return messageUtil.getMessage("tabContentClasses", defVal);
    }

    public String tabMetadata() {
        String defVal = messages.tabMetadata();
        return messageUtil.getMessage("tabMetadata", defVal);
    }
    
    public String tabProperties() {
        String defVal = messages.tabProperties();
        return messageUtil.getMessage("tabProperties", defVal);
    }
    
    public String tabAsset() {
        String defVal = messages.tabAsset();
        return messageUtil.getMessage("tabAsset", defVal);
    }
    
    public String tabFields() {
        String defVal = messages.tabFields();
        return messageUtil.getMessage("tabFields", defVal);
    }
    
    public String tabCustomFields() {
        String defVal = messages.tabCustomFields();
        return messageUtil.getMessage("tabCustomFields", defVal);
    } 

    /**
     * Argument order matters: partnerName is element 0 and contentClass element 1 in both lookups,
     * so swapping them at the call site swaps them in the text. Worked case: ("partnerA", "Movie")
     * gives the array {"partnerA", "Movie"}.
     */
    public String labelEditPartnerContentClass(String partnerName, String contentClass) {
        String defVal = messages.labelEditPartnerContentClass(partnerName, contentClass);
        return messageUtil.getMessage("labelEditPartnerContentClass", defVal, new Object[] {partnerName,contentClass});
    }

    public String labelNoData() {
        String defVal = messages.labelNoData();
        return messageUtil.getMessage("labelNoData", defVal);
    }

    public String labelCustomFieldAdmin() {
        String defVal = messages.labelCustomFieldAdmin();
        return messageUtil.getMessage("labelCustomFieldAdmin", defVal);
    }

    public String labelFields() {
        String defVal = messages.labelFields();
        return messageUtil.getMessage("labelFields", defVal);
    }

    public String labelName() {
        String defVal = messages.labelName();
        return messageUtil.getMessage("labelName", defVal);
    }

    public String labelDataType() {
        String defVal = messages.labelDataType();
        return messageUtil.getMessage("labelDataType", defVal);
    }

    public String labelFieldType() {
        String defVal = messages.labelFieldType();
        return messageUtil.getMessage("labelFieldType", defVal);
    }

    public String labelMultivalue() {
        String defVal = messages.labelMultivalue();
        return messageUtil.getMessage("labelMultivalue", defVal);
    }
    
    public String labelJobParameter() {
        String defVal = messages.labelJobParameter();
        return messageUtil.getMessage("labelJobParameter", defVal);
    }
    
    /**
     * The key matches this method name's spelling exactly; a resource entry spelled any other way
     * would not be the one looked up.
     */
    public String labelScheduleParamete() {
        String defVal = messages.labelScheduleParamete();
        return messageUtil.getMessage("labelScheduleParamete", defVal);
    }
    
    public String labelDelete() {
        String defVal = messages.labelDelete();
        return messageUtil.getMessage("labelDelete", defVal);
    }
    
    public String labelTitleId() {
        String defVal = messages.labelTitleId();
        return messageUtil.getMessage("labelTitleId", defVal);
    }
    
    public String labelSiteName() {
        String defVal = messages.labelSiteName();
        return messageUtil.getMessage("labelSiteName", defVal);
    }
    
    public String labelProcessName() {
        String defVal = messages.labelProcessName();
        return messageUtil.getMessage("labelProcessName", defVal);
    }
    
    public String labelStartTime() {
        String defVal = messages.labelStartTime();
        return messageUtil.getMessage("labelStartTime", defVal);
    }
    
    /**
     * No parameters, so the text cannot name the item being deleted.
     */
    public String infoConfirmDelete() {
        String defVal = messages.infoConfirmDelete();
        return messageUtil.getMessage("infoConfirmDelete", defVal);
    }
    
    public String errorFixValidatonErrorsBeforeSaving() {
        String defVal = messages.errorFixValidatonErrorsBeforeSaving();
        return messageUtil.getMessage("errorFixValidatonErrorsBeforeSaving", defVal);
    }
    
    public String errorLookupKeyDeleteNotAllowed() {
        String defVal = messages.errorLookupKeyDeleteNotAllowed();
        return messageUtil.getMessage("errorLookupKeyDeleteNotAllowed", defVal);
    }
    
    public String errorDefaultLookupKeyCanNotDelete() {
        String defVal = messages.errorDefaultLookupKeyCanNotDelete();
        return messageUtil.getMessage("errorDefaultLookupKeyCanNotDelete", defVal);
    }
    
    /**
     * The key keeps the method's triple-o spelling; error is the single array element.
     */
    public String errorDeleteLoookupKeyError(String error) {
        String defVal = messages.errorDeleteLoookupKeyError(error);
        return messageUtil.getMessage("errorDeleteLoookupKeyError", defVal, new Object[] {error});
    }
    
    public String errorValueNotAvailable() {
        String defVal = messages.errorValueNotAvailable();
        return messageUtil.getMessage("errorValueNotAvailable", defVal);
    }
    
    /**
     * The service display name is the only value given to both lookups.
     */
    public String errorServiceNotFound(String serviceDisplayName) {
        String defVal = messages.errorServiceNotFound(serviceDisplayName);
        return messageUtil.getMessage("errorServiceNotFound", defVal, new Object[] {serviceDisplayName});
    }
    
    public String errorComplexFieldDefineInConfigFile(String complexField) {
        String defVal = messages.errorComplexFieldDefineInConfigFile(complexField);
        return messageUtil.getMessage("errorComplexFieldDefineInConfigFile", defVal, new Object[] {complexField});
    }
    
    public String errorUserNotAuthorizedSearchAssets() {
        String defVal = messages.errorUserNotAuthorizedSearchAssets();
        return messageUtil.getMessage("errorUserNotAuthorizedSearchAssets", defVal);
    }
    
    public String errorServerError() {
        String defVal = messages.errorServerError();
        return messageUtil.getMessage("errorServerError", defVal);
    }
    
    public String errorFieldNotOfExpectedType() {
        String defVal = messages.errorFieldNotOfExpectedType();
        return messageUtil.getMessage("errorFieldNotOfExpectedType", defVal);
    }
    
    public String errorValueRequired() {
        String defVal = messages.errorValueRequired();
        return messageUtil.getMessage("errorValueRequired", defVal);
    }

    /**
     * The uri is passed unchanged, so the text shows exactly what the caller held, including an
     * empty string.
     */
    public String errorNotValidFileUri(String uri) {
        String defVal = messages.errorNotValidFileUri(uri);
        return messageUtil.getMessage("errorNotValidFileUri", defVal, new Object[] {uri});
    }
    
    public String errorRetrievingAssetTree(String error) {
        String defVal = messages.errorRetrievingAssetTree(error);
        return messageUtil.getMessage("errorRetrievingAssetTree", defVal, new Object[] {error});
    }
    
    public String errorInvalidSpecForPackage() {
        String defVal = messages.errorInvalidSpecForPackage();
        return messageUtil.getMessage("errorInvalidSpecForPackage", defVal);
    }
    
    public String errorSaveError(String error) {
        String defVal = messages.errorSaveError(error);
        return messageUtil.getMessage("errorSaveError", defVal, new Object[] {error});
    }
    
    /**
     * field is element 0 and path element 1, matching the order of the parameters and of the call
     * to messages.
     */
    public String errorInvalidCustomFieldForAsset(String field, String path) {
        String defVal = messages.errorInvalidCustomFieldForAsset(field, path);
        return messageUtil.getMessage("errorInvalidCustomFieldForAsset", defVal, new Object[] {field, path});
    }
    
    /**
     * asset comes before name in both lookups; the companion same-type message below uses the same
     * order.
     */
    public String errorCustomFieldContainSpecialChars(String asset, String name) {
        String defVal = messages.errorCustomFieldContainSpecialChars(asset, name);
        return messageUtil.getMessage("errorCustomFieldContainSpecialChars", defVal, new Object[] {asset, name});
    }
    
    public String errorCustomFieldWithSameNameMustHaveSameType(String asset, String name) {
        String defVal = messages.errorCustomFieldWithSameNameMustHaveSameType(asset, name);
        return messageUtil.getMessage("errorCustomFieldWithSameNameMustHaveSameType", defVal, new Object[] {asset, name});
    }
    
    public String errorServiceImplNotFound(String service) {
        String defVal = messages.errorServiceImplNotFound(service);
        return messageUtil.getMessage("errorServiceImplNotFound", defVal, new Object[] {service});
    }

    /**
     * The two init-failure messages carry the error text as their one argument.
     */
    public String errorFailedToInitAssetTableDataProvider(String error) {
        String defVal = messages.errorFailedToInitAssetTableDataProvider(error);
        return messageUtil.getMessage("errorFailedToInitAssetTableDataProvider", defVal, new Object[] {error});
    }
    
    public String errorFailedToInitSearchColumnTable(String error) {
        String defVal = messages.errorFailedToInitSearchColumnTable(error);
        return messageUtil.getMessage("errorFailedToInitSearchColumnTable", defVal, new Object[] {error});
    }
    
    public String errorPopulateTable() {
        String defVal = messages.errorPopulateTable();
        return messageUtil.getMessage("errorPopulateTable", defVal);
    }
    
    public String errorRootAssetCanNotBeNull() {
        String defVal = messages.errorRootAssetCanNotBeNull();
        return messageUtil.getMessage("errorRootAssetCanNotBeNull", defVal);
    }
    
    public String errorFailedToFindRootAssetDef() {
        String defVal = messages.errorFailedToFindRootAssetDef();
        return messageUtil.getMessage("errorFailedToFindRootAssetDef", defVal);
    }
    
    public String errorFailedToCreateUniqueIndex() {
        String defVal = messages.errorFailedToCreateUniqueIndex();
        return messageUtil.getMessage("errorFailedToCreateUniqueIndex", defVal);
    }
    
    public String warnMetadataIndexOutOfSyncWarning() {
        String defVal = messages.warnMetadataIndexOutOfSyncWarning();
        return messageUtil.getMessage("warnMetadataIndexOutOfSyncWarning", defVal);
    }
    
    /**
     * Three values in parameter order give the array {partnerId, assetPath, fieldPath}; for ("p1",
     * "Movie", "Title") the elements are "p1", "Movie" and "Title" in that order.
     */
    public String infoPartnerAssetField(String partnerId, String assetPath, String fieldPath) {
        String defVal = messages.infoPartnerAssetField(partnerId, assetPath, fieldPath);
        return messageUtil.getMessage("infoPartnerAssetField", defVal, new Object[] {partnerId, assetPath, fieldPath});
    }
    
    public String infoCustomFieldGroupsSaved() {
        String defVal = messages.infoCustomFieldGroupsSaved();
        return messageUtil.getMessage("infoCustomFieldGroupsSaved", defVal);
    }
    
    /**
     * The four field-type option captions have no parameters and differ only by key.
     */
    public String fieldTypeOptionTextBox() {
        String defVal = messages.fieldTypeOptionTextBox();
        return messageUtil.getMessage("fieldTypeOptionTextBox", defVal);
    }
    
    public String fieldTypeOptionDropDown() {
        String defVal = messages.fieldTypeOptionDropDown();
        return messageUtil.getMessage("fieldTypeOptionDropDown", defVal);
    }
    
    public String fieldTypeOptionComboBox() {
        String defVal = messages.fieldTypeOptionComboBox();
        return messageUtil.getMessage("fieldTypeOptionComboBox", defVal);
    } 
    
    public String fieldTypeOptionTextArea() {
        String defVal = messages.fieldTypeOptionTextArea();
        return messageUtil.getMessage("fieldTypeOptionTextArea", defVal);
    }

    public String columnContentClass() {
        String defVal = messages.columnContentClass();
        return messageUtil.getMessage("columnContentClass", defVal);
    }
    
    public String contentComponentDisplayName() {
        String defVal = messages.contentComponentDisplayName();
        return messageUtil.getMessage("contentComponentDisplayName", defVal);
    }


    /**
     * The show-XML and show-diff captions follow the parameterless pattern.
     */
    public String buttonShowXml() {
        String defVal = messages.buttonShowXml();
        return messageUtil.getMessage("buttonShowXml", defVal);
    }

    public String buttonShowDiff() {
        String defVal = messages.buttonShowDiff();
        return messageUtil.getMessage("buttonShowDiff", defVal);
    }
    
    public String labelEnterMarkInMarkOutTimes() {
        String defVal = messages.labelEnterMarkInMarkOutTimes();
        return messageUtil.getMessage("labelEnterMarkInMarkOutTimes", defVal);
    }
    
    /**
     * The html prefix is part of the key; this class does no HTML handling of its own and returns
     * the resolved string as is.
     */
    public String htmlStartTime() {
        String defVal = messages.htmlStartTime();
        return messageUtil.getMessage("htmlStartTime", defVal);
    }
    
    public String htmlEndTime() {
        String defVal = messages.htmlEndTime();
        return messageUtil.getMessage("htmlEndTime", defVal);
    }
    
    public String buttonDone() {
        String defVal = messages.buttonDone();
        return messageUtil.getMessage("buttonDone", defVal);
    }
    
    public String labelMovieAssetId() {
        String defVal = messages.labelMovieAssetId();
        return messageUtil.getMessage("labelMovieAssetId", defVal);
    }
    
    public String infoNoOverridesFound() {
        String defVal = messages.infoNoOverridesFound();
        return messageUtil.getMessage("infoNoOverridesFound", defVal);
    }
    
    public String labelRuleSetName() {
        String defVal = messages.labelRuleSetName();
        return messageUtil.getMessage("labelRuleSetName", defVal);
    }
    
    public String labelFieldName() {
        String defVal = messages.labelFieldName();
        return messageUtil.getMessage("labelFieldName", defVal);
    }
    
    public String labelAction() {
        String defVal = messages.labelAction();
        return messageUtil.getMessage("labelAction", defVal);
    }
    
    public String labelOriginalValue() {
        String defVal = messages.labelOriginalValue();
        return messageUtil.getMessage("labelOriginalValue", defVal);
    }
    
    public String labelOverrideValue() {
        String defVal = messages.labelOverrideValue();
        return messageUtil.getMessage("labelOverrideValue", defVal);
    }
    
    /**
     * siteTitleId is a Long object placed directly in the array; with 42L and "timeout" the array
     * is {Long 42, "timeout"}. A null Long is not checked here.
     */
    public String errorExceptionOccurredWhileGetMsos(Long siteTitleId, String error) {
        String defVal = messages.errorExceptionOccurredWhileGetMsos(siteTitleId, error);
        return messageUtil.getMessage("errorExceptionOccurredWhileGetMsos", defVal, new Object[] {siteTitleId, error});
    }
    
    public String columnTitleId() {
        String defVal = messages.columnTitleId();
        return messageUtil.getMessage("columnTitleId", defVal);
    }
    
    /**
     * number is already an Integer, so it goes into the array without boxing; no null check is
     * made in this method.
     */
    public String labelNumberOfTitlesFound(Integer number) {
        String defVal = messages.labelNumberOfTitlesFound(number);
        return messageUtil.getMessage("labelNumberOfTitlesFound", defVal, new Object[] {number});
    }
    
    public String infoSelectSeriesOrSeasonAsset() {
        String defVal = messages.infoSelectSeriesOrSeasonAsset();
        return messageUtil.getMessage("infoSelectSeriesOrSeasonAsset", defVal);
    }
    
    /**
     * The error text is the only argument; it is not truncated or escaped here.
     */
    public String errorGetSnapshotImageURIsFailure(String error) {
        String defVal = messages.errorGetSnapshotImageURIsFailure(error);
        return messageUtil.getMessage("errorGetSnapshotImageURIsFailure", defVal, new Object[] {error});
    }
    
    public String errorMarkOutMustGreaterThanMarkIn() {
        String defVal = messages.errorMarkOutMustGreaterThanMarkIn();
        return messageUtil.getMessage("errorMarkOutMustGreaterThanMarkIn", defVal);
    }
    
    public String errorInvalidFormat() {
        String defVal = messages.errorInvalidFormat();
        return messageUtil.getMessage("errorInvalidFormat", defVal);
    }
    
    /**
     * The four time-code button captions are separate keys with no parameters.
     */
    public String buttonTimeCodeOne() {
        String defVal = messages.buttonTimeCodeOne();
        return messageUtil.getMessage("buttonTimeCodeOne", defVal);
    }
    
    public String buttonTimeCodeTwo() {
        String defVal = messages.buttonTimeCodeTwo();
        return messageUtil.getMessage("buttonTimeCodeTwo", defVal);
    }
    
    public String buttonTimeCodeThree() {
        String defVal = messages.buttonTimeCodeThree();
        return messageUtil.getMessage("buttonTimeCodeThree", defVal);
    }
    
    public String buttonTimeCodeFour() {
        String defVal = messages.buttonTimeCodeFour();
        return messageUtil.getMessage("buttonTimeCodeFour", defVal);
    }
    
    public String infoBrowserNotSupportHtml5Video() {
        String defVal = messages.infoBrowserNotSupportHtml5Video();
        return messageUtil.getMessage("infoBrowserNotSupportHtml5Video", defVal);
    }
    
    public String errorFailToGetVideoPlayerSetting() {
        String defVal = messages.errorFailToGetVideoPlayerSetting();
        return messageUtil.getMessage("errorFailToGetVideoPlayerSetting", defVal);
    }
    
    public String buttonClose() {
        String defVal = messages.buttonClose();
        return messageUtil.getMessage("buttonClose", defVal);
    }
    
    /**
     * file is inserted as given into both the default and the argument array.
     */
    public String textPreviewOfFile(String file) {
        String defVal = messages.textPreviewOfFile(file);
        return messageUtil.getMessage("textPreviewOfFile", defVal, new Object[] {file});
    }
    
    public String infoReceivedOnReadyForPlayer() {
        String defVal = messages.infoReceivedOnReadyForPlayer();
        return messageUtil.getMessage("infoReceivedOnReadyForPlayer", defVal);
    }
    
    public String errorUnablePlayVideo() {
        String defVal = messages.errorUnablePlayVideo();
        return messageUtil.getMessage("errorUnablePlayVideo", defVal);
    }
    
    /**
     * The key repeats this method name's spelling exactly; fileExtension is the single argument.
     */
    public String errorFileExtensionMustSameAsSoureFile(String fileExtension) {
        String defVal = messages.errorFileExtensionMustSameAsSoureFile(fileExtension);
        return messageUtil.getMessage("errorFileExtensionMustSameAsSoureFile", defVal, new Object[] {fileExtension});
    }
    
    public String errorFailedToSaveImage(String error) {
        String defVal = messages.errorFailedToSaveImage(error);
        return messageUtil.getMessage("errorFailedToSaveImage", defVal, new Object[] {error});
    }
    
    public String buttonStartTime() {
        String defVal = messages.buttonStartTime();
        return messageUtil.getMessage("buttonStartTime", defVal);
    }
    
    public String buttonEndTime() {
        String defVal = messages.buttonEndTime();
        return messageUtil.getMessage("buttonEndTime", defVal);
    }
    
    /**
     * msg is passed through unchanged as the one argument to both lookups.
     */
    public String errorMsg(String msg) {
        String defVal = messages.errorMsg(msg);
        return messageUtil.getMessage("errorMsg", defVal, new Object[] {msg});
    }
    
    public String errorSelectSourcePartnerAndContentClass() {
        String defVal = messages.errorSelectSourcePartnerAndContentClass();
        return messageUtil.getMessage("errorSelectSourcePartnerAndContentClass", defVal);
    }
    
    /**
     * No count is passed; the zero in the message lives only in its text.
     */
    public String errorCanNotPerformBulkEditOfZeroTitles() {
        String defVal = messages.errorCanNotPerformBulkEditOfZeroTitles();
        return messageUtil.getMessage("errorCanNotPerformBulkEditOfZeroTitles", defVal);
    }
    
    public String errorFailedToConvertValue(String value) {
        String defVal = messages.errorFailedToConvertValue(value);
        return messageUtil.getMessage("errorFailedToConvertValue", defVal, new Object[] {value});
    }
    
    /**
     * targetDef is element 0 and ancestorDefinition element 1, the same order as the parameters.
     */
    public String errorFailedToBuildReversePath(String targetDef, String ancestorDefinition) {
        String defVal = messages.errorFailedToBuildReversePath(targetDef, ancestorDefinition);
        return messageUtil.getMessage("errorFailedToBuildReversePath", defVal, new Object[] {targetDef, ancestorDefinition});
    }
    
    /**
     * The space after the dot in the call below does not affect which method is called.
     */
    public String titleRefTitles() {
        String defVal = messages. titleRefTitles();
        return messageUtil.getMessage("titleRefTitles", defVal);
    }
    
    public String labelRefTitles() {
        String defVal = messages.labelRefTitles();
        return messageUtil.getMessage("labelRefTitles", defVal);
    }

    public String labelLicenseWindow() {
        String defVal = messages.labelLicenseWindow();
        return messageUtil.getMessage("labelLicenseWindow", defVal);
    }
    
    /**
     * Three arguments in parameter order: the field, the expected type, then the received type.
     */
    public String errorFileMetadataFieldTypeDiffWithReceivedType(String field, String expectType, String receivedType) {
        String defVal = messages.errorFileMetadataFieldTypeDiffWithReceivedType(field, expectType, receivedType);
        return messageUtil.getMessage("errorFileMetadataFieldTypeDiffWithReceivedType", defVal, new Object[] {field, expectType, receivedType});
    }
    
    public String errorCanNotOverwriteFieldCompareTableWidgeInput() {
        String defVal = messages.errorCanNotOverwriteFieldCompareTableWidgeInput();
        return messageUtil.getMessage("errorCanNotOverwriteFieldCompareTableWidgeInput", defVal);
    }
    
    public String assetReceived(String asset) {
        String defVal = messages.assetReceived(asset);
        return messageUtil.getMessage("assetReceived", defVal, new Object[] {asset});
    }

    /**
     * templateName is the one argument to both lookups.
     */
    public String workOrderScheduled(String templateName) {
        String defVal = messages.workOrderScheduled(templateName);
        return messageUtil.getMessage("workOrderScheduled", defVal, new Object[] {templateName});
    }

    public String editContentClass(String contentClass) {
        String defVal = messages.editContentClass(contentClass);
        return messageUtil.getMessage("editContentClass", defVal, new Object[] {contentClass});
    }
    
    /**
     * maxResultWindowSize is autoboxed into the array; 500 gives {Integer 500}, and no range check
     * is made.
     */
    public String exportLimit(int maxResultWindowSize) {
        String defVal = messages.exportLimit(maxResultWindowSize);
        return messageUtil.getMessage("exportLimit", defVal, new Object[] {maxResultWindowSize});
    }
}
