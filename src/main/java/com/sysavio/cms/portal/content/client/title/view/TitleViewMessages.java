package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.i18n.client.Messages;

/**
 * Read-only message interface for Content component Title View messages.
 */
public interface TitleViewMessages extends Messages {

    String titleDetailPageTitle();

    String contentClass();

    /**
     * Get the label for the create content button.
     */
    String createContent();

    String specificationFetchFailure(String specificationName, String cause);

    /**
     * Get message for failure to get default specification.
     */
    String defaultSpecificationFetchFailure(String cause);

    /**
     * Get message for failure to get a list of specification names.
     */
    String specificationNamesFetchFailure(String cause);

    /**
     * Message for the refresh button.
     */
    String refreshButtonLabel();

    /**
     * Receives the name of the first anchor token that failed to parse, such as Id or RequestKey.
     */
    String viewAnchorInvalid(String field);

    String viewNotAuthorized();

    String createNotAuthorized();

    String enhanceNotAuthorized();

    /**
     * Get the heading for the metadata tab.
     */
    String metadataTabName();

    /**
     * Get the heading for the history tab.
     */
    String historyTabName();

    /**
     * Gets the heading for the sites tab.
     */
    String sitesTabName();

    /**
     * Get message for metadata loading status.
     */
    String metadataLoading();

    String filePathsFetchFailure(String cause);

    /**
     * Message for failure to read Metadata from an existing Title.
     */
    String metadataFetchError(String cause);

    /**
     * Message to display when a Title is successfully saved.
     */
    String titleSaveSuccessMessage();

    /**
     * Message to display when title save fails with a server or other error.
     */
    String titleSaveFailureMessage();

    /**
     * Message to display when Bulk edit applied on Deleted Title.
     */
    String bulkEditDeletedTitleFailureMessage();

    /**
     * Message to display when title save fails with a validation error.
     */
    String titleSaveValidationFailureMessage();

    /**
     * Message to show if we fail to apply bulk edit rules to the title
     */
    String titleBulkEditFailureMessage();

    /**
     * Get the failure message heading to be shown when a title save fails due to a server error. (i.e. something other than a validation error)
     */
    String titleSaveGeneralFailureHeading();

    /**
     * Get the failure message heading to be shown when a title save fails due to a validation error.
     */
    String titleValidationFailureHeading();

    /**
     * Get the failure message heading to be shown when a title save fails due to a validation error, with recovery.
     */
    String titleValidationFailureHeadingWithRecovery();

    /**
     * Get the failure message heading to be shown when a title save fails due to a validation error in bulk edit.
     */
    String titleValidationBulkFailureHeading();

    /**
     * Get the failure message heading to be shown when a title save fails due to a validation error in bulk edit, with current status.
     */
    String titleValidationBulkFailureHeadingWithCurrentStatus();

    /**
     * Get the failure message heading to be shown when a title save fails due to a validation error in bulk edit, with draft status.
     */
    String titleValidationBulkFailureHeadingWithDraftStatus();

    /**
     * Progress message to display when fetching a title's history.
     */
    String historyLoading();

    /**
     * Get error message for title history fetch failure.
     */
    String historyFetchFailure(String cause);

    /**
     * Get message that Title history is not available.
     */
    String historyNotPresent();

    /**
     * Message to show if title has more than 2 revisions.
     */
    String historyErrorMoreThanTwoRevisions();

    /**
     * Message to show if title has less than 2 revisions.
     */
    String historyErrorLessThanTwoRevisions();

    /**
     * Message to show if title is updated
     */
    String titleUpdatedMessage();

    /**
     * Message to show if title is normalized
     */
    String titleNormalizedMessage();

    /**
     * Message to show if title is not normalized
     */
    String titleNotNormalizedMessage();

    /**
     * Message to show if title is updated without changes
     */
    String titleUpdatedButNoChangeMessage();

    /**
     * Get the History tab Show Changes button label.
     */
    String viewChangesMessage();

    /**
     * View more button on batch edit table
     */
    String btnSeeMore();

