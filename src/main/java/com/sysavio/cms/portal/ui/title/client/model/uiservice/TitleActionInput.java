package com.sysavio.cms.portal.ui.title.client.model.uiservice;

/**
 * The input of an action run from a title list: the offer title the list works for (0 = none).
 */
public class TitleActionInput implements IActionInput
{
    /**
     * 0 means the list works for no offer title.
     */
    private final long offerTitleId;

    public TitleActionInput(long offerTitleId)
    {
        this.offerTitleId = offerTitleId;
    }

    public long getOfferTitleId()
    {
        return offerTitleId;
    }
}
