package com.sysavio.cms.portal.ui.title.client.model.uiservice;

import java.util.List;

/**
 * A view title actions run from (a title list, a title's metadata tab ...).
 */
public interface IView
{
    /**
     * @return the view's input for the action
     */
    IActionInput getInputToExecution();

    /**
     * @return the ids of the titles selected in the view
     */
    List<Long> getSeletedRecordIds();

    /**
     * Reloads the view and shows the message.
     */
    void refresh(String infoMessage);

    /**
     * Enables (true) or disables the view's action controls.
     */
    void show(boolean enabled);

    /**
     * Shows a message in the view.
     */
    void show(String infoMessage);
}
