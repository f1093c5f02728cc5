/*
 * Remote service for genres. Each method runs its backend step inside the base class's call, under
 * a permission check. The genre list comes from the reader, while a single genre, an update and a
 * delete go through the configurator. The two private mappers copy genre, category and description
 * between the client object and the entity, and convert and convertOne keep nulls as nulls.
 */
package com.sysavio.cms.portal.content.server.metadataconfig;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiGenre;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiGenreConfigService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Genre;

import java.util.List;

/**
 * The UI side of the genre metadata configuration: lists, reads, adds or changes and deletes the
 * stored genres (the first parameter of the list is the property to sort by, the second whether
 * descending).
 */
public class UiGenreConfigServiceImpl extends MetadataConfigServiceBase implements UiGenreConfigService
{
    @Override
    @Transactional
    public List<UiGenre> getAllGenre(String sortColumn, Boolean descending) throws NeptuneException
    {
        // convert maps a null list to an empty one and keeps null entries as null.
        return call(VIEW, "Could not retrieve Genre list",
            () -> convert(reader.getAllGenres(sortColumn, descending), UiGenreConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiGenre getGenre(String genre) throws NeptuneException
    {
        // An unknown genre comes back as null, not as an exception.
        return call(VIEW, "Could not retrieve Genre", () -> convertOne(configurator.getGenre(genre), UiGenreConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiGenre updateGenre(UiGenre genre) throws NeptuneException
    {
        // The returned object is built from the configurator's result, not from the argument.
        return call(CREATE, "Could not update Genre",
            () -> convertOne(configurator.updateGenre(convertOne(genre, UiGenreConfigServiceImpl::toEntity)), UiGenreConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public Boolean deleteGenre(List<String> genreList) throws NeptuneException
    {
        // Needs the delete permission, and returns the configurator's Boolean unchanged.
        return call(DELETE, "Could not delete selected Genre(s)", () -> configurator.deleteGenre(genreList));
    }

    @Override
    public String getRelativePath()
    {
        return UiGenreConfigService.RELATIVE_PATH;
    }

    /**
     * Copies all three fields, matching toEntity below, so category survives a round trip.
     */
    private static UiGenre toUi(Genre item)
    {
        UiGenre result = new UiGenre();
        result.setGenre(item.getGenre());
        result.setCategory(item.getCategory());
        result.setDescription(item.getDescription());
        return result;
    }

    private static Genre toEntity(UiGenre item)
    {
        Genre result = new Genre();
        result.setGenre(item.getGenre());
        result.setCategory(item.getCategory());
        result.setDescription(item.getDescription());
        return result;
    }
}
