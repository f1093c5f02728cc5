/*
 * Maps one history entry to PMM_PROGRESS_ITEM. TitleStore.saveRevision creates one per stored
 * revision, with the title id, the title's version as revision and success set true. The
 * constructor stamps the time and copies names from the source. The asset list id and source id
 * are filled only through their setters afterwards.
 */
package com.sysavio.watchpoint.pmm.entities;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One entry of a title's history: what happened (name, e.g. UPDATED, NORMALIZED, "MOVIE RECEIVED"),
 * a detail value, the revision it concerns, whether it succeeded, when, and who caused it.
 */
@Entity
@Table(name = "PMM_PROGRESS_ITEM")
public class ProgressItem
{
    /**
     * Filled by the database identity column, so it is null until the entry is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Held as a plain id, not an entity reference, so reading an entry does not load its title.
     */
    private Long titleId;

    private Long assetListId;

    @Column(name = "item_name")
    private String name;

    /**
     * Sized for up to 4000 characters of detail.
     */
    @Column(name = "item_value", length = 4000)
    private String value;

    /**
     * Kept as text; saveRevision passes the title's version here.
     */
    private String titleRevision;

    private boolean isSuccess;

    /**
     * TIMESTAMP keeps the time of day as well as the date, which orders entries made on the same
     * day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "item_time")
    private Date timestamp;

    private String sourceComponentName;

    private String sourceEntityName;

    /**
     * The constructor never sets this; only setSourceId fills it.
     */
    private String sourceId;

    private String userName;

    public ProgressItem()
    {
    }

    public ProgressItem(Long titleId, String titleRevision, String name, String value, boolean isSuccess,
        ITitleActionSource source)
    {
        this.titleId = titleId;
        this.titleRevision = titleRevision;
        this.name = name;
        this.value = value;
        this.isSuccess = isSuccess;
        // The time the object was built, not the time of the insert.
        this.timestamp = new Date();
        // A null source leaves component, entity and user name null.
        if (source != null)
        {
            this.sourceComponentName = source.getComponentName();
            this.sourceEntityName = source.getEntityName();
            this.userName = source.getUserName();
        }
    }

    public Long getId()
    {
        return id;
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public Long getAssetListId()
    {
        return assetListId;
    }

    public void setAssetListId(Long assetListId)
    {
        this.assetListId = assetListId;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public String getTitleRevision()
    {
        return titleRevision;
    }

    public boolean getIsSuccess()
    {
        return isSuccess;
    }

    public Date getTimestamp()
    {
        return timestamp;
    }

    public String getSourceComponentName()
    {
        return sourceComponentName;
    }

    public String getSourceEntityName()
    {
        return sourceEntityName;
    }

    public String getSourceId()
    {
        return sourceId;
    }

    public void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }

    public String getUserName()
    {
        return userName;
    }
}
