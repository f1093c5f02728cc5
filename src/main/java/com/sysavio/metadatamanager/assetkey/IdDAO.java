package com.sysavio.metadatamanager.assetkey;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

/**
 * Hands out asset ids (a database sequence) and keeps the asset-key indexes over title identifiers:
 * a unique index is named {@link #assetKeyTableUniqueIndexName} followed by the specification name
 * in lower case.
 */
public class IdDAO
{
    public static String assetKeyTableUniqueIndexName = "ASSET_KEY_UK_";

    public static final String ASSET_ID_SEQUENCE = "ASSET_ID_SEQ";

    /**
     * Linked maps keep insertion order, so getAllIndexes lists indexes in the order they were put;
     * both maps are only touched under the class lock.
     */
    private static final Map<String, List<String>> uniqueIndexes = new LinkedHashMap<String, List<String>>();

    private static final Map<String, List<String>> nonUniqueIndexes = new LinkedHashMap<String, List<String>>();

    private IdDAO()
    {
    }

    /**
     * @return a new asset id, unique in this database
     */
    public static long nextAssetId()
    {
        Object value = HibernateContext.getContext().getCurrentSession()
            .createNativeQuery("SELECT NEXT VALUE FOR " + ASSET_ID_SEQUENCE).uniqueResult();
        // The sequence value may come back as a BigInteger or as another Number; both are narrowed
        // to long.
        return value instanceof BigInteger ? ((BigInteger) value).longValue() : ((Number) value).longValue();
    }

    public static String uniqueIndexName(String specName)
    {
        // Lower-casing uses the default locale; "Movie" gives "ASSET_KEY_UK_movie".
        return assetKeyTableUniqueIndexName + specName.toLowerCase();
    }

    public static synchronized void putUniqueIndex(String specName, Collection<String> ttvPaths)
    {
        // The paths are copied, so later changes to the caller's collection do not reach the
        // index; putting a name again replaces its paths.
        uniqueIndexes.put(uniqueIndexName(specName), new ArrayList<String>(ttvPaths));
    }

    public static synchronized void putNonUniqueIndex(String name, Collection<String> ttvPaths)
    {
        nonUniqueIndexes.put(name, new ArrayList<String>(ttvPaths));
    }

    /**
     * @return the paths of the specification's unique index, or null when it has none
     */
    public static synchronized List<String> getUniqueIndex(String specName)
    {
        List<String> paths = uniqueIndexes.get(uniqueIndexName(specName));
        // A copy is returned, so callers cannot change the stored paths.
        return paths == null ? null : new ArrayList<String>(paths);
    }

    public static synchronized void dropIndexes(Set<String> names)
    {
        // Names are removed from both maps, so one set drops unique and non-unique indexes alike;
        // unknown names are ignored.
        uniqueIndexes.keySet().removeAll(names);
        nonUniqueIndexes.keySet().removeAll(names);
    }

    public static synchronized Map<String, Map<String, List<String>>> getAllIndexes()
    {
        Map<String, Map<String, List<String>>> result = new LinkedHashMap<String, Map<String, List<String>>>();
        result.put("unique", new LinkedHashMap<String, List<String>>(uniqueIndexes));
        result.put("non_unique", new LinkedHashMap<String, List<String>>(nonUniqueIndexes));
        return result;
    }
}
