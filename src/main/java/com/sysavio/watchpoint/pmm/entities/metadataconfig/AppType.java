/*
 * JPA entity for one app type in the metadata configuration, stored in APP_TYPE with a free-text
 * note.
 */
package com.sysavio.watchpoint.pmm.entities.metadataconfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An app type titles' metadata may name, identified by its name.
 */
@Entity
@Table(name = "APP_TYPE")
public class AppType
{
    /**
     * Generated on insert; with no setter, only persistence assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * This is the key: the column is non-null and unique, so the database refuses a second entry
     * with the same name.
     */
    @Column(name = "app_type", nullable = false, unique = true)
    private String appType;

    @Column(name = "notes", length = 4000)
    private String notes;

    public Long getId()
    {
        return id;
    }

    public String getAppType()
    {
        return appType;
    }

    public void setAppType(String appType)
    {
        this.appType = appType;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }
}
