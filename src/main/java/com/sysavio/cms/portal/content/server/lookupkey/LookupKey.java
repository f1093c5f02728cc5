/*
 * Maps a row of LOOKUP_KEY to this object. The key's asset type names are kept in the
 * LOOKUP_KEY_ASSET_TYPE table, joined by lookup_key_id and ordered by the position column, so the
 * order a caller stores is the order read back.
 */
package com.sysavio.cms.portal.content.server.lookupkey;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * A stored lookup key: a named tag that files of the listed asset types may carry.
 */
@Entity
@Table(name = "LOOKUP_KEY")
public class LookupKey
{
    /**
     * The database fills this on insert. It stays null on a new object until that object is
     * persisted, which is how LookupKeyService.save tells a new key from a stored one.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name", nullable = false, unique = true)
    private String name;

    @Column(name = "description", length = 4000)
    private String description;

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "LOOKUP_KEY_ASSET_TYPE", joinColumns = @JoinColumn(name = "lookup_key_id"))
    @OrderColumn(name = "position")
    @Column(name = "asset_type")
    private List<String> assetTypes = new ArrayList<String>();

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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Returns the live list, not a copy. Callers such as save clear and refill it in place, and on
     * a managed key those edits become rows in the collection table.
     */
    public List<String> getAssetTypes()
    {
        return assetTypes;
    }
}
