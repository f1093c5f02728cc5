package com.sysavio.cms.portal.content.client.title.view.metadata;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The revision of a title's metadata that is shown, and whether that revision is a draft.
 */
public class UIRevisionInfo implements IsSerializable
{
    private int revision;

    private boolean draft;

    /**
     * No-argument constructor for GWT RPC serialization; the revision stays 0 and the draft flag
     * stays false until the fields are filled.
     */
    public UIRevisionInfo()
    {
    }

    public UIRevisionInfo(int revision, boolean draft)
    {
        this.revision = revision;
        this.draft = draft;
    }

    public int getRevision()
    {
        return revision;
    }

    public boolean isDraft()
    {
        return draft;
    }
}
