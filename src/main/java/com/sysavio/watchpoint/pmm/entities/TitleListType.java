package com.sysavio.watchpoint.pmm.entities;

/**
 * The kinds of scheduling title list a title can be on.
 */
public enum TitleListType
{
    /**
     * The kinds of the pitch and planner lists that Title.getTitlelists returns.
     */
    PITCH, PLANNER
}
