package com.sysavio.neptune.widgettoolkit.client.application;

import com.sysavio.neptune.widgettoolkit.client.component.Component;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the services of a type that the portal's components offer to the signed-in user.
 */
public class ServiceLoader
{
    /**
     * Fixed at construction, so every component is asked with the permissions the portal had at
     * start.
     */
    private final NeptuneSecurity security;

    private final List<Component> components = new ArrayList<Component>();

    public ServiceLoader(NeptuneSecurity security)
    {
        this.security = security;
    }

    public void addComponent(Component component)
    {
        components.add(component);
    }

    /**
     * @return the services of the type from every component, in component order; empty when no
     *         component offers that type
     */
    public <E extends Service> List<E> loadServices(Class<E> type)
    {
        // A new list on every call, so callers may change it freely.
        List<E> services = new ArrayList<E>();
        for (Component component : components)
        {
            List<E> offered = component.listServices(type, security);
            // A component's null means it offers nothing of that type, and it is skipped just like
            // an empty list.
            if (offered != null)
            {
                services.addAll(offered);
            }
        }
        return services;
    }
}
