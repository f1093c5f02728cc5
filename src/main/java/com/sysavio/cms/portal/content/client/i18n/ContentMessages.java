/*
 * Declares the parameterised UI messages for the content module. Unlike the constants interface,
 * each method's properties value is a MessageFormat-style pattern whose placeholders {0}, {1} and
 * so on are filled from the arguments in declaration order. GWT generates the implementation at
 * compile time and looks up each pattern by the method's name. The generator checks patterns
 * against the parameter lists, so adding, removing or reordering a parameter needs matching edits
 * in every locale's properties file.
 */
package com.sysavio.cms.portal.content.client.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Interface for content module messages.
 * 
 */

public interface ContentMessages extends Messages {

    /**
     * numberFailed is an int, so a plain {0} in the pattern is rendered as a locale-formatted
     * number. Under an English locale, 1234 shows as 1,234.
     */
    String titleListSaveFailure( int numberFailed );

    /**
     * The verb is inserted as given, so word order around it is fixed by each locale's pattern
     * rather than by the caller.
     */
    String confirmationMessage( String verb );

    String confirmTitleSearchDel( String label );

    String matchingRecordCount( int count );

    String missingSelectedSearchDisplayColumns(String missingColumns);

    String missingSelectedSortColumn(String sortColumn);

    /**
     * hqBrandId is an int, and a plain {0} formats it with grouping separators: 10500 would show
     * as 10,500 in English. A pattern such as {0,number,#} prints the digits unformatted.
     */
    String noRecordsFound(int hqBrandId);

    /**
     * Methods with no parameters still have their pattern passed through message formatting. A
     * literal apostrophe in the text must be written as two single quotes, as in don''t, or it
     * starts a quoted section.
     */
    String confirmDelSelectedSavedSearch();
    
    String targetConfirmMessageWithSiteDependency(String siteNames);
    
    String notifySaveOfferFirst();

    String notifySucceedAddReferenced(String titleName);

    String lookupKeyDeleteSuccess(String lookupKey);

    String lookupKeyDeleteFailed(String lookupKey);

    String lookupKeySelectMessage();

    String titleWithDuplicateAssetIds( String title );

    String exceedMaxTitlesError();

    String errorFailedToAssociateTitleWithCategory1();
    
    String errorFailedToAssociateTitleWithCategory2(String titleName);
    
    String errorFailedToAssociateTitleWithCategory3();
    
    String errorFailedToDisassociateTitle1();
    
    String errorFailedToDisassociateTitle2();
    
    String errorInvalidMaxBatchOccurrenceValue();
    
    String errorInvalidMinBatchOccurrenceValue();
    
    String errorInvalidMaxOccurrenceValue();
    
    String errorInvalidMinOccurrenceValue();
    
    String errorMaxOccurrenceCouldNotGreaterThan(int maxValue);
    
    String errorMaxOccurrenceCouldNotLessThanMinOccurrence();

    String errorMaxOccurrenceValueBetweenZeroAnd(int maxValue);

    String errorMinOccurrenceValueBetweenZeroAnd(int maxValue);

    String errorMaxBatchOccurrenceValueCouldNotGreaterThan(int maxValue);
    
    String errorMaxBatchOccurrenceCouldNotLessThanMinOccurrence();
    
    String errorMinBatchOccurrencValueShouldBetweenZeroAnd(int maxValue);
    
    String infoTitleHasBeenAssociatedWithCategory(String titlename);
    
    String infoTitleHasBeenDisassociated();
    
    String infoTitleSuccessfullySelected();
    
    String infoConfirmRequiresFile();
    
    String infoDisableAsset();
    
    String buttonCancel();
    
    String buttonSave();
    
    String buttonEnableThisAsset();
    
    String buttonDisableThisAsset();
    
    String buttonAddGroup();
    
    String buttonReset();
    
    String labelDisplayName();
    
    String labelValue();
    
    String textAddOption();
    
    String textEditOption();
    
    String textOptions();
    
    String labelAssetName();
    
    String labelRequiresAFile();

    String labelStatus();
    
    String labelHideFileView();
    
    String labelMaxBatchOccurrence();

    String labelMaxOccurrence();
    
    String labelMinBatchOccurrence();
    
    String labelMinOccurrence();
    
    String titleEnterAnIntegerGreaterOrEqualTo(int minValue);
    
    String textEnabled();
    
    String textDisabled();
    
    String tabContentClasses();
    
    String tabMetadata();
    
    String tabFields();
    
    String tabCustomFields();
    
    String tabProperties();
    
    String tabAsset();
    
    /**
     * The arguments fill {0} and {1} in that order: partnerName then contentClassName. A
     * translation may place them in either position within its pattern.
     */
    String labelEditPartnerContentClass(String partnerName, String contentClassName);
    
    String labelNoData();
    
    String labelCustomFieldAdmin();
    
    String labelFields();
    
    String labelName();
    
    String labelDataType();
    
    String labelFieldType();
    
    String labelMultivalue();
    
    String labelJobParameter();
    
