/*
 * Immutable holder naming the component, entity and user behind a title change; the constructor
 * fixes all three values and the ITitleActionSource getters hand them back unchanged.
 */
package com.sysavio.watchpoint.pmm.entities;

/**
 * The component, entity and user a title change comes from.
 */
public class TitleActionSource implements ITitleActionSource
{
    private final String componentName;

    private final String entityName;

    private final String userName;

    /**
     * No argument is checked, so any of the three may be null.
     */
    public TitleActionSource(String componentName, String entityName, String userName)
    {
        this.componentName = componentName;
        this.entityName = entityName;
        this.userName = userName;
    }

    @Override
    public String getComponentName()
    {
        return componentName;
    }

    @Override
    public String getEntityName()
    {
        return entityName;
    }

    @Override
    public String getUserName()
    {
        return userName;
    }
}
