package com.sysavio.neptune.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the program's services: a lookup name ("cms/&lt;X&gt;/local", a type name or an RPC path)
 * names an implementation class in the registry file services.properties; each class has one instance.
 */
public class InjectionUtil
{
    private static final String REGISTRY = "/services.properties";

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
        return type.cast(getInstance(className));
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
            result.put(name, properties.getProperty(name).trim());
        }
        return result;
    }
}
