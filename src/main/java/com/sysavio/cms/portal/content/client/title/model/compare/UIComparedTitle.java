package com.sysavio.cms.portal.content.client.title.model.compare;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One of the two titles of a comparison: its id and, for a site copy, the id and version of the
 * master it was copied from.
 */
public class UIComparedTitle implements IsSerializable
{
    private Long id;

    /**
     * A title that was not copied from a master may leave the original id and version unset.
     */
    private Long originalId;

    private String originalVersion;

    /**
     * GWT RPC needs the no-argument constructor.
     */
    public UIComparedTitle()
    {
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getOriginalId()
    {
        return originalId;
    }

    public void setOriginalId(Long originalId)
    {
        this.originalId = originalId;
    }

    public String getOriginalVersion()
    {
        return originalVersion;
    }

    public void setOriginalVersion(String originalVersion)
    {
        this.originalVersion = originalVersion;
    }
}
