package com.sysavio.watchpoint.pmm.metadataconfig;

import com.sysavio.watchpoint.pmm.entities.metadataconfig.Studio;

import java.util.List;

/**
 * Changes the metadata configuration (the studios titles may name).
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
}
