package com.sysavio.neptune.widgettoolkit.client.event;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;

/**
 * Where a component fires events to the portal's components (see {@link EventListenerRegistry}).
 */
public class EventSink
{
    private final HandlerManager bus;

    public EventSink(HandlerManager bus)
    {
        this.bus = bus;
    }

    public void fireEvent(GwtEvent<?> event)
    {
        // Handlers on the bus run before fireEvent returns.
        bus.fireEvent(event);
    }
}
