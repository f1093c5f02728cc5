/*
 * Supplies the display strings for the title view screens, each one resolved through a
 * localized-message lookup with a compiled GWT default behind it. A GWT.create-generated
 * TitleViewMessages instance produces the default text, formatting any arguments itself, and a
 * UILocalizedMessageUtil built for one message group does the lookup by key. Every getter follows
 * the same two steps: compute the default from the generated interface, then pass the key, that
 * default and, for parameterized messages, an Object array of the same arguments to getMessage.
 * The group is fixed when the instance is built, so a different group needs a separate instance.
 */
package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

/**
 * I18n-aware messaged used in the Title view UI.
 */
public class I18nTitleViewMessages {

    //
    // Fields
    //

    private TitleViewMessages messages = GWT.create(TitleViewMessages.class);
    /**
     * Lookup helper shared by every getter; it is assigned only in the String constructor, which
     * the no-argument constructor also reaches, so it is set once construction ends. The generated
     * messages field above it is initialized before either constructor body runs, so both fields
     * are ready before any getter can be called.
     */
    private UILocalizedMessageUtil messageUtil;

    //
    // Constructors
    //

    public I18nTitleViewMessages() {
        // Delegates with the group name content, so new I18nTitleViewMessages() behaves exactly
        // like new I18nTitleViewMessages("content") and all later lookups use that group.
        this("content");
    }

    /**
     * Takes the message group that every later key lookup goes through; it cannot be changed
     * afterwards because nothing reassigns messageUtil outside this constructor.
     */
    public I18nTitleViewMessages(String group) {
        // Each instance holds its own util built from its own group string, so instances made with
        // different groups do not share lookup state through this class.
        messageUtil = new UILocalizedMessageUtil(group);
    }

    //
    // Public Methods
    //

    public String titleDetailPageTitle() {
        // The generated default is formatted on every call, before the lookup runs, because
        // getMessage takes the finished string as an argument rather than computing it lazily.
        String defVal = messages.titleDetailPageTitle();
        // The lookup uses the key literal, not the method name; here the two are spelled the same,
        // as in every getter in this class, so renaming a method alone leaves its lookup unchanged
        // while editing the literal changes which entry is read.
        return messageUtil.getMessage("titleDetailPageTitle", defVal);
    }

    /**
     * No formatting arguments, so the two-argument getMessage overload is used with key
     * contentClass.
     */
    public String contentClass() {
        String defVal = messages.contentClass();
        return messageUtil.getMessage("contentClass", defVal);
    }

    /**
     * Same no-argument shape; the default text comes from createContent on the generated
     * interface.
     */
    public String createContent() {
        String defVal = messages.createContent();
        return messageUtil.getMessage("createContent", defVal);
    }

    /**
     * Two-argument message: specificationName and message go in that order both to the generated
     * formatter and into the Object array, so a pattern sees the name at index 0 and the message
     * at index 1.
     */
    public String specificationFetchFailure(String specificationName, String message) {
        String defVal = messages.specificationFetchFailure(specificationName, message);
        // For specificationFetchFailure("Movie", "timeout") the default is
        // messages.specificationFetchFailure("Movie", "timeout") and the array is {"Movie",
        // "timeout"}; swapping either list alone would put the values into different slots for the
        // default and the lookup.
        return messageUtil.getMessage("specificationFetchFailure", defVal, new Object[]{specificationName, message});
    }

    /**
     * Single-argument variant: message is formatted into the default and also passed as the only
     * array element.
     */
    public String defaultSpecificationFetchFailure(String message){
        String defVal = messages.defaultSpecificationFetchFailure(message);
        return messageUtil.getMessage("defaultSpecificationFetchFailure", defVal, new Object[]{message});
    }

    /**
     * Same one-argument shape as the method above, but under its own key, so the two texts can
     * differ.
     */
    public String specificationNamesFetchFailure(String message) {
        String defVal = messages.specificationNamesFetchFailure(message);
        return messageUtil.getMessage("specificationNamesFetchFailure", defVal, new Object[]{message});
    }

    /**
     * Argument-free label read under key refreshButtonLabel.
     */
    public String refreshButtonLabel() {
        String defVal = messages.refreshButtonLabel();
        return messageUtil.getMessage("refreshButtonLabel", defVal);
    }

    /**
     * fieldName is formatted into the default and passed as element 0 of the array; for
     * viewAnchorInvalid("title") both receive "title".
     */
    public String viewAnchorInvalid(String fieldName) {
        String defVal = messages.viewAnchorInvalid(fieldName);
        return messageUtil.getMessage("viewAnchorInvalid", defVal, new Object[]{fieldName});
    }

    /**
     * No arguments; the key viewNotAuthorized is separate from the create and enhance variants
     * below.
     */
    public String viewNotAuthorized() {
        String defVal = messages.viewNotAuthorized();
        return messageUtil.getMessage("viewNotAuthorized", defVal);
    }
    
    /**
     * Independent of viewNotAuthorized: changing one key's text does not affect the other.
     */
    public String createNotAuthorized() {
        String defVal = messages.createNotAuthorized();
        return messageUtil.getMessage("createNotAuthorized", defVal);
    }

    /**
     * Third authorization text, again argument-free, with its own default from the generated
     * interface.
     */
    public String enhanceNotAuthorized() {
        String defVal = messages.enhanceNotAuthorized();
        return messageUtil.getMessage("enhanceNotAuthorized", defVal);
    }

    /**
     * Plain lookup; metadataTabName, historyTabName and sitesTabName are three distinct keys.
     */
    public String metadataTabName() {
        String defVal = messages.metadataTabName();
        return messageUtil.getMessage("metadataTabName", defVal);
    }

    public String historyTabName() {
        String defVal = messages.historyTabName();
        return messageUtil.getMessage("historyTabName", defVal);
    }

    public String sitesTabName() {
        String defVal = messages.sitesTabName();
        return messageUtil.getMessage("sitesTabName", defVal);
    }

    /**
     * No arguments are formatted, so the default is a fixed string from the generated interface.
     */
    public String metadataLoading() {
        String defVal = messages.metadataLoading();
        return messageUtil.getMessage("metadataLoading", defVal);
    }

    /**
     * message is the only argument, used at index 0 both for the default and in the array.
     */
    public String filePathsFetchFailure(String message) {
        String defVal = messages.filePathsFetchFailure(message);
        return messageUtil.getMessage("filePathsFetchFailure", defVal, new Object[]{message});
    }

    /**
     * Same single-argument pattern as filePathsFetchFailure above, under key metadataFetchError.
     */
    public String metadataFetchError(String message) {
        String defVal = messages.metadataFetchError(message);
        return messageUtil.getMessage("metadataFetchError", defVal, new Object[]{message});
    }

     /**
      * Argument-free; the returned text is whatever getMessage yields for key
      * titleSaveSuccessMessage given this default.
      */
     public String titleSaveSuccessMessage(){
      String defVal = messages.titleSaveSuccessMessage();
      return messageUtil.getMessage("titleSaveSuccessMessage", defVal);
    }
	
    /**
     * Counterpart key to the success message above; neither takes arguments.
     */
    public String titleSaveFailureMessage() {
        String defVal = messages.titleSaveFailureMessage();
        return messageUtil.getMessage("titleSaveFailureMessage", defVal);
    }

  
    /**
     * No arguments; the default is computed before the lookup on each call.
     */
    public String bulkEditDeletedTitleFailureMessage() {
        String defVal = messages.bulkEditDeletedTitleFailureMessage();
        return messageUtil.getMessage("bulkEditDeletedTitleFailureMessage", defVal);
    }

    /**
     * Distinct key from titleSaveFailureMessage, so the two texts are maintained separately.
     */
    public String titleSaveValidationFailureMessage() {
        String defVal = messages.titleSaveValidationFailureMessage();
        return messageUtil.getMessage("titleSaveValidationFailureMessage", defVal);
    }
    
    /**
     * Argument-free lookup under titleBulkEditFailureMessage.
     */
    public String titleBulkEditFailureMessage() {
        String defVal = messages.titleBulkEditFailureMessage();
        return messageUtil.getMessage("titleBulkEditFailureMessage", defVal);
    }
    
    /**
     * Heading text with no arguments, looked up under its own key.
     */
    public String titleSaveGeneralFailureHeading() {
        String defVal = messages.titleSaveGeneralFailureHeading();
        return messageUtil.getMessage("titleSaveGeneralFailureHeading", defVal);
    }
    
    /**
     * This key and the WithRecovery key below are separate entries; neither takes arguments.
     */
    public String titleValidationFailureHeading() {
        String defVal = messages.titleValidationFailureHeading();
        return messageUtil.getMessage("titleValidationFailureHeading", defVal);
    }
    
