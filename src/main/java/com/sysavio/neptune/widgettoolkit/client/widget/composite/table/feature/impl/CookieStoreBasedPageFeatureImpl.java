package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl;

import com.google.gwt.user.client.Cookies;

import java.util.Date;

/**
 * A page feature that keeps its page number and page size in a browser cookie ("page:size"), so a
 * table comes back on the page and with the size the user left it. A persistent cookie lasts a
 * year, otherwise the browser session.
 */
public class CookieStoreBasedPageFeatureImpl extends PageFeatureImpl
{
    /**
     * 365 * 24 * 60 * 60 * 1000 is 31,536,000,000, which is above the int maximum, hence the long
     * 365L.
     */
    private static final long YEAR_MILLIS = 365L * 24 * 60 * 60 * 1000;

    private final String cookieName;
    private final boolean persistent;

    public CookieStoreBasedPageFeatureImpl(String cookieName, boolean persistent)
    {
        this.cookieName = cookieName;
        this.persistent = persistent;
        String value = Cookies.getCookie(cookieName);
        int colon = value == null ? -1 : value.indexOf(':');
        // A colon at index 0 means an empty page part, so such a value is skipped.
        if (colon > 0)
        {
            try
            {
                int page = Integer.parseInt(value.substring(0, colon));
                // The size goes first because setPageSize returns to page 1. The super calls avoid
                // writing the cookie back while it is being read.
                super.setPageSize(Integer.parseInt(value.substring(colon + 1)));
                super.setPageNumber(page);
            }
            catch (NumberFormatException e)
            {
                // A damaged cookie is ignored: the defaults stay.
            }
        }
    }

    @Override
    public void setPageNumber(int pageNumber)
    {
        super.setPageNumber(pageNumber);
        store();
    }

    @Override
    public void setPageSize(int pageSize)
    {
        super.setPageSize(pageSize);
        store();
    }

    @Override
    public void reset()
    {
        super.reset();
        store();
    }

    private void store()
    {
        String value = getPageNumber() + ":" + getPageSize();
        if (persistent)
        {
            Cookies.setCookie(cookieName, value, new Date(new Date().getTime() + YEAR_MILLIS));
        }
        else
        {
            Cookies.setCookie(cookieName, value);
        }
    }
}