    String btnSeeLess();

    /**
     * Progress Table, User column
     */
    String progressTableUserColumn();

    /**
     * Progress Table, Action column
     */
    String progressTableActionColumn();

    /**
     * Progress Table, Description column
     */
    String progressTableDescriptionColumn();

    /**
     * Progress Table, Date column
     */
    String progressTableDateColumn();

    /**
     * Progress Table, Revision column
     */
    String progressTableRevisionColumn();

    /**
     * Retrieve the source separator.
     * 
     * @return
     */
    String sourceSeparator();

    /**
     * Get the error message to be shown when it fails to load a Title's revision
     * 
     * @param titleId
     * @param cause
     * @return the message
     */
    String titleRevisionFetchError(String titleId, String cause);

    /**
     * 
     * Message for a Revision display
     * 
     * @param revisionId
     * @return the message
     */
    String titleRevisionMessage(String revisionId);

    String enhanceOnSaveCheck();

    /**
     * Get the label for a button to save an edit session.
     */
    String saveButton();

    /**
     * Get the label for a button to save a Title as a draft
     */
    String saveAsDraftButton();

    /**
     * Get the label for a button to save the entire set of edited titles of a bulk edit
     */
    String saveAllButton();

    /**
     * Get the label for a button to save the entire set of edited titles as drafts of a bulk edit
     */
    String saveAllAsDraftButton();

    /**
     * Get the label for a button to save a Title as a current status
     */
    String saveAsCurrentStatusButton();

    /**
     * Get the label for a button to close an edit session.
     */
    String cancelButton();

    /**
     * Get the label for the Title view select button.
     */
    String selectButton();

    String rollbackButton();

    String rollbackAsDraftButton();

    /**
     * Get the label the Title History Compare button.
     */
    String compareButton();

    /**
     * Get message for preview title panel
     */
    String previewError(String cause);

    /**
     * Get message for preview title panel current title description
     */
    String previewTitleDescriptionLabel();

    /**
     * Get message for preview title panel for preview title and version description
     */
    String previewTitleVersionDescriptionLabel(String version);

    /**
     * Get the label for a panel loading message on preview dialog.
     */
    String previewTitleLoadingMessage();

    /**
     * Get the label for a button to preview data contract of edit session.
     */
    String previewButton();

    /**
     * Get the label for Title list
     */
    String titleList();

    /**
     * Get the label for the series title list
     */
    String seriesTitleList();

    /**
     * Get the label for Title after it loads
     */
    String titleDetails(String S);

    /**
     * Get the label for Content after it loads
     */
    String contentDetails(String S);

    /**
     * Get the message to be shown after successfully saving data to a Revision
     * 
     * @param revision
     * @return the message
     */
    String successfullRollbackMessage(String revision);

    /**
     * Get the message for successful rollback as draft
     * 
     * @param revision
     * @return the message
     */
    String rollbackSaveAsDraftMessage(String revision);

    /**
     * Get label for 'Yes' on the recovery rollback dialog.
     */
    String rollbackDialogYes();

    /**
     * Get label for 'No' on the recovery rollback dialog.
     */
    String rollbackDialogNo();

    /**
     * Get the error message to be shown after failing to save data to a Revision
     * 
     * @param cause
     * @return the message
     */
    String rollbackFailureMessage(String cause);

    /**
     * Get the error message to be shown when a rollback fails with a validation error
     * 
     * @param cause
     * @return the message
     */
    String rollbackValidationFailureMessage(String cause);

    /**
     * Column header name for FileId column.
     */
    String fileIdColumn();

    /**
     * Column header name for parent fileId.
     */
    String parentFileIdColumn();

    /**
     * Tooltip for FileURI widget.
     */
    String fileURIWidgetToolTip();

    /**
     * Tooltip for FileURI widget in error.
     */
    String fileURIWidgetErrorToolTip();

    /**
     * Error message when the user tries to change the parent of an existing file
     */
    String fileParentChangeError();

