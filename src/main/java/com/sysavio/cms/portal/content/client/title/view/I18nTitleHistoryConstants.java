/*
 * Supplies localized title history texts from two sources: the GWT-generated TitleHistoryConstants
 * provides a compiled-in default for each key, and a UILocalizedMessageUtil created for "content"
 * is then asked for the same key, with that default as the fallback. Each named accessor reads its
 * constant first and returns the message util's result as is. getString does the same for a key
 * that is known only at run time. It looks the key up through ConstantsWithLookup and uses the key
 * itself as the default when no constant exists. I18nTitleHistoryDescRetrievable relies on that
 * behaviour: a result equal to the key tells it to try the title constants instead.
 */
package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

import java.util.MissingResourceException;

/**
 * I18n prefix is required on View's classnames to avoid naming conflicts with
 * other UI modules during compiling.
 */
public class I18nTitleHistoryConstants implements I18nStringRetrievable {

	/**
	 * messages
	 */
	private TitleHistoryConstants messages = (TitleHistoryConstants) GWT.create(TitleHistoryConstants.class);
	/**
	 * extended part, use messageUtil.getMessage("xx")
	 */
	private UILocalizedMessageUtil messageUtil = new UILocalizedMessageUtil("content");

	/**
	 * TitleHistoryConstants "created" description
	 */
	public String created() {
		// The compiled default is read before the util lookup so the util always has a fallback
		// text. Passing the method's own name as the key keeps created() and getString("created")
		// on the same path, because ConstantsWithLookup maps a key to the method of that name.
		String defVal = messages.created();
		return messageUtil.getMessage("created", defVal);
	}

	/**
	 * TitleHistoryConstants "updated" description
	 */
	public String updated() {
		// Neither lookup is cached in this class, so both run on every call, and a new value from
		// the message util shows up on the next call.
		String defVal = messages.updated();
		return messageUtil.getMessage("updated", defVal);
	}

	/**
	 * TitleHistoryConstants "validationSuccess" description
	 */
	public String validationSuccess() {
		String defVal = messages.validationSuccess();
		return messageUtil.getMessage("validationSuccess", defVal);
	}

	/**
	 * TitleHistoryConstants "validationFailure" description
	 */
	public String validationFailure() {
		String defVal = messages.validationFailure();
		return messageUtil.getMessage("validationFailure", defVal);
	}

	/**
	 * TitleHistoryConstants "rolledBack" description
	 */
	public String rolledBack() {
		String defVal = messages.rolledBack();
		return messageUtil.getMessage("rolledBack", defVal);
	}

	/**
	 * TitleHistoryConstants "normalized" description
	 */
	public String normalized() {
		String defVal = messages.normalized();
		return messageUtil.getMessage("normalized", defVal);
	}

	/**
	 * TitleHistoryConstants "retired" description
	 */
	public String retired() {
		String defVal = messages.retired();
		return messageUtil.getMessage("retired", defVal);
	}

	/**
	 * TitleHistoryConstants "targeted" description
	 */
	public String targeted() {
		String defVal = messages.targeted();
		return messageUtil.getMessage("targeted", defVal);
	}

	/**
	 * TitleHistoryConstants "createdAsDraft" description
	 */
	public String createdAsDraft() {
		String defVal = messages.createdAsDraft();
		return messageUtil.getMessage("createdAsDraft", defVal);
	}

	/**
	 * TitleHistoryConstants "updatedAsDraft" description
	 */
	public String updatedAsDraft() {
		String defVal = messages.updatedAsDraft();
		return messageUtil.getMessage("updatedAsDraft", defVal);
	}

	/**
	 * TitleHistoryConstants "distributed" description
	 */
	public String distributed() {
		String defVal = messages.distributed();
		return messageUtil.getMessage("distributed", defVal);
	}

	/**
	 * TitleHistoryConstants "metadata" description
	 */
	public String metadata() {
		String defVal = messages.metadata();
		return messageUtil.getMessage("metadata", defVal);
	}

	/**
	 * TitleHistoryConstants "assetReceived" description
	 */
	public String assetReceived() {
		String defVal = messages.assetReceived();
		return messageUtil.getMessage("assetReceived", defVal);
	}

	/**
	 * TitleHistoryConstants "validationMsg" description
	 */
	public String validationMsg() {
		String defVal = messages.validationMsg();
		return messageUtil.getMessage("validationMsg", defVal);
	}

	/**
	 * TitleHistoryConstants "validationFailedWithMsg" description
	 */
	public String validationFailedWithMsg() {
		String defVal = messages.validationFailedWithMsg();
		return messageUtil.getMessage("validationFailedWithMsg", defVal);
	}

	/**
	 * TitleHistoryConstants "infoRuleSetId" description
	 */
	public String infoRuleSetId() {
		String defVal = messages.infoRuleSetId();
		return messageUtil.getMessage("infoRuleSetId", defVal);
	}

	/**
	 * TitleHistoryConstants "ruleSet" description
	 */
	public String ruleSet() {
		String defVal = messages.ruleSet();
		return messageUtil.getMessage("ruleSet", defVal);
	}

	/**
	 * TitleHistoryConstants "titleInvalidAfterApplyNormRule" description
	 */
	public String titleInvalidAfterApplyNormRule() {
		String defVal = messages.titleInvalidAfterApplyNormRule();
		return messageUtil.getMessage("titleInvalidAfterApplyNormRule", defVal);
	}

	/**
	 * TitleHistoryConstants "assetFileMissing" description
	 */
	public String assetFileMissing() {
		String defVal = messages.assetFileMissing();
		return messageUtil.getMessage("assetFileMissing", defVal);
	}

