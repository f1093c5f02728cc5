/*
 * JPA entity for one studio in the metadata configuration, stored in STUDIO: a unique display name
 * plus an optional organization code, organization name and description.
 */
package com.sysavio.watchpoint.pmm.entities.metadataconfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A studio that titles' metadata may name, identified by its display name.
 */
@Entity
@Table(name = "STUDIO")
public class Studio
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * This is the key: the column is non-null and unique, so each display name is stored once, and
     * the configurator finds, updates and deletes studios by it.
     */
    @Column(name = "display_name", nullable = false, unique = true)
    private String displayName;

    /**
     * Neither organization column is constrained, so their values may be null or repeated across
     * studios.
     */
    @Column(name = "organization_code")
    private String organizationCode;

    @Column(name = "organization_name")
    private String organizationName;

    /**
     * Declared up to 4000 characters, while the other text columns keep the JPA default length.
     */
    @Column(name = "description", length = 4000)
    private String description;

    public Long getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getOrganizationCode()
    {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode)
    {
        this.organizationCode = organizationCode;
    }

    public String getOrganizationName()
    {
        return organizationName;
    }

    public void setOrganizationName(String organizationName)
    {
        this.organizationName = organizationName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
