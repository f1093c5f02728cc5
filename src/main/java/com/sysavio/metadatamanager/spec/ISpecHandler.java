package com.sysavio.metadatamanager.spec;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sysavio.metadatamanager.exception.MetadataException;

/**
 * Keeps a specification's identifier indexes: a unique index makes each title's identifier values
 * unique among the stored titles.
 */
public interface ISpecHandler
{
    /**
     * The specification whose identifier indexes this handler keeps.
     */
    String getSpecName();

    /**
     * The identifier fields, name to path; a unique index keeps their values unique among stored
     * titles.
     */
    SpecIdentifier getIdentifier();

    /**
     * Creates the unique index of the specification over the paths, unless stored titles already
     * share identifier values.
     *
     * @return the ids of the titles sharing identifier values (comma separated), or "" when the
     *         index was created
     */
    String createUniqueIndex(String specName, Collection<String> ttvPaths);

    void dropIndexes(Set<String> indexNames);

    /**
     * @return "unique" and "non_unique", each index name to its paths
     */
    Map<String, Map<String, List<String>>> getAllIndexFields() throws MetadataException;
}
