/*
 * JPA entity for one genre in the metadata configuration, stored in GENRE with an optional
 * category and description.
 */
package com.sysavio.watchpoint.pmm.entities.metadataconfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A genre titles' metadata may name, identified by its name.
 */
@Entity
@Table(name = "GENRE")
public class Genre
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * This is the key: the column is non-null and unique, so each genre name can be stored only
     * once.
     */
    @Column(name = "genre", nullable = false, unique = true)
    private String genre;

    /**
     * The category column has no constraint, so any number of genres may share one or leave it
     * null.
     */
    @Column(name = "category")
    private String category;

    /**
     * Declared up to 4000 characters.
     */
    @Column(name = "description", length = 4000)
    private String description;

    public Long getId()
    {
        return id;
    }

    public String getGenre()
    {
        return genre;
    }

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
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
