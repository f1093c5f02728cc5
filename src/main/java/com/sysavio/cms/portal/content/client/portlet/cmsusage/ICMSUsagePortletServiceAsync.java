package com.sysavio.cms.portal.content.client.portlet.cmsusage;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The asynchronous twin of {@link ICMSUsagePortletService}.
 */
public interface ICMSUsagePortletServiceAsync
{
    /**
     * The rows or the NeptuneException arrive through the callback, not as a return value or a
     * throw.
     */
    public void getData(AsyncCallback<CMSUsagePortletData> callback);
}
