/*
 * Remote service for content advisories. Each method wraps one backend step in the base class's
 * call, with a permission to check and a fallback message for unexpected failures. Reading a list
 * goes to the reader, while single reads, updates and deletes go to the configurator. Entities and
 * client objects are converted both ways by the two private mappers, and a null anywhere on that
 * path passes through as null.
 */
package com.sysavio.cms.portal.content.server.metadataconfig;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiContentAdvisory;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiContentAdvisoryConfigService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.ContentAdvisory;

import java.util.List;

/**
 * The UI side of the content advisory metadata configuration: lists, reads, adds or changes and deletes the
 * stored content advisorys (the first parameter of the list is the property to sort by, the second whether
 * descending).
 */
public class UiContentAdvisoryConfigServiceImpl extends MetadataConfigServiceBase implements UiContentAdvisoryConfigService
{
    @Override
    @Transactional
    public List<UiContentAdvisory> getAllContentAdvisories(String sortColumn, Boolean descending) throws NeptuneException
    {
        // A null list from the reader comes back as an empty list, and null entries stay null.
        return call(VIEW, "Could not retrieve Content Advisory list",
            () -> convert(reader.getAllContentAdvisories(sortColumn, descending), UiContentAdvisoryConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiContentAdvisory getContentAdvisory(String contentAdvisory) throws NeptuneException
    {
        // An unknown advisory gives null from the configurator, and convertOne returns that null
        // unchanged.
        return call(VIEW, "Could not retrieve Content Advisory", () -> convertOne(configurator.getContentAdvisory(contentAdvisory), UiContentAdvisoryConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiContentAdvisory updateContentAdvisory(UiContentAdvisory contentAdvisory) throws NeptuneException
    {
        // Converts in, updates, then converts the configurator's result back, so the client sees
        // the stored state, not its own input.
        return call(CREATE, "Could not update Content Advisory",
            () -> convertOne(configurator.updateContentAdvisory(convertOne(contentAdvisory, UiContentAdvisoryConfigServiceImpl::toEntity)), UiContentAdvisoryConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public Boolean deleteContentAdvsory(List<String> contentAdvisoryList) throws NeptuneException
    {
        // Needs the delete permission. The list goes to the configurator as given, and its Boolean
        // is returned.
        return call(DELETE, "Could not delete selected Content Advisory(s)", () -> configurator.deleteContentAdvisory(contentAdvisoryList));
    }

    @Override
    public String getRelativePath()
    {
        return UiContentAdvisoryConfigService.RELATIVE_PATH;
    }

    /**
     * Copies the advisory name and description. toEntity copies the same two fields back, so the
     * pair loses nothing in a round trip.
     */
    private static UiContentAdvisory toUi(ContentAdvisory item)
    {
        UiContentAdvisory result = new UiContentAdvisory();
        result.setContentAdvisory(item.getContentAdvisory());
        result.setDescription(item.getDescription());
        return result;
    }

    private static ContentAdvisory toEntity(UiContentAdvisory item)
    {
        ContentAdvisory result = new ContentAdvisory();
        result.setContentAdvisory(item.getContentAdvisory());
        result.setDescription(item.getDescription());
        return result;
    }
}
