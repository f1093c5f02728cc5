/*
 * Holds a genre as three text fields with a no-argument constructor and plain getters and setters,
 * so it can be serialized for the genre tab's asynchronous service calls.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.model;

import java.io.Serializable;

/**
 * A genre exchanged between the metadata configuration client and server; the genre name is its
 * key.
 */
@SuppressWarnings("serial")
public class UiGenre implements Serializable
{
    /**
     * The genre tab treats this as the key property: save rejects it when blank after trimming,
     * and its box is disabled while an existing genre is edited.
     */
    private String genre;

    private String category;

    private String description;

    public UiGenre()
    {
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
