/*
 * JPA entity that stores one named value for one asset of a title, keyed by title id, asset id and
 * asset type. Identity and name are set only at construction, while the value can change later,
 * and each change restamps the update time.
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
 * A named property of an asset of a title, e.g. THUMBNAIL (value = path of the thumbnail image),
 * KEYFRAMES (folder of key frames) or STILLIMAGE.
 */
@Entity
@Table(name = "PMM_TITLE_ASSET_PROPERTY")
public class TitleAssetProperty
{
    /**
     * The database generates it on insert (IDENTITY), so it stays null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long titleId;

    private Long assetId;

    private String assetType;

    @Column(name = "property_name")
    private String name;

    @Column(name = "property_value", length = 2048)
    private String value;

    @Temporal(TemporalType.TIMESTAMP)
    private Date updateDate;

    /**
     * No-argument constructor for JPA, which fills the fields from the row.
     */
    public TitleAssetProperty()
    {
    }

    public TitleAssetProperty(Long titleId, Long assetId, String assetType, String name, String value)
    {
        this.titleId = titleId;
        this.assetId = assetId;
        this.assetType = assetType;
        this.name = name;
        this.value = value;
        this.updateDate = new Date();
    }

    public Long getId()
    {
        return id;
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public Long getAssetId()
    {
        return assetId;
    }

    public String getAssetType()
    {
        return assetType;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
        // Restamping here keeps updateDate at the time of the latest value, as the constructor
        // does for the first one.
        this.updateDate = new Date();
    }

    public Date getUpdateDate()
    {
        return updateDate;
    }
}
