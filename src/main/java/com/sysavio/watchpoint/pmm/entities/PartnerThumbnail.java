/*
 * Stores one thumbnail image per partner in PMM_PARTNER_THUMBNAIL. The partner is linked by its id
 * value, not by an entity relation.
 */
package com.sysavio.watchpoint.pmm.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * A partner's thumbnail image, shown for titles without a thumbnail of their own.
 */
@Entity
@Table(name = "PMM_PARTNER_THUMBNAIL")
public class PartnerThumbnail
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Unique, so a second row for the same partner fails on insert; change the image of the
     * existing row instead.
     */
    @Column(unique = true)
    private Long partnerId;

    /**
     * Mapped as a large object column; the getter returns the held array itself.
     */
    @Lob
    private byte[] thumbnailImage;

    public PartnerThumbnail()
    {
    }

    public PartnerThumbnail(Long partnerId, byte[] thumbnailImage)
    {
        this.partnerId = partnerId;
        this.thumbnailImage = thumbnailImage;
    }

    public Long getId()
    {
        return id;
    }

    public Long getPartnerId()
    {
        return partnerId;
    }

    public byte[] getThumbnailImage()
    {
        return thumbnailImage;
    }

    public void setThumbnailImage(byte[] thumbnailImage)
    {
        this.thumbnailImage = thumbnailImage;
    }
}