    /**
     * Variant heading with no arguments; its default comes from a separate generated method.
     */
    public String titleValidationFailureHeadingWithRecovery() {
        String defVal = messages.titleValidationFailureHeadingWithRecovery();
        return messageUtil.getMessage("titleValidationFailureHeadingWithRecovery", defVal);
    }
    
    /**
     * Plain heading; the two WithCurrentStatus and WithDraftStatus variants that follow are
     * further independent keys.
     */
    public String titleValidationBulkFailureHeading() {
        String defVal = messages.titleValidationBulkFailureHeading();
        return messageUtil.getMessage("titleValidationBulkFailureHeading", defVal);
    }
    
    /**
     * No formatting arguments reach either the default or the lookup.
     */
    public String titleValidationBulkFailureHeadingWithCurrentStatus() {
        String defVal = messages.titleValidationBulkFailureHeadingWithCurrentStatus();
        return messageUtil.getMessage("titleValidationBulkFailureHeadingWithCurrentStatus", defVal);
    }
    
    /**
     * Same argument-free shape as the current-status variant above.
     */
    public String titleValidationBulkFailureHeadingWithDraftStatus() {
        String defVal = messages.titleValidationBulkFailureHeadingWithDraftStatus();
        return messageUtil.getMessage("titleValidationBulkFailureHeadingWithDraftStatus", defVal);
    }

    /**
     * Argument-free lookup under historyLoading.
     */
    public String historyLoading() {
        String defVal = messages.historyLoading();
        return messageUtil.getMessage("historyLoading", defVal);
    }
    
    /**
     * message fills index 0 of both the generated default and the lookup array.
     */
    public String historyFetchFailure(String message) {
        String defVal = messages.historyFetchFailure(message);
        return messageUtil.getMessage("historyFetchFailure", defVal, new Object[]{message});
    }
    
    /**
     * Fixed text with no arguments, under key historyNotPresent.
     */
    public String historyNotPresent() {
        String defVal = messages.historyNotPresent();
        return messageUtil.getMessage("historyNotPresent", defVal);
    }

    /**
     * No arguments; the MoreThan and LessThan keys are two separate entries.
     */
    public String historyErrorMoreThanTwoRevisions() {
        String defVal = messages.historyErrorMoreThanTwoRevisions();
        return messageUtil.getMessage("historyErrorMoreThanTwoRevisions", defVal);
    }
    
    /**
     * Argument-free; pairs with the key above but shares no state with it.
     */
    public String historyErrorLessThanTwoRevisions() {
        String defVal = messages.historyErrorLessThanTwoRevisions();
        return messageUtil.getMessage("historyErrorLessThanTwoRevisions", defVal);
    }
    
 
    /**
     * Plain lookup with no arguments under titleUpdatedMessage.
     */
    public String titleUpdatedMessage() {
        String defVal = messages.titleUpdatedMessage();
        return messageUtil.getMessage("titleUpdatedMessage", defVal);
    }
    
    /**
     * No arguments; titleNormalizedMessage and titleNotNormalizedMessage are distinct keys.
     */
    public String titleNormalizedMessage() {
        String defVal = messages.titleNormalizedMessage();
        return messageUtil.getMessage("titleNormalizedMessage", defVal);
    }
    
    /**
     * Argument-free counterpart of the normalized message above.
     */
    public String titleNotNormalizedMessage() {
        String defVal = messages.titleNotNormalizedMessage();
        return messageUtil.getMessage("titleNotNormalizedMessage", defVal);
    }
    
    /**
     * Fixed text with no arguments, resolved under its own key.
     */
    public String titleUpdatedButNoChangeMessage() {
        String defVal = messages.titleUpdatedButNoChangeMessage();
        return messageUtil.getMessage("titleUpdatedButNoChangeMessage", defVal);
    }
    
    /**
     * Argument-free lookup; the default comes from viewChangesMessage on the generated interface.
     */
    public String viewChangesMessage() {
        String defVal = messages.viewChangesMessage();
        return messageUtil.getMessage("viewChangesMessage", defVal);
    }
	
    /**
     * btnSeeMore and btnSeeLess are two separate keys, both without arguments.
     */
    public String btnSeeMore() {
        String defVal = messages.btnSeeMore();
        return messageUtil.getMessage("btnSeeMore", defVal);
    }
	
    public String btnSeeLess() {
        String defVal = messages.btnSeeLess();
        return messageUtil.getMessage("btnSeeLess", defVal);
    }

    /**
     * Each progress table column key below is read separately with no arguments.
     */
    public String progressTableUserColumn() {
      String defVal = messages.progressTableUserColumn();
      return messageUtil.getMessage("progressTableUserColumn", defVal);
    }

    /**
     * Argument-free, like the other progress table column keys.
     */
    public String progressTableActionColumn() {
      String defVal = messages.progressTableActionColumn();
      return messageUtil.getMessage("progressTableActionColumn", defVal);
    }

    /**
     * No arguments; same pattern as the neighbouring column keys.
     */
    public String progressTableDescriptionColumn() {
      String defVal = messages.progressTableDescriptionColumn();
      return messageUtil.getMessage("progressTableDescriptionColumn", defVal);
    }

    /**
     * Plain lookup under progressTableDateColumn.
     */
    public String progressTableDateColumn() {
      String defVal = messages.progressTableDateColumn();
      return messageUtil.getMessage("progressTableDateColumn", defVal);
    }

    /**
     * Argument-free, last of the progress table column keys.
     */
    public String progressTableRevisionColumn() {
      String defVal = messages.progressTableRevisionColumn();
      return messageUtil.getMessage("progressTableRevisionColumn", defVal);
    }

    /**
     * No arguments; the separator text is whatever the lookup yields for key sourceSeparator.
     */
    public String sourceSeparator() {
      String defVal = messages.sourceSeparator();
      return messageUtil.getMessage("sourceSeparator", defVal);
    }

    /**
     * Two arguments, revision then message, in the same order for the default and the array;
     * titleRevisionFetchError("3", "not found") yields the array {"3", "not found"}.
     */
    public String titleRevisionFetchError(String revision, String message) {
      String defVal = messages.titleRevisionFetchError(revision, message);
      return messageUtil.getMessage("titleRevisionFetchError", defVal, new Object[]{revision, message});
    }
    
    /**
     * revision is the sole argument, passed as element 0 of the array and to the generated
     * formatter.
     */
    public String titleRevisionMessage(String revision) {
      String defVal = messages.titleRevisionMessage(revision);
      return messageUtil.getMessage("titleRevisionMessage", defVal, new Object[]{revision});
    }

    /**
     * Argument-free lookup under enhanceOnSaveCheck.
     */
    public String enhanceOnSaveCheck() {
        String defVal = messages.enhanceOnSaveCheck();
        return messageUtil.getMessage("enhanceOnSaveCheck", defVal);
    }

    /**
     * saveButton here and saveButtonText further down are different keys with different generated
     * defaults.
     */
    public String saveButton() {
      String defVal = messages.saveButton();
      return messageUtil.getMessage("saveButton", defVal);
    }

    /**
     * No arguments; distinct from saveAllAsDraftButton below.
     */
    public String saveAsDraftButton() {
      String defVal = messages.saveAsDraftButton();
      return messageUtil.getMessage("saveAsDraftButton", defVal);
    }
    
    /**
     * Argument-free lookup under saveAllButton.
     */
    public String saveAllButton() {
        String defVal = messages.saveAllButton();
        return messageUtil.getMessage("saveAllButton", defVal);
    }

    /**
     * No arguments, separate key from saveAsDraftButton above.
     */
    public String saveAllAsDraftButton() {
        String defVal = messages.saveAllAsDraftButton();
        return messageUtil.getMessage("saveAllAsDraftButton", defVal);
    }
    
    /**
     * Plain lookup with no arguments under saveAsCurrentStatusButton.
     */
    public String saveAsCurrentStatusButton() {
        String defVal = messages.saveAsCurrentStatusButton();
        return messageUtil.getMessage("saveAsCurrentStatusButton", defVal);
    }
    
    /**
     * cancelButton, cancelButtonText and cancel are three separate keys in this class, each with
     * its own default.
     */
    public String cancelButton() {
      String defVal = messages.cancelButton();
      return messageUtil.getMessage("cancelButton", defVal);
    }

    /**
     * Argument-free lookup under selectButton.
     */
    public String selectButton() {
      String defVal = messages.selectButton();
      return messageUtil.getMessage("selectButton", defVal);
    }
    
