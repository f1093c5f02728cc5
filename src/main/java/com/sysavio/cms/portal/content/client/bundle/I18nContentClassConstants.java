/*
 * Supplies every content class editor text through a UILocalizedMessageUtil for one group, passing
 * the GWT-compiled ContentClassConstants value as the default. Each accessor reads the compiled
 * text first, then calls getMessage with a key spelled exactly like the method and returns that
 * result unchanged. The accessors do not depend on one another, so the order of calls does not
 * matter. Nothing is cached between calls.
 */
package com.sysavio.cms.portal.content.client.bundle;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

public class I18nContentClassConstants {
    /**
     * The field initializer creates this before the constructor body sets messageUtil.
     */
    private ContentClassConstants messages = GWT.create(ContentClassConstants.class);
    private UILocalizedMessageUtil messageUtil;
    /**
     * The group string goes straight to UILocalizedMessageUtil and is the only input that differs
     * between instances of this class.
     */
    public I18nContentClassConstants(String group){
        messageUtil = new UILocalizedMessageUtil(group);
    }

    /**
     * All accessors follow this pattern: the key literal, the interface method and the property
     * key carry the same name. A key literal that drifts from the method name still compiles, but
     * it then passes a key that no longer belongs to this text.
     */
    public String errorBlankCCName() {
        String defVal = messages.errorBlankCCName();
        return messageUtil.getMessage("errorBlankCCName", defVal); 
    }


    public String warningDescriptionTruncated() {
        String defVal = messages.warningDescriptionTruncated();
        return messageUtil.getMessage("warningDescriptionTruncated", defVal); 
    }


    public String ccSaved() {
        String defVal = messages.ccSaved();
        return messageUtil.getMessage("ccSaved", defVal); 
    }


    public String ccPartnerSaved() {
        String defVal = messages.ccPartnerSaved();
        return messageUtil.getMessage("ccPartnerSaved", defVal); 
    }


    public String newContentClass() {
        String defVal = messages.newContentClass();
        return messageUtil.getMessage("newContentClass", defVal); 
    }


    /**
     * defVal is computed before getMessage is called, so the compiled text is read on every call
     * even when a different value is returned.
     */
    public String save() {
        String defVal = messages.save();
        return messageUtil.getMessage("save", defVal); 
    }


    public String copy() {
        String defVal = messages.copy();
        return messageUtil.getMessage("copy", defVal); 
    }


    public String cancel() {
        String defVal = messages.cancel();
        return messageUtil.getMessage("cancel", defVal); 
    }


    public String fixValidationErrorsBeforeSave() {
        String defVal = messages.fixValidationErrorsBeforeSave();
        return messageUtil.getMessage("fixValidationErrorsBeforeSave", defVal); 
    }


    public String couldNotDisableFieldsAtPartnerLevel() {
        String defVal = messages.couldNotDisableFieldsAtPartnerLevel();
        return messageUtil.getMessage("couldNotDisableFieldsAtPartnerLevel", defVal); 
    }


    /**
     * minOccurrence and maxOccurrence are separate keys, as are tipMin and tipMax further down, so
     * each can be translated on its own.
     */
    public String minOccurrence() {
        String defVal = messages.minOccurrence();
        return messageUtil.getMessage("minOccurrence", defVal); 
    }


    public String properties() {
        String defVal = messages.properties();
        return messageUtil.getMessage("properties", defVal); 
    }


    public String fieldName() {
        String defVal = messages.fieldName();
        return messageUtil.getMessage("fieldName", defVal); 
    }


    public String dataType() {
        String defVal = messages.dataType();
        return messageUtil.getMessage("dataType", defVal); 
    }


    public String maxOccurrence() {
        String defVal = messages.maxOccurrence();
        return messageUtil.getMessage("maxOccurrence", defVal); 
    }


    public String tipMin() {
        String defVal = messages.tipMin();
        return messageUtil.getMessage("tipMin", defVal); 
    }


    public String tipMax() {
        String defVal = messages.tipMax();
        return messageUtil.getMessage("tipMax", defVal); 
    }


    /**
     * The two time-format tips are separate keys. This class returns each one as it is and never
     * joins them.
     */
    public String tipEnterTimeWithFormat1() {
        String defVal = messages.tipEnterTimeWithFormat1();
        return messageUtil.getMessage("tipEnterTimeWithFormat1", defVal); 
    }


    public String tipEnterTimeWithFormat2() {
        String defVal = messages.tipEnterTimeWithFormat2();
        return messageUtil.getMessage("tipEnterTimeWithFormat2", defVal); 
    }


    public String tipAutoGenField() {
        String defVal = messages.tipAutoGenField();
        return messageUtil.getMessage("tipAutoGenField", defVal); 
    }


