package com.sysavio.neptune.widgettoolkit.client.component;

import com.sysavio.neptune.widgettoolkit.client.application.PortletFactory;
import com.sysavio.neptune.widgettoolkit.client.application.Service;
import com.sysavio.neptune.widgettoolkit.client.application.ServiceLoader;
import com.sysavio.neptune.widgettoolkit.client.event.EventListenerRegistry;
import com.sysavio.neptune.widgettoolkit.client.event.EventSink;
import com.sysavio.neptune.widgettoolkit.client.menu.MenuItemBase;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;

import java.util.List;
import java.util.Map;

/**
 * A part of the portal: it brings menu entries, overview portlets and services. The portal
 * creates it with GWT.create(Component.class) (the application's module binds the class) and
 * calls {@link #init} before asking for anything else.
 */
public interface Component
{
    /**
     * @param info the component's settings, as the server's info provider gives them
     */
    void init(EventListenerRegistry eventListenerRegistry, EventSink eventSink, ServiceLoader serviceLoader,
        Map<String, String> info);

    /**
     * Asked once at start with the signed-in user's security. The portal indexes the returned
     * items, which gives them their tokens.
     */
    List<MenuItemBase> listTabs(NeptuneSecurity security);

    /**
     * Asked once at start; each factory makes one portlet for the overview.
     */
    List<PortletFactory> listPortlets(NeptuneSecurity security);

    /**
     * @return the component's services of the type the user may use; null when the component
     *         offers no service of that type
     */
    <E extends Service> List<E> listServices(Class<E> type, NeptuneSecurity security);

    String getName();

    /**
     * Used as the browser window title and as the header label.
     */
    String getDisplayName();
}
