/*
 * A tree node for assets that keeps an ordered list of child assets and sets each child's parent
 * link when the child is added. It also carries data used at a title's root: a version string, the
 * list of revisions, series and season ids, and the referenced title ids. getRevision scans the
 * list for a revision number. setReferencedTitleIds never stores null, so the reference list can
 * always be changed and compared.
 */
package com.sysavio.metadatamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An asset holding child assets; the root of a title's tree is a group and also carries the
 * title's revisions, its series association and (for an offer) the referenced title ids.
 */
public class Group extends Asset
{
    /**
     * AssetComparer pairs unmatched children by their type and their position in this list, so the
     * order here affects how revisions are matched.
     */
    private final List<Asset> children = new ArrayList<Asset>();

    private String rootVersion;

    private List<RootAssetRevision> revisions = new ArrayList<RootAssetRevision>();

    private Long seriesDocumentId;

    private Long seasonAssetId;

    private List<Long> referencedTitleIds = new ArrayList<Long>();

    public Group()
    {
    }

    public Group(String assetType)
    {
        setAssetType(assetType);
    }

    @Override
    public List<Asset> getChildren()
    {
        // This is the live list; adding to it directly skips setParent.
        return children;
    }

    public void addChild(Asset child)
    {
        // The parent is set before the child is appended. removeChild changes only the list and
        // leaves the child's parent link as it was.
        child.setParent(this);
        children.add(child);
    }

    public boolean removeChild(Asset child)
    {
        return children.remove(child);
    }

    /**
     * This getter is package-private and is written through setVersion.
     */
    String getRootVersion()
    {
        return rootVersion;
    }

    public void setVersion(String version)
    {
        this.rootVersion = version;
    }

    public List<RootAssetRevision> getRevisions()
    {
        return revisions;
    }

    public void setRevisions(List<RootAssetRevision> revisions)
    {
        // The caller's list is stored as it is, so later changes to that list show here.
        this.revisions = revisions;
    }

    /**
     * @return the revision with this number, or null
     */
    public RootAssetRevision getRevision(int revision)
    {
        // This is a linear scan. If two entries share a number, the earlier one is returned.
        for (RootAssetRevision candidate : revisions)
        {
            if (candidate.getRevision() == revision)
            {
                return candidate;
            }
        }
        return null;
    }

    public Long getSeriesDocumentId()
    {
        return seriesDocumentId;
    }

    public void setSeriesDocumentId(Long seriesDocumentId)
    {
        this.seriesDocumentId = seriesDocumentId;
    }

    public Long getSeasonAssetId()
    {
        return seasonAssetId;
    }

    public void setSeasonAssetId(Long seasonAssetId)
    {
        this.seasonAssetId = seasonAssetId;
    }

    public List<Long> getReferencedTitleIds()
    {
        return referencedTitleIds;
    }

    public void setReferencedTitleIds(List<Long> referencedTitleIds)
    {
        // A null argument becomes a fresh empty list, so add, remove and AssetComparer's equals
        // check always have a list to work on.
        this.referencedTitleIds = referencedTitleIds == null ? new ArrayList<Long>() : referencedTitleIds;
    }

    public void addReferencedTitleId(Long titleId)
    {
        // Duplicates are allowed and order is kept. AssetComparer compares these lists with
        // equals, so [1,2] and [2,1] count as different.
        referencedTitleIds.add(titleId);
    }

    public boolean removeReferencedTitleId(Long titleId)
    {
        // With a Long argument, List.remove(Object) is chosen rather than remove(int). It removes
        // the first equal id, not an element at an index.
        return referencedTitleIds.remove(titleId);
    }
}
