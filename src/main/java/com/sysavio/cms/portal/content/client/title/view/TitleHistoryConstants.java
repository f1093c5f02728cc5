package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 *  In Title History view, need to display Title History list, this list needs to
 *  get its localizable message. So this constants is used to get the localizable title history.
 */
public interface TitleHistoryConstants extends ConstantsWithLookup {
	/**
	 * @return the key
	 */
	String created();

	/**
	 * @return the key
	 */
	String updated();

	/**
	 * @return the key
	 */
	String validationSuccess();

	/**
	 * @return the key
	 */
	String validationFailure();

	/**
	 * @return the key
	 */
	String rolledBack();

	/**
	 * @return the key
	 */
	String normalized();

	/**
	 * @return the key
	 */
	String retired();

	/**
	 * @return the key
	 */
	String targeted();

	/**
	 * @return the key
	 */
	String createdAsDraft();

	/**
	 * @return the key
	 */
	String updatedAsDraft();

	/**
	 * @return the key
	 */
	String distributed();

	/**
	 * @return the key
	 */
	String metadata();

	/**
	 * @return the key
	 */
	String assetReceived();

	/**
	 * @return the key
	 */
	String retargetTitleToFailedSites();
	
	/**
	 * @return the key
	 */
	String validationMsg();

	/**
	 * @return the key
	 */
	String validationFailedWithMsg();

	/**
	 * @return the key
	 */
	String infoRuleSetId();

	/**
	 * @return the key
	 */
	String ruleSet();

	/**
	 * @return the key
	 */
	String titleInvalidAfterApplyNormRule();
	
	/**
	 * title invalid, the asset file is missing.
	 * 
	 * @return the key.
	 */
	String assetFileMissing();
	
	/**
	 * title invalid, current asset has more than one original file, but can only have one.
	 * 
	 * @return the key.
	 */
	String assetHasMoreThanOneOrigFile();
	
	/**
	 * title invalid, LookupKey is used for a non-associated asset type.
	 * 
	 * @return the key.
	 */
	String assetUseLookupKeyNotAssociatedAssetType();
	
	/**
	 * title invalid, two or more assets of the title have the same lookupkey.
	 * 
	 * @return the key.
	 */
	String assetHasNotUniqueLookupKey();
	
	/**
	 * title invalid, field is required in asset metadata which doesn't have value.
	 * 
	 * @return key
	 */
	String fieldRequiredInAsset();

	/**
	 * @return the key
	 */
	String licenseEndDateInvalid();

	/**
	 * @return the key
	 */
	String licenseEndDateMissing();

	/**
	 * @return the key
	 */
	String licenseEndDateShouldAfterScheduleDate();

	/**
	 * @return the key
	 */
	String titleNormalizedByRuleSets();

	/**
	 * @return the key
	 */
	String runRuleOnGui();

	/**
	 * @return the key
	 */
	String targetWithRules();

	/**
	 * @return the key
	 */
	String targetToSites();

	/**
	 * @return the key
	 */
	String distSuccess();

	/**
	 * @return the key
	 */
	String distFailed();

	/**
	 * @return the key
	 */
	String distTimeout();

	/**
	 * @return the key
	 */
	String distToSite();

	/**
	 * @return info
	 */
	String info();

	/**
	 * @return warning
	 */
	String warning();

	/**
	 * @return error
	 */
	String error();
}
