package com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer;

/**
 * A panel that reports its messages to a listener (normally the page frame's message area).
 */
public interface IMessageEmitter
{
    /**
     * The panel sends its later messages to this listener.
     */
    void registerMessageListener(IMessageListener messageListener);
}
