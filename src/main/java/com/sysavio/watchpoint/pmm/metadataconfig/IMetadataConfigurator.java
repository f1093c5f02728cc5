package com.sysavio.watchpoint.pmm.metadataconfig;

import com.sysavio.watchpoint.pmm.entities.metadataconfig.AppType;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.ContentAdvisory;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Genre;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Product;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Rating;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Studio;

import java.util.List;
import java.util.Map;

/**
 * Changes the metadata configuration (the studios, app types, content advisories, genres, products and
 * ratings titles may name).
 */
public interface IMetadataConfigurator
{
    /**
     * Deletes the studios with the display names.
     *
     * @return true when they were deleted
     * @throws MetadataConfigException when one of them does not exist (nothing is deleted then)
     */
    Boolean deleteStuido(List<String> displayNames) throws MetadataConfigException;

    /**
     * @return the studio with the display name, or null
     */
    Studio getStudio(String displayName) throws MetadataConfigException;

    /**
     * Adds the studio, or changes the one with the same display name.
     *
     * @return the stored studio
     * @throws MetadataConfigException when the studio has no display name
     */
    Studio updateStudio(Studio studio) throws MetadataConfigException;

    /*
     * The others work as the studio methods: by their key (app type, content advisory, genre, product
     * code; a rating by rating and rating system), an update adds or changes the one with the key and
     * refuses an empty key, a delete removes all or, when one is missing, none.
     */

    Boolean deleteAppType(List<String> appTypes) throws MetadataConfigException;

    /**
     * Returns null when no app type has the name, as getStudio does.
     */
    AppType getAppType(String appType) throws MetadataConfigException;

    /**
     * Adds the app type or changes the one with the same name. One without a name is refused.
     */
    AppType updateAppType(AppType appType) throws MetadataConfigException;

    Boolean deleteContentAdvisory(List<String> contentAdvisories) throws MetadataConfigException;

    /**
     * Returns null when no content advisory has the text.
     */
    ContentAdvisory getContentAdvisory(String contentAdvisory) throws MetadataConfigException;

    ContentAdvisory updateContentAdvisory(ContentAdvisory contentAdvisory) throws MetadataConfigException;

    Boolean deleteGenre(List<String> genres) throws MetadataConfigException;

    /**
     * Returns null when no genre has the name.
     */
    Genre getGenre(String genre) throws MetadataConfigException;

    Genre updateGenre(Genre genre) throws MetadataConfigException;

    /**
     * Deletes all the named products, or none of them when one is missing.
     */
    Boolean deleteProduct(List<String> productCodes) throws MetadataConfigException;

    /**
     * Returns null when no product has the code.
     */
    Product getProduct(String productCode) throws MetadataConfigException;

    Product updateProduct(Product product) throws MetadataConfigException;

    /**
     * @param ratingSystems rating -> its rating system, for each rating to delete
     */
    Boolean deleteRating(Map<String, String> ratingSystems) throws MetadataConfigException;

    /**
     * Takes the rating system first, then the rating. deleteRating's map has the reverse order:
     * rating, then system.
     */
    Rating getRating(String ratingSystem, String rating) throws MetadataConfigException;

    /**
     * Matches an existing rating by rating and rating system together.
     */
    Rating updateRating(Rating rating) throws MetadataConfigException;
}
