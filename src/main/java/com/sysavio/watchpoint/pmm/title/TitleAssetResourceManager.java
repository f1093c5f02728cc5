/*
 * Stores and reads resources of a title's assets, such as keyframes, still images and thumbnails,
 * as TitleAssetProperty rows whose name is the resource type and whose value is the resource path.
 * Every read goes through properties(), which queries newest first (updateDate desc, then id
 * desc). find() then turns each row into a TitleAssetResource, so the single-value getters return
 * the newest row. addResource writes through the same query: it overwrites the newest row of a
 * type, except for still images, which always get a new row. All calls use TitleStore.session(),
 * so a Hibernate session must be open.
 */
package com.sysavio.watchpoint.pmm.title;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.query.Query;

import com.sysavio.watchpoint.pmm.core.TitleStore;
import com.sysavio.watchpoint.pmm.entities.TitleAssetProperty;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;

/**
 * Keeps the resources of titles' assets as TitleAssetProperty rows named by the resource type.
 */
public class TitleAssetResourceManager implements ITitleAssetResourceManager
{
    @Override
    public TitleAssetResource getKeyFrames(Long titleId, Long assetId)
    {
        // The list is newest first, so the first entry is the latest keyframes resource; with no
        // rows the result is null.
        List<TitleAssetResource> resources = find(titleId, assetId, KEYFRAMES);
        return resources.isEmpty() ? null : resources.get(0);
    }

    @Override
    public List<TitleAssetResource> getStillImages(Long titleId, Long assetId)
    {
        return find(titleId, assetId, STILLIMAGE);
    }

    @Override
    public TitleAssetResource getThumbnail(Long titleId, Long assetId)
    {
        List<TitleAssetResource> resources = find(titleId, assetId, THUMBNAIL);
        return resources.isEmpty() ? null : resources.get(0);
    }

    @Override
    public List<TitleAssetResource> getThumbnails(Long titleId)
    {
        // LinkedHashMap keeps the assets in the order their newest thumbnail appears in the sorted
        // result.
        Map<Long, TitleAssetResource> latest = new LinkedHashMap<Long, TitleAssetResource>();
        for (TitleAssetResource resource : find(titleId, null, THUMBNAIL))
        {
            // The rows arrive newest first, so putIfAbsent keeps only the first, newest thumbnail
            // of each asset. For example, rows for asset 5 (new), asset 7, then asset 5 (old) give
            // [5 new, 7].
            latest.putIfAbsent(resource.getAssetId(), resource);
        }
        return new ArrayList<TitleAssetResource>(latest.values());
    }

    @Override
    public void addResource(Long titleId, Long assetId, String assetType, String type, String resourcePath)
    {
        // Still images are never overwritten, so each call adds a row and an asset can hold many.
        // Every other type reuses its newest existing row.
        List<TitleAssetProperty> existing = STILLIMAGE.equals(type) ? new ArrayList<TitleAssetProperty>()
            : properties(titleId, assetId, type);
        if (existing.isEmpty())
        {
            TitleStore.session().persist(new TitleAssetProperty(titleId, assetId, assetType, type, resourcePath));
        }
        else
        {
            // The row came from the session's query, so the changed value is written when the
            // session flushes, and no persist call is needed.
            existing.get(0).setValue(resourcePath);
        }
    }

    private List<TitleAssetResource> find(Long titleId, Long assetId, String type)
    {
        List<TitleAssetResource> result = new ArrayList<TitleAssetResource>();
        for (TitleAssetProperty property : properties(titleId, assetId, type))
        {
            result.add(new TitleAssetResource(property.getTitleId(), property.getAssetId(), property.getAssetType(),
                property.getName(), property.getValue()));
        }
        return result;
    }

    private static List<TitleAssetProperty> properties(Long titleId, Long assetId, String type)
    {
        // A null assetId drops the asset filter, so the query covers every asset of the title
        // (getThumbnails relies on this).
        String query = "from TitleAssetProperty where titleId = :titleId and name = :name"
            + (assetId == null ? "" : " and assetId = :assetId") + " order by updateDate desc, id desc";
        Query<TitleAssetProperty> properties = TitleStore.session()
            .createQuery(query, TitleAssetProperty.class).setParameter("titleId", titleId).setParameter("name", type);
        // The assetId parameter is bound only when its clause is in the query, because Hibernate
        // rejects a parameter the query does not name.
        if (assetId != null)
        {
            properties.setParameter("assetId", assetId);
        }
        return properties.list();
    }
}
