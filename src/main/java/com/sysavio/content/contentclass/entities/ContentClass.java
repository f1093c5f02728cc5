package com.sysavio.content.contentclass.entities;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * A content class: a named kind of title with its own settings over the asset specification (which
 * assets and fields are used, locked, hidden, required, and their defaults).
 */
@Entity
@Table(name = "CONTENT_CLASS")
public class ContentClass
{
    /**
     * Kind of titles a class makes. The client sees the ordinal (0 Package ... 3 Offer): keep the order.
     */
    public enum Type
    {
        Package, Series, Category, Offer
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    /**
     * Unique across all content classes.
     */
    @Column(name = "name", nullable = false, unique = true)
    private String name;

    /**
     * At most 4000 characters in the database.
     */
    @Column(name = "description", length = 4000)
    private String description;

    /**
     * Stored by name, so renaming a constant breaks stored rows; the client relies on the order.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "cc_type", nullable = false)
    private Type type = Type.Package;

    @Column(name = "is_default", nullable = false)
    private boolean defaultClass;

    /**
     * The value codes are listed at getSpecialUsage.
     */
    @Column(name = "special_usage", nullable = false)
    private int specialUsage;

    /**
     * The class owns its metadata. Replacing it or setting it to null deletes the old metadata row
     * (orphanRemoval), and deleting the class deletes it too.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @JoinColumn(name = "metadata_id")
    private ContentClassMetadata metadata;

    /**
     * Used by JPA. A new class starts as a non-default Package.
     */
    public ContentClass()
    {
    }

    /**
     * A content class without its metadata.
     */
    public ContentClass(long id, String name, String description, Type type, boolean defaultClass, int specialUsage)
    {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.defaultClass = defaultClass;
        this.specialUsage = specialUsage;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Type getType()
    {
        return type;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    /**
     * @return whether this is the default class, which cannot be deleted
     */
    public boolean isDefault()
    {
        return defaultClass;
    }

    public void setDefault(boolean defaultClass)
    {
        this.defaultClass = defaultClass;
    }

    /**
     * @return 0 for none, 1 for pre-roll, 2 for post-roll
     */
    public int getSpecialUsage()
    {
        return specialUsage;
    }

    public void setSpecialUsage(int specialUsage)
    {
        this.specialUsage = specialUsage;
    }

    public ContentClassMetadata getMetadata()
    {
        return metadata;
    }

    public void setMetadata(ContentClassMetadata metadata)
    {
        this.metadata = metadata;
    }
}
