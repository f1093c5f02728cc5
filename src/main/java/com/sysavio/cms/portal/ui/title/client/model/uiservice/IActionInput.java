package com.sysavio.cms.portal.ui.title.client.model.uiservice;

/**
 * What a view hands to a title action besides the selected title ids (e.g. the offer or site it
 * shows).
 */
public interface IActionInput
{
}