    /**
     * No arguments; rollbackButton and rollbackAsDraftButton are distinct keys.
     */
    public String rollbackButton() {
        String defVal = messages.rollbackButton();
        return messageUtil.getMessage("rollbackButton", defVal);
    }
    
    public String rollbackAsDraftButton() {
        String defVal = messages.rollbackAsDraftButton();
        return messageUtil.getMessage("rollbackAsDraftButton", defVal);
    }
    
    /**
     * Plain lookup under compareButton.
     */
    public String compareButton() {
      String defVal = messages.compareButton();
      return messageUtil.getMessage("compareButton", defVal);
    }

    /**
     * message is element 0 of the array and the sole input to the generated default.
     */
    public String previewError(String message) {
        String defVal = messages.previewError(message);
        return messageUtil.getMessage("previewError", defVal, new Object[]{message});
    }

    /**
     * No arguments; the version-aware label below is a separate key.
     */
    public String previewTitleDescriptionLabel() {
        String defVal = messages.previewTitleDescriptionLabel();
        return messageUtil.getMessage("previewTitleDescriptionLabel", defVal);
    }

    /**
     * version is the only argument; previewTitleVersionDescriptionLabel("2") passes {"2"} to the
     * lookup and "2" to the formatter.
     */
    public String previewTitleVersionDescriptionLabel(String version) {
        String defVal = messages.previewTitleVersionDescriptionLabel(version);
        return messageUtil.getMessage("previewTitleVersionDescriptionLabel", defVal, new Object[]{version});
    }

    /**
     * Argument-free lookup under previewTitleLoadingMessage.
     */
    public String previewTitleLoadingMessage() {
        String defVal = messages.previewTitleLoadingMessage();
        return messageUtil.getMessage("previewTitleLoadingMessage", defVal);
    }

    /**
     * Plain lookup with no arguments under previewButton.
     */
    public String previewButton() {
        String defVal = messages.previewButton();
        return messageUtil.getMessage("previewButton", defVal);
    }
	
	/**
	 * titleList and seriesTitleList are separate argument-free keys.
	 */
	public String titleList() {
        String defVal = messages.titleList();
        return messageUtil.getMessage("titleList", defVal);
    }

     public String seriesTitleList() {
        String defVal = messages.seriesTitleList();
        return messageUtil.getMessage("seriesTitleList", defVal);
    }


    /**
     * name is formatted into the default and passed as element 0; contentDetails below has the
     * same shape under a different key.
     */
    public String titleDetails(String name) {
        String defVal = messages.titleDetails(name);
        return messageUtil.getMessage("titleDetails", defVal, new Object[]{name});
    }

    /**
     * Same single-argument pattern as titleDetails, read under key contentDetails.
     */
    public String contentDetails(String name) {
        String defVal = messages.contentDetails(name);
        return messageUtil.getMessage("contentDetails", defVal, new Object[]{name});
    }

    /**
     * titleVersion fills index 0 in both the default and the array; the key literal keeps the
     * spelling successfullRollbackMessage.
     */
    public String successfullRollbackMessage(String titleVersion) {
        String defVal = messages.successfullRollbackMessage(titleVersion);
        return messageUtil.getMessage("successfullRollbackMessage", defVal, new Object[]{titleVersion});
    }

    /**
     * Single argument titleVersion, under key rollbackSaveAsDraftMessage.
     */
    public String rollbackSaveAsDraftMessage(String titleVersion) {
        String defVal = messages. rollbackSaveAsDraftMessage(titleVersion);
        return messageUtil.getMessage("rollbackSaveAsDraftMessage", defVal, new Object[]{titleVersion});
    }
    
    /**
     * Argument-free; rollbackDialogYes and rollbackDialogNo are separate keys.
     */
    public String rollbackDialogYes() {
        String defVal = messages.rollbackDialogYes();
        return messageUtil.getMessage("rollbackDialogYes", defVal);
    }

    public String rollbackDialogNo() {
        String defVal = messages.rollbackDialogNo();
        return messageUtil.getMessage("rollbackDialogNo", defVal);
    }

    /**
     * titleVersion is passed as element 0, as in the other rollback messages that take a version.
     */
    public String rollbackFailureMessage(String titleVersion) {
        String defVal = messages.rollbackFailureMessage(titleVersion);
        return messageUtil.getMessage("rollbackFailureMessage", defVal, new Object[]{titleVersion});
    }
    
    /**
     * Same one-argument pattern as rollbackFailureMessage, read under its own key.
     */
    public String rollbackValidationFailureMessage(String titleVersion) {
        String defVal = messages.rollbackValidationFailureMessage(titleVersion);
        return messageUtil.getMessage("rollbackValidationFailureMessage", defVal, new Object[]{titleVersion});
    }
    
    /**
     * No arguments; fileIdColumn and parentFileIdColumn are distinct keys.
     */
    public String fileIdColumn() {
        String defVal = messages.fileIdColumn();
        return messageUtil.getMessage("fileIdColumn", defVal);
    }

    public String parentFileIdColumn() {
        String defVal = messages.parentFileIdColumn();
        return messageUtil.getMessage("parentFileIdColumn", defVal);
    }

    /**
     * Argument-free; the tooltip and error tooltip are separate keys.
     */
    public String fileURIWidgetToolTip() {
        String defVal = messages.fileURIWidgetToolTip();
        return messageUtil.getMessage("fileURIWidgetToolTip", defVal);
    }

    public String fileURIWidgetErrorToolTip() {
        String defVal = messages.fileURIWidgetErrorToolTip();
        return messageUtil.getMessage("fileURIWidgetErrorToolTip", defVal);
    }

    /**
     * Plain lookup with no arguments under fileParentChangeError.
     */
    public String fileParentChangeError() {
        String defVal = messages.fileParentChangeError();
        return messageUtil.getMessage("fileParentChangeError", defVal);
    }

    /**
     * No arguments, under key fileParentDescendantError.
     */
    public String fileParentDescendantError() {
        String defVal = messages.fileParentDescendantError();
        return messageUtil.getMessage("fileParentDescendantError", defVal);
    }

    /**
     * Argument-free lookup under fileDeleteExistingError.
     */
    public String fileDeleteExistingError() {
        String defVal = messages.fileDeleteExistingError();
        return messageUtil.getMessage("fileDeleteExistingError", defVal);
    }

    /**
     * No arguments; separate key from fileDeleteExistingError above.
     */
    public String fileDeleteWithChildrenError() {
        String defVal = messages.fileDeleteWithChildrenError();
        return messageUtil.getMessage("fileDeleteWithChildrenError", defVal);
    }

    /**
     * Two arguments, typeName then recievedTypeName, kept in that order for both the default and
     * the array, for example {"Integer", "String"}.
     */
    public String metadataTypeMismatchError(String typeName, String recievedTypeName) {
        String defVal = messages.metadataTypeMismatchError(typeName, recievedTypeName);
        return messageUtil.getMessage("metadataTypeMismatchError", defVal, new Object[]{typeName, recievedTypeName});
    }

    /**
     * count is an int; putting it in the Object array autoboxes it to Integer, so
     * titleValidationErrorHeading(3) passes {Integer 3} to the lookup while the generated
     * formatter gets the primitive 3.
     */
    public String titleValidationErrorHeading(int count) {
        String defVal = messages.titleValidationErrorHeading(count);
        return messageUtil.getMessage("titleValidationErrorHeading", defVal, new Object[]{count});
    }

    /**
     * Same int-to-Integer boxing as the error heading; count 0 becomes {Integer 0} in the array.
     */
    public String titleValidationWarningHeading(int count) {
        String defVal = messages.titleValidationWarningHeading(count);
        return messageUtil.getMessage("titleValidationWarningHeading", defVal, new Object[]{count});
    }

    /**
     * count is boxed into the array exactly as in the two headings above, under key
     * titleValidationInformationHeading.
     */
    public String titleValidationInformationHeading(int count) {
        String defVal = messages.titleValidationInformationHeading(count);
        return messageUtil.getMessage("titleValidationInformationHeading", defVal, new Object[]{count});
    }

    /**
     * assetType then fieldName, in the same order for the formatter and the array; reversing one
     * list would put the values into different slots for the default and the lookup.
     */
    public String titleValidationMessageField(String assetType, String fieldName) {
        String defVal = messages.titleValidationMessageField(assetType, fieldName);
        return messageUtil.getMessage("titleValidationMessageField", defVal, new Object[]{assetType, fieldName});
    }

