/*
 * Maps a named list of title ids to the database: ASSET_LIST holds the generated id and the name,
 * and each member title id is a row of ASSET_LIST_TITLE keyed by asset_list_id. The set starts
 * empty, and getTitleIds hands out the field itself, so members are added or removed through the
 * returned set.
 */
package com.sysavio.cms.contentmgmt.titlelist.entities;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

/**
 * A named list of titles (kept by the title-list component); a title on a list may not be deleted
 * without leaving it.
 */
@Entity
@Table(name = "ASSET_LIST")
public class AssetList
{
    /**
     * Null until the row is inserted; the database assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name", nullable = false)
    private String name;

    @ElementCollection
    @CollectionTable(name = "ASSET_LIST_TITLE", joinColumns = @JoinColumn(name = "asset_list_id"))
    @Column(name = "title_id")
    private Set<Long> titleIds = new HashSet<Long>();

    public AssetList()
    {
    }

    public AssetList(String name)
    {
        this.name = name;
    }

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Set<Long> getTitleIds()
    {
        return titleIds;
    }
}
