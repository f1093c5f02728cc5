package com.sysavio.cms.portal.ui.title.client.model.title;

/**
 * Distribution status of a site title; the names are those of the backend's distribution status.
 */
public enum UIDistributionStatus
{
    /**
     * The names equal the backend's distribution status names, so keep them identical.
     */
    TARGETED, WAITING_FOR_DEPENDENCY, IN_PROGRESS, DISTRIBUTED, FAILED
}
