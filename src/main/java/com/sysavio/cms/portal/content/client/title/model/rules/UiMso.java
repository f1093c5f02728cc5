package com.sysavio.cms.portal.content.client.title.model.rules;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * An MSO (multiple system operator) a rule preview can run the MSO override rules for.
 */
public class UiMso implements IsSerializable
{
    private Integer msoId;

    private String msoName;

    /**
     * GWT RPC rebuilds the object on the receiving side through this no-argument constructor.
     */
    public UiMso()
    {
    }

    public Integer getMsoId()
    {
        return msoId;
    }

    public void setMsoId(Integer msoId)
    {
        this.msoId = msoId;
    }

    public String getMsoName()
    {
        return msoName;
    }

    public void setMsoName(String msoName)
    {
        this.msoName = msoName;
    }
}
