/*
 * GWT.create generates the implementation: each method returns the property of the same name, and
 * ConstantsWithLookup lets getString read upper-case keys by name at run time. The method names
 * are therefore also the keys that I18nTitleConstants passes to the message group.
 */
package com.sysavio.cms.portal.ui.title.client;

import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * Compiled (English) texts of the title UI module, from TitleConstants.properties. Upper-case keys
 * are the labels of the search operators and title statuses; "&lt;assettype&gt;Type" keys name asset types.
 */
public interface TitleConstants extends ConstantsWithLookup
{
    String titleId();

    String titleStatus();

    String contentClass();

    String createdTime();

    String lastModifiedTime();

    String missing();

    String missingContent();

    String ruleValidationBadCriteria();

    String validTimeCodeTitle();

    String invalidTimeCodeTitle();

    String invalidInteger();

    String invalidFloat();

    String invalidTime();

    String invalidText();

    String invalidDateRange();

    String otherValue();

    String booleanTrue();

    String booleanFalse();

    /**
     * Operator labels, looked up by operator name through getString, as equal does for EQUAL.
     */
    String EQUAL();

    String CONTAINS();

    String IN();

    String BETWEEN();

    String GREATERTHANEQUAL();

    String LESSTHANEQUAL();

    /**
     * Status labels read by statusName through the UITitleStatus name; a status without a method
     * here shows its own name unless the content group has a text for it.
     */
    String DRAFT();

    String COMMITTED();

    String packageType();

    String titleType();

    String movieType();

    String previewType();

    String posterType();

    String boxcoverType();

    String displayType();

    String documentType();

    String logicalclipType();

    String previewsegmentType();

    String seriesType();

    String seasonType();

    String videoType();

    String imageType();

    String fileType();

    String TARGETED();

    String WAITING_FOR_DEPENDENCY();

    String IN_PROGRESS();

    String DISTRIBUTED();

    String FAILED();

    String originalTitle();

    String siteTitle();

    String originalOffer();

    String siteOffer();

    String originalTitleDifferent();

    String originalTitleNotDifferent();

    String originalOfferDifferent();

    String originalOfferNotDifferent();

    String distributedTitleDifferent();

    String distributedTitleNotDifferent();

    String distributedOfferDifferent();

    String distributedOfferNotDifferent();
}
