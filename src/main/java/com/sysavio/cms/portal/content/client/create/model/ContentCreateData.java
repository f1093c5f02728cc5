package com.sysavio.cms.portal.content.client.create.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The source partners, and their content classes, that the user may create titles for.
 */
public class ContentCreateData implements IsSerializable
{
    private List<UISourcePartner> sourcePartnerList = new ArrayList<UISourcePartner>();

    public ContentCreateData()
    {
    }

    public void addSourcePartner(UISourcePartner partner)
    {
        sourcePartnerList.add(partner);
    }

    public List<UISourcePartner> getSourcePartnerList()
    {
        return sourcePartnerList;
    }

    /**
     * @param partnerId the partner id as text, as the partner list box holds it.
     * @return the partner, or null when none has this id.
     */
    public UISourcePartner getSourcePartnerById(String partnerId)
    {
        for (UISourcePartner partner : sourcePartnerList)
        {
            // Ids are compared as text, so "007" does not find the partner with id 7.
            if (String.valueOf(partner.getId()).equals(partnerId))
            {
                return partner;
            }
        }
        return null;
    }

    /**
     * @return the content class of the given partner, or null when the partner or class is unknown.
     */
    public UIContentClass findContentClass(long partnerId, long contentClassId)
    {
        // The id goes through its text form to reuse the lookup by the list box's value.
        UISourcePartner partner = getSourcePartnerById(String.valueOf(partnerId));
        return (partner == null) ? null : partner.findContentClass(contentClassId);
    }

    /**
     * Sorts the partners by display name, and each partner's content classes by name, ignoring
     * case.
     */
    public void sort()
    {
        // This sorts the live lists in place, so every holder of getSourcePartnerList sees the new
        // order.
        Collections.sort(sourcePartnerList, new Comparator<UISourcePartner>()
        {
            @Override
            public int compare(UISourcePartner p1, UISourcePartner p2)
            {
                return compareNames(p1.getDisplayName(), p2.getDisplayName());
            }
        });
        for (UISourcePartner partner : sourcePartnerList)
        {
            Collections.sort(partner.getContentClassList(), new Comparator<UIContentClass>()
            {
                @Override
                public int compare(UIContentClass c1, UIContentClass c2)
                {
                    return compareNames(c1.name, c2.name);
                }
            });
        }
    }

    /**
     * Null names sort first.
     */
    private static int compareNames(String n1, String n2)
    {
        if (n1 == null || n2 == null)
        {
            // For example, null against "a" gives 0 - 1 = -1, so nulls sort first; two nulls give
            // 0.
            return (n1 == null ? 0 : 1) - (n2 == null ? 0 : 1);
        }
        // Names that differ only in case compare equal and keep their order, because
        // Collections.sort is stable.
        return n1.compareToIgnoreCase(n2);
    }
}
