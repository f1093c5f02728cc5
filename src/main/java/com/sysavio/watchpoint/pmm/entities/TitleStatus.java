package com.sysavio.watchpoint.pmm.entities;

/**
 * The state of a title's latest revision: saved as a draft or committed (validated).
 */
public enum TitleStatus
{
    /**
     * addRevision sets DRAFT for a draft save, otherwise COMMITTED.
     */
    DRAFT, COMMITTED
}
