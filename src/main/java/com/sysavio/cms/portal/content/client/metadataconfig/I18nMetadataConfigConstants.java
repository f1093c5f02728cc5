package com.sysavio.cms.portal.content.client.metadataconfig;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

import java.util.MissingResourceException;

/**
 * The Class I18nMetadataConfigConstants.
 */
public class I18nMetadataConfigConstants {

    /** The Constant ID_COLUMN_MAX_WIDTH. */
    public final static int ID_COLUMN_MAX_WIDTH = 15;

    /** The Constant DESCRIPTION_COLUMN_MAX_WIDTH. */
    public final static int DESCRIPTION_COLUMN_MAX_WIDTH = 35;

    /** The Constant STRING_CONTINUATION. */
    public final static String STRING_CONTINUATION = "...";

    /** The messages. */
    private MetadataConfigConstants messages;

    /** The message util. */
    private UILocalizedMessageUtil messageUtil;

    /**
     * Instantiates a new i18n metadata config constants.
     *
     * @param group the group
     */
    public I18nMetadataConfigConstants(String group) {
        // GWT.create binds the compiled constants for the current locale, so the values built in
        // here are the fallback used when the group supplies no override for a key.
        messages = GWT.create(MetadataConfigConstants.class);
        // Each instance looks keys up only within the group given to the constructor, so two
        // instances built with different groups can return different text for the same method.
        messageUtil = new UILocalizedMessageUtil(group);
    }

    /**
     * Metadata config header label.
     *
     * @return the string
     */
    public String metadataConfigHeaderLabel() {
        // The compiled default is read first and passed along, so the lookup below always has text
        // to return even when the group has no entry for this key.
        String defVal = messages.metadataConfigHeaderLabel();
        // The key string must match the method name exactly, because the same name is used both
        // for the compiled constant and for the group lookup; renaming one without the other
        // leaves only the default.
        return messageUtil.getMessage("metadataConfigHeaderLabel", defVal);
    }

    /**
     * App type tab name.
     *
     * @return the string
     */
    public String appTypeTabName() {
        // Same pattern as every accessor below: read the compiled default, then let the group
        // lookup under the method's own name take precedence over it.
        String defVal = messages.appTypeTabName();
        return messageUtil.getMessage("appTypeTabName", defVal);
    }

    /**
     * Content advisory tab name.
     *
     * @return the string
     */
    public String contentAdvisoryTabName() {
        String defVal = messages.contentAdvisoryTabName();
        return messageUtil.getMessage("contentAdvisoryTabName", defVal);
    }

    /**
     * Genre tab name.
     *
     * @return the string
     */
    public String genreTabName() {
        String defVal = messages.genreTabName();
        return messageUtil.getMessage("genreTabName", defVal);
    }

    /**
     * Product tab name.
     *
     * @return the string
     */
    public String productTabName() {
        String defVal = messages.productTabName();
        return messageUtil.getMessage("productTabName", defVal);
    }

    /**
     * Rating tab name.
     *
     * @return the string
     */
    public String ratingTabName() {
        String defVal = messages.ratingTabName();
        return messageUtil.getMessage("ratingTabName", defVal);
    }

    /**
     * Studio tab name.
     *
     * @return the string
     */
    public String studioTabName() {
        String defVal = messages.studioTabName();
        return messageUtil.getMessage("studioTabName", defVal);
    }

    /**
     * Rows found.
     *
     * @return the string
     */
    public String rowsFound() {
        String defVal = messages.rowsFound();
        return messageUtil.getMessage("rowsFound", defVal);
    }

    /**
     * Delete.
     *
     * @return the string
     */
    public String delete() {
        String defVal = messages.delete();
        return messageUtil.getMessage("delete", defVal);
    }

    /**
     * Create.
     *
     * @return the string
     */
    public String create() {
        String defVal = messages.create();
        return messageUtil.getMessage("create", defVal);
    }

    /**
     * Cancel.
     *
     * @return the string
     */
    public String cancel() {
        String defVal = messages.cancel();
        return messageUtil.getMessage("cancel", defVal);
    }

    /**
     * Save.
     *
     * @return the string
     */
    public String save() {
        String defVal = messages.save();
        return messageUtil.getMessage("save", defVal);
    }

    /**
     * New record added.
     *
     * @return the string
     */
    public String newRecordAdded() {
        String defVal = messages.newRecordAdded();
        return messageUtil.getMessage("newRecordAdded", defVal);
    }

    /**
     * Nothing to delete.
     *
     * @return the string
     */
    public String nothingToDelete() {
        String defVal = messages.nothingToDelete();
        return messageUtil.getMessage("nothingToDelete", defVal);
    }

    /**
     * Confirm delete.
     *
     * @return the string
     */
    public String confirmDelete() {
        String defVal = messages.confirmDelete();
        return messageUtil.getMessage("confirmDelete", defVal);
    }