    /**
     * No arguments; complexTypeName and unknownTypeName are separate keys.
     */
    public String complexTypeName() {
        String defVal = messages.complexTypeName();
        return messageUtil.getMessage("complexTypeName", defVal);
    }

    public String unknownTypeName() {
        String defVal = messages.unknownTypeName();
        return messageUtil.getMessage("unknownTypeName", defVal);
    }

    /**
     * Argument-free; fieldAddButton and fieldRemoveButton are distinct entries.
     */
    public String fieldAddButton() {
        String defVal = messages.fieldAddButton();
        return messageUtil.getMessage("fieldAddButton", defVal);
    }

    public String fieldRemoveButton() {
        String defVal = messages.fieldRemoveButton();
        return messageUtil.getMessage("fieldRemoveButton", defVal);
    }

    /**
     * displayName is element 0 of the array and the sole input to the default.
     */
    public String simpleFieldNameLabel(String displayName) {
        String defVal = messages.simpleFieldNameLabel(displayName);
        return messageUtil.getMessage("simpleFieldNameLabel", defVal, new Object[]{displayName});
    }

    /**
     * No arguments; the nullify and auto-fill check box keys are separate.
     */
    public String simpleFieldNullifyCheckBox() {
        String defVal = messages.simpleFieldNullifyCheckBox();
        return messageUtil.getMessage("simpleFieldNullifyCheckBox", defVal);
    }

    /**
     * Argument-free lookup under simpleFieldAutoFillCheckBox.
     */
    public String simpleFieldAutoFillCheckBox() {
        String defVal = messages.simpleFieldAutoFillCheckBox();
        return messageUtil.getMessage("simpleFieldAutoFillCheckBox", defVal);
    }

    /**
     * Plain lookup with no arguments under metadataSectionHeading.
     */
    public String metadataSectionHeading() {
        String defVal = messages.metadataSectionHeading();
        return messageUtil.getMessage("metadataSectionHeading", defVal);
    }

    /**
     * Argument-free, separate key from the metadata section heading.
     */
    public String fileSectionHeading() {
        String defVal = messages.fileSectionHeading();
        return messageUtil.getMessage("fileSectionHeading", defVal);
    }

    /**
     * No arguments; the lookup uses key fileUploadWidgetGettingConfError.
     */
    public String fileUploadWidgetGettingConfError() {
        String defVal = messages.fileUploadWidgetGettingConfError();
        return messageUtil.getMessage("fileUploadWidgetGettingConfError", defVal);
    }

    /**
     * Plain lookup under fileUploadButtonText.
     */
    public String fileUploadButtonText() {
        String defVal = messages.fileUploadButtonText();
        return messageUtil.getMessage("fileUploadButtonText", defVal);
    }

    /**
     * assetId is the sole argument; the key literal keeps the spelling
     * fileUploadResgisterSuccessful.
     */
    public String fileUploadResgisterSuccessful(String assetId) {
        String defVal = messages.fileUploadResgisterSuccessful(assetId);
        return messageUtil.getMessage("fileUploadResgisterSuccessful", defVal, new Object[]{assetId});
    }

    /**
     * Same single-argument shape as the success message above, with key fileUploadResgisterError.
     */
    public String fileUploadResgisterError(String assetId) {
        String defVal = messages.fileUploadResgisterError(assetId);
        return messageUtil.getMessage("fileUploadResgisterError", defVal, new Object[]{assetId});
    }

    /**
     * assetId goes to index 0 of both the default and the array.
     */
    public String fileUploadCanceled(String assetId) {
        String defVal = messages.fileUploadCanceled(assetId);
        return messageUtil.getMessage("fileUploadCanceled", defVal, new Object[]{assetId});
    }

    /**
     * One-argument pattern again, under key fileUploadError.
     */
    public String fileUploadError(String assetId) {
        String defVal = messages.fileUploadError(assetId);
        return messageUtil.getMessage("fileUploadError", defVal, new Object[]{assetId});
    }

    /**
     * Argument-free lookup under fileUploadDisableMessage.
     */
    public String fileUploadDisableMessage() {
        String defVal = messages.fileUploadDisableMessage();
        return messageUtil.getMessage("fileUploadDisableMessage", defVal);
    }

    /**
     * No arguments, under key fileUploadWithValidationErrors.
     */
    public String fileUploadWithValidationErrors() {
        String defVal = messages.fileUploadWithValidationErrors();
        return messageUtil.getMessage("fileUploadWithValidationErrors", defVal);
    }

    /**
     * Each assetTreeMenuItem key below is argument-free and looked up on its own.
     */
    public String assetTreeMenuItemAddText() {
        String defVal = messages.assetTreeMenuItemAddText();
        return messageUtil.getMessage("assetTreeMenuItemAddText", defVal);
    }

    /**
     * No arguments, same pattern as the add item above.
     */
    public String assetTreeMenuItemRemoveText() {
        String defVal = messages.assetTreeMenuItemRemoveText();
        return messageUtil.getMessage("assetTreeMenuItemRemoveText", defVal);
    }

    /**
     * Argument-free lookup under assetTreeMenuItemSetImageFromKeyframesText.
     */
    public String assetTreeMenuItemSetImageFromKeyframesText() {
        String defVal = messages.assetTreeMenuItemSetImageFromKeyframesText();
        return messageUtil.getMessage("assetTreeMenuItemSetImageFromKeyframesText", defVal);
    }

    /**
     * No arguments; keyframe and video variants of the mark-in/mark-out item are separate keys.
     */
    public String assetTreeMenuItemSetMarkInMarkOutFromKeyframesText() {
        String defVal = messages.assetTreeMenuItemSetMarkInMarkOutFromKeyframesText();
        return messageUtil.getMessage("assetTreeMenuItemSetMarkInMarkOutFromKeyframesText", defVal);
    }

    /**
     * Argument-free counterpart of the keyframe variant above.
     */
    public String assetTreeMenuItemSetMarkInMarkOutFromVideoText() {
        String defVal = messages.assetTreeMenuItemSetMarkInMarkOutFromVideoText();
        return messageUtil.getMessage("assetTreeMenuItemSetMarkInMarkOutFromVideoText", defVal);
    }

    public String assetTreeMenuItemCreateImageFromVideoText()
    {
        // No arguments; the default comes from the generated method of the same name.
        String defVal = messages.assetTreeMenuItemCreateImageFromVideoText();
        return messageUtil.getMessage("assetTreeMenuItemCreateImageFromVideoText", defVal);
    }

    public String assetTreeMenuItemSetAvailTimeCodesFromVideoText()
    {
        // Argument-free lookup under assetTreeMenuItemSetAvailTimeCodesFromVideoText.
        String defVal = messages.assetTreeMenuItemSetAvailTimeCodesFromVideoText();
        return messageUtil.getMessage("assetTreeMenuItemSetAvailTimeCodesFromVideoText", defVal);
    }

    public String assetTreeMenuItemSetImageFromSnapshotsText()
    {
        // No arguments, last of the assetTreeMenuItem keys.
        String defVal = messages.assetTreeMenuItemSetImageFromSnapshotsText();
        return messageUtil.getMessage("assetTreeMenuItemSetImageFromSnapshotsText", defVal);
    }

    /**
     * errMsg is passed as element 0 and to the generated formatter.
     */
    public String sitesFetchFailure(String errMsg) {
        String defVal = messages.sitesFetchFailure(errMsg);
        return messageUtil.getMessage("sitesFetchFailure", defVal, new Object[]{errMsg});
    }

    /**
     * Argument-free; distribution and tracking not-present texts are separate keys.
     */
    public String distributionSitesNotPresent() {
        String defVal = messages.distributionSitesNotPresent();
        return messageUtil.getMessage("distributionSitesNotPresent", defVal);
    }

     /**
      * No arguments, under key trackingSitesNotPresent.
      */
     public String trackingSitesNotPresent() {
        String defVal = messages.trackingSitesNotPresent();
        return messageUtil.getMessage("trackingSitesNotPresent", defVal);
     }


    /**
     * errMsg fills index 0, as in the other sites fetch failures.
     */
    public String trackingSitesFetchFailure(String errMsg) {
        String defVal = messages.trackingSitesFetchFailure(errMsg);
        return messageUtil.getMessage("trackingSitesFetchFailure", defVal, new Object[]{errMsg});
    }

    /**
     * Note distributionSitesFetchFailure here and distributionSiteFetchFailure below differ by one
     * letter and are separate keys.
     */
    public String distributionSitesFetchFailure(String errMsg) {
        String defVal = messages.distributionSitesFetchFailure(errMsg);
        return messageUtil.getMessage("distributionSitesFetchFailure", defVal, new Object[]{errMsg});
    }

