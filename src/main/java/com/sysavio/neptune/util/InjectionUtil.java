/*
 * Builds the registry once, when the class loads, and creates each implementation class lazily on
 * first lookup, keeping that one instance for later lookups of any name mapping to the class. A
 * lookup by a concrete class returns the instance itself; a lookup by an interface wraps it in a
 * dynamic proxy whose calls all pass through HibernateContext.execute. The dispatcher reads the
 * registry through getNames to find its RPC services.
 */
package com.sysavio.neptune.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

/**
 * Resolves the program's services: a lookup name ("cms/&lt;X&gt;/local", a type name or an RPC path)
 * names an implementation class in the registry file services.properties; each class has one instance.
 * Looked up by an interface, a service is handed out as its business interfaces, each call running
 * in the caller's transaction or, without one, in its own (as a container-managed bean does).
 */
public class InjectionUtil
{
    private static final String REGISTRY = "/services.properties";

    /**
     * Filled in the static initializer, so a read failure surfaces when the class is first used; a
     * missing resource leaves the registry empty and every lookup fails.
     */
    private static final Map<String, String> names = load();

    private static final Map<String, Object> instances = new ConcurrentHashMap<String, Object>();

    private InjectionUtil()
    {
    }

    public static <T> T injectInstance(String jndiName, Class<T> type)
    {
        String className = names.get(jndiName);
        if (className == null)
        {
            throw new IllegalStateException("Nothing is registered under " + jndiName);
        }
        Object instance = getInstance(className);
        // A concrete type gets the shared instance directly, with no transaction around its calls.
        if (!type.isInterface())
        {
            return type.cast(instance);
        }
        // The proxy implements all interfaces of the class and its superclasses, so the requested
        // type's loader must see them all; equals, hashCode and toString also go through the
        // handler.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), interfaces(instance.getClass()),
            (proxy, method, args) -> invoke(instance, method, args)));
    }

    private static Object invoke(Object instance, Method method, Object[] args) throws Throwable
    {
        try
        {
            return HibernateContext.getContext().execute(session -> {
                try
                {
                    return method.invoke(instance, args);
                }
                catch (InvocationTargetException e)
                {
                    // Wrapping lets the cause cross execute unchecked; it is unwrapped below so
                    // callers see the service's own exception.
                    throw new CallFailure(e.getCause());
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            });
        }
        catch (CallFailure failure)
        {
            throw failure.getCause();
        }
    }

    private static Class<?>[] interfaces(Class<?> type)
    {
        Set<Class<?>> result = new LinkedHashSet<Class<?>>();
        // getInterfaces lists only interfaces a class declares directly, so the superclass chain
        // is walked; the set drops duplicates and keeps order.
        for (Class<?> c = type; c != null; c = c.getSuperclass())
        {
            result.addAll(Arrays.asList(c.getInterfaces()));
        }
        return result.toArray(new Class<?>[0]);
    }

    /**
     * @return every registered name with its implementation class name
     */
    public static Map<String, String> getNames()
    {
        return names;
    }

    private static Object getInstance(String className)
    {
        // The lock is taken only on a miss, and the second get inside it stops two threads from
        // building the same class twice.
        Object instance = instances.get(className);
        if (instance == null)
        {
            synchronized (instances)
            {
                instance = instances.get(className);
                if (instance == null)
                {
                    try
                    {
                        instance = Class.forName(className).getDeclaredConstructor().newInstance();
                    }
                    catch (ReflectiveOperationException e)
                    {
                        throw new IllegalStateException("Cannot create " + className, e);
                    }
                    instances.put(className, instance);
                }
            }
        }
        return instance;
    }

    /**
     * Carries what a service threw through its transaction.
     */
    private static class CallFailure extends RuntimeException
    {
        private static final long serialVersionUID = 1L;

        CallFailure(Throwable cause)
        {
            super(cause);
        }
    }

    private static Map<String, String> load()
    {
        Properties properties = new Properties();
        try (InputStream in = InjectionUtil.class.getResourceAsStream(REGISTRY))
        {
            if (in != null)
            {
                properties.load(in);
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read " + REGISTRY, e);
        }
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (String name : properties.stringPropertyNames())
        {
            // Trimming stops stray spaces after a class name from breaking Class.forName.
            result.put(name, properties.getProperty(name).trim());
        }
        return result;
    }
}
