package com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer;

/**
 * Shows the error and information messages of a page.
 */
public interface IMessageListener
{
    /**
     * @param message the error to show; null or "" clears the error shown
     */
    void setErrorMessage(String message);

    /**
     * @param message the information to show; null or "" clears the information shown
     */
    void setInfoMessage(String message);

    /**
     * Clears every message.
     */
    void reset();
}