    /**
     * Delete failed.
     *
     * @return the string
     */
    public String deleteFailed() {
        String defVal = messages.deleteFailed();
        return messageUtil.getMessage("deleteFailed", defVal);
    }

    /**
     * Delete succeeded.
     *
     * @return the string
     */
    public String deleteSucceeded() {
        String defVal = messages.deleteSucceeded();
        return messageUtil.getMessage("deleteSucceeded", defVal);
    }

    /**
     * Err description too long.
     *
     * @return the string
     */
    public String errDescriptionTooLong() {
        // The error text for an overlong description; any length it names is kept outside this
        // class, separate from the column width constants above.
        String defVal = messages.errDescriptionTooLong();
        return messageUtil.getMessage("errDescriptionTooLong", defVal);
    }

    /**
     * At column heading app type.
     *
     * @return the string
     */
    public String atColumnHeadingAppType() {
        String defVal = messages.atColumnHeadingAppType();
        return messageUtil.getMessage("atColumnHeadingAppType", defVal);
    }

    /**
     * At column heading notes.
     *
     * @return the string
     */
    public String atColumnHeadingNotes() {
        String defVal = messages.atColumnHeadingNotes();
        return messageUtil.getMessage("atColumnHeadingNotes", defVal);
    }

    /**
     * Err blank app type.
     *
     * @return the string
     */
    public String errBlankAppType() {
        String defVal = messages.errBlankAppType();
        return messageUtil.getMessage("errBlankAppType", defVal);
    }

    /**
     * Err app type too long.
     *
     * @return the string
     */
    public String errAppTypeTooLong() {
        String defVal = messages.errAppTypeTooLong();
        return messageUtil.getMessage("errAppTypeTooLong", defVal);
    }

    /**
     * Err note too long.
     *
     * @return the string
     */
    public String errNoteTooLong() {
        String defVal = messages.errNoteTooLong();
        return messageUtil.getMessage("errNoteTooLong", defVal);
    }

    /**
     * Ca column heading content advisory.
     *
     * @return the string
     */
    public String caColumnHeadingContentAdvisory() {
        String defVal = messages.caColumnHeadingContentAdvisory();
        return messageUtil.getMessage("caColumnHeadingContentAdvisory", defVal);
    }

    /**
     * Ca column heading description.
     *
     * @return the string
     */
    public String caColumnHeadingDescription() {
        String defVal = messages.caColumnHeadingDescription();
        return messageUtil.getMessage("caColumnHeadingDescription", defVal);
    }

    /**
     * Err blank advisory.
     *
     * @return the string
     */
    public String errBlankAdvisory() {
        String defVal = messages.errBlankAdvisory();
        return messageUtil.getMessage("errBlankAdvisory", defVal);
    }

    /**
     * G column heading genre.
     *
     * @return the string
     */
    public String gColumnHeadingGenre() {
        String defVal = messages.gColumnHeadingGenre();
        return messageUtil.getMessage("gColumnHeadingGenre", defVal);
    }

    /**
     * G column heading description.
     *
     * @return the string
     */
    public String gColumnHeadingDescription() {
        String defVal = messages.gColumnHeadingDescription();
        return messageUtil.getMessage("gColumnHeadingDescription", defVal);
    }

    /**
     * Err blank genre.
     *
     * @return the string
     */
    public String errBlankGenre() {
        String defVal = messages.errBlankGenre();
        return messageUtil.getMessage("errBlankGenre", defVal);
    }

    /**
     * Err advisory too long.
     *
     * @return the string
     */
    public String errAdvisoryTooLong() {
        String defVal = messages.errAdvisoryTooLong();
        return messageUtil.getMessage("errAdvisoryTooLong", defVal);
    }

    /**
     * Err genre too long.
     *
     * @return the string
     */
    public String errGenreTooLong() {
        String defVal = messages.errGenreTooLong();
        return messageUtil.getMessage("errGenreTooLong", defVal);
    }

    /**
     * P column heading product code.
     *
     * @return the string
     */
    public String pColumnHeadingProductCode() {
        String defVal = messages.pColumnHeadingProductCode();
        return messageUtil.getMessage("pColumnHeadingProductCode", defVal);
    }

    /**
     * P column heading description.
     *
     * @return the string
     */
    public String pColumnHeadingDescription() {
        String defVal = messages.pColumnHeadingDescription();
        return messageUtil.getMessage("pColumnHeadingDescription", defVal);
    }

    /**
     * Err blank product code.
     *
     * @return the string
     */
    public String errBlankProductCode() {
        String defVal = messages.errBlankProductCode();
        return messageUtil.getMessage("errBlankProductCode", defVal);
    }

    /**
     * Err product code too long.
     *
     * @return the string
     */
    public String errProductCodeTooLong() {
        String defVal = messages.errProductCodeTooLong();
        return messageUtil.getMessage("errProductCodeTooLong", defVal);
    }

