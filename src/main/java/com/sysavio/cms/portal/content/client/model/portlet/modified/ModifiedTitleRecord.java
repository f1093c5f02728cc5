/*
 * Carries one row of the modified titles portlet over GWT RPC. LastModifiedPortlet links the title
 * id to its title page, puts the metadata values into the middle columns, uses status and the
 * offer flag to pick the status icon, and shows lastModified unchanged.
 */
package com.sysavio.cms.portal.content.client.model.portlet.modified;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * One recently modified title in the modified titles portlet: its status, the formatted last
 * modified time and the configured metadata columns.
 */
public class ModifiedTitleRecord implements IsSerializable
{
    /**
     * Primitive long, so an unset record has id 0.
     */
    private long titleId;

    /**
     * Each entry becomes one column; the portlet builds its header from the first record's list.
     */
    private List<TitleMetadata> metadata;

    private String status;

    /**
     * Already formatted text; the portlet shows it as is.
     */
    private String lastModified;

    /**
     * A Boolean rather than a boolean, so it may be null; isOffer returns it unchanged.
     */
    private Boolean isOffer;

    public ModifiedTitleRecord()
    {
    }

    public ModifiedTitleRecord(long titleId, List<TitleMetadata> metadata, String status, String lastModified, Boolean isOffer)
    {
        this.titleId = titleId;
        this.metadata = metadata;
        this.status = status;
        this.lastModified = lastModified;
        this.isOffer = isOffer;
    }

    public long getTitleId()
    {
        return titleId;
    }

    public void setTitleId(long titleId)
    {
        this.titleId = titleId;
    }

    public List<TitleMetadata> getMetadata()
    {
        return metadata;
    }

    public void setMetadata(List<TitleMetadata> metadata)
    {
        this.metadata = metadata;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getLastModified()
    {
        return lastModified;
    }

    public void setLastModified(String lastModified)
    {
        this.lastModified = lastModified;
    }

    public Boolean isOffer()
    {
        return isOffer;
    }

    public void setOffer(Boolean isOffer)
    {
        this.isOffer = isOffer;
    }
}
