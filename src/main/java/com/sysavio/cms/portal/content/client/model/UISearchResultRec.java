/*
 * Carries one search result row over GWT RPC: the title id, its field values and an offer flag.
 */
package com.sysavio.cms.portal.content.client.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * One title of a search result: its id, its column values and whether it is an offer.
 */
public class UISearchResultRec implements IsSerializable
{
    private Long id;

    private List<UiField> fields;

    private boolean offer;

    /**
     * GWT RPC needs the no-argument constructor to rebuild the object after transfer.
     */
    public UISearchResultRec()
    {
    }

    /**
     * Leaves offer at false, the boolean default, so callers that do not pass it get a non-offer
     * row.
     */
    public UISearchResultRec(Long id, List<UiField> fields)
    {
        this.id = id;
        this.fields = fields;
    }

    public UISearchResultRec(Long id, List<UiField> fields, boolean offer)
    {
        this.id = id;
        this.fields = fields;
        this.offer = offer;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public List<UiField> getFields()
    {
        return fields;
    }

    public void setFields(List<UiField> fields)
    {
        this.fields = fields;
    }

    public boolean isOffer()
    {
        return offer;
    }

    public void setOffer(boolean offer)
    {
        this.offer = offer;
    }
}
