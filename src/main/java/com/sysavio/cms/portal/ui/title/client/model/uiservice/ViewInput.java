package com.sysavio.cms.portal.ui.title.client.model.uiservice;

/**
 * What a view shows, as the title actions see it when choosing the preselected one: the offer
 * title it works for (0 = none).
 */
public class ViewInput
{
    /**
     * 0 means no offer title, the value left by the no-argument constructor. Unlike
     * TitleActionInput, it can be changed later.
     */
    private long offerTitleId;

    public ViewInput()
    {
    }

    public ViewInput(long offerTitleId)
    {
        this.offerTitleId = offerTitleId;
    }

    public long getOfferTitleId()
    {
        return offerTitleId;
    }

    public void setOfferTitleId(long offerTitleId)
    {
        this.offerTitleId = offerTitleId;
    }
}
