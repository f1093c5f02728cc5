package com.sysavio.neptune.widgettoolkit.client.application;

import com.google.gwt.user.client.ui.Widget;

/**
 * Makes the widget a menu item shows. The portal asks for it once, the first time the item is
 * shown, and keeps it.
 */
public abstract class WidgetFactory
{
    /**
     * The portal calls this at most once per menu item and caches the result.
     */
    public abstract Widget getInstance();

    /**
     * Called when the portal no longer needs a widget this factory made.
     */
    public abstract void release(Widget widget);
}