    /**
     * Error message when the user tries to move a file under one of its descendants
     */
    String fileParentDescendantError();

    /**
     * Error message when a user tries to delete an existing file
     */
    String fileDeleteExistingError();

    /**
     * Error message when a user tries to delete a file that has paths beneath it
     */
    String fileDeleteWithChildrenError();

    /**
     * Error message to display when field text cannot be converted to a target data type
     * 
     * @param value
     * @param dataType
     * @return the message
     */
    String metadataTypeMismatchError(String value, String dataType);

    /**
     * Heading for a collection of Title validation error messages
     */
    String titleValidationErrorHeading(int msgCount);

    /**
     * Heading for a collection of Title validation warning messages
     */
    String titleValidationWarningHeading(int msgCount);

    /**
     * Heading for a collection of Title validation information messages
     */
    String titleValidationInformationHeading(int msgCount);

    /**
     * Localized message for a validation error for a title field
     * 
     * @param fieldName
     * @param message
     * @return the message
     */
    String titleValidationMessageField(String fieldName, String message);

    /**
     * Name to display for complex data type metadata field keys array.
     */
    String complexTypeName();

    /**
     * Name to display for non-metadata tree structure nodes.
     */
    String unknownTypeName();

    /**
     * The text label to display for the complex data type metadata field add button
     */
    String fieldAddButton();

    /**
     * The text label to display for the complex data type metadata field remove button
     */
    String fieldRemoveButton();

    /**
     * The base string used to generate the required label for simple metadata fields
     * 
     * @param label
     * @return the label
     */
    String simpleFieldNameLabel(String label);

    /**
     * The text label to display for the nullify check box for simple metadata fields
     */
    String simpleFieldNullifyCheckBox();

    /**
     * The text label to display for the enhance on save check box for simple metadata fields
     */
    String simpleFieldAutoFillCheckBox();

    /**
     * Heading for grouped metadata fields.
     */
    String metadataSectionHeading();

    /**
     * Heading for grouped file fields.
     */
    String fileSectionHeading();

    /**
     * Message to show if error occurs while getting conf for file upload widget
     */
    String fileUploadWidgetGettingConfError();

    /**
     * Get the label for the button used to upload a file for the fileURI Widget
     */
    String fileUploadButtonText();

    /**
     * Message to show if filename is registerred sucessfully
     */
    String fileUploadResgisterSuccessful(String fileName);

    /**
     * Message to show if error occurs while registering uploaded file
     */
    String fileUploadResgisterError(String fileName);

    /**
     * Message to show if file upload is canceled
     */
    String fileUploadCanceled(String fileName);

    /**
     * Message to show if file upload error occurrs
     */
    String fileUploadError(String fileName);

    /**
     * The message to display when file upload widget is disabled.
     * 
     * @return message
     */
    String fileUploadDisableMessage();

    /**
     * the message to display when file upload widget have validation errors
     * 
     * @return message
     */
    String fileUploadWithValidationErrors();

    /**
     * Label for the 'Add' context menu item in the asset tree.
     */
    String assetTreeMenuItemAddText();

    /**
     * Labels for context menu items in the asset tree.
     */
    String assetTreeMenuItemRemoveText();

    String assetTreeMenuItemSetImageFromKeyframesText();

    String assetTreeMenuItemSetMarkInMarkOutFromKeyframesText();

    String assetTreeMenuItemSetMarkInMarkOutFromVideoText();

    String assetTreeMenuItemCreateImageFromVideoText();

    String assetTreeMenuItemSetAvailTimeCodesFromVideoText();

    String assetTreeMenuItemSetImageFromSnapshotsText();

    /**
     * Get message for sites tab error
     */
    String sitesFetchFailure(String cause);

    /**
     * Gets message for no distribution sites for a title.
     */
    String distributionSitesNotPresent();

    /**
     * Gets message for no tracking sites for a distribution site.
     */
    String trackingSitesNotPresent();

    /**
     * Get error message for tracking sites fetch failure
     */
    String trackingSitesFetchFailure(String cause);

