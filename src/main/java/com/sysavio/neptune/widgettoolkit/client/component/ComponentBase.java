/*
 * Keeps the four values that init receives in protected fields. Subclasses then reach the shared
 * event bus, the other components' services and their own settings without storing these
 * themselves.
 */
package com.sysavio.neptune.widgettoolkit.client.component;

import com.sysavio.neptune.widgettoolkit.client.application.ServiceLoader;
import com.sysavio.neptune.widgettoolkit.client.event.EventListenerRegistry;
import com.sysavio.neptune.widgettoolkit.client.event.EventSink;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a component: keeps what the portal hands to {@link #init}.
 */
public abstract class ComponentBase implements Component
{
    /**
     * Starts as an empty map, so code reading settings before init finds no entries; init replaces
     * it with the portal's map itself.
     */
    protected Map<String, String> info = new HashMap<String, String>();

    protected EventListenerRegistry eventListenerRegistry;

    protected EventSink eventSink;

    protected ServiceLoader serviceLoader;

    @Override
    public void init(EventListenerRegistry eventListenerRegistry, EventSink eventSink, ServiceLoader serviceLoader,
        Map<String, String> info)
    {
        this.eventListenerRegistry = eventListenerRegistry;
        this.eventSink = eventSink;
        this.serviceLoader = serviceLoader;
        this.info = info;
    }
}