	/**
	 * TitleHistoryConstants "assetHasMoreThanOneOrigFile" description
	 */
	public String assetHasMoreThanOneOrigFile() {
		String defVal = messages.assetHasMoreThanOneOrigFile();
		return messageUtil.getMessage("assetHasMoreThanOneOrigFile", defVal);
	}

	/**
	 * TitleHistoryConstants "assetUseLookupKeyNotAssociatedAssetType" description
	 */
	public String assetUseLookupKeyNotAssociatedAssetType() {
		// For long keys like this one, the string must be spelled exactly like the interface
		// method. If it were misspelled, the util would be asked for a different key while the
		// compiled default still shows, so the mismatch would go unnoticed on screen.
		String defVal = messages.assetUseLookupKeyNotAssociatedAssetType();
		return messageUtil.getMessage("assetUseLookupKeyNotAssociatedAssetType", defVal);
	}

	/**
	 * TitleHistoryConstants "assetHasNotUniqueLookupKey" description
	 */
	public String assetHasNotUniqueLookupKey() {
		String defVal = messages.assetHasNotUniqueLookupKey();
		return messageUtil.getMessage("assetHasNotUniqueLookupKey", defVal);
	}

	/**
	 * TitleHistoryConstants "fieldRequiredInAsset" description
	 */
	public String fieldRequiredInAsset() {
		String defVal = messages.fieldRequiredInAsset();
		return messageUtil.getMessage("fieldRequiredInAsset", defVal);
	}

	/**
	 * TitleHistoryConstants "licenseEndDateInvalid" description
	 */
	public String licenseEndDateInvalid() {
		String defVal = messages.licenseEndDateInvalid();
		return messageUtil.getMessage("licenseEndDateInvalid", defVal);
	}

	/**
	 * TitleHistoryConstants "licenseEndDateMissing" description
	 */
	public String licenseEndDateMissing() {
		String defVal = messages.licenseEndDateMissing();
		return messageUtil.getMessage("licenseEndDateMissing", defVal);
	}

	/**
	 * TitleHistoryConstants "licenseEndDateShouldAfterScheduleDate" description
	 */
	public String licenseEndDateShouldAfterScheduleDate() {
		String defVal = messages.licenseEndDateShouldAfterScheduleDate();
		return messageUtil.getMessage("licenseEndDateShouldAfterScheduleDate", defVal);
	}

	/**
	 * TitleHistoryConstants "titleNormalizedByRuleSets" description
	 */
	public String titleNormalizedByRuleSets() {
		String defVal = messages.titleNormalizedByRuleSets();
		return messageUtil.getMessage("titleNormalizedByRuleSets", defVal);
	}

	/**
	 * TitleHistoryConstants "runRuleOnGui" description
	 */
	public String runRuleOnGui() {
		String defVal = messages.runRuleOnGui();
		return messageUtil.getMessage("runRuleOnGui", defVal);
	}

	/**
	 * TitleHistoryConstants "targetWithRules" description
	 */
	public String targetWithRules() {
		String defVal = messages.targetWithRules();
		return messageUtil.getMessage("targetWithRules", defVal);
	}

	/**
	 * TitleHistoryConstants "targetToSites" description
	 */
	public String targetToSites() {
		String defVal = messages.targetToSites();
		return messageUtil.getMessage("targetToSites", defVal);
	}
	
	/**
	 * using for re-targeting title to sites
	 */
	public String retargetTitleToFailedSites() {
	  String defVal = messages.retargetTitleToFailedSites();
	  return messageUtil.getMessage("retargetTitleToFailedSites", defVal);
	}

	/**
	 * TitleHistoryConstants "distSuccess" description
	 */
	public String distSuccess() {
		String defVal = messages.distSuccess();
		return messageUtil.getMessage("distSuccess", defVal);
	}

	/**
	 * TitleHistoryConstants "distFailed" description
	 */
	public String distFailed() {
		String defVal = messages.distFailed();
		return messageUtil.getMessage("distFailed", defVal);
	}

	/**
	 * TitleHistoryConstants "distTimeout" description
	 */
	public String distTimeout() {
		String defVal = messages.distTimeout();
		return messageUtil.getMessage("distTimeout", defVal);
	}

	/**
	 * TitleHistoryConstants "distToSite" description
	 */
	public String distToSite() {
		String defVal = messages.distToSite();
		return messageUtil.getMessage("distToSite", defVal);
	}

	/**
	 * TitleHistoryConstants "info" description
	 */
	public String info() {
		String defVal = messages.info();
		return messageUtil.getMessage("info", defVal);
	}

	/**
	 * TitleHistoryConstants "warning" description
	 */
	public String warning() {
		String defVal = messages.warning();
		return messageUtil.getMessage("warning", defVal);
	}

	/**
	 * TitleHistoryConstants "error" description
	 */
	public String error() {
		String defVal = messages.error();
		return messageUtil.getMessage("error", defVal);
	}

    /**
     * @return the requested value, or if not present fallback to the UILocalizedMessageUtil. 
     */
    @Override
    public String getString(String key) {
    	// defVal starts as the key, so when no constant matches, the key itself becomes the
    	// default the util receives.
    	String defVal = key;
    	try {
    		// ConstantsWithLookup.getString throws MissingResourceException when no method of that
    		// name exists; the empty catch keeps the key as the default instead of failing.
    		defVal = messages.getString(key);
    	} catch (MissingResourceException mre) {
    		// no constant for this key, the key itself is the default
    	}
    	// For example, getString("created") resolves the same as created(). getString("fooBar"),
    	// with no such constant, passes "fooBar" as the default, so the caller gets the key back
    	// unless the util has an entry for it.
    	return messageUtil.getMessage(key, defVal);
    }

}
