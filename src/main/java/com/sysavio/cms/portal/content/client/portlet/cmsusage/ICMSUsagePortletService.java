package com.sysavio.cms.portal.content.client.portlet.cmsusage;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * CMS usage portlet data service: the licensed counts and how much of them is used.
 */
@RemoteServiceRelativePath("service/portlet/CMSUsagePortletService")
public interface ICMSUsagePortletService extends RemoteService
{
    /**
     * @return the usage rows (master titles, tokens).
     */
    public CMSUsagePortletData getData() throws NeptuneException;
}
