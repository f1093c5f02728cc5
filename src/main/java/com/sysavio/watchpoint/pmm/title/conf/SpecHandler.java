package com.sysavio.watchpoint.pmm.title.conf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

import com.sysavio.metadatamanager.assetkey.IdDAO;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.AssetXml;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.spec.ISpecHandler;
import com.sysavio.metadatamanager.spec.SpecIdentifier;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Keeps a specification's identifier index over the stored titles: the identifier values (fields
 * of the root asset) of active original titles must be unique once the unique index exists.
 */
public class SpecHandler implements ISpecHandler
{
    private final Specification specification;

    public SpecHandler(Specification specification)
    {
        this.specification = specification;
    }

    @Override
    public String getSpecName()
    {
        return specification.getName();
    }

    @Override
    public SpecIdentifier getIdentifier()
    {
        return specification.getIdentifier();
    }

    @Override
    public String createUniqueIndex(String specName, Collection<String> ttvPaths)
    {
        Map<String, List<Long>> titlesByKey = new LinkedHashMap<String, List<Long>>();
        List<Object[]> rows = HibernateContext.getContext().getCurrentSession()
            .createQuery("select id, metadata from Title where isActive = true and originalId is null", Object[].class)
            .list();
        for (Object[] row : rows)
        {
            String key = row[1] == null ? null : identifierKey(AssetXml.parse((String) row[1]), ttvPaths);
            if (key != null)
            {
                titlesByKey.computeIfAbsent(key, k -> new ArrayList<Long>()).add((Long) row[0]);
            }
        }
        List<Long> duplicates = new ArrayList<Long>();
        for (List<Long> ids : titlesByKey.values())
        {
            if (ids.size() > 1)
            {
                duplicates.addAll(ids);
            }
        }
        if (duplicates.isEmpty())
        {
            IdDAO.putUniqueIndex(specName, ttvPaths);
        }
        return StringUtils.join(duplicates, ",");
    }

    /**
     * @return the ids of other active original titles with the same identifier values as the
     *         tree, when the unique index exists and the title is not a site copy (which carries its
     *         original's values); empty otherwise
     */
    public List<Long> findDuplicates(Long titleId, Asset root)
    {
        List<Long> result = new ArrayList<Long>();
        List<String> paths = IdDAO.getUniqueIndex(getSpecName());
        String key = paths == null ? null : identifierKey(root, paths);
        Session session = HibernateContext.getContext().getCurrentSession();
        if (key == null || titleId != null && session.get(Title.class, titleId).isCopy())
        {
            return result;
        }
        List<Object[]> rows = session.createQuery("select id, metadata from Title where isActive = true"
            + " and originalId is null and id <> :titleId", Object[].class)
            .setParameter("titleId", titleId == null ? Long.valueOf(-1) : titleId).list();
        for (Object[] row : rows)
        {
            if (row[1] != null && key.equals(identifierKey(AssetXml.parse((String) row[1]), paths)))
            {
                result.add((Long) row[0]);
            }
        }
        return result;
    }

    /**
     * @return the identifier values of the root joined, or null when one is empty
     */
    private static String identifierKey(Asset root, Collection<String> ttvPaths)
    {
        StringBuilder key = new StringBuilder(root.getAssetType());
        for (String path : ttvPaths)
        {
            Field field = root.getFirstField(path);
            if (field == null || StringUtils.isBlank(field.getValue()))
            {
                return null;
            }
            key.append('\u0000').append(field.getValue());
        }
        return key.toString();
    }

    @Override
    public void dropIndexes(Set<String> indexNames)
    {
        IdDAO.dropIndexes(indexNames);
    }

    @Override
    public Map<String, Map<String, List<String>>> getAllIndexFields()
    {
        return IdDAO.getAllIndexes();
    }
}
