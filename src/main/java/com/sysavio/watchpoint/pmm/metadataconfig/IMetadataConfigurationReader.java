package com.sysavio.watchpoint.pmm.metadataconfig;

import com.sysavio.watchpoint.pmm.entities.metadataconfig.AppType;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.ContentAdvisory;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Genre;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Product;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Rating;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Studio;

import java.util.List;

/**
 * Reads the metadata configuration (the studios, app types, content advisories, genres, products and
 * ratings titles may name).
 */
public interface IMetadataConfigurationReader
{
    /**
     * @param sortColumn displayName, organizationCode, organizationName or description (else displayName)
     * @param descending whether to sort from last to first
     * @return every studio, sorted
     */
    List<Studio> getAllStudios(String sortColumn, Boolean descending);

    /*
     * The others are listed the same way: sorted by the named property (else by their key), nulls
     * first, case ignored.
     */

    List<AppType> getAllAppTypes(String sortColumn, Boolean descending);

    /**
     * The key used when no sort column is named is the advisory text.
     */
    List<ContentAdvisory> getAllContentAdvisories(String sortColumn, Boolean descending);

    /**
     * The key used when no sort column is named is the genre name.
     */
    List<Genre> getAllGenres(String sortColumn, Boolean descending);

    /**
     * The key used when no sort column is named is the product code.
     */
    List<Product> getAllProducts(String sortColumn, Boolean descending);

    List<Rating> getAllRatings(String sortColumn, Boolean descending);
}