    /**
     * Get error message for distribution sites fetch failure
     */
    String distributionSitesFetchFailure(String cause);

    /**
     * Get error message for individual distribution site details fetch failure
     */
    String distributionSiteFetchFailure(String cause);

    /**
     * Message to display when sites details are loading.
     */
    String sitesLoading();

    /**
     * Name of sites panel
     */
    String sitesPanelName();

    /**
     * Name of sites status disclosure panel
     */
    String sitesStatusDisclosurePanelName();

    /**
     * Name of Sites Manual Targeting disclosure panel
     */
    String sitesManualTargetingDisclosurePanelName();

    /**
     * Distribution sites table, distribution site name column
     */
    String distributionSitesTableNameColumn();

    /**
     * Distribution sites table, master title Id
     */
    String distributionSitesTableTitleIdColumn();

    /**
     * Distribution sites table, status column
     */
    String distributionSitesTableStatusColumn();

    /**
     * Distribution sites table, Different from Master Column
     */
    String distributionSitesTableDiffMasterColumn();

    /**
     * Distribution sites table, Different from Distributed Column
     */
    String distributionSitesTableDiffDistributedColumn();

    /**
     * Tracking sites table, tracking site name column
     */
    String trackingSitesTableNameColumn();

    /**
     * Tracking sites table, tracking site title Id column
     */
    String trackingSitesTableTitleIdColumn();

    /**
     * Tracking sites table, parent name column
     */
    String trackingSitesTableParentNameColumn();

    /**
     * Tracking sites table, status column
     */
    String trackingSitesTableStatusColumn();

    /**
     * Distribution sites filter label
     */
    String distributionSiteFilterLabel();

    /**
     * Distribution sites filter for all sites.
     */
    String distributionSiteFilterForAll();

    /**
     * Button to apply distribution sites filter.
     */
    String distributionSiteFilterButton();

    /**
     * Label for targeting rules vs selecting sites option
     */
    String targetingOptionLabel();

    /**
     * Label for Using Rules option
     */
    String usingRulesOption();

    /**
     * Label for Selecting Sites option
     */
    String selectSitesOption();

    /**
     * Label for sites selection option
     */
    String sitesSelectionLabel();

    /**
     * Label for the manual targeting button
     */
    String manualTargetingButton();

    /**
     * Label for warning message for user to select at least one site for targeting
     */
    String selectAtLeastOneSiteMessage();

    /**
     * Message to display to user to confirm manual targeting
     */
    String targetConfirmationMessage();

    /**
     * Message to display to user to confirm manual targeting with distribution dependency site.
     */
    String targetConfirmationMessageWithSiteDependency();

    /**
     * Message to display to user that title has been scheduled for distribution at specified time.
     */
    String targetSceduledMessage();

    /**
     * Message to display to user that title has been scheduled for immediate distribution.
     */
    String targetInitiatedMessage();

    /**
     * Message to display to tell user that no site has been targeted
     */
    String targetRulesNoSiteTargetedMessage();

    /**
     * Label for Master Title Id
     */
    String masterTitleIdLabel();

    /**
     * Label for Master Revision.
     */
    String masterTitleVersionLabel();

    /**
     * Label for Distribution Site name
     */
    String distributionSiteLabel();

    /**
     * Label for distribution sites' status column.
     */
    String distributionStatusLabel();

    /**
     * Label to signify whether the metadata of title under distribution is still different from its master.
     */
    String differentFromMasterLabel();

    /**
     * Label to signify whether the metadata of title under distribution is still different from the local Title
     */
    String differentFromLocalLabel();

    /**
     * Label for tracking Sites column for Local Table.
     */
    String trackingSitesColumnForLocalTable();

    /**
     * Label for status column for local table.
     */
    String statusColumnForLocalTable();

    /**
     * Heading for Title comparison panel.
     */
    String compareTitleHeading();

    /**
     * Label for Master Title where comparison is being done.
     */
    String compareMasterTitleHeading();