    /**
     * The key literal keeps the interface method's exact spelling, tipLockeByContentClass, so the
     * two still match.
     */
    public String tipLockeByContentClass() {
        String defVal = messages.tipLockeByContentClass();
        return messageUtil.getMessage("tipLockeByContentClass", defVal); 
    }


    public String tipContentClassValue() {
        String defVal = messages.tipContentClassValue();
        return messageUtil.getMessage("tipContentClassValue", defVal); 
    }


    public String tabMain() {
        String defVal = messages.tabMain();
        return messageUtil.getMessage("tabMain", defVal); 
    }


    public String tabOptions() {
        String defVal = messages.tabOptions();
        return messageUtil.getMessage("tabOptions", defVal); 
    }


    public String labelValue() {
        String defVal = messages.labelValue();
        return messageUtil.getMessage("labelValue", defVal); 
    }


    public String labelDisplayName() {
        String defVal = messages.labelDisplayName();
        return messageUtil.getMessage("labelDisplayName", defVal); 
    }


    /**
     * List box item texts: one accessor and one key per item. The order in which the items appear
     * is left to the caller.
     */
    public String listBoxItemTextBox() {
        String defVal = messages.listBoxItemTextBox();
        return messageUtil.getMessage("listBoxItemTextBox", defVal); 
    }


    public String listBoxItemTextArea() {
        String defVal = messages.listBoxItemTextArea();
        return messageUtil.getMessage("listBoxItemTextArea", defVal); 
    }


    public String listBoxItemDropDown() {
        String defVal = messages.listBoxItemDropDown();
        return messageUtil.getMessage("listBoxItemDropDown", defVal); 
    }


    public String listBoxItemComboBox() {
        String defVal = messages.listBoxItemComboBox();
        return messageUtil.getMessage("listBoxItemComboBox", defVal); 
    }


    public String listBoxItemNone() {
        String defVal = messages.listBoxItemNone();
        return messageUtil.getMessage("listBoxItemNone", defVal); 
    }


    public String listBoxItemPreRoll() {
        String defVal = messages.listBoxItemPreRoll();
        return messageUtil.getMessage("listBoxItemPreRoll", defVal); 
    }


    public String listBoxItemPostRoll() {
        String defVal = messages.listBoxItemPostRoll();
        return messageUtil.getMessage("listBoxItemPostRoll", defVal); 
    }


    public String labelFieldType() {
        String defVal = messages.labelFieldType();
        return messageUtil.getMessage("labelFieldType", defVal); 
    }


    public String labelIncludeInBatch() {
        String defVal = messages.labelIncludeInBatch();
        return messageUtil.getMessage("labelIncludeInBatch", defVal); 
    }


    public String labelAutoFillable() {
        String defVal = messages.labelAutoFillable();
        return messageUtil.getMessage("labelAutoFillable", defVal); 
    }


    public String labelAutoFillProvider() {
        String defVal = messages.labelAutoFillProvider();
        return messageUtil.getMessage("labelAutoFillProvider", defVal); 
    }


    public String labelDisplayFormat() {
        String defVal = messages.labelDisplayFormat();
        return messageUtil.getMessage("labelDisplayFormat", defVal); 
    }


    public String labelId() {
        String defVal = messages.labelId();
        return messageUtil.getMessage("labelId", defVal); 
    }


    public String labelName() {
        String defVal = messages.labelName();
        return messageUtil.getMessage("labelName", defVal); 
    }


    public String labelDescription() {
        String defVal = messages.labelDescription();
        return messageUtil.getMessage("labelDescription", defVal); 
    }


    /**
     * As with tipLockeByContentClass, the key literal copies the method's spelling exactly so that
     * the lookup matches.
     */
    public String labelSepcialUsage() {
        String defVal = messages.labelSepcialUsage();
        return messageUtil.getMessage("labelSepcialUsage", defVal); 
    }


    public String labelPreRoll() {
        String defVal = messages.labelPreRoll();
        return messageUtil.getMessage("labelPreRoll", defVal); 
    }


    public String labelPostRoll() {
        String defVal = messages.labelPostRoll();
        return messageUtil.getMessage("labelPostRoll", defVal); 
    }


    public String labelNoData() {
        String defVal = messages.labelNoData();
        return messageUtil.getMessage("labelNoData", defVal); 
    }


    /**
     * Validation error texts. getMessage receives only a key and a default, so no values are
     * filled into any of these strings here.
     */
    public String errorMsgOptionValueNotUnique() {
        String defVal = messages.errorMsgOptionValueNotUnique();
        return messageUtil.getMessage("errorMsgOptionValueNotUnique", defVal); 
    }


    public String errorMsgOptionNameNotUnique() {
        String defVal = messages.errorMsgOptionNameNotUnique();
        return messageUtil.getMessage("errorMsgOptionNameNotUnique", defVal); 
    }


    public String errorMsgValueCouldNotEmpty() {
        String defVal = messages.errorMsgValueCouldNotEmpty();
        return messageUtil.getMessage("errorMsgValueCouldNotEmpty", defVal); 
    }


