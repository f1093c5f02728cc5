package com.sysavio.watchpoint.pmm.metadataconfig;

import com.sysavio.watchpoint.pmm.entities.metadataconfig.Studio;

import java.util.List;

/**
 * Reads the metadata configuration (the studios titles may name).
 */
public interface IMetadataConfigurationReader
{
    /**
     * @param sortColumn displayName, organizationCode, organizationName or description (else displayName)
     * @param descending whether to sort from last to first
     * @return every studio, sorted
     */
    List<Studio> getAllStudios(String sortColumn, Boolean descending);
}