    /**
     * Site Title Label for title comparison.
     */
    String compareSiteTitleHeading();

    /**
     * Label for revision used in title comparison
     * 
     * @param version
     * @return the message
     */
    String compareRevisionHeading(String version);

    /**
     * Name of the 'Current' version used in Title comparison
     */
    String compareCurrentRevisionName();

    /**
     * Name of a versioned revision used in title comparison
     * 
     * @param version
     * @return the message
     */
    String compareRevisionName(String version);

    /**
     * Summary message for title revision comparison.
     * 
     * @param source
     * @param target
     * @return the message
     */
    String titleCompareSummaryMessage(String source, String target);

    /**
     * Error message when timeout occurs when distribution max limit is reached in workflow
     */
    String distLimitExceeded();

    /**
     * Error message when timeout occurs when distribution times out in workflow
     */
    String distributionTimeout();

    /**
     * Error message when timeout occurs when workflow dependency fails to complete in given limit of refresh
     */
    String distDependencyTimeout();

    /**
     * Error message when system crash on failover
     */
    String distSystemCrash();

    /**
     * Progress message to display when fetching a title's activity.
     */
    String activityLoading();

    /**
     * Get the heading for the activity tab.
     */
    String activityTabName();

    String currentActivityTableStatusColumn();

    String currentActivityTableWorkOrderIdColumn();

    String currentActivityTableCurrentTaskColumn();

    String currentActivityTableTemplateColumn();

    String currentActivityTableStartTimeColumn();

    String historyActivityTableStatusColumn();

    String historyActivityTableWorkOrderIdColumn();

    String historyActivityTableCurrentTaskColumn();

    String historyActivityTableTemplateColumn();

    String historyActivityTableStartTimeColumn();

    String historyActivityTableEndTimeColumn();

    /*
     * 
     * Label for CurrentActivity
     */
    String currentActivityLabel();

    /*
     * 
     * Label for history Activity
     */
    String historyActivityLabel();

    /**
     * Get error message for activity fetch failure
     */
    String activityFetchFailure(String cause);

    /**
     * Get message for Current Activity is not present.
     */
    String currentActivityNotPresent();

    /**
     * Get message for History Activity is not present.
     */
    String historyActivityNotPresent();

    /**
     * Get message for edit image context menu.
     */
    String editImageButtonText();

    /**
     * Get message for preview image message.
     */
    String previewImageButtontext();

    /**
     * Get the image editor dialog box caption.
     */
    String editImageDialogBoxCaption();

    /**
     * Get the image previewer dialog box caption.
     */
    String previewImageDialogBoxCaption();

    /**
     * Get the save as image label.
     */
    String saveAsImageLabel();

    /**
     * Get the lookup key label.
     */
    String lookupKeyLabel();

    /**
     * Get the ok button text.
     */
    String okButtonText();

    /**
     * Get the save button text.
     */
    String saveButtonText();

    /**
     * Get the message for saving.
     */
    String savingButtonText();

    /**
     * Get the cancel button text.
     */
    String cancelButtonText();

    /**
     * Get the message to display if saving image fails
     */
    String saveImageFailedMessage(String cause);

    /**
     * Get the create snapshot Button text.
     */
    String createSnapshotButtonText();

    /**
     * Get the text to show snapshot image is being created.
     */
    String snapshotImageProcessInitiatedText();

    /**
     * Get the ok button text for Video Editor
     */
    String videoSnapshotOkButtonText();

    /**
     * Get the cancel button text for Video Editor
     */
    String videoSnapshotCancelButtonText();

    /**
     * Gets the name of the 'Properties' tab heading.
     */
    String propertiesTabName();

    /**
     * Message displayed while properties are loading.
     */
    String propertiesLoading();

    /**
     * Error message for failure to load properties.
     */
    String propertiesFetchError(String cause);

    /**
     * Tab dirty marker that gets added to a tab name to denote unsaved data
     */
    String tabDirtyMarker();

    /**
     * Message to display to user on tab switches requiring confirmation
     */
    String tabConfirmIgnoreChangesMessage();

