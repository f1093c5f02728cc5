/*
 * Maps one custom field to a CUSTOM_FIELD row through JPA, with its options kept in a separate
 * CUSTOM_FIELD_OPTION table. CustomFieldViewService.saveGroups creates and updates rows through
 * the owning group's field list, and CustomFieldViewService.toUi reads them back.
 */
package com.sysavio.cms.portal.content.server.customfield;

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
 * A stored custom field: its name (the X of the metadata path CustomField[@name=X]), display name,
 * field type (a FieldTypeOptionsEnum id) and, for drop-downs and combo boxes, its options.
 */
@Entity
@Table(name = "CUSTOM_FIELD")
public class CustomFieldEntity
{
    /**
     * Assigned by the database on insert, so it stays null on a new entity; saveGroups matches
     * incoming fields to existing ones by this id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name", nullable = false)
    private String name;

    @Column(name = "display_name", nullable = false)
    private String displayName;

    /**
     * A primitive int, so an unset type reads as 0; CustomFieldDefinitions gives options only for
     * type ids 2 and 3.
     */
    @Column(name = "field_type_id")
    private int fieldTypeId;

    /**
     * Options are loaded together with the field and kept in list order by the position column.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "CUSTOM_FIELD_OPTION", joinColumns = @JoinColumn(name = "field_id"))
    @OrderColumn(name = "position")
    @Column(name = "option_value")
    private List<String> options = new ArrayList<String>();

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

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public int getFieldTypeId()
    {
        return fieldTypeId;
    }

    public void setFieldTypeId(int fieldTypeId)
    {
        this.fieldTypeId = fieldTypeId;
    }

    /**
     * Returns the live list and there is no setter, so callers change options in place, as
     * saveGroups does by clearing and refilling it.
     */
    public List<String> getOptions()
    {
        return options;
    }
}
