package com.sysavio.watchpoint.pmm.entities.activity;

/**
 * Activity of a title: work orders still running (ACTIVE) or ended (HISTORICAL).
 */
public enum TitleActivityType
{
    /**
     * A search names one or both of these in its types set.
     */
    ACTIVE, HISTORICAL
}