    /**
     * Progress message to display when fetching the MSO overrides history of a title.
     */
    String msoOverridesHistoryLoading();

    /**
     * Get the heading for the MSO overrides history tab.
     */
    String msoOverridesHistoryTabName();

    /**
     * Name of the MSO fields column in MSO overrides history tab
     */
    String fieldNameColumn();

    /**
     * Name of the original values column in MSO overrides history tab
     */
    String originalValueColumn();

    /**
     * Name of the overridden values column in MSO overrides history tab
     */
    String overrideValueColumn();

    /**
     * Name of the time applied column in MSO overrides history tab
     */
    String timeAppliedColumn();

    /**
     * Name of the distributed version column in MSO overrides history table
     */
    String distributedVersionColumn();

    /**
     * Label to use for the MSO overrides column heading in MSO overrides history tab
     */
    String msoOverridesHistoryHeaderLabel();

    /**
     * Error message for failure to load MSO overrides history.
     */
    String msoOverridesHistoryFetchFailure(String cause);

    /**
     * Get message for MSO overrides history not present.
     */
    String msoOverridesHistoryNotPresent();

    /**
     * Text to show if no mso is associated with current title
     */
    String noMSOs();

    String action();

    /**
     * Get label for Series tab name
     */
    String seriesTabName();

    /**
     * Get the label for series association table header
     */
    String seriesLabelName();

    /**
     * Get the label for season association table header
     */
    String seasonLabelName();

    /**
     * Get the label for associate button on the series association toolbar
     */
    String associateButtonText();

    /**
     * Get the label for disassociate button on the series association toolbar
     */
    String disassociateButtonText();

    /**
     * Get the success message for associate series action
     */
    String associateSuccessfulMessage();

    /**
     * Get the success message for disassociate series action
     */
    String disassociateSuccessfulMessage();

    /**
     * Get the message to specify a series Title is required
     */
    String selectSeriesNameMessage();

    /*
     * Episodes Tab Name
     */
    String episodesTabName();

    /**
     * Get the name of the 'TitleId' column in Episodes Tab
     */
    String episodesTableTitleIdColumn();

    /**
     * Get the name of the 'Rules Preview' tab
     */
    String rulesPreviewTabName();

    /**
     * Get the message displayed when no overrides available
     */
    String noMsoOverridesAvailable();

    /**
     * Get the message displayed for cancel button on ME Template dialog.
     */
    String meTemplateCancel();

    /**
     * Get the message displayed for don't enhance button on ME Template confirmation dialog.
     */
    String meTemplateDontEnhance();

    /**
     * Get the message displayed for confirm button on ME Template confirmation dialog.
     */
    String meTemplateConfirm();

    /**
     * Get the name of Offer tab.
     */
    String offerTabName();

    /**
     * Label for remove button on dereference panel.
     */
    String dereferenceButtonText();

    /**
     * Log message to display while Offer table is being loaded.
     */
    String offerLoading();

    /**
     * Error message for failure to load offer.
     */
    String offerFetchFailure(String cause);

    /**
     * Message to display if no offer is associated with a title.
     */
    String offerNotPresent();

    /**
     * Message to display to user to confirm offer dereferencing.
     */
    String offerConfirmDereferenceMessage();

    String videoPreviewTip(String textShortcut, String questionCharaterShortcut);

    String videoPanelTip(String textSeekTime, String questionCharaterShortcut);

    String pauseVideo();

    String notSupportForPreview();

    String needVLCForPreview();

    String viewFileButtontext();

    String viewFileFailureMessage();

    String closeButton();

    String copyTextButton();

    String copySuccessInfo();

    String copyFailInfo();

    String loading();

    String nameColumn();

    String valueColumn();

    String expandAll();

    String collapseAll();

    String contentProvider();

    String cancel();

    String errorMessage(String cause);

    /**
     * Detail site options display name
     */
    String labelTitleDetailSite();

    /**
     * Batch edit header label
     */
    String batchEdit();
}
