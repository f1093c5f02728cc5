/*
 * Handles ratings the same way products are handled, but each rating is named by its rating system
 * together with its rating. Each request runs in the base class's call with VIEW, CREATE or DELETE
 * and a failure message. Lists come from the reader, and single reads, saves and deletions come
 * from the configurator. toUi and toEntity copy the rating, its rating system and its description,
 * and nothing else.
 */
package com.sysavio.cms.portal.content.server.metadataconfig;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiRating;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiRatingConfigService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Rating;

import java.util.List;
import java.util.Map;

/**
 * The UI side of the rating metadata configuration: lists, reads, adds or changes and deletes the
 * stored ratings, each identified by its rating and rating system (the first parameter of the list
 * is the property to sort by, the second whether descending).
 */
public class UiRatingConfigServiceImpl extends MetadataConfigServiceBase implements UiRatingConfigService
{
    @Override
    @Transactional
    public List<UiRating> getAllRatings(String sortColumn, Boolean descending) throws NeptuneException
    {
        return call(VIEW, "Could not retrieve Rating list",
            () -> convert(reader.getAllRatings(sortColumn, descending), UiRatingConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiRating getRating(String ratingSystem, String rating) throws NeptuneException
    {
        // The rating system comes first and the rating second, both here and in the configurator's
        // getRating.
        return call(VIEW, "Could not retrieve Rating",
            () -> convertOne(configurator.getRating(ratingSystem, rating), UiRatingConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiRating updateRating(UiRating rating) throws NeptuneException
    {
        // The UI rating is copied into a new entity and stored through the configurator, and the
        // caller sees the entity that the configurator returns.
        return call(CREATE, "Could not update Rating", () -> convertOne(
            configurator.updateRating(convertOne(rating, UiRatingConfigServiceImpl::toEntity)), UiRatingConfigServiceImpl::toUi));
    }

    /**
     * @param deleteRatingMap rating -> its rating system
     */
    @Override
    @Transactional
    public Boolean deleteRating(Map<String, String> deleteRatingMap) throws NeptuneException
    {
        // Because the map is keyed by rating, one call can name each rating value only once, with
        // a single rating system for it. The configurator receives the map as it is.
        return call(DELETE, "Could not delete selected Rating(s)", () -> configurator.deleteRating(deleteRatingMap));
    }

    @Override
    public String getRelativePath()
    {
        return UiRatingConfigService.RELATIVE_PATH;
    }

    private static UiRating toUi(Rating item)
    {
        UiRating result = new UiRating();
        result.setRating(item.getRating());
        result.setRatingSystem(item.getRatingSystem());
        result.setDescription(item.getDescription());
        return result;
    }

    private static Rating toEntity(UiRating item)
    {
        Rating result = new Rating();
        result.setRating(item.getRating());
        result.setRatingSystem(item.getRatingSystem());
        result.setDescription(item.getDescription());
        return result;
    }
}