    /**
     * R column heading rating.
     *
     * @return the string
     */
    public String rColumnHeadingRating() {
        String defVal = messages.rColumnHeadingRating();
        return messageUtil.getMessage("rColumnHeadingRating", defVal);
    }

    /**
     * R column heading rating system.
     *
     * @return the string
     */
    public String rColumnHeadingRatingSystem() {
        String defVal = messages.rColumnHeadingRatingSystem();
        return messageUtil.getMessage("rColumnHeadingRatingSystem", defVal);
    }

    /**
     * R column heading description.
     *
     * @return the string
     */
    public String rColumnHeadingDescription() {
        String defVal = messages.rColumnHeadingDescription();
        return messageUtil.getMessage("rColumnHeadingDescription", defVal);
    }

    /**
     * Err blank rating.
     *
     * @return the string
     */
    public String errBlankRating() {
        String defVal = messages.errBlankRating();
        return messageUtil.getMessage("errBlankRating", defVal);
    }

    /**
     * Err blank rating system.
     *
     * @return the string
     */
    public String errBlankRatingSystem() {
        String defVal = messages.errBlankRatingSystem();
        return messageUtil.getMessage("errBlankRatingSystem", defVal);
    }

    /**
     * Err rating too long.
     *
     * @return the string
     */
    public String errRatingTooLong() {
        String defVal = messages.errRatingTooLong();
        return messageUtil.getMessage("errRatingTooLong", defVal);
    }

    /**
     * Err rating system too long.
     *
     * @return the string
     */
    public String errRatingSystemTooLong() {
        String defVal = messages.errRatingSystemTooLong();
        return messageUtil.getMessage("errRatingSystemTooLong", defVal);
    }

    /**
     * S column heading display name.
     *
     * @return the string
     */
    public String sColumnHeadingDisplayName() {
        String defVal = messages.sColumnHeadingDisplayName();
        return messageUtil.getMessage("sColumnHeadingDisplayName", defVal);
    }

    /**
     * S column heading organizatin name.
     *
     * @return the string
     */
    public String sColumnHeadingOrganizatinName() {
        // The key keeps the spelling "Organizatin" because it must match the interface method name
        // and the key used for the group lookup; correcting it in one place only would leave the
        // group override unmatched.
        String defVal = messages.sColumnHeadingOrganizatinName();
        return messageUtil.getMessage("sColumnHeadingOrganizatinName", defVal);
    }

    /**
     * S column heading organization code.
     *
     * @return the string
     */
    public String sColumnHeadingOrganizationCode() {
        String defVal = messages.sColumnHeadingOrganizationCode();
        return messageUtil.getMessage("sColumnHeadingOrganizationCode", defVal);
    }

    /**
     * S column heading description.
     *
     * @return the string
     */
    public String sColumnHeadingDescription() {
        String defVal = messages.sColumnHeadingDescription();
        return messageUtil.getMessage("sColumnHeadingDescription", defVal);
    }

    /**
     * Err blank display name.
     *
     * @return the string
     */
    public String errBlankDisplayName() {
        String defVal = messages.errBlankDisplayName();
        return messageUtil.getMessage("errBlankDisplayName", defVal);
    }

    /**
     * Err blank organization name.
     *
     * @return the string
     */
    public String errBlankOrganizationName() {
        String defVal = messages.errBlankOrganizationName();
        return messageUtil.getMessage("errBlankOrganizationName", defVal);
    }

    /**
     * Err display name too long.
     *
     * @return the string
     */
    public String errDisplayNameTooLong() {
        String defVal = messages.errDisplayNameTooLong();
        return messageUtil.getMessage("errDisplayNameTooLong", defVal);
    }

    /**
     * Err organization name too long.
     *
     * @return the string
     */
    public String errOrganizationNameTooLong() {
        String defVal = messages.errOrganizationNameTooLong();
        return messageUtil.getMessage("errOrganizationNameTooLong", defVal);
    }

    /**
     * Err organization code too long.
     *
     * @return the string
     */
    public String errOrganizationCodeTooLong() {
        String defVal = messages.errOrganizationCodeTooLong();
        return messageUtil.getMessage("errOrganizationCodeTooLong", defVal);
    }

    /**
     * Gets the string.
     *
     * @param key the key
     * @return the string
     */
    public String getString(String key) {
        // Start with the key itself as the default, so a key with no compiled constant still
        // yields readable text rather than null.
        String defVal = key;
        try {
            // ConstantsWithLookup throws MissingResourceException for a key with no matching
            // method; catching it keeps the lookup from failing for keys defined only in the
            // group.
            defVal = messages.getString(key);
        } catch (MissingResourceException e) {
            // no constant for this key: the key itself is the default
        }
        // The group lookup still runs after a miss, so a key known only to the group resolves to
        // the group's text, and a key known to neither comes back as the key string.
        return messageUtil.getMessage(key, defVal);
    }

}