    String labelScheduleParamete();
    
    String labelDelete();
    
    String labelTitleId();
    
    String labelSiteName();
    
    String labelProcessName();
    
    String labelStartTime();

    String infoConfirmDelete();
    
    String errorFixValidatonErrorsBeforeSaving();
    
    String errorLookupKeyDeleteNotAllowed();
    
    String errorDefaultLookupKeyCanNotDelete();

    /**
     * The key keeps the triple-o spelling Loookup, and properties files must match it exactly.
     */
    String errorDeleteLoookupKeyError(String lookupKey);
    
    String errorValueNotAvailable();
    
    String errorServiceNotFound(String serviceImplName);
    
    String errorComplexFieldDefineInConfigFile(String fieldName);
    
    String errorUserNotAuthorizedSearchAssets();
    
    String errorServerError();
    
    String errorFieldNotOfExpectedType();
    
    String errorValueRequired();

    String errorNotValidFileUri(String fileUri);

    String errorRetrievingAssetTree(String receivedAssetId);

    String errorInvalidSpecForPackage();

    String errorSaveError(String message);

    String errorInvalidCustomFieldForAsset(String fieldName, String assetName);

    String errorCustomFieldContainSpecialChars(String fieldName, String assetName);

    String errorCustomFieldWithSameNameMustHaveSameType(String fieldName, String assetName);

    String errorServiceImplNotFound(String implServiceName);

    String errorFailedToInitAssetTableDataProvider(String className);    

    String errorFailedToInitSearchColumnTable(String className);

    String errorPopulateTable();

    String errorRootAssetCanNotBeNull();

    String errorFailedToFindRootAssetDef();

    String errorFailedToCreateUniqueIndex();

    String warnMetadataIndexOutOfSyncWarning();

    String infoPartnerAssetField(String partnerName, String assetName, String displayName);

    String infoCustomFieldGroupsSaved();
    
    String fieldTypeOptionTextBox();

    String fieldTypeOptionDropDown();

    String fieldTypeOptionComboBox();

    String fieldTypeOptionTextArea();

    String columnContentClass();
    
    String contentComponentDisplayName();

    String buttonShowXml();

    String buttonShowDiff();

    String labelEnterMarkInMarkOutTimes();

    String htmlStartTime();
    String htmlEndTime();

    String buttonDone();

    String labelMovieAssetId();

    String infoNoOverridesFound();

    String labelRuleSetName();

    String labelFieldName();

    String labelAction();

    String labelOriginalValue();
    String labelOverrideValue();

    /**
     * msoId is a Long and message is a String, bound to {0} and {1}. The number is formatted by
     * locale unless the pattern gives an explicit format.
     */
    String errorExceptionOccurredWhileGetMsos(Long msoId, String message);

    String columnTitleId();

    /**
     * totalTitlesFound is a boxed Integer, and with a plain {0} it is formatted like the int
     * counts above.
     */
    String labelNumberOfTitlesFound(Integer totalTitlesFound);

    String infoSelectSeriesOrSeasonAsset();

    String errorGetSnapshotImageURIsFailure(String message);

    String errorMarkOutMustGreaterThanMarkIn();

    String errorInvalidFormat();

    String buttonTimeCodeOne();
    String buttonTimeCodeTwo();
    String buttonTimeCodeThree();
    String buttonTimeCodeFour();

    String infoBrowserNotSupportHtml5Video();

    String errorFailToGetVideoPlayerSetting();

    String buttonClose();

    String textPreviewOfFile(String fileUri);

    String infoReceivedOnReadyForPlayer();

    String errorUnablePlayVideo();

    String errorFileExtensionMustSameAsSoureFile(String extension);

    String errorFailedToSaveImage(String fileUri);

    String buttonStartTime();
    String buttonEndTime();

    String errorMsg(String message);

    String errorSelectSourcePartnerAndContentClass();

    String errorCanNotPerformBulkEditOfZeroTitles();

    String errorFailedToConvertValue(String string);

    String errorFailedToBuildReversePath(String sourcePath, String targetPath);

    String titleRefTitles();

    String labelRefTitles();
    
    String labelLicenseWindow();

    /**
     * The pattern receives three strings in the order fileMetadataName, assetType,
     * fileMetaDataType as {0}, {1} and {2}. Swapping the parameters here without changing the
     * patterns would mislabel the types in the message.
     */
    String errorFileMetadataFieldTypeDiffWithReceivedType(String fileMetadataName, String assetType, String fileMetaDataType);

    String errorCanNotOverwriteFieldCompareTableWidgeInput();

    String assetReceived(String assetName);

    String workOrderScheduled(String accountNum);

    String editContentClass(String contentClassName);

    String targetToFailedSitesTargetedMessage(String titleName);

    String targetToFailedSitesFailure(String titleName);

    String targetToFailedSitesUntargetedMessage(String titleName);

    /**
     * maxRows is an int and is formatted by locale, so a limit of 5000 appears as 5,000 in
     * English.
     */
    String exportLimit(int maxRows);
    
}
