package com.sysavio.cms.portal.ui.title.client.criteria;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetTreeObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The answer of IMdmFieldProvider: whether the caller's tree is stale and, when it is, the asset
 * trees of the specification (one per specification type, e.g. PACKAGE and SERIES) and their date.
 */
public class FieldProviderResults implements IsSerializable
{
    private boolean requiresUpdate;

    private Date specLastUpdateDate;

    private List<AssetTreeObject> assetTrees = new ArrayList<AssetTreeObject>();

    public FieldProviderResults()
    {
    }

    public FieldProviderResults(boolean requiresUpdate, Date specLastUpdateDate)
    {
        this.requiresUpdate = requiresUpdate;
        this.specLastUpdateDate = specLastUpdateDate;
    }

    public boolean requiresUpdate()
    {
        return requiresUpdate;
    }

    public Date getSpecLastUpdateDate()
    {
        return specLastUpdateDate;
    }

    public List<AssetTreeObject> getAssetTrees()
    {
        return assetTrees;
    }

    public void setAssetTrees(List<AssetTreeObject> assetTrees)
    {
        this.assetTrees = assetTrees;
    }
}
