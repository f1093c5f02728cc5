/*
 * JPA entity for one rating in the metadata configuration, stored in RATING with an optional
 * description.
 */
package com.sysavio.watchpoint.pmm.entities.metadataconfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A rating titles' metadata may name, identified by the rating together with its rating system.
 */
@Entity
@Table(name = "RATING")
public class Rating
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Unlike the key columns of the other configuration entities, this one has no unique
     * constraint, so the same rating may appear under several rating systems.
     */
    @Column(name = "rating", nullable = false)
    private String rating;

    /**
     * Also required. Together with the rating it forms the pair the configurator looks ratings up
     * by, though no combined unique constraint is declared here.
     */
    @Column(name = "rating_system", nullable = false)
    private String ratingSystem;

    @Column(name = "description", length = 4000)
    private String description;

    public Long getId()
    {
        return id;
    }

    public String getRating()
    {
        return rating;
    }

    public void setRating(String rating)
    {
        this.rating = rating;
    }

    public String getRatingSystem()
    {
        return ratingSystem;
    }

    public void setRatingSystem(String ratingSystem)
    {
        this.ratingSystem = ratingSystem;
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
