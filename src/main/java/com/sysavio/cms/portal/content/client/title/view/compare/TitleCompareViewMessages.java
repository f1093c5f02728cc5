/*
 * Declares the compile-time texts for the title compare view as a GWT Messages interface.
 * GWT.create in I18nTitleCompareViewMessages supplies the implementation. Each method's text is
 * passed as the fallback together with the key of the same name.
 */
package com.sysavio.cms.portal.content.client.title.view.compare;

import com.google.gwt.i18n.client.Messages;

public interface TitleCompareViewMessages extends Messages
{
    String assetTableAssetTypeColumnName();
    
    String assetTableFile1IDColumnName();
    
    String assetTableFile2IDColumnName();
    
    String assetTableDifferenceTypeColumnName();

    /**
     * Methods that take a parameter substitute it into their pattern at the {0} placeholder, as
     * GWT Messages does.
     */
    String asset1NotDefinedDifferenceType(String titleName);

    String asset2NotDefinedDifferenceType(String titleName);

    String metadataDifferentDifferenceType();

    String fieldTableFieldNameColumnName();

    String fieldTableField1ValueColumnName(String titleName);

    String fieldTableField2ValueColumnName(String titleName);
    
    String noTitleDifferencesMessage();
    
    String noAssetDifferencesMessage();
    
    String noFileDifferencesMessage();

    String titleCompareTableInitializationError(String error);

    String qualifiedFieldNameSeparator();
    
    String assetCompareWidgetHeading();
    
    String fileCompareWidgetHeading();
    
    String metadataCompareWidgetHeading();
    
    String reportButtonLabel();
    
    String previewButtonLabel();
    
    String cancelButtonLabel();
    
    String previewHeadingLabel(String title);
    
    String previewErrorMessage(String previewErrorMessage);
    
    /**
     * Its argument is the failure's localized message, passed on from
     * TitleCompareView.showErrorView.
     */
    String compareTitlesError(String error);
}
