/*
 * Looks up the texts for the title compare view's column headings, labels and messages by key.
 * Each method first gets the compile-time text from the GWT-generated TitleCompareViewMessages. It
 * then asks a UILocalizedMessageUtil, built for the group given to the constructor, for the
 * message under a key equal to the method's own name, passing along the compile-time text and any
 * argument. TitleCompareView builds one instance for the "content" group.
 */
package com.sysavio.cms.portal.content.client.title.view.compare;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

public class I18nTitleCompareViewMessages {

    /** The UI messages. */
    private TitleCompareViewMessages messages = GWT.create(TitleCompareViewMessages.class);
    
    /**
     * Built once per instance from the group name, so that group applies to every key this
     * instance looks up.
     */
    private UILocalizedMessageUtil messageUtil;
    
    public I18nTitleCompareViewMessages(String group) {
        messageUtil = new UILocalizedMessageUtil(group);
    }

    public String assetTableAssetTypeColumnName() {
        // The generated text is built on every call, before the keyed lookup, and is handed to
        // getMessage as its second argument.
        String defVal = messages.assetTableAssetTypeColumnName();
        // The key string must be kept equal to the method name by hand; a typo gives a different
        // key without any compile error.
        return messageUtil.getMessage("assetTableAssetTypeColumnName", defVal);
    }

    public String assetTableFile1IDColumnName() {
        String defVal = messages.assetTableFile1IDColumnName();
        return messageUtil.getMessage("assetTableFile1IDColumnName", defVal);
    }

    public String assetTableFile2IDColumnName() {
        String defVal = messages.assetTableFile2IDColumnName();
        return messageUtil.getMessage("assetTableFile2IDColumnName", defVal);
    }

    public String assetTableDifferenceTypeColumnName() {
        String defVal = messages.assetTableDifferenceTypeColumnName();
        return messageUtil.getMessage("assetTableDifferenceTypeColumnName", defVal);
    }

    public String asset1NotDefinedDifferenceType(String titleName) {
        // The argument goes to both calls: the generated method places titleName into its own
        // pattern, and getMessage receives it again after the compile-time text.
        String defVal = messages.asset1NotDefinedDifferenceType(titleName);
        return messageUtil.getMessage("asset1NotDefinedDifferenceType", defVal, titleName);
    }

    public String asset2NotDefinedDifferenceType(String titleName) {
        String defVal = messages.asset2NotDefinedDifferenceType(titleName);
        return messageUtil.getMessage("asset2NotDefinedDifferenceType", defVal, titleName);
    }

    public String metadataDifferentDifferenceType() {
        String defVal = messages.metadataDifferentDifferenceType();
        return messageUtil.getMessage("metadataDifferentDifferenceType", defVal);
    }

    public String fieldTableFieldNameColumnName() {
        String defVal = messages.fieldTableFieldNameColumnName();
        return messageUtil.getMessage("fieldTableFieldNameColumnName", defVal);
    }

    public String fieldTableField1ValueColumnName(String titleName) {
        String defVal = messages.fieldTableField1ValueColumnName(titleName);
        return messageUtil.getMessage("fieldTableField1ValueColumnName", defVal, titleName);
    }

    public String fieldTableField2ValueColumnName(String titleName) {
        String defVal = messages.fieldTableField2ValueColumnName(titleName);
        return messageUtil.getMessage("fieldTableField2ValueColumnName", defVal, titleName);
    }
    
    public String noTitleDifferencesMessage() {
    	String defVal = messages.noTitleDifferencesMessage();
    	return messageUtil.getMessage("noTitleDifferencesMessage", defVal);
    }
    
    public String noAssetDifferencesMessage() {
    	String defVal = messages.noAssetDifferencesMessage();
    	return messageUtil.getMessage("noAssetDifferencesMessage", defVal);
    }
    
    public String noFileDifferencesMessage() {
    	String defVal = messages.noFileDifferencesMessage();
    	return messageUtil.getMessage("noFileDifferencesMessage", defVal);
    }

    public String titleCompareTableInitializationError(String error) {
        String defVal = messages.titleCompareTableInitializationError(error);
        return messageUtil.getMessage("titleCompareTableInitializationError", defVal, error);
	}
    
    public String qualifiedFieldNameSeparator() {
        // The separator is looked up like any label, so it can differ by locale or group.
        String defVal = messages.qualifiedFieldNameSeparator();
        return messageUtil.getMessage("qualifiedFieldNameSeparator", defVal);
    }
    
    public String assetCompareWidgetHeading() {
    	String defVal = messages.assetCompareWidgetHeading();
    	return messageUtil.getMessage("assetCompareWidgetHeading", defVal);
    }
    
    public String fileCompareWidgetHeading() {
    	String defVal = messages.fileCompareWidgetHeading();
    	return messageUtil.getMessage("fileCompareWidgetHeading", defVal);
    }
    
    public String metadataCompareWidgetHeading() {
    	String defVal = messages.metadataCompareWidgetHeading();
    	return messageUtil.getMessage("metadataCompareWidgetHeading", defVal);
    }
    
    public String reportButtonLabel() {
    	String defVal = messages.reportButtonLabel();
    	return messageUtil.getMessage("reportButtonLabel", defVal);
    }
    
    public String previewButtonLabel() {
    	String defVal = messages.previewButtonLabel();
    	return messageUtil.getMessage("previewButtonLabel", defVal);
    }
    
    public String cancelButtonLabel() {
    	// ErrorPanel takes its cancel text from I18nContentMessages instead, so changing this key
    	// does not change that button.
    	String defVal = messages.cancelButtonLabel();
    	return messageUtil.getMessage("cancelButtonLabel", defVal);
    }
    
	public String previewHeadingLabel(final String title) {
		String defVal = messages.previewHeadingLabel(title);
		return messageUtil.getMessage("previewHeadingLabel", defVal, title);
	}
	
	public String previewErrorMessage(final String previewErrorMessage) {
		String defVal = messages.previewErrorMessage(previewErrorMessage);
		return messageUtil.getMessage("previewErrorMessage", defVal, previewErrorMessage);
	}
	
	public String compareTitlesError(String error) {
		// TitleCompareView.showErrorView passes a throwable's localized message here, and that
		// value may be null.
		String defVal = messages.compareTitlesError(error);
		return messageUtil.getMessage("compareTitlesError", defVal, error);
	}

}
