package com.sysavio.cms.portal.ui.title.client.criteria;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.Date;

/**
 * Gives the searchable field tree of the asset specification.
 */
@RemoteServiceRelativePath("service/title/IMdmFieldProvider")
public interface IMdmFieldProvider extends RemoteService
{
    /**
     * @param lastUpdate when the caller's tree was built, or null when it has none
     * @return the tree, or only "no update needed" when the specification has not changed since
     *         lastUpdate
     */
    FieldProviderResults getFields(Date lastUpdate) throws NeptuneException;
}
