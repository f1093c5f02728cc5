package com.sysavio.watchpoint.pmm.entities;

/**
 * Who asked for a change of a title: component, entity and user, as the title's history records it.
 */
public interface ITitleActionSource
{
    String getComponentName();

    String getEntityName();

    /**
     * saveRevision records this as the creator and the revision user. There the source itself may
     * be null.
     */
    String getUserName();
}
