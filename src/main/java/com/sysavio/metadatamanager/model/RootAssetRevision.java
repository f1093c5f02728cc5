package com.sysavio.metadatamanager.model;

import java.util.Date;

/**
 * One saved revision of a title's tree: its number, whether it was saved as a draft, when and by whom.
 */
public class RootAssetRevision
{
    /**
     * All fields are final, so a revision never changes after creation. Group.getRevision finds it
     * by this number.
     */
    private final int revision;

    private final boolean draft;

    /**
     * Kept and returned as the same Date object, so a caller's changes to it show here.
     */
    private final Date createdTime;

    private final String userName;

    public RootAssetRevision(int revision, boolean draft, Date createdTime, String userName)
    {
        this.revision = revision;
        this.draft = draft;
        this.createdTime = createdTime;
        this.userName = userName;
    }

    public int getRevision()
    {
        return revision;
    }

    public boolean isDraft()
    {
        return draft;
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
