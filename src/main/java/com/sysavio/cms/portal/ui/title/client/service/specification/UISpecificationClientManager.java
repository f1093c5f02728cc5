/*
 * Lazily creates one GWT RPC proxy for the specification service and returns that same proxy on
 * every later call.
 */
package com.sysavio.cms.portal.ui.title.client.service.specification;

import com.google.gwt.core.client.GWT;

/**
 * Hands out the one client proxy of IUISpecificationManager.
 */
public final class UISpecificationClientManager
{
    private static IUISpecificationManagerAsync instance;

    private UISpecificationClientManager()
    {
    }

    public static IUISpecificationManagerAsync getInstance()
    {
        // No locking is needed because GWT client code runs on the browser's single thread.
        if (instance == null)
        {
            instance = GWT.create(IUISpecificationManager.class);
        }
        return instance;
    }
}
