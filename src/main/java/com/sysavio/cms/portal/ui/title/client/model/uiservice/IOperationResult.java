package com.sysavio.cms.portal.ui.title.client.model.uiservice;

/**
 * The outcome of a title action.
 */
public interface IOperationResult
{
    /**
     * @return the text shown to the user
     */
    String getMessage();
}
