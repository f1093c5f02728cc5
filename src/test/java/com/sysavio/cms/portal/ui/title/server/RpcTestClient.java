/*
 * Serializes a GWT-RPC request by hand and runs it through a NeptuneRemoteServiceDispatcher, so
 * server services can be tested over their real RPC path. call builds the string table and the
 * body, then hands the dispatcher a request and a response made by proxy(); both, like the
 * session, are java.lang.reflect.Proxy objects that answer from maps. POLICY takes the place of
 * the policy file the GWT compile writes. The static state is shared by every call: the dispatcher
 * is made once, on first use, and the SESSION map backs every request's session, so attributes
 * persist between calls until a test removes them.
 */
package com.sysavio.cms.portal.ui.title.server;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.sysavio.neptune.server.dispatcher.NeptuneRemoteServiceDispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Calls a GWT-RPC service through the dispatcher servlet as a browser would: a POST of a GWT-RPC
 * payload to "service/&lt;path&gt;". Parameters may be Strings or nulls. Returns the response text
 * ("//OK[...]" or "//EX[...]").
 */
public final class RpcTestClient
{
    /**
     * Created lazily in the synchronized getDispatcher() and then reused by every call.
     */
    private static NeptuneRemoteServiceDispatcher dispatcher;

    /** Stands for the policy file the GWT compile writes: every serializable type (enums too) passes. */
    private static final SerializationPolicy POLICY = new SerializationPolicy()
    {
        @Override
        public boolean shouldDeserializeFields(Class<?> type)
        {
            // A type passes if it implements IsSerializable or Serializable; for any other type,
            // fields are neither read nor written.
            return isSerializable(type);
        }

        @Override
        public boolean shouldSerializeFields(Class<?> type)
        {
            return isSerializable(type);
        }

        // Both validate methods are empty, so they never throw and reject no type.
        @Override
        public void validateDeserialize(Class<?> type)
        {
        }

        @Override
        public void validateSerialize(Class<?> type)
        {
        }

        private boolean isSerializable(Class<?> type)
        {
            // A null type is not serializable.
            return type != null && (IsSerializable.class.isAssignableFrom(type) || Serializable.class.isAssignableFrom(type));
        }
    };

    /** Attributes of the one HTTP session the calls share. */
    public static final Map<String, Object> SESSION = new HashMap<String, Object>();

    private RpcTestClient()
    {
    }

