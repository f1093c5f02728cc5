package com.sysavio.cms.portal.ui.title.client.criteria;

import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetTreeObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps, for the session, the field tree last received from IMdmFieldProvider and the date of the
 * specification it was built from.
 */
public final class TreeCreator
{
    /**
     * Null until setSpec first runs, matching the "no tree" case of getFields.
     */
    private static Date specLastUpdateDate;

    /**
     * Starts empty so getAssetTree returns null, rather than failing, before any tree arrives.
     */
    private static List<AssetTreeObject> assetTrees = new ArrayList<AssetTreeObject>();

    private TreeCreator()
    {
    }

    /**
     * @return the date of the tree held, or null when none was received yet
     */
    public static Date getSpecLastUpdateDate()
    {
        return specLastUpdateDate;
    }

    /**
     * Replaces the tree held with the one of the results.
     */
    public static void setSpec(FieldProviderResults results)
    {
        // Date and tree are replaced together so the date always describes the tree held.
        specLastUpdateDate = results.getSpecLastUpdateDate();
        assetTrees = results.getAssetTrees();
    }

    /**
     * @return the root asset of every specification type (PACKAGE, SERIES ...)
     */
    public static List<AssetTreeObject> getAssetTrees()
    {
        return assetTrees;
    }

    /**
     * @return the root asset whose type is the given one (case ignored), or null
     */
    public static AssetTreeObject getAssetTree(String rootAssetType)
    {
        for (AssetTreeObject root : assetTrees)
        {
            // A null rootAssetType matches no root; when two roots share a type the first one
            // wins.
            if (root.getAssetType().equalsIgnoreCase(rootAssetType))
            {
                return root;
            }
        }
        return null;
    }
}
