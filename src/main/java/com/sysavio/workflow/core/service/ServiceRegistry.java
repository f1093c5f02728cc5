package com.sysavio.workflow.core.service;

import com.sysavio.neptune.util.InjectionUtil;

/**
 * Looks services up by their type, in the registry that {@link InjectionUtil} reads.
 */
public class ServiceRegistry
{
    private static final ServiceRegistry DEFAULT = new ServiceRegistry();

    public static ServiceRegistry getDefault()
    {
        return DEFAULT;
    }

    public <T> T lookup(Class<T> type)
    {
        // The lookup name is the type's fully qualified class name.
        return InjectionUtil.injectInstance(type.getName(), type);
    }
}
