/*
 * Builds the asset columns of one title's search result inside a Hibernate session. It loads the
 * title's asset tree through the title manager and walks every asset except file items. For each
 * asset it gathers the non-null values of the ASSET columns whose section matches that asset,
 * using inSection, and pairs them with the asset's id, type and parent id.
 */
package com.sysavio.watchpoint.pmm.title.search;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.SearchColumn;
import com.sysavio.cms.title.search.entities.AssetSearchInfo;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

/**
 * Reads the metadata of each asset of a title (not its files) for the asset columns of a search.
 */
public class AssetInfoProvider
{
    /**
     * @return per asset, the values of the asset columns whose section is the asset's path or type (an empty
     *         section: every asset)
     */
    public List<AssetSearchInfo> getAssetInfo(Long titleId, List<SearchColumn> columns)
    {
        return HibernateContext.getContext().execute(session -> {
            // The title is looked up by the named local proxy inside the session, so the lazily
            // loaded asset tree can be read.
            Asset root = InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class).get(titleId)
                .getAsset();
            List<AssetSearchInfo> result = new ArrayList<AssetSearchInfo>();
            for (Asset asset : root.getAllAssets())
            {
                // File items are skipped, so their fields never reach the result.
                if (asset instanceof Item && ((Item) asset).getItemType() == Item.ItemType.FILE)
                {
                    continue;
                }
                Map<String, String> values = new LinkedHashMap<String, String>();
                for (SearchColumn column : columns)
                {
                    // Columns of other field types are ignored here.
                    if (column.getFieldType() == FieldType.ASSET && inSection(asset, column.getSectionType()))
                    {
                        List<String> found = new ArrayList<String>();
                        for (Field field : asset.getFields(column.getFieldName()))
                        {
                            if (field.getValue() != null)
                            {
                                found.add(field.getValue());
                            }
                        }
                        // A column with no non-null value is left out of the map rather than
                        // mapped to an empty string.
                        if (!found.isEmpty())
                        {
                            // Several occurrences are joined by commas: values "EN" and "FR" give
                            // "EN,FR".
                            values.put(column.getFieldName(), String.join(",", found));
                        }
                    }
                }
                // An asset without a parent, or whose parent has no id yet, gets owner 0; an
                // unsaved asset likewise gets id 0.
                long owner = asset.getParent() == null || asset.getParent().getId() == null ? 0 : asset.getParent().getId();
                result.add(new AssetSearchInfo(asset.getId() == null ? 0 : asset.getId(), asset.getAssetType(), owner, values));
            }
            return result;
        });
    }

    private static boolean inSection(Asset asset, String section)
    {
        // Trims, strips leading and trailing slashes and upper-cases the section: " /movie/ "
        // becomes "MOVIE".
        String path = section == null ? "" : section.trim().replaceAll("^/+|/+$", "").toUpperCase(Locale.ROOT);
        String assetPath = asset.getPath() == null ? "" : asset.getPath().toUpperCase(Locale.ROOT);
        // Matches the whole path or its last steps after a slash: "PACKAGE/MOVIE" matches "MOVIE",
        // but "PACKAGE/SUBMOVIE" does not.
        return path.isEmpty() || assetPath.equals(path) || assetPath.endsWith("/" + path);
    }
}
