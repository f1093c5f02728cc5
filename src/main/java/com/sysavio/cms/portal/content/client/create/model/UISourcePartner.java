package com.sysavio.cms.portal.content.client.create.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * A source partner offered on the create screen, with the content classes the user may create for
 * it.
 */
public class UISourcePartner implements IsSerializable
{
    private Long id;

    private String displayName;

    /**
     * getContentClassList returns this live list; ContentCreateData.sort reorders it in place.
     */
    private List<UIContentClass> contentClassList = new ArrayList<UIContentClass>();

    public UISourcePartner()
    {
    }

    public UISourcePartner(Long id, String displayName)
    {
        this.id = id;
        this.displayName = displayName;
    }

    public Long getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public List<UIContentClass> getContentClassList()
    {
        return contentClassList;
    }

    public void addContentClass(UIContentClass contentClass)
    {
        contentClassList.add(contentClass);
    }

    /**
     * @return the content class with the given id, or null.
     */
    public UIContentClass findContentClass(long contentClassId)
    {
        for (UIContentClass cc : contentClassList)
        {
            // A class with a null id never matches.
            if (cc.id != null && cc.id.longValue() == contentClassId)
            {
                return cc;
            }
        }
        return null;
    }
}
