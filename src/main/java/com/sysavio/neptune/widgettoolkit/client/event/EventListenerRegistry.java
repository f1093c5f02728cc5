package com.sysavio.neptune.widgettoolkit.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Where a component listens to the events that the portal's components fire through their
 * {@link EventSink}.
 */
public class EventListenerRegistry
{
    /**
     * The portal's own bus, so a component can also add handlers for BeforeContentChangeEvent
     * here.
     */
    private final HandlerManager bus;

    public EventListenerRegistry(HandlerManager bus)
    {
        this.bus = bus;
    }

    public <H extends EventHandler> HandlerRegistration addHandler(GwtEvent.Type<H> type, H handler)
    {
        // Removing the returned registration stops the handler.
        return bus.addHandler(type, handler);
    }
}
