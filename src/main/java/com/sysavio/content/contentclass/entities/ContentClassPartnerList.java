/*
 * Pairs a partner's id and name with a list of content classes, built by ContentClassService for
 * each partner found for a user name.
 */
package com.sysavio.content.contentclass.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A partner with the content classes a user may make titles of for it.
 */
public class ContentClassPartnerList
{
    private final Long partnerId;

    private final String partnerName;

    /**
     * Mutable and filled by the caller; the service puts the same class objects into every
     * partner's list.
     */
    private final List<ContentClass> contentClasses = new ArrayList<ContentClass>();

    public ContentClassPartnerList(Long partnerId, String partnerName)
    {
        this.partnerId = partnerId;
        this.partnerName = partnerName;
    }

    public Long getPartnerId()
    {
        return partnerId;
    }

    public String getPartnerName()
    {
        return partnerName;
    }

    public List<ContentClass> getContentClasses()
    {
        return contentClasses;
    }
}