   /**
    * Singular-site key, single argument errMsg, independent of the plural key above.
    */
   public String distributionSiteFetchFailure(String errMsg) {
        String defVal = messages.distributionSiteFetchFailure(errMsg);
        return messageUtil.getMessage("distributionSiteFetchFailure", defVal, new Object[]{errMsg});
    }

    /**
     * Plain lookup with no arguments under sitesLoading.
     */
    public String sitesLoading() {
        String defVal = messages.sitesLoading();
        return messageUtil.getMessage("sitesLoading", defVal);
    }

    /**
     * No arguments; the panel name and the two disclosure panel names are distinct keys.
     */
    public String sitesPanelName() {
        String defVal = messages.sitesPanelName();
        return messageUtil.getMessage("sitesPanelName", defVal);
    }

    /**
     * Argument-free lookup under sitesStatusDisclosurePanelName.
     */
    public String sitesStatusDisclosurePanelName() {
        String defVal = messages.sitesStatusDisclosurePanelName();
        return messageUtil.getMessage("sitesStatusDisclosurePanelName", defVal);
    }

    /**
     * No arguments, under key sitesManualTargetingDisclosurePanelName.
     */
    public String sitesManualTargetingDisclosurePanelName() {
        String defVal = messages.sitesManualTargetingDisclosurePanelName();
        return messageUtil.getMessage("sitesManualTargetingDisclosurePanelName", defVal);
    }

    /**
     * Each distributionSitesTable column key is read separately without arguments.
     */
    public String distributionSitesTableNameColumn() {
        String defVal = messages.distributionSitesTableNameColumn();
        return messageUtil.getMessage("distributionSitesTableNameColumn", defVal);
    }

    /**
     * Argument-free, same pattern as the name column above.
     */
    public String distributionSitesTableTitleIdColumn() {
        String defVal = messages.distributionSitesTableTitleIdColumn();
        return messageUtil.getMessage("distributionSitesTableTitleIdColumn", defVal);
    }

  /**
   * No arguments; key distributionSitesTableStatusColumn.
   */
  public String distributionSitesTableStatusColumn() {
        String defVal = messages.distributionSitesTableStatusColumn();
        return messageUtil.getMessage("distributionSitesTableStatusColumn", defVal);
    }

  /**
   * Argument-free; the DiffMaster and DiffDistributed column keys are separate.
   */
  public String distributionSitesTableDiffMasterColumn() {
        String defVal = messages.distributionSitesTableDiffMasterColumn();
        return messageUtil.getMessage("distributionSitesTableDiffMasterColumn", defVal);
    }

  /**
   * No arguments, last of the distributionSitesTable column keys.
   */
  public String distributionSitesTableDiffDistributedColumn() {
        String defVal = messages.distributionSitesTableDiffDistributedColumn();
        return messageUtil.getMessage("distributionSitesTableDiffDistributedColumn", defVal);
    }

  /**
   * trackingSitesTable column keys are independent of the distribution table keys with similar
   * names.
   */
  public String trackingSitesTableNameColumn() {
        String defVal = messages.trackingSitesTableNameColumn();
        return messageUtil.getMessage("trackingSitesTableNameColumn", defVal);
    }

  /**
   * Argument-free lookup under trackingSitesTableTitleIdColumn.
   */
  public String trackingSitesTableTitleIdColumn() {
      String defVal = messages.trackingSitesTableTitleIdColumn();
      return messageUtil.getMessage("trackingSitesTableTitleIdColumn", defVal);
  }

  /**
   * No arguments; key trackingSitesTableParentNameColumn.
   */
  public String trackingSitesTableParentNameColumn() {
      String defVal = messages.trackingSitesTableParentNameColumn();
      return messageUtil.getMessage("trackingSitesTableParentNameColumn", defVal);
  }

  /**
   * Plain lookup with no arguments under trackingSitesTableStatusColumn.
   */
  public String trackingSitesTableStatusColumn() {
      String defVal = messages.trackingSitesTableStatusColumn();
      return messageUtil.getMessage("trackingSitesTableStatusColumn", defVal);
  }

   /**
    * No arguments; label, filter-for-all and button are three separate keys.
    */
   public String distributionSiteFilterLabel() {
        String defVal = messages.distributionSiteFilterLabel();
        return messageUtil.getMessage("distributionSiteFilterLabel", defVal);
    }
  /**
   * Argument-free lookup under distributionSiteFilterForAll.
   */
  public String distributionSiteFilterForAll() {
      String defVal = messages.distributionSiteFilterForAll();
      return messageUtil.getMessage("distributionSiteFilterForAll", defVal);
  }

   /**
    * No arguments, under key distributionSiteFilterButton.
    */
   public String distributionSiteFilterButton() {
        String defVal = messages.distributionSiteFilterButton();
        return messageUtil.getMessage("distributionSiteFilterButton", defVal);
    }

  /**
   * Plain lookup with no arguments under targetingOptionLabel.
   */
  public String targetingOptionLabel() {
           String defVal = messages.targetingOptionLabel();
           return messageUtil.getMessage("targetingOptionLabel", defVal);
       }

   /**
    * Argument-free; usingRulesOption and selectSitesOption are distinct keys.
    */
   public String usingRulesOption() {
        String defVal = messages.usingRulesOption();
        return messageUtil.getMessage("usingRulesOption", defVal);
    }

    public String selectSitesOption() {
        String defVal = messages.selectSitesOption();
        return messageUtil.getMessage("selectSitesOption", defVal);
    }

     /**
      * No arguments, under key sitesSelectionLabel.
      */
     public String sitesSelectionLabel() {
           String defVal = messages.sitesSelectionLabel();
           return messageUtil.getMessage("sitesSelectionLabel", defVal);
       }

  /**
   * Argument-free lookup under manualTargetingButton.
   */
  public String manualTargetingButton() {
         String defVal = messages.manualTargetingButton();
         return messageUtil.getMessage("manualTargetingButton", defVal);
     }

  /**
   * No arguments; key selectAtLeastOneSiteMessage.
   */
  public String selectAtLeastOneSiteMessage() {
        String defVal = messages.selectAtLeastOneSiteMessage();
        return messageUtil.getMessage("selectAtLeastOneSiteMessage", defVal);
    }

   /**
    * targetConfirmationMessage and its WithSiteDependency variant are separate argument-free keys.
    */
   public String targetConfirmationMessage() {
           String defVal = messages.targetConfirmationMessage();
           return messageUtil.getMessage("targetConfirmationMessage", defVal);
       }

   public String targetConfirmationMessageWithSiteDependency() {
     String defVal = messages.targetConfirmationMessageWithSiteDependency();
     return messageUtil.getMessage("targetConfirmationMessageWithSiteDependency", defVal);
   }

    /**
     * Argument-free; the key literal keeps the spelling targetSceduledMessage.
     */
    public String targetSceduledMessage() {
         String defVal = messages.targetSceduledMessage();
         return messageUtil.getMessage("targetSceduledMessage", defVal);
     }

      /**
       * No arguments, under key targetInitiatedMessage.
       */
      public String targetInitiatedMessage() {
               String defVal = messages.targetInitiatedMessage();
               return messageUtil.getMessage("targetInitiatedMessage", defVal);
           }

        /**
         * Plain lookup with no arguments under targetRulesNoSiteTargetedMessage.
         */
        public String targetRulesNoSiteTargetedMessage() {
             String defVal = messages.targetRulesNoSiteTargetedMessage();
             return messageUtil.getMessage("targetRulesNoSiteTargetedMessage", defVal);
           }

    /**
     * No arguments; masterTitleIdLabel and masterTitleVersionLabel are distinct keys.
     */
    public String masterTitleIdLabel() {
             String defVal = messages.masterTitleIdLabel();
             return messageUtil.getMessage("masterTitleIdLabel", defVal);
           }

      public String masterTitleVersionLabel() {
               String defVal = messages.masterTitleVersionLabel();
               return messageUtil.getMessage("masterTitleVersionLabel", defVal);
             }

     /**
      * Argument-free lookup under distributionSiteLabel.
      */
     public String distributionSiteLabel() {
               String defVal = messages.distributionSiteLabel();
               return messageUtil.getMessage("distributionSiteLabel", defVal);
       }

     /**
      * No arguments, under key distributionStatusLabel.
      */
     public String distributionStatusLabel() {
                   String defVal = messages.distributionStatusLabel();
                   return messageUtil.getMessage("distributionStatusLabel", defVal);
           }

