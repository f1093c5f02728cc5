/*
 * JPA entity for one stored revision of a title: its number, whether it is a draft, the tree's
 * XML, the user and the creation time. The full constructor writes a revision once, and it has no
 * setters afterwards. The owning Title reaches its revisions through the title field here.
 */
package com.sysavio.watchpoint.pmm.entities;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One saved revision of a title's metadata tree (as XML), draft or committed.
 */
@Entity
@Table(name = "PMM_TITLE_REVISION")
public class TitleRevision
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Owning side of the link, joined on column titleId; Title.revisions is mapped by this field.
     */
    @ManyToOne
    @JoinColumn(name = "titleId")
    private Title title;

    private int revision;

    private boolean draft;

    @Lob
    private String metadata;

    @Temporal(TemporalType.TIMESTAMP)
    private Date createdTime;

    private String userName;

    public TitleRevision()
    {
    }

    public TitleRevision(Title title, int revision, boolean draft, String metadata, String userName)
    {
        this.title = title;
        this.revision = revision;
        this.draft = draft;
        this.metadata = metadata;
        this.userName = userName;
        // The creation time is taken when the object is built, not when it is persisted.
        this.createdTime = new Date();
    }

    public Long getId()
    {
        return id;
    }

    public Title getTitle()
    {
        return title;
    }

    public int getRevision()
    {
        return revision;
    }

    public boolean isDraft()
    {
        return draft;
    }

    public String getMetadata()
    {
        return metadata;
    }

    public Date getCreatedTime()
    {
        return createdTime;
    }

    public String getUserName()
    {
        return userName;
    }
}
