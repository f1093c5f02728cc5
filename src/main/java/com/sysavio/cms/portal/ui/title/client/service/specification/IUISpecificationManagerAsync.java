/*
 * Callback-style client view of the specification service. Each method mirrors one of
 * IUISpecificationManager's, returns nothing, and delivers either the result or the
 * NeptuneException to the given callback.
 */
package com.sysavio.cms.portal.ui.title.client.service.specification;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;

import java.util.List;

/**
 * Asynchronous counterpart of IUISpecificationManager.
 */
public interface IUISpecificationManagerAsync
{
    void getUISpecification(AsyncCallback<UIAssetSpecification> callback);

    void getUIAssetSpecification(String type, AsyncCallback<UIAssetSpecification> callback);

    void getPreviewSpecs(AsyncCallback<List<UIAssetSpecificationListItem>> callback);
}
