package com.sysavio.cms.portal.content.client.metadataconfig;

import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * The Interface MetadataConfigConstants.
 */
public interface MetadataConfigConstants extends ConstantsWithLookup {

    /** The Constant ID_COLUMN_MAX_WIDTH. */
    public final static int ID_COLUMN_MAX_WIDTH = 15;

    /** The Constant DESCRIPTION_COLUMN_MAX_WIDTH. */
    public final static int DESCRIPTION_COLUMN_MAX_WIDTH = 35;
    
    /** The Constant STRING_CONTINUATION. */
    public final static String STRING_CONTINUATION = "...";
    
    /**
     * Metadata config header label.
     *
     * @return the string
     */
    public String metadataConfigHeaderLabel();

    /**
     * App type tab name.
     *
     * @return the string
     */
    public String appTypeTabName();

    /**
     * Content advisory tab name.
     *
     * @return the string
     */
    public String contentAdvisoryTabName();

    /**
     * Genre tab name.
     *
     * @return the string
     */
    public String genreTabName();

    /**
     * Product tab name.
     *
     * @return the string
     */
    public String productTabName();

    /**
     * Rating tab name.
     *
     * @return the string
     */
    public String ratingTabName();

    /**
     * Studio tab name.
     *
     * @return the string
     */
    public String studioTabName();

    /**
     * Rows found.
     *
     * @return the string
     */
    public String rowsFound();

    /**
     * Delete.
     *
     * @return the string
     */
    public String delete();

    /**
     * Create.
     *
     * @return the string
     */
    public String create();

    /**
     * Cancel.
     *
     * @return the string
     */
    public String cancel();

    /**
     * Save.
     *
     * @return the string
     */
    public String save();

    /**
     * New record added.
     *
     * @return the string
     */
    public String newRecordAdded();

    /**
     * Nothing to delete.
     *
     * @return the string
     */
    public String nothingToDelete();

    /**
     * Confirm delete.
     *
     * @return the string
     */
    public String confirmDelete();

    /**
     * Delete failed.
     *
     * @return the string
     */
    public String deleteFailed();

    /**
     * Delete succeeded.
     *
     * @return the string
     */
    public String deleteSucceeded();

    /**
     * Err description too long.
     *
     * @return the string
     */
    public String errDescriptionTooLong();

    /**
     * At column heading app type.
     *
     * @return the string
     */
    public String atColumnHeadingAppType();

    /**
     * At column heading notes.
     *
     * @return the string
     */
    public String atColumnHeadingNotes();

    /**
     * Err blank app type.
     *
     * @return the string
     */
    public String errBlankAppType();

    /**
     * Err app type too long.
     *
     * @return the string
     */
    public String errAppTypeTooLong();

    /**
     * Err note too long.
     *
     * @return the string
     */
    public String errNoteTooLong();

    /**
     * Ca column heading content advisory.
     *
     * @return the string
     */
    public String caColumnHeadingContentAdvisory();

    /**
     * Ca column heading description.
     *
     * @return the string
     */
    public String caColumnHeadingDescription();

    /**
     * Err blank advisory.
     *
     * @return the string
     */
    public String errBlankAdvisory();

    /**
     * G column heading genre.
     *
     * @return the string
     */
    public String gColumnHeadingGenre();

    /**
     * G column heading description.
     *
     * @return the string
     */
    public String gColumnHeadingDescription();

    /**
     * Err blank genre.
     *
     * @return the string
     */
    public String errBlankGenre();

    /**
     * Err advisory too long.
     *
     * @return the string
     */
    public String errAdvisoryTooLong();

    /**
     * Err genre too long.
     *
     * @return the string
     */
    public String errGenreTooLong();

    /**
     * P column heading product code.
     *
     * @return the string
     */
    public String pColumnHeadingProductCode();

    /**
     * P column heading description.
     *
     * @return the string
     */
    public String pColumnHeadingDescription();

    /**
     * Err blank product code.
     *
     * @return the string
     */
    public String errBlankProductCode();

    /**
     * Err product code too long.
     *
     * @return the string
     */
    public String errProductCodeTooLong();

    /**
     * R column heading rating.
     *
     * @return the string
     */
    public String rColumnHeadingRating();

    /**
     * R column heading rating system.
     *
     * @return the string
     */
    public String rColumnHeadingRatingSystem();

    /**
     * R column heading description.
     *
     * @return the string
     */
    public String rColumnHeadingDescription();

    /**
     * Err blank rating.
     *
     * @return the string
     */
    public String errBlankRating();

    /**
     * Err blank rating system.
     *
     * @return the string
     */
    public String errBlankRatingSystem();

    /**
     * Err rating too long.
     *
     * @return the string
     */
    public String errRatingTooLong();

    /**
     * Err rating system too long.
     *
     * @return the string
     */
    public String errRatingSystemTooLong();

    /**
     * S column heading display name.
     *
     * @return the string
     */
    public String sColumnHeadingDisplayName();

    /**
     * S column heading organizatin name.
     *
     * @return the string
     */
    public String sColumnHeadingOrganizatinName();

    /**
     * S column heading organization code.
     *
     * @return the string
     */
    public String sColumnHeadingOrganizationCode();

    /**
     * S column heading description.
     *
     * @return the string
     */
    public String sColumnHeadingDescription();

    /**
     * Err blank display name.
     *
     * @return the string
     */
    public String errBlankDisplayName();

    /**
     * Err blank organization name.
     *
     * @return the string
     */
    public String errBlankOrganizationName();

    /**
     * Err display name too long.
     *
     * @return the string
     */
    public String errDisplayNameTooLong();

    /**
     * Err organization name too long.
     *
     * @return the string
     */
    public String errOrganizationNameTooLong();

    /**
     * Err organization code too long.
     *
     * @return the string
     */
    public String errOrganizationCodeTooLong();
}
