package com.sysavio.cms.portal.ui.title.client.model.title;

/**
 * Status of a title's metadata; the names are those of the backend's title status.
 */
public enum UITitleStatus
{
    /**
     * The names equal the backend's title status names, so keep them identical.
     */
    DRAFT, COMMITTED
}
