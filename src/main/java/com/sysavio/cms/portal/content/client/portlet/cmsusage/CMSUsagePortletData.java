package com.sysavio.cms.portal.content.client.portlet.cmsusage;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the CMS usage portlet, in display order.
 */
public class CMSUsagePortletData implements IsSerializable
{
    /**
     * Starts empty, so an instance built by the no-argument constructor never returns null here.
     */
    private List<CMSUsagePortletRecord> records = new ArrayList<CMSUsagePortletRecord>();

    public CMSUsagePortletData()
    {
    }

    /**
     * A null list throws NullPointerException here.
     */
    public CMSUsagePortletData(List<CMSUsagePortletRecord> records)
    {
        // Copied into a plain ArrayList, so a fixed-size list (Arrays.asList) can be sent over RPC.
        this.records = new ArrayList<CMSUsagePortletRecord>(records);
    }

    public List<CMSUsagePortletRecord> getRecords()
    {
        return records;
    }

    public void setRecords(List<CMSUsagePortletRecord> records)
    {
        // Stores the caller's list itself, unlike the constructor, which copies it.
        this.records = records;
    }
}
