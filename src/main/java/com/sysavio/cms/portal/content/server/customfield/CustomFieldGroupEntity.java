/*
 * Maps a group of custom fields to a CUSTOM_FIELD_GROUP row through JPA; the group owns its
 * fields, whose rows carry its id in a group_id column. CustomFieldViewService creates, updates
 * and deletes groups, and its toUi turns them into the UI model that CustomFieldDefinitions
 * caches.
 */
package com.sysavio.cms.portal.content.server.customfield;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * A stored group of custom fields of one asset of the specification (by its path, e.g.
 * "PACKAGE/TITLE"), with its fields in order.
 */
@Entity
@Table(name = "CUSTOM_FIELD_GROUP")
public class CustomFieldGroupEntity
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Compared exactly with TitleConf.getPath() when groups are placed on assets, so a stored path
     * that differs in case or separators attaches to no asset.
     */
    @Column(name = "asset_path", nullable = false)
    private String assetPath;

    /**
     * Nullable; saveGroups fills it with the trimmed display name when the UI sends none.
     */
    @Column(name = "name")
    private String name;

    @Column(name = "display_name", nullable = false)
    private String displayName;

    /**
     * Cascade and orphan removal mean that taking a field out of this list deletes its row and
     * deleting the group deletes all its fields; the position column keeps their order.
     */
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @JoinColumn(name = "group_id")
    @OrderColumn(name = "position")
    private List<CustomFieldEntity> fields = new ArrayList<CustomFieldEntity>();

    public Long getId()
    {
        return id;
    }

    public String getAssetPath()
    {
        return assetPath;
    }

    public void setAssetPath(String assetPath)
    {
        this.assetPath = assetPath;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * Live list; saveGroups clears and refills it, so the stored order follows the request.
     */
    public List<CustomFieldEntity> getFields()
    {
        return fields;
    }
}