      /**
       * differentFromMasterLabel and differentFromLocalLabel are separate argument-free keys.
       */
      public String differentFromMasterLabel() {
                 String defVal = messages.differentFromMasterLabel();
                 return messageUtil.getMessage("differentFromMasterLabel", defVal);
             }

      public String differentFromLocalLabel() {
                String defVal = messages.differentFromLocalLabel();
                return messageUtil.getMessage("differentFromLocalLabel", defVal);
               }

      /**
       * No arguments; key trackingSitesColumnForLocalTable.
       */
      public String trackingSitesColumnForLocalTable() {
                  String defVal = messages.trackingSitesColumnForLocalTable();
                  return messageUtil.getMessage("trackingSitesColumnForLocalTable", defVal);
        }

      /**
       * Argument-free lookup under statusColumnForLocalTable.
       */
      public String statusColumnForLocalTable() {
                String defVal = messages.statusColumnForLocalTable();
                return messageUtil.getMessage("statusColumnForLocalTable", defVal);
        }

       /**
        * No arguments; the three compare heading keys are looked up separately.
        */
       public  String compareTitleHeading() {
                   String defVal = messages.compareTitleHeading();
                   return messageUtil.getMessage("compareTitleHeading", defVal);
           }

       /**
        * Argument-free, under key compareMasterTitleHeading.
        */
       public  String compareMasterTitleHeading() {
                     String defVal = messages.compareMasterTitleHeading();
                     return messageUtil.getMessage("compareMasterTitleHeading", defVal);
             }

        /**
         * No arguments; key compareSiteTitleHeading.
         */
        public String compareSiteTitleHeading() {
                     String defVal = messages.compareSiteTitleHeading();
                     return messageUtil.getMessage("compareSiteTitleHeading", defVal);
            }

         /**
          * revision is passed as element 0; compareRevisionHeading("5") sends {"5"} to the lookup.
          */
         public String compareRevisionHeading(String revision) {
               String defVal = messages.compareRevisionHeading(revision);
               return messageUtil.getMessage("compareRevisionHeading",defVal, new Object[]{revision});
         }

         /**
          * Argument-free, unlike compareRevisionName below, which takes a revision.
          */
         public String compareCurrentRevisionName() {
               String defVal = messages.compareCurrentRevisionName();
               return messageUtil.getMessage("compareCurrentRevisionName", defVal);
         }

         /**
          * revision fills index 0 in both the default and the array.
          */
         public String compareRevisionName(String revision) {
               String defVal = messages.compareRevisionName(revision);
               return messageUtil.getMessage("compareRevisionName", defVal, new Object[]{revision});
         }

         /**
          * title1 then title2, same order for the formatter and the array, for example {"A", "B"}.
          */
         public String titleCompareSummaryMessage(String title1, String title2) {
               String defVal = messages.titleCompareSummaryMessage(title1, title2);
               return messageUtil.getMessage("titleCompareSummaryMessage", defVal, new Object[]{title1, title2});
         }


      /**
       * No arguments; key distLimitExceeded.
       */
      public String distLimitExceeded() {
              String defVal = messages.distLimitExceeded();
              return messageUtil.getMessage("distLimitExceeded", defVal);
       }

      /**
       * Argument-free lookup under distributionTimeout.
       */
      public String distributionTimeout() {
                String defVal = messages.distributionTimeout();
                return messageUtil.getMessage("distributionTimeout", defVal);
      	}

      /**
       * No arguments, separate key from distributionTimeout above.
       */
      public String distDependencyTimeout() {
                 String defVal = messages.distDependencyTimeout();
                 return messageUtil.getMessage("distDependencyTimeout", defVal);
       	}

      /**
       * Plain lookup with no arguments under distSystemCrash.
       */
      public String distSystemCrash() {
                 String defVal = messages.distSystemCrash();
                 return messageUtil.getMessage("distSystemCrash", defVal);
       	}

       /**
        * Argument-free lookup under activityLoading.
        */
       public String activityLoading() {
                 String defVal = messages.activityLoading();
                 return messageUtil.getMessage("activityLoading", defVal);
               }

        /**
         * No arguments; key activityTabName.
         */
        public String activityTabName() {
                  String defVal = messages.activityTabName();
                  return messageUtil.getMessage("activityTabName", defVal);
                }

         /**
          * currentActivityTable column keys are independent of the historyActivityTable keys with
          * matching suffixes.
          */
         public String currentActivityTableStatusColumn() {
                    String defVal = messages.currentActivityTableStatusColumn();
                    return messageUtil.getMessage("currentActivityTableStatusColumn", defVal);
                  }

          /**
           * Argument-free, same pattern as the status column above.
           */
          public String currentActivityTableWorkOrderIdColumn() {
                     String defVal = messages.currentActivityTableWorkOrderIdColumn();
                     return messageUtil.getMessage("currentActivityTableWorkOrderIdColumn", defVal);
                   }

           /**
            * No arguments; key currentActivityTableCurrentTaskColumn.
            */
           public String currentActivityTableCurrentTaskColumn() {
                      String defVal = messages.currentActivityTableCurrentTaskColumn();
                      return messageUtil.getMessage("currentActivityTableCurrentTaskColumn", defVal);
                    }

            /**
             * Plain lookup under currentActivityTableTemplateColumn.
             */
            public String currentActivityTableTemplateColumn() {
                       String defVal = messages.currentActivityTableTemplateColumn();
                       return messageUtil.getMessage("currentActivityTableTemplateColumn", defVal);
                     }

            /**
             * Argument-free, last of the current activity column keys.
             */
            public String currentActivityTableStartTimeColumn() {
                       String defVal = messages.currentActivityTableStartTimeColumn();
                       return messageUtil.getMessage("currentActivityTableStartTimeColumn", defVal);
                     }

            /**
             * History table keys start here; each is argument-free and separate from its
             * current-table counterpart.
             */
            public String historyActivityTableStatusColumn() {
                       String defVal = messages.historyActivityTableStatusColumn();
                       return messageUtil.getMessage("historyActivityTableStatusColumn", defVal);
                     }

          /**
           * No arguments; key historyActivityTableWorkOrderIdColumn.
           */
          public String historyActivityTableWorkOrderIdColumn() {
                     String defVal = messages.historyActivityTableWorkOrderIdColumn();
                     return messageUtil.getMessage("historyActivityTableWorkOrderIdColumn", defVal);
                   }

           /**
            * Argument-free lookup under historyActivityTableCurrentTaskColumn.
            */
           public String historyActivityTableCurrentTaskColumn() {
                      String defVal = messages.historyActivityTableCurrentTaskColumn();
                      return messageUtil.getMessage("historyActivityTableCurrentTaskColumn", defVal);
                    }

             /**
              * No arguments, under key historyActivityTableTemplateColumn.
              */
             public String historyActivityTableTemplateColumn() {
                        String defVal = messages.historyActivityTableTemplateColumn();
                        return messageUtil.getMessage("historyActivityTableTemplateColumn", defVal);
                      }

              /**
               * Plain lookup under historyActivityTableStartTimeColumn.
               */
              public String historyActivityTableStartTimeColumn() {
                         String defVal = messages.historyActivityTableStartTimeColumn();
                         return messageUtil.getMessage("historyActivityTableStartTimeColumn", defVal);
                       }

              /**
               * End time column exists only under the history table keys here; no arguments.
               */
              public String historyActivityTableEndTimeColumn() {
                         String defVal = messages.historyActivityTableEndTimeColumn();
                         return messageUtil.getMessage("historyActivityTableEndTimeColumn", defVal);
                       }

              /**
               * currentActivityLabel and historyActivityLabel are distinct argument-free keys.
               */
              public String currentActivityLabel() {
                         String defVal = messages.currentActivityLabel();
                         return messageUtil.getMessage("currentActivityLabel", defVal);
                       }

              public String historyActivityLabel() {
                         String defVal = messages.historyActivityLabel();
                         return messageUtil.getMessage("historyActivityLabel", defVal);
                       }

              /**
               * errMsg is the sole argument, at index 0 in both places.
               */
              public String activityFetchFailure(String errMsg) {
                         String defVal = messages.activityFetchFailure(errMsg);
                         return messageUtil.getMessage("activityFetchFailure", defVal, new Object[]{errMsg});
                       }

               /**
                * No arguments; current and history not-present texts are separate keys.
                */
               public String currentActivityNotPresent() {
                         String defVal = messages.currentActivityNotPresent();
                         return messageUtil.getMessage("currentActivityNotPresent", defVal);
               }

               public String historyActivityNotPresent() {
                          String defVal = messages.historyActivityNotPresent();
                          return messageUtil.getMessage("historyActivityNotPresent", defVal);
                }