    /**
     * @param path the service's relative path, e.g. service/title/IMdmFieldProvider
     * @param params the parameters: [type signature, value] pairs, e.g. "java.lang.String/2004016611", "x"
     */
    public static String call(String path, Class<?> serviceInterface, String method, String... params) throws Exception
    {
        // A call such as ("service/x", I.class, "m", "java.lang.String/2004016611", "a") builds
        // the table [base URL, TEST, I, m, signature, a] and sends "7|0|6|" + the six strings +
        // "1|2|3|4|1|5|6|".
        List<String> strings = new ArrayList<String>();
        StringBuilder body = new StringBuilder();
        // The base URL, the strong name "TEST" (which matches the X-GWT-Permutation header), the
        // interface name and the method name open the body as 1-based table indexes.
        for (String s : new String[] {"http://localhost/cms_contentmgmt_ui/", "TEST", serviceInterface.getName(), method})
        {
            body.append(index(strings, s)).append('|');
        }
        // The parameter count is half the array, one per [type, value] pair.
        body.append(params.length / 2).append('|');
        // All type signatures come first, then all values, as the GWT-RPC body expects.
        for (int i = 0; i < params.length; i += 2)
        {
            body.append(index(strings, params[i])).append('|');
        }
        for (int i = 1; i < params.length; i += 2)
        {
            // 0 is GWT-RPC's reference for a null string.
            body.append(params[i] == null ? 0 : index(strings, params[i])).append('|');
        }
        // Stream version 7 and flags 0, then the table size and the strings; the body refers to
        // them by position.
        StringBuilder payload = new StringBuilder("7|0|").append(strings.size()).append('|');
        for (String s : strings)
        {
            payload.append(s).append('|');
        }
        payload.append(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Strips the leading "service", so "service/title/X" becomes the path info "/title/X".
        getDispatcher().service(request(path.substring("service".length()), payload.toString()), response(out));
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * Returns the string's 1-based position, appending it on first sight, so a repeated string
     * shares one index.
     */
    private static int index(List<String> strings, String s)
    {
        if (!strings.contains(s))
        {
            strings.add(s);
        }
        return strings.indexOf(s) + 1;
    }

    /**
     * Synchronized, so two calls racing on first use can't create and init two dispatchers.
     */
    private static synchronized NeptuneRemoteServiceDispatcher getDispatcher() throws Exception
    {
        if (dispatcher == null)
        {
            // An empty answer map: every ServletContext method returns null, false or 0.
            ServletContext context = proxy(ServletContext.class, Collections.emptyMap());
            Map<String, Object> config = new HashMap<String, Object>();
            config.put("getServletContext", context);
            config.put("getServletName", "dispatcher");
            // An empty enumeration, so init finds no init parameters instead of getting null.
            config.put("getInitParameterNames", Collections.emptyEnumeration());
            // The subclass changes only the policy lookup, so no policy file is needed and the
            // strong name goes unused.
            dispatcher = new NeptuneRemoteServiceDispatcher()
            {
                private static final long serialVersionUID = 1L;

                @Override
                protected SerializationPolicy doGetSerializationPolicy(HttpServletRequest request, String moduleBaseURL,
                    String strongName)
                {
                    return POLICY;
                }
            };
            // The dispatcher is initialized before it is published in the field and used.
            dispatcher.init(proxy(ServletConfig.class, config));
        }
        return dispatcher;
    }

    private static HttpServletRequest request(String pathInfo, String payload)
    {
        // The whole payload is read from this stream through the read() below.
        final ByteArrayInputStream in = new ByteArrayInputStream(payload.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getMethod", "POST");
        answers.put("getPathInfo", pathInfo);
        answers.put("getContextPath", "");
        answers.put("getContentType", "text/x-gwt-rpc; charset=utf-8");
        answers.put("getCharacterEncoding", "UTF-8");
        // The "name:firstArgument" form answers only getHeader("X-GWT-Permutation"); other headers
        // get null.
        answers.put("getHeader:X-GWT-Permutation", "TEST");
        // A new session proxy per request, but every one is backed by the same SESSION map.
        answers.put("getSession", session());
        answers.put("getInputStream", new ServletInputStream()
        {
            @Override
            public int read()
            {
                return in.read();
            }

            @Override
            public boolean isFinished()
            {
                // Reports finished once every payload byte has been read.
                return in.available() == 0;
            }

            @Override
            public boolean isReady()
            {
                return true;
            }

            @Override
            public void setReadListener(ReadListener listener)
            {
            }
        });
        return proxy(HttpServletRequest.class, answers);
    }

    private static HttpSession session()
    {
        // Only the three attribute methods use SESSION; every other session method returns a
        // default, getId included.
        return (HttpSession) Proxy.newProxyInstance(RpcTestClient.class.getClassLoader(), new Class<?>[] {HttpSession.class},
            (p, m, a) -> {
                switch (m.getName())
                {
                    case "getAttribute":
                        return SESSION.get(a[0]);
                    case "setAttribute":
                        // Returns the previous value, which the proxy discards because
                        // setAttribute is void.
                        return SESSION.put((String) a[0], a[1]);
                    case "removeAttribute":
                        return SESSION.remove(a[0]);
                    default:
                        return defaultValue(m.getReturnType());
                }
            });
    }

    private static HttpServletResponse response(final ByteArrayOutputStream out)
    {
        Map<String, Object> answers = new HashMap<String, Object>();
        // Each byte written goes into the caller's buffer, which call() decodes as UTF-8.
        answers.put("getOutputStream", new ServletOutputStream()
        {
            @Override
            public void write(int b)
            {
                out.write(b);
            }

            @Override
            public boolean isReady()
            {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener listener)
            {
            }
        });
        answers.put("getCharacterEncoding", "UTF-8");
        return proxy(HttpServletResponse.class, answers);
    }

    /**
     * A stand-in whose methods answer from the map (by name, or "name:firstArgument"), else with
     * null, false or 0.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Map<String, ?> answers)
    {
        // The key "name:firstArgument" is tried first, then the plain name, but only for calls
        // with at most one argument. getSession(true) misses "getSession:true" and gets the
        // "getSession" answer; getHeader("Accept") finds neither key and gets null.
        return (T) Proxy.newProxyInstance(RpcTestClient.class.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            String key = a != null && a.length > 0 ? m.getName() + ":" + a[0] : m.getName();
            if (answers.containsKey(key))
            {
                return answers.get(key);
            }
            return answers.containsKey(m.getName()) && (a == null || a.length <= 1) ? answers.get(m.getName())
                : defaultValue(m.getReturnType());
        });
    }

    /**
     * Gives false for boolean, 0 for int, 0L for long and null for everything else, void included.
     */
    private static Object defaultValue(Class<?> type)
    {
        if (type == boolean.class)
        {
            return false;
        }
        if (type == int.class || type == long.class)
        {
            // The casts to Object stop the conditional from widening the int 0 to long, which
            // would make an int method get a Long and fail with ClassCastException.
            return type == int.class ? (Object) 0 : (Object) 0L;
        }
        return null;
    }
}
