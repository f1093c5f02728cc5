package com.sysavio.watchpoint.pmm.entities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import com.sysavio.cms.contentmgmt.titlelist.entities.AssetList;
import com.sysavio.cms.contentmgmt.titlelist.service.IAssetListManager;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.AssetXml;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.RootAssetRevision;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

/**
 * A title: the content class and partner it belongs to, its state, and its metadata tree (the
 * latest revision, kept as XML; every revision is kept in {@link TitleRevision}). A copy made for
 * a distribution site names its original. A deleted title stays stored, inactive.
 */
@Entity
@Table(name = "PMM_TITLE")
public class Title
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long contentClassId;

    private Long partnerId;

    private Long originalId;

    private String originalVersion;

    @Enumerated(EnumType.STRING)
    private TitleStatus status;

    /**
     * A new title starts active.
     */
    private boolean isActive = true;

    /**
     * 0 until the first addRevision. Afterwards it equals the highest TitleRevision number.
     */
    private int revision;

    private String distributionStatus = "NOT DISTRIBUTED";

    private String processingStatus = "NONE";

    private Long seriesDocumentId;

    private Long seasonAssetId;

    @Temporal(TemporalType.TIMESTAMP)
    private Date createdTime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date lastModifiedTime;

    private String createdBy;

    private String lastModifiedBy;

    /**
     * Loaded with the title. The position column keeps the references in the order the tree lists
     * them.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "PMM_TITLE_REFERENCE", joinColumns = @JoinColumn(name = "offerTitleId"))
    @OrderColumn(name = "position")
    @Column(name = "referencedTitleId")
    private List<Long> referencedTitleIds = new ArrayList<Long>();

    /**
     * The latest revision's XML, rewritten by every addRevision.
     */
    @Lob
    private String metadata;

    /**
     * TitleRevision.title owns the join. The cascade persists the revisions that addRevision
     * appends when the title is saved.
     */
    @OneToMany(mappedBy = "title", cascade = CascadeType.ALL)
    @OrderBy("revision")
    private List<TitleRevision> revisions = new ArrayList<TitleRevision>();

    /**
     * Not stored. It is built lazily from metadata and reset by addRevision.
     */
    @Transient
    private Asset asset;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getContentClassId()
    {
        return contentClassId;
    }

    public void setContentClassId(Long contentClassId)
    {
        this.contentClassId = contentClassId;
    }

    public Long getPartnerId()
    {
        return partnerId;
    }

    public void setPartnerId(Long partnerId)
    {
        this.partnerId = partnerId;
    }

    /**
     * @return for a site copy, the id of the title it was copied from; else null
     */
    public Long getOriginalId()
    {
        return originalId;
    }

    public void setOriginalId(Long originalId)
    {
        this.originalId = originalId;
    }

    /**
     * A title is a copy exactly when it names an original. No other field decides this.
     */
    public boolean isCopy()
    {
        return originalId != null;
    }

    /**
     * @return for a site copy, the original's revision it was copied from
     */
    public String getOriginalVersion()
    {
        return originalVersion;
    }

    public void setOriginalVersion(String originalVersion)
    {
        this.originalVersion = originalVersion;
    }

    public TitleStatus getStatus()
    {
        return status;
    }

    public void setStatus(TitleStatus status)
    {
        this.status = status;
    }

    public boolean getIsActive()
    {
        return isActive;
    }

    public void setIsActive(boolean isActive)
    {
        this.isActive = isActive;
    }

    /**
     * @return the latest revision number (0 before the first save)
     */
    public int getRevision()
    {
        return revision;
    }

    public void setRevision(int revision)
    {
        this.revision = revision;
    }

    /**
     * @return the latest revision as text, or null before the first save
     */
    public String getVersion()
    {
        // Example: revision 0 gives null, and revision 3 gives "3".
        return revision == 0 ? null : String.valueOf(revision);
    }

    public String getDistributionStatus()
    {
        return distributionStatus;
    }

    public void setDistributionStatus(String distributionStatus)
    {
        this.distributionStatus = distributionStatus;
    }

    public String getProcessingStatus()
    {
        return processingStatus;
    }

    public void setProcessingStatus(String processingStatus)
    {
        this.processingStatus = processingStatus;
    }

    public Long getSeriesDocumentId()
    {
        return seriesDocumentId;
    }

    public void setSeriesDocumentId(Long seriesDocumentId)
    {
        this.seriesDocumentId = seriesDocumentId;
        // Keeps an already loaded root in step. If no tree is loaded yet, readTree copies the
        // value on the next getAsset.
        if (asset instanceof Group)
        {
            ((Group) asset).setSeriesDocumentId(seriesDocumentId);
        }
    }

    public Long getSeasonAssetId()
    {
        return seasonAssetId;
    }

    public void setSeasonAssetId(Long seasonAssetId)
    {
        this.seasonAssetId = seasonAssetId;
        // Same as for the series document id: a loaded root gets the value, and a later parse
        // takes it from the field.
        if (asset instanceof Group)
        {
            ((Group) asset).setSeasonAssetId(seasonAssetId);
        }
    }

    public Date getCreatedTime()
    {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime)
    {
        this.createdTime = createdTime;
    }

    public Date getLastModifiedTime()
    {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(Date lastModifiedTime)
    {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public String getLastModifiedBy()
    {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy)
    {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * @return for an offer, the ids of the titles it references (as in the latest revision)
     */
    public List<Long> getReferencedTitleIds()
    {
        return referencedTitleIds;
    }

    /**
     * @return the latest revision's tree as XML
     */
    public String getMetadata()
    {
        return metadata;
    }

    public List<TitleRevision> getRevisions()
    {
        return revisions;
    }

    /**
     * @return the revision with the number, or null
     */
    public TitleRevision getRevision(int number)
    {
        // Linear scan over the stored revisions. A number never saved, or 0, gives null.
        for (TitleRevision candidate : revisions)
        {
            if (candidate.getRevision() == number)
            {
                return candidate;
            }
        }
        return null;
    }

    /**
     * @return the metadata tree; a stored title's root is a Group that knows the revisions, the
     *         version and the series association
     */
    public Asset getAsset()
    {
        // The tree is parsed once and cached. A title with no metadata (never saved) gives null
        // unless a tree was set.
        if (asset == null && metadata != null)
        {
            asset = readTree(metadata, revision);
        }
        return asset;
    }

    public void setAsset(Asset asset)
    {
        this.asset = asset;
    }

    /**
     * Parses a stored tree and gives its root this title's revisions, the version and the series
     * association.
     */
    public Group readTree(String xml, int version)
    {
        Asset tree = AssetXml.parse(xml);
        // Paths are set from the root, with no parent path, before the root is handed out.
        Asset.setPaths(tree, null);
        // A stored tree's root must be a Group. Any other root type makes this cast throw
        // ClassCastException.
        Group root = (Group) tree;
        // Same rule as getVersion: revision 0 gives no version, revision 3 gives "3".
        root.setVersion(version == 0 ? null : String.valueOf(version));
        List<RootAssetRevision> rootRevisions = new ArrayList<RootAssetRevision>();
        // The revisions list is ordered by revision, so the root's history runs oldest first.
        for (TitleRevision stored : revisions)
        {
            rootRevisions.add(new RootAssetRevision(stored.getRevision(), stored.isDraft(), stored.getCreatedTime(),
                stored.getUserName()));
        }
        root.setRevisions(rootRevisions);
        root.setSeriesDocumentId(seriesDocumentId);
        root.setSeasonAssetId(seasonAssetId);
        return root;
    }

    /**
     * Stores the tree as the new latest revision: writes its XML, adds the revision and copies the
     * offer references.
     */
    public TitleRevision addRevision(Asset tree, boolean draft, String userName)
    {
        // Raised before the revision is built, so the first save stores revision 1 and numbers run
        // 1, 2, 3 without gaps.
        revision++;
        // The title and its new revision hold the same XML, so metadata always mirrors the latest
        // revision.
        metadata = AssetXml.toXml(tree);
        TitleRevision stored = new TitleRevision(this, revision, draft, metadata, userName);
        revisions.add(stored);
        // Cleared first so references dropped from the tree also drop from the title. A root that
        // is no Group leaves the list empty.
        referencedTitleIds.clear();
        if (tree instanceof Group)
        {
            referencedTitleIds.addAll(((Group) tree).getReferencedTitleIds());
        }
        status = draft ? TitleStatus.DRAFT : TitleStatus.COMMITTED;
        // Taken from the revision so that the revision's creation time and the title's
        // modification time are equal.
        lastModifiedTime = stored.getCreatedTime();
        lastModifiedBy = userName;
        // Drops the cached tree, so the next getAsset re-reads it with the new version and the
        // longer revision list.
        asset = null;
        return stored;
    }

    /**
     * @return the history entries of the title, oldest first
     */
    public Collection<ProgressItem> getAllProgressItems()
    {
        // An unsaved title has no history. An empty list is returned without querying.
        if (id == null)
        {
            return new ArrayList<ProgressItem>();
        }
        // Needs a current Hibernate session. Sorting by id after timestamp keeps entries with
        // equal timestamps in a stable order.
        return HibernateContext.getContext().getCurrentSession()
            .createQuery("from ProgressItem where titleId = :titleId order by timestamp, id", ProgressItem.class)
            .setParameter("titleId", id).list();
    }

    /**
     * @return the scheduling lists (pitch, planner) the title is on
     */
    public Collection<IAssetList> getTitlelists()
    {
        List<IAssetList> result = new ArrayList<IAssetList>();
        if (id != null)
        {
            // Looked up by name on each call.
            IAssetListManager manager = InjectionUtil.injectInstance("cms/AssetListManager/local", IAssetListManager.class);
            for (AssetList list : manager.getAllAssetListsByTitleId(id))
            {
                // Lists that do not implement IAssetList are skipped, not failed.
                if (list instanceof IAssetList)
                {
                    result.add((IAssetList) list);
                }
            }
        }
        return result;
    }
}