                    /**
                     * Argument-free lookup under editImageButtonText.
                     */
                    public String editImageButtonText() {
              String defVal = messages.editImageButtonText();
              return messageUtil.getMessage("editImageButtonText", defVal);
            }

             /**
              * No arguments; the key literal is previewImageButtontext with a lowercase t.
              */
             public String previewImageButtontext() {
                  String defVal = messages.previewImageButtontext();
                  return messageUtil.getMessage("previewImageButtontext", defVal);
                }

              /**
               * Edit and preview dialog captions are separate argument-free keys.
               */
              public String editImageDialogBoxCaption() {
                   String defVal = messages.editImageDialogBoxCaption();
                   return messageUtil.getMessage("editImageDialogBoxCaption", defVal);
                 }

              public String previewImageDialogBoxCaption() {
                   String defVal = messages.previewImageDialogBoxCaption();
                   return messageUtil.getMessage("previewImageDialogBoxCaption", defVal);
                 }

              /**
               * No arguments; key saveAsImageLabel.
               */
              public String saveAsImageLabel() {
                   String defVal = messages.saveAsImageLabel();
                   return messageUtil.getMessage("saveAsImageLabel",defVal);
                 }

               /**
                * Argument-free lookup under lookupKeyLabel.
                */
               public String lookupKeyLabel() {
                    String defVal = messages.lookupKeyLabel();
                    return messageUtil.getMessage("lookupKeyLabel", defVal);
                  }

                /**
                 * okButtonText is separate from videoSnapshotOkButtonText further down.
                 */
                public String okButtonText() {
              String defVal = messages.okButtonText();
              return messageUtil.getMessage("okButtonText", defVal);
            }

             /**
              * Distinct from the saveButton key earlier in the class, with its own generated
              * default.
              */
             public String saveButtonText() {
                  String defVal = messages.saveButtonText();
                  return messageUtil.getMessage("saveButtonText", defVal);
                }

              /**
               * No arguments; key savingButtonText.
               */
              public String savingButtonText() {
                   String defVal = messages.savingButtonText();
                   return messageUtil.getMessage("savingButtonText", defVal);
                 }

                /**
                 * Separate from cancelButton and cancel elsewhere in this class.
                 */
                public String cancelButtonText() {
                  String defVal = messages.cancelButtonText();
                  return messageUtil.getMessage("cancelButtonText", defVal);
                }

              /**
               * exception is a String here, passed as element 0 and to the generated formatter.
               */
              public String saveImageFailedMessage(String exception) {
                   String defVal = messages.saveImageFailedMessage(exception);
                   return messageUtil.getMessage("saveImageFailedMessage", defVal, new Object[]{exception});
                 }
         /**
          * Argument-free lookup under createSnapshotButtonText.
          */
         public String createSnapshotButtonText() {
              String defVal = messages.createSnapshotButtonText();
              return messageUtil.getMessage("createSnapshotButtonText",defVal);
          }

         /**
          * No arguments; key snapshotImageProcessInitiatedText.
          */
         public String snapshotImageProcessInitiatedText() {
            String defVal = messages.snapshotImageProcessInitiatedText();
            return messageUtil.getMessage("snapshotImageProcessInitiatedText",defVal);
          }

         /**
          * Separate from okButtonText, though both take no arguments.
          */
         public String videoSnapshotOkButtonText() {
            String defVal = messages.videoSnapshotOkButtonText();
            return messageUtil.getMessage("videoSnapshotOkButtonText",defVal);
           }

          /**
           * Argument-free, independent of cancelButtonText.
           */
          public String videoSnapshotCancelButtonText() {
            String defVal = messages.videoSnapshotCancelButtonText();
            return messageUtil.getMessage("videoSnapshotCancelButtonText",defVal);
           }
    /**
     * No arguments; key propertiesTabName.
     */
    public String propertiesTabName() {
         String defVal = messages.propertiesTabName();
        return messageUtil.getMessage("propertiesTabName", defVal);
    }

    /**
     * Argument-free lookup under propertiesLoading.
     */
    public String propertiesLoading() {
         String defVal = messages.propertiesLoading();
        return messageUtil.getMessage("propertiesLoading", defVal);
    }

    /**
     * error is element 0 of the array and the sole formatter input.
     */
    public String propertiesFetchError(String error) {
        String defVal = messages.propertiesFetchError(error);
        return messageUtil.getMessage("propertiesFetchError", defVal, new Object[]{error});
    }

    /**
     * No arguments; the marker text is whatever the lookup gives for key tabDirtyMarker.
     */
    public String tabDirtyMarker() {
        String defVal = messages.tabDirtyMarker();
        return messageUtil.getMessage("tabDirtyMarker", defVal);
    }

    /**
     * Argument-free lookup under tabConfirmIgnoreChangesMessage.
     */
    public String tabConfirmIgnoreChangesMessage() {
        String defVal = messages.tabConfirmIgnoreChangesMessage();
        return messageUtil.getMessage("tabConfirmIgnoreChangesMessage", defVal);
    }

   /**
    * No arguments; loading and tab name keys for the overrides history are separate.
    */
   public String msoOverridesHistoryLoading() {
         String defVal = messages.msoOverridesHistoryLoading();
        return messageUtil.getMessage("msoOverridesHistoryLoading", defVal);
    }

   public String msoOverridesHistoryTabName() {
         String defVal = messages.msoOverridesHistoryTabName();
        return messageUtil.getMessage("msoOverridesHistoryTabName", defVal);
    }

   /**
    * Argument-free column key; fieldNameColumn differs from nameColumn further down.
    */
   public String fieldNameColumn() {
     String defVal = messages.fieldNameColumn();
     return messageUtil.getMessage("fieldNameColumn", defVal);
   }

    /**
     * No arguments; key originalValueColumn.
     */
    public String originalValueColumn() {
     String defVal = messages.originalValueColumn();
     return messageUtil.getMessage("originalValueColumn", defVal);
    }

   /**
    * Argument-free lookup under overrideValueColumn.
    */
   public String overrideValueColumn() {
     String defVal = messages.overrideValueColumn();
     return messageUtil.getMessage("overrideValueColumn", defVal);
    }

    /**
     * No arguments; key timeAppliedColumn.
     */
    public String timeAppliedColumn() {
     String defVal = messages.timeAppliedColumn();
     return messageUtil.getMessage("timeAppliedColumn", defVal);
    }

    /**
     * Plain lookup under distributedVersionColumn.
     */
    public String distributedVersionColumn() {
     String defVal = messages.distributedVersionColumn();
     return messageUtil.getMessage("distributedVersionColumn", defVal);
    }

    /**
     * Argument-free header key.
     */
    public String msoOverridesHistoryHeaderLabel() {
        String defVal = messages.msoOverridesHistoryHeaderLabel();
        return messageUtil.getMessage("msoOverridesHistoryHeaderLabel", defVal);
    }

     /**
      * errMsg fills index 0, matching the other fetch-failure getters.
      */
     public String msoOverridesHistoryFetchFailure(String errMsg) {
        String defVal = messages.msoOverridesHistoryFetchFailure(errMsg);
        return messageUtil.getMessage("msoOverridesHistoryFetchFailure", defVal, new Object[]{errMsg});
    }

    /**
     * No arguments; key msoOverridesHistoryNotPresent.
     */
    public String msoOverridesHistoryNotPresent() {
        String defVal = messages.msoOverridesHistoryNotPresent();
        return messageUtil.getMessage("msoOverridesHistoryNotPresent", defVal);
    }

    /**
     * Argument-free; noMSOs and noMsoOverridesAvailable are different keys.
     */
    public String noMSOs() {
        String defVal = messages.noMSOs();
        return messageUtil.getMessage("noMSOs", defVal);
    }

    /**
     * No arguments; key action.
     */
    public String action() {
        String defVal = messages.action();
        return messageUtil.getMessage("action", defVal);
    }

    /**
     * Argument-free lookup under seriesTabName.
     */
    public String seriesTabName() {
        String defVal = messages.seriesTabName();
        return messageUtil.getMessage("seriesTabName", defVal);
    }
	
	/**
	 * seriesLabelName and seasonLabelName are separate argument-free keys.
	 */
	public String seriesLabelName() {
        String defVal = messages.seriesLabelName();
        return messageUtil.getMessage("seriesLabelName", defVal);
    }
	
	public String seasonLabelName() {
        String defVal = messages.seasonLabelName();
        return messageUtil.getMessage("seasonLabelName", defVal);
    }

    /**
     * No arguments; associate and disassociate texts are distinct keys.
     */
    public String associateButtonText() {
        String defVal = messages.associateButtonText();
        return messageUtil.getMessage("associateButtonText", defVal);
    }

