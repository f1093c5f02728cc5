package com.sysavio.cms.portal.content.client.tab.list;

import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;

/**
 * The context a title search runs in, as a deep link gives it: the schedule, title list, license
 * or offer title the search is made for (0 = none).
 */
public class TitleListViewInput extends ViewInput
{
    private long scheduleId;

    private long titleListId;

    private long licenseId;

    public TitleListViewInput(long scheduleId, long titleListId, long licenseId, long offerTitleId)
    {
        // The offer title id is kept by ViewInput, so resetInfo clears it through setOfferTitleId
        // rather than a field here.
        super(offerTitleId);
        this.scheduleId = scheduleId;
        this.titleListId = titleListId;
        this.licenseId = licenseId;
    }

    /**
     * Clears the context (every id back to 0).
     */
    public void resetInfo()
    {
        scheduleId = 0;
        titleListId = 0;
        licenseId = 0;
        // Set through the ViewInput setter, so the offer title id is cleared together with the
        // other three ids.
        setOfferTitleId(0);
    }

    public long getScheduleId()
    {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId)
    {
        this.scheduleId = scheduleId;
    }

    public long getTitleListId()
    {
        return titleListId;
    }

    public void setTitleListId(long titleListId)
    {
        this.titleListId = titleListId;
    }

    public long getLicenseId()
    {
        return licenseId;
    }

    public void setLicenseId(long licenseId)
    {
        this.licenseId = licenseId;
    }
}
