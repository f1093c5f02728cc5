// Stand-in for the category manager (com.ericsson.cms.categorymgmt), which cannot be had: the catalogue and
// the associations are kept in memory.
package com.ericsson.cms.categorymgmt.service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The local category catalogue and its title associations.
 */
public class CategoryManager implements ICategoryManager
{
    private final Set<String> categories = new HashSet<String>();

    private final Map<Long, String> associations = new HashMap<Long, String>();

    @Override
    public synchronized void associateCategoryPackage(long titleId, String categoryPath, boolean createPath,
        boolean replace)
    {
        String path = categoryPath == null ? "" : categoryPath.trim().replaceAll("^/+|/+$", "");
        if (path.isEmpty())
        {
            throw new IllegalArgumentException("No category given");
        }
        if (!categories.contains(path) && !createPath)
        {
            throw new IllegalArgumentException("No such category: " + path);
        }
        if (associations.containsKey(titleId) && !replace)
        {
            throw new IllegalStateException("Title " + titleId + " already belongs to " + associations.get(titleId));
        }
        categories.add(path);
        associations.put(titleId, path);
    }

    @Override
    public synchronized void disassociateCategoryPackage(long titleId)
    {
        if (associations.remove(titleId) == null)
        {
            throw new IllegalStateException("Title " + titleId + " belongs to no category");
        }
    }

    @Override
    public synchronized boolean isCategoryAssociated(long titleId)
    {
        return associations.containsKey(titleId);
    }
}
