/*
 * Routes GWT RPC calls to service classes by URL path. At init it reads the registry entries whose
 * names start with "service/", builds each class once to learn its relative path and
 * implementation class, and keeps only that path-to-class pair. A call maps the servlet path info
 * to that key, decodes the payload against the class, makes a fresh instance, hands it the session
 * if it has a setter and invokes the method, inside HibernateContext when the implementation
 * method carries @Transactional.
 */
package com.sysavio.neptune.server.dispatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.RPCServletUtils;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

/**
 * Serves every NeptuneRemoteService of the registry (names starting with "service/") at its relative
 * path under the module base. Each call gets a new service instance, the HTTP session where the
 * service takes one, and a Hibernate transaction where the method is @Transactional.
 */
public class NeptuneRemoteServiceDispatcher extends RemoteServiceServlet
{
    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(NeptuneRemoteServiceDispatcher.class);

    /**
     * Set for one processCall and cleared after it, since servlet threads are pooled and would
     * otherwise show a finished request to a later call.
     */
    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();

    private final Map<String, Class<?>> services = new ConcurrentHashMap<String, Class<?>>();

    /**
     * @return the request the current thread is serving
     */
    public static HttpServletRequest getRequest()
    {
        return REQUEST.get();
    }

    @Override
    public void init()
    {
        for (Map.Entry<String, String> entry : InjectionUtil.getNames().entrySet())
        {
            if (entry.getKey().startsWith("service/"))
            {
                try
                {
                    // This instance only reports its path and implementation class and is then
                    // dropped; calls get fresh instances.
                    NeptuneRemoteService service = (NeptuneRemoteService) Class.forName(entry.getValue())
                        .getDeclaredConstructor().newInstance();
                    if (!entry.getKey().equals(service.getRelativePath()))
                    {
                        LOG.warn(entry.getValue() + " answers at " + service.getRelativePath() + ", registered as " + entry.getKey());
                    }
                    // The key is the service's own relative path, not the registry name; when two
                    // services give the same path, the one met later wins.
                    services.put(service.getRelativePath(), service.getServiceImplementation());
                }
                catch (ReflectiveOperationException | RuntimeException | LinkageError e)
                {
                    // The broad catch, linkage errors included, skips one broken entry while the
                    // others still register.
                    LOG.error("Cannot create the service " + entry.getValue(), e);
                }
            }
        }
    }

    @Override
    public String processCall(String payload) throws SerializationException
    {
        HttpServletRequest request = getThreadLocalRequest();
        // A call with path info /realm/ISettingsUIService gives the key
        // service/realm/ISettingsUIService; with no path info the key is just service.
        String path = "service" + (request.getPathInfo() == null ? "" : request.getPathInfo());
        Class<?> serviceClass = services.get(path);
        if (serviceClass == null)
        {
            throw new SerializationException("No service at " + path);
        }
        // Decoding against the registered class makes GWT reject a payload naming an interface the
        // class does not implement.
        RPCRequest rpcRequest = RPC.decodeRequest(payload, serviceClass, this);
        onAfterRequestDeserialized(rpcRequest);
        Method method = rpcRequest.getMethod();
        REQUEST.set(request);
        try
        {
            Object service = serviceClass.getDeclaredConstructor().newInstance();
            setHttpSession(service, request.getSession());
            // The decoded method is the interface's, so the class's public method of the same
            // signature is fetched to see whether @Transactional sits on the implementation.
            Method implementation = serviceClass.getMethod(method.getName(), method.getParameterTypes());
            Object result;
            if (implementation.isAnnotationPresent(Transactional.class))
            {
                // Service exceptions leave the callback wrapped as ServiceFailure, so they cross
                // execute and are unwrapped in the catch below.
                result = HibernateContext.getContext().execute(session -> invoke(service, method, rpcRequest.getParameters()));
            }
            else
            {
                result = invoke(service, method, rpcRequest.getParameters());
            }
            return RPC.encodeResponseForSuccess(method, result, rpcRequest.getSerializationPolicy(), rpcRequest.getFlags());
        }
        catch (ServiceFailure failure)
        {
            Throwable cause = failure.getCause();
            // A cause RPCServletUtils judges expected for the method goes back to the client as
            // that method's failure.
            if (RPCServletUtils.isExpectedException(method, cause))
            {
                return RPC.encodeResponseForFailure(method, cause, rpcRequest.getSerializationPolicy(), rpcRequest.getFlags());
            }
            LOG.error("Service " + path + "." + method.getName() + " failed", cause);
            // Other NeptuneExceptions, already logged, still reach the client encoded without a
            // method; any other cause fails the request.
            if (cause instanceof NeptuneException)
            {
                return RPC.encodeResponseForFailure(null, cause, rpcRequest.getSerializationPolicy(), rpcRequest.getFlags());
            }
            throw new IllegalStateException(cause);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot call " + path + "." + method.getName(), e);
        }
        finally
        {
            REQUEST.remove();
        }
    }

    private static Object invoke(Object service, Method method, Object[] parameters)
    {
        try
        {
            return method.invoke(service, parameters);
        }
        catch (InvocationTargetException e)
        {
            throw new ServiceFailure(e.getCause());
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A service that wants the session declares a public setHttpSession(HttpSession); a failure
     * inside that setter surfaces as a reflective error and fails the call.
     */
    private static void setHttpSession(Object service, HttpSession session) throws ReflectiveOperationException
    {
        try
        {
            service.getClass().getMethod("setHttpSession", HttpSession.class).invoke(service, session);
        }
        catch (NoSuchMethodException e)
        {
            // this service keeps no session
        }
    }

    /**
     * Carries what a service method threw through the transaction.
     */
    private static class ServiceFailure extends RuntimeException
    {
        private static final long serialVersionUID = 1L;

        ServiceFailure(Throwable cause)
        {
            super(cause);
        }
    }
}
