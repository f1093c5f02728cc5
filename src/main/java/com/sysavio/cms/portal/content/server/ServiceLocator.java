/*
 * Builds a lookup name of the form cms/<serviceName>/local and asks InjectionUtil for an instance
 * of the requested type; the class has no public constructor.
 */
package com.sysavio.cms.portal.content.server;

import com.sysavio.neptune.util.InjectionUtil;

public class ServiceLocator
{

    private ServiceLocator()
    {
    }

    public static <T> T getService(String serviceName, Class<T> serviceClass)
    {
        final String serviceLookup = new StringBuilder().append("cms/").append(serviceName).append("/local").toString();
        return InjectionUtil.injectInstance(serviceLookup, serviceClass);
    }
}
