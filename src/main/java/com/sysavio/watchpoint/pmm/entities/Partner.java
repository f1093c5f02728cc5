/*
 * Maps a partner to the PARTNER table and its user names to rows of PARTNER_USER joined by
 * partner_id. Name, provider id and type are required columns, and the provider id must be unique
 * across partners.
 */
package com.sysavio.watchpoint.pmm.entities;

import java.util.HashSet;
import java.util.Set;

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
import javax.persistence.Table;

/**
 * A partner whose titles the portal manages, identified by its provider id, with the users who work
 * for it.
 */
@Entity
@Table(name = "PARTNER")
public class Partner
{
    /**
     * Filled by the database identity column on insert, so it is null until the partner is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name", nullable = false)
    private String name;

    @Column(name = "provider_id", nullable = false, unique = true)
    private String providerId;

    /**
     * Stored as the constant's name, so renaming a PartnerType constant leaves existing rows with
     * a value that no longer maps.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "partner_type", nullable = false)
    private PartnerType type;

    /**
     * Loaded eagerly with the partner, so the set can still be read after the session closes. Each
     * name is one PARTNER_USER row, and as a Set it appears at most once per partner.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "PARTNER_USER", joinColumns = @JoinColumn(name = "partner_id"))
    @Column(name = "user_name")
    private Set<String> userNames = new HashSet<String>();

    /**
     * Needed by Hibernate to instantiate the entity when loading; it leaves every field but the
     * user set empty.
     */
    public Partner()
    {
    }

    public Partner(String name, String providerId, PartnerType type)
    {
        this.name = name;
        this.providerId = providerId;
        this.type = type;
    }

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getProviderId()
    {
        return providerId;
    }

    public void setProviderId(String providerId)
    {
        this.providerId = providerId;
    }

    public PartnerType getType()
    {
        return type;
    }

    public void setType(PartnerType type)
    {
        this.type = type;
    }

    /**
     * Returns the held set itself, so adding or removing names on a managed partner changes its
     * stored users.
     */
    public Set<String> getUserNames()
    {
        return userNames;
    }
}