     public String disassociateButtonText() {
        String defVal = messages.disassociateButtonText();
        return messageUtil.getMessage("disassociateButtonText", defVal);
    }

     /**
      * Argument-free; success texts for associate and disassociate are separate.
      */
     public String associateSuccessfulMessage() {
        String defVal = messages.associateSuccessfulMessage();
        return messageUtil.getMessage("associateSuccessfulMessage", defVal);
    }

     public String disassociateSuccessfulMessage() {
        String defVal = messages.disassociateSuccessfulMessage();
        return messageUtil.getMessage("disassociateSuccessfulMessage", defVal);
    }

    /**
     * No arguments; key selectSeriesNameMessage.
     */
    public String selectSeriesNameMessage() {
        String defVal = messages.selectSeriesNameMessage();
        return messageUtil.getMessage("selectSeriesNameMessage", defVal);
    }
	
	/**
	 * Argument-free lookup under episodesTabName.
	 */
	public String episodesTabName() {
        String defVal = messages.episodesTabName();
        return messageUtil.getMessage("episodesTabName", defVal);
    }
    /**
     * No arguments; key episodesTableTitleIdColumn.
     */
    public String episodesTableTitleIdColumn() {
        String defVal = messages.episodesTableTitleIdColumn();
        return messageUtil.getMessage("episodesTableTitleIdColumn", defVal);
    }

    /**
     * Plain lookup with no arguments under rulesPreviewTabName.
     */
    public String rulesPreviewTabName() {
        String defVal = messages.rulesPreviewTabName();
        return messageUtil.getMessage("rulesPreviewTabName", defVal);
    }

        /**
         * Argument-free, independent of noMSOs above.
         */
        public String noMsoOverridesAvailable() {
        String defVal = messages.noMsoOverridesAvailable();
        return messageUtil.getMessage("noMsoOverridesAvailable", defVal);
    }

    /**
     * The three meTemplate keys are read separately without arguments.
     */
    public String meTemplateCancel() {
        String defVal = messages.meTemplateCancel();
        return messageUtil.getMessage("meTemplateCancel", defVal);
    }

    public String meTemplateDontEnhance() {
        String defVal = messages.meTemplateDontEnhance();
        return messageUtil.getMessage("meTemplateDontEnhance", defVal);
    }

    /**
     * No arguments; key meTemplateConfirm.
     */
    public String meTemplateConfirm() {
        String defVal = messages.meTemplateConfirm();
        return messageUtil.getMessage("meTemplateConfirm", defVal);
    }
     /**
      * Argument-free lookup under offerTabName.
      */
     public String offerTabName() {
        String defVal = messages.offerTabName();
        return messageUtil.getMessage("offerTabName", defVal);
    }

    /**
     * No arguments; key dereferenceButtonText.
     */
    public String dereferenceButtonText() {
        String defVal = messages.dereferenceButtonText();
        return messageUtil.getMessage("dereferenceButtonText", defVal);
    }

    /**
     * Plain lookup under offerLoading.
     */
    public String offerLoading() {
          String defVal = messages.offerLoading();
          return messageUtil.getMessage("offerLoading", defVal);
     }

    /**
     * message is element 0, as in the other fetch-failure getters.
     */
    public String offerFetchFailure(String message) {
          String defVal = messages.offerFetchFailure(message);
          return messageUtil.getMessage("offerFetchFailure",defVal, new Object[]{message});
    }

    /**
     * No arguments; key offerNotPresent.
     */
    public String offerNotPresent() {
        String defVal = messages.offerNotPresent();
        return messageUtil.getMessage("offerNotPresent", defVal);
    }

    /**
     * Argument-free lookup under offerConfirmDereferenceMessage.
     */
    public String offerConfirmDereferenceMessage() {
        String defVal = messages.offerConfirmDereferenceMessage();
        return messageUtil.getMessage("offerConfirmDereferenceMessage", defVal);
    }

    /**
     * defaultFormat then vlcFormat, same order for the default and the array.
     */
    public String videoPreviewTip(String defaultFormat, String vlcFormat){
        String defVal = messages.videoPreviewTip(defaultFormat, vlcFormat);
        return messageUtil.getMessage("videoPreviewTip", defVal, new Object[]{defaultFormat, vlcFormat});
    }

    /**
     * Same two-argument shape as videoPreviewTip, under its own key.
     */
    public String videoPanelTip(String defaultFormat, String vlcFormat){
        String defVal = messages.videoPanelTip(defaultFormat, vlcFormat);
        return messageUtil.getMessage("videoPanelTip", defVal, new Object[]{defaultFormat, vlcFormat});
    }

    /**
     * No arguments; key pauseVideo.
     */
    public String pauseVideo(){
        String defVal = messages.pauseVideo();
        return messageUtil.getMessage("pauseVideo", defVal);
    }

    /**
     * notSupportForPreview and needVLCForPreview are separate argument-free keys.
     */
    public String notSupportForPreview(){
        String defVal = messages.notSupportForPreview();
        return messageUtil.getMessage("notSupportForPreview", defVal);
    }

    public String needVLCForPreview(){
        String defVal = messages.needVLCForPreview();
        return messageUtil.getMessage("needVLCForPreview", defVal);
    }

    /**
     * Argument-free; the key literal is viewFileButtontext with a lowercase t.
     */
    public String viewFileButtontext(){
        String defVal = messages.viewFileButtontext();
        return messageUtil.getMessage("viewFileButtontext", defVal);
    }

    /**
     * No arguments; key viewFileFailureMessage.
     */
    public String viewFileFailureMessage(){
        String defVal = messages.viewFileFailureMessage();
        return messageUtil.getMessage("viewFileFailureMessage", defVal);
    }

    /**
     * Plain lookup under closeButton.
     */
    public String closeButton() {
        String defVal = messages.closeButton();
        return messageUtil.getMessage("closeButton", defVal);
    }


    /**
     * Argument-free lookup under copyTextButton.
     */
    public String copyTextButton() {
        String defVal = messages.copyTextButton();
        return messageUtil.getMessage("copyTextButton", defVal);
    }


    /**
     * copySuccessInfo and copyFailInfo are distinct argument-free keys.
     */
    public String copySuccessInfo() {
        String defVal = messages.copySuccessInfo();
        return messageUtil.getMessage("copySuccessInfo", defVal);
    }


    public String copyFailInfo() {
        String defVal = messages.copyFailInfo();
        return messageUtil.getMessage("copyFailInfo", defVal);
    }

    /**
     * No arguments; key loading.
     */
    public String loading() {
        String defVal = messages.loading();
        return messageUtil.getMessage("loading", defVal);
    }

    /**
     * Distinct from fieldNameColumn; no arguments.
     */
    public String nameColumn() {
        String defVal = messages.nameColumn();
        return messageUtil.getMessage("nameColumn", defVal);
    }


    /**
     * Argument-free; pairs with nameColumn but is a separate key.
     */
    public String valueColumn() {
        String defVal = messages.valueColumn();
        return messageUtil.getMessage("valueColumn", defVal);
    }

      
     /**
      * expandAll and collapseAll are separate argument-free keys.
      */
     public String expandAll() {
          String defVal = messages.expandAll();
          return messageUtil.getMessage("expandAll",defVal);
      }
      
     public String collapseAll() {
          String defVal = messages.collapseAll();
          return messageUtil.getMessage("collapseAll",defVal);
     }
	 
	/**
	 * No arguments; key contentProvider.
	 */
	public String contentProvider() {
          String defVal = messages.contentProvider();
          return messageUtil.getMessage("contentProvider",defVal);
     }
	 
	/**
	 * A third cancel key, distinct from cancelButton and cancelButtonText.
	 */
	public String cancel() {
          String defVal = messages.cancel();
          return messageUtil.getMessage("cancel",defVal);
     }
	 
	/**
	 * error is passed as element 0 and to the generated formatter, under key errorMessage.
	 */
	public String errorMessage(String error) {
        String defVal = messages.errorMessage(error);
        return messageUtil.getMessage("errorMessage", defVal, new Object[]{error});
     }

	/**
	 * Argument-free lookup under labelTitleDetailSite.
	 */
	public String labelTitleDetailSite() {
          String defVal = messages.labelTitleDetailSite();
          return messageUtil.getMessage("labelTitleDetailSite",defVal);
     }
	
	 /**
	  * No arguments; last getter, key batchEdit.
	  */
	 public String batchEdit() {
          String defVal = messages.batchEdit();
          return messageUtil.getMessage("batchEdit",defVal);
     }

}
