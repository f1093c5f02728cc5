package com.sysavio.marvin.udt;

/**
 * The title rule engine's events: what just happened to a title when rules are evaluated.
 */
public enum TreEvent
{
    /**
     * Renaming a constant changes what name() gives and valueOf() accepts.
     */
    UICREATED, UIUPDATED
}
