/*
 * One metadata value sent over GWT RPC. The portlet shows value in the row, and uses xpath and
 * assetType to look up the field's display name in the asset tree for the column header.
 */
package com.sysavio.cms.portal.content.client.model.portlet.modified;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One metadata value of a modified title, named by its xpath within the asset type that holds it.
 */
public class TitleMetadata implements IsSerializable
{
    private String xpath;

    private String value;

    /**
     * Slash-separated asset path; the portlet picks the tree by its first segment, searches for
     * the whole path, and treats null as an empty path.
     */
    private String assetType;

    public TitleMetadata()
    {
    }

    public TitleMetadata(String xpath, String value, String assetType)
    {
        this.xpath = xpath;
        this.value = value;
        this.assetType = assetType;
    }

    public String getXpath()
    {
        return xpath;
    }

    public void setXpath(String xpath)
    {
        this.xpath = xpath;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getAssetType()
    {
        return assetType;
    }

    public void setAssetType(String assetType)
    {
        this.assetType = assetType;
    }
}