    public String errorMsgDisplayNameCouldNotEmpty() {
        String defVal = messages.errorMsgDisplayNameCouldNotEmpty();
        return messageUtil.getMessage("errorMsgDisplayNameCouldNotEmpty", defVal); 
    }


    public String errorMsgInvalidBooleanValue() {
        String defVal = messages.errorMsgInvalidBooleanValue();
        return messageUtil.getMessage("errorMsgInvalidBooleanValue", defVal); 
    }


    public String errorMsgInvalidIntegerValue() {
        String defVal = messages.errorMsgInvalidIntegerValue();
        return messageUtil.getMessage("errorMsgInvalidIntegerValue", defVal); 
    }


    /**
     * The key keeps the spelling errorMsgInvalidFlotValue, matching the interface method.
     */
    public String errorMsgInvalidFlotValue() {
        String defVal = messages.errorMsgInvalidFlotValue();
        return messageUtil.getMessage("errorMsgInvalidFlotValue", defVal); 
    }


    public String errorMsgValueNotUnique() {
        String defVal = messages.errorMsgValueNotUnique();
        return messageUtil.getMessage("errorMsgValueNotUnique", defVal); 
    }


    public String errorMsgDisplayNameNotUnique() {
        String defVal = messages.errorMsgDisplayNameNotUnique();
        return messageUtil.getMessage("errorMsgDisplayNameNotUnique", defVal); 
    }


    /**
     * Info texts for the no-selection notice and the delete confirmation; each is returned as a
     * plain string.
     */
    public String infoNoContentClassSelected() {
        String defVal = messages.infoNoContentClassSelected();
        return messageUtil.getMessage("infoNoContentClassSelected", defVal); 
    }


    public String infoAreYouSureDeleteContentClass() {
        String defVal = messages.infoAreYouSureDeleteContentClass();
        return messageUtil.getMessage("infoAreYouSureDeleteContentClass", defVal); 
    }


    /**
     * Menu item texts. Paired actions such as unlock and lock each have their own key and
     * accessor.
     */
    public String menuItemAddNew() {
        String defVal = messages.menuItemAddNew();
        return messageUtil.getMessage("menuItemAddNew", defVal); 
    }


    public String menuItemEdit() {
        String defVal = messages.menuItemEdit();
        return messageUtil.getMessage("menuItemEdit", defVal); 
    }


    public String menuItemDelete() {
        String defVal = messages.menuItemDelete();
        return messageUtil.getMessage("menuItemDelete", defVal); 
    }


    public String menuItemUnlock() {
        String defVal = messages.menuItemUnlock();
        return messageUtil.getMessage("menuItemUnlock", defVal); 
    }


    public String menuItemLock() {
        String defVal = messages.menuItemLock();
        return messageUtil.getMessage("menuItemLock", defVal); 
    }


    public String menuItemEnable() {
        String defVal = messages.menuItemEnable();
        return messageUtil.getMessage("menuItemEnable", defVal); 
    }


    public String menuItemDisable() {
        String defVal = messages.menuItemDisable();
        return messageUtil.getMessage("menuItemDisable", defVal); 
    }


    public String menuItemShowInUi() {
        String defVal = messages.menuItemShowInUi();
        return messageUtil.getMessage("menuItemShowInUi", defVal); 
    }


    public String menuItemHideInUi() {
        String defVal = messages.menuItemHideInUi();
        return messageUtil.getMessage("menuItemHideInUi", defVal); 
    }


    public String menuItemMarkOptional() {
        String defVal = messages.menuItemMarkOptional();
        return messageUtil.getMessage("menuItemMarkOptional", defVal); 
    }


    public String menuItemMarkRequired() {
        String defVal = messages.menuItemMarkRequired();
        return messageUtil.getMessage("menuItemMarkRequired", defVal); 
    }


    public String menuItemProperties() {
        String defVal = messages.menuItemProperties();
        return messageUtil.getMessage("menuItemProperties", defVal); 
    }


    public String menuItemEditOptions() {
        String defVal = messages.menuItemEditOptions();
        return messageUtil.getMessage("menuItemEditOptions", defVal); 
    }


    /**
     * Header and button captions close the list. A new text needs a method in
     * ContentClassConstants, its property entry, and an accessor here with a key literal of the
     * same name.
     */
    public String headerPanelContentClassAdmin() {
        String defVal = messages.headerPanelContentClassAdmin();
        return messageUtil.getMessage("headerPanelContentClassAdmin", defVal); 
    }


    public String buttonCreate() {
        String defVal = messages.buttonCreate();
        return messageUtil.getMessage("buttonCreate", defVal); 
    }


    public String buttonDelete() {
        String defVal = messages.buttonDelete();
        return messageUtil.getMessage("buttonDelete", defVal); 
    }

}
