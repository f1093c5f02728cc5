package com.sysavio.metadatamanager.spec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields that identify a title under a specification: name to the field's path in the root
 * asset (e.g. AssetId -> /Fields/AssetId).
 */
public class SpecIdentifier
{
    /**
     * A linked map, so identifier fields keep the order they were put in. Callers fill the
     * returned live map.
     */
    private final Map<String, String> ttvPaths = new LinkedHashMap<String, String>();

    public Map<String, String> getTTVPaths()
    {
        return ttvPaths;
    }
}
