package com.sysavio.watchpoint.pmm.entities;

/**
 * A scheduling list of titles (pitch schedule or planner).
 */
public interface IAssetList
{
    Long getId();

    TitleListType getType();
}
