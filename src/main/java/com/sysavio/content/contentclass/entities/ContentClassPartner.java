/*
 * Maps one stored override row linking a content class id to a partner id, with the override
 * settings held in its own ContentClassMetadata entity. The table allows one row per pair.
 * ContentClassService reads and writes the row through copies, filling the transient name, type
 * and provider fields only on the copies it returns.
 */
package com.sysavio.content.contentclass.entities;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

/**
 * A partner's overrides of a content class: field default values, extra locks and filtered-out
 * options, kept as field entries of its metadata. The names of the class and partner are filled in
 * when it is read; they are not stored.
 */
@Entity
@Table(name = "CC_PARTNER", uniqueConstraints = @UniqueConstraint(columnNames = { "content_class_id", "partner_id" }))
public class ContentClassPartner
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    // Plain id columns with no entity mapping, so the service checks that the class and the
    // partner exist before saving and deletes these rows itself when a class is deleted.
    @Column(name = "content_class_id", nullable = false)
    private long contentClassId;

    @Column(name = "partner_id", nullable = false)
    private long partnerId;

    // Owned by this row: persisting or deleting the partner row does the same to its metadata, and
    // because of orphanRemoval, replacing it through setMetadata removes the old metadata row when
    // the session flushes.
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @JoinColumn(name = "metadata_id")
    private ContentClassMetadata metadata;

    // Not stored; set by ContentClassService.describe from the class and partner it loaded, and
    // null on entities read straight from the database.
    @Transient
    private String contentClassName;

    @Transient
    private ContentClass.Type contentClassType;

    @Transient
    private String providerId;

    @Transient
    private String partnerName;

    public ContentClassPartner()
    {
    }

    public ContentClassPartner(long contentClassId, long partnerId, ContentClassMetadata metadata)
    {
        this.contentClassId = contentClassId;
        this.partnerId = partnerId;
        this.metadata = metadata;
    }

    // Null until persisted; the copies the service hands out never get one.
    public Long getId()
    {
        return id;
    }

    public long getContentClassId()
    {
        return contentClassId;
    }

    public void setContentClassId(long contentClassId)
    {
        this.contentClassId = contentClassId;
    }

    public long getPartnerId()
    {
        return partnerId;
    }

    public void setPartnerId(long partnerId)
    {
        this.partnerId = partnerId;
    }

    public ContentClassMetadata getMetadata()
    {
        return metadata;
    }

    public void setMetadata(ContentClassMetadata metadata)
    {
        this.metadata = metadata;
    }

    public String getContentClassName()
    {
        return contentClassName;
    }

    public void setContentClassName(String contentClassName)
    {
        this.contentClassName = contentClassName;
    }

    public ContentClass.Type getContentClassType()
    {
        return contentClassType;
    }

    public void setContentClassType(ContentClass.Type contentClassType)
    {
        this.contentClassType = contentClassType;
    }

    public String getProviderId()
    {
        return providerId;
    }

    public void setProviderId(String providerId)
    {
        this.providerId = providerId;
    }

    public String getPartnerName()
    {
        return partnerName;
    }

    public void setPartnerName(String partnerName)
    {
        this.partnerName = partnerName;
    }
}
