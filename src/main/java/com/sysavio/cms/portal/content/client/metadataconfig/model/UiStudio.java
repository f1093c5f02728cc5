/*
 * Holds a studio as four text fields with a no-argument constructor and plain getters and setters,
 * so it can be serialized between client and server.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.model;

import java.io.Serializable;

/**
 * A studio exchanged between the metadata configuration client and server; the display name is its
 * key.
 */
@SuppressWarnings("serial")
public class UiStudio implements Serializable
{
    private String displayName;

    /**
     * Code and name of the organization are kept as separate, independent fields; nothing in this
     * class keeps them consistent with each other.
     */
    private String organizationCode;

    private String organizationName;

    private String description;

    public UiStudio()
    {
    }

    public String getDisplayName()
    {
        // Null until setDisplayName is called, since the no-argument constructor sets no field.
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getOrganizationCode()
    {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode)
    {
        this.organizationCode = organizationCode;
    }

    public String getOrganizationName()
    {
        return organizationName;
    }

    public void setOrganizationName(String organizationName)
    {
        this.organizationName = organizationName;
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
