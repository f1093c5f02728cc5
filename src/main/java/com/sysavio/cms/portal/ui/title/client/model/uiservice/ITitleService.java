package com.sysavio.cms.portal.ui.title.client.model.uiservice;

import com.sysavio.neptune.widgettoolkit.client.application.Service;

import java.util.Map;

/**
 * A title action a component offers to the title lists and title views of the portal.
 */
public interface ITitleService extends ITitleActionService, Service
{
    /**
     * Text describing the action. getServiceActionParameters gives the titles and update kinds it
     * applies to.
     */
    String getDescription();

    /**
     * @return what the action applies to, e.g. TITLE_TYPE=MASTER, UPDATE_TYPE=MULTIPLE
     */
    Map<String, String> getServiceActionParameters();

    /**
     * @return whether the action is the one preselected for the view's input
     */
    boolean isSelected(ViewInput inputData);

    /**
     * @return whether titles must be selected before the action runs
     */
    boolean needTitlesTobeSelected();
}
