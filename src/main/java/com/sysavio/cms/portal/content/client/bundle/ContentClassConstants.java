/*
 * Declares the compiled-in texts of the content class editor and admin screens: error, warning and
 * info messages, field labels, tooltips, tab titles, list box items, and menu and button captions.
 * GWT.create produces an implementation whose methods return the locale's value for the key equal
 * to the method name. I18nContentClassConstants reads these values as its defaults.
 */
package com.sysavio.cms.portal.content.client.bundle;

import com.google.gwt.i18n.client.Constants;

public interface ContentClassConstants extends Constants
{

    /**
     * Each method name is its property key, and I18nContentClassConstants uses the same name as
     * its lookup key. Renaming a method therefore means renaming the key in both places.
     */
    String errorBlankCCName();

    String warningDescriptionTruncated();

    String ccSaved();

    String ccPartnerSaved();

    String newContentClass();

    String save();

    String copy();

    String cancel();

    String fixValidationErrorsBeforeSave();

    String couldNotDisableFieldsAtPartnerLevel();

    String minOccurrence();

    String properties();

    String fieldName();

    String dataType();

    String maxOccurrence();

    String tipMin();

    String tipMax();

    String tipEnterTimeWithFormat1();

    String tipEnterTimeWithFormat2();

    String tipAutoGenField();

    String tipLockeByContentClass();

    String tipContentClassValue();

    String tabMain();

    String tabOptions();

    String labelValue();

    String labelDisplayName();

    String listBoxItemTextBox();

    String listBoxItemTextArea();

    String listBoxItemDropDown();

    String listBoxItemComboBox();

    String listBoxItemNone();

    String listBoxItemPreRoll();

    String listBoxItemPostRoll();

    String labelFieldType();

    String labelIncludeInBatch();

    String labelAutoFillable();

    String labelAutoFillProvider();

    String labelDisplayFormat();

    String labelId();

    String labelName();

    String labelDescription();

    /**
     * Names with unusual spelling, such as this one, are the keys themselves and must stay as
     * spelled to keep matching their property entries.
     */
    String labelSepcialUsage();

    String labelPreRoll();

    String labelPostRoll();

    String labelNoData();

    String errorMsgOptionValueNotUnique();

    String errorMsgOptionNameNotUnique();

    String errorMsgValueCouldNotEmpty();

    String errorMsgDisplayNameCouldNotEmpty();

    String errorMsgInvalidBooleanValue();

    String errorMsgInvalidIntegerValue();

    String errorMsgInvalidFlotValue();

    String errorMsgValueNotUnique();

    String errorMsgDisplayNameNotUnique();

    String infoNoContentClassSelected();

    String infoAreYouSureDeleteContentClass();

    /**
     * Menu items come in opposite pairs (unlock and lock, enable and disable, show and hide in UI,
     * optional and required), and each member of a pair is its own key.
     */
    String menuItemAddNew();

    String menuItemEdit();
    
    String menuItemDelete();
    
    String menuItemUnlock();

    String menuItemLock();
    
    String menuItemEnable();
    
    String menuItemDisable();
    
    String menuItemShowInUi();

    String menuItemHideInUi();
    
    String menuItemMarkOptional();
    
    String menuItemMarkRequired();
    
    String menuItemProperties();
    
    String menuItemEditOptions();
    
    String headerPanelContentClassAdmin();
    
    String buttonCreate();
    
    String buttonDelete();
}
