package com.sysavio.neptune.widgettoolkit.client.application;

import com.sysavio.neptune.widgettoolkit.client.component.Component;
import com.sysavio.neptune.widgettoolkit.client.widget.container.Portlet;

/**
 * Makes a portlet of the overview page for a component.
 */
public interface PortletFactory
{
    /**
     * Called once per factory at start; the portlet goes straight onto the overview page.
     */
    Portlet getInstance();

    void release(Portlet portlet);

    Component getComponent();
}
