/*
 * Client-side asynchronous form of the field-tree service; results arrive through the given
 * callback.
 */
package com.sysavio.cms.portal.ui.title.client.criteria;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;

/**
 * Asynchronous counterpart of IMdmFieldProvider.
 */
public interface IMdmFieldProviderAsync
{
    void getFields(Date lastUpdate, AsyncCallback<FieldProviderResults> callback);
}
