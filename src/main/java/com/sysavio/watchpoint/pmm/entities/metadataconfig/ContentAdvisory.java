/*
 * JPA entity for one content advisory in the metadata configuration, stored in CONTENT_ADVISORY
 * with an optional description.
 */
package com.sysavio.watchpoint.pmm.entities.metadataconfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A content advisory titles' metadata may name, identified by its text.
 */
@Entity
@Table(name = "CONTENT_ADVISORY")
public class ContentAdvisory
{
    /**
     * Database-generated, with no setter.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * This is the key: the column is non-null and unique, so the database refuses a second
     * advisory with the same text.
     */
    @Column(name = "content_advisory", nullable = false, unique = true)
    private String contentAdvisory;

    /**
     * Descriptions are declared up to 4000 characters.
     */
    @Column(name = "description", length = 4000)
    private String description;

    public Long getId()
    {
        return id;
    }

    public String getContentAdvisory()
    {
        return contentAdvisory;
    }

    public void setContentAdvisory(String contentAdvisory)
    {
        this.contentAdvisory = contentAdvisory;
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
