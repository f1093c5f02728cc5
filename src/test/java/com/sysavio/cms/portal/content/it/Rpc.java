/*
 * Builds and posts a GWT-RPC request the way the compiled web client would, so tests can create
 * data through the server's own services. call() first looks up the service's serialization policy
 * strong name. It finds it by reading the module's bootstrap and permutation scripts, and the
 * result is cached in POLICY_NAMES after the first call. It then loads that policy, has payload()
 * write the request stream with the nested Writer, and posts it to the service path. The Writer
 * walks argument objects field by field as the policy allows, hands JRE types to their custom
 * field serializers and writes enums as ordinals.
 */
package com.sysavio.cms.portal.content.it;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;
import com.google.gwt.user.client.rpc.impl.AbstractSerializationStreamWriter;
import com.google.gwt.user.server.Base64Utils;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.google.gwt.user.server.rpc.SerializationPolicyLoader;
import com.google.gwt.user.server.rpc.impl.SerializabilityUtil;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Calls a GWT-RPC service of the running program over HTTP as the browser does (the client-to-server
 * stream written in Java from the model objects), for tests that make their data through the
 * program. Returns the answer text: "//OK[...]" or "//EX[...]".
 */
public final class Rpc
{
    /**
     * Module base URL. The policy files, scripts and service paths are resolved against it, and it
     * is also sent as a header and as the first string of the payload.
     */
    private static final String MODULE = Browser.BASE + "cms_contentmgmt_ui/";

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /** Service interface name -> strong name of its serialization policy file (as the compiled client has it). */
    private static final Map<String, String> POLICY_NAMES = new HashMap<String, String>();

    private Rpc()
    {
    }

    /**
     * @param path the service's relative path, e.g. service/content/titleTemplateProvider
     * @param args the arguments, in the order of the method's parameters
     */
    public static String call(String path, Class<?> service, String method, Object... args) throws Exception
    {
        String policyName = policyName(service);
        // The policy file is fetched and parsed again on every call; only its strong name is
        // cached. Its rules decide which fields of each argument class are written.
        SerializationPolicy policy = SerializationPolicyLoader.loadFromStream(new ByteArrayInputStream(
            get(MODULE + policyName + ".gwt.rpc").getBytes(StandardCharsets.UTF_8)), null);
        // These are the headers a GWT-RPC servlet reads from a client request; the permutation
        // header carries a fixed string.
        HttpRequest request = HttpRequest.newBuilder(URI.create(MODULE + path))
            .header("Content-Type", "text/x-gwt-rpc; charset=utf-8").header("X-GWT-Permutation", "IT")
            .header("X-GWT-Module-Base", MODULE)
            .POST(HttpRequest.BodyPublishers.ofString(payload(policy, policyName, service, method, args))).build();
        // The body is returned whatever the HTTP status, so callers check its //OK or //EX prefix.
        return HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * Finds the policy files the compiled client names (32-hex strong names in its permutations).
     */
    private static synchronized String policyName(Class<?> service) throws Exception
    {
        // The first call fills the whole map, and later calls only read it; synchronized so
        // parallel callers do not fill it at the same time.
        if (POLICY_NAMES.isEmpty())
        {
            Pattern hex = Pattern.compile("[0-9A-F]{32}");
            // Every 32-character uppercase hex string in the bootstrap script is tried as a
            // permutation name. One with no .cache.js gets null from get() and gives no names.
            Matcher permutations = hex.matcher(get(MODULE + "cms_contentmgmt_ui.nocache.js"));
            while (permutations.find())
            {
                String script = get(MODULE + permutations.group() + ".cache.js");
                Matcher names = hex.matcher(script == null ? "" : script);
                while (names.find())
                {
                    // A hex string already recorded as a policy name is not fetched again. Any
                    // other is tried as a policy file, and a non-200 answer gives null, which the
                    // loop below skips.
                    String file = POLICY_NAMES.containsValue(names.group()) ? null : get(MODULE + names.group() + ".gwt.rpc");
                    for (String line : file == null ? new String[0] : file.split("\n"))
                    {
                        // Only lines holding the ", _, " marker are used; the text before the
                        // line's first comma is the class name mapped to this file.
                        if (line.contains(", _, "))
                        {
                            // A class listed in several policy files ends up with the last file
                            // read.
                            POLICY_NAMES.put(line.substring(0, line.indexOf(',')), names.group());
                        }
                    }
                }
            }
        }
        return POLICY_NAMES.get(service.getName());
    }

    /**
     * Plain GET; any status other than 200 yields null rather than an exception.
     */
    private static String get(String url) throws Exception
    {
        HttpResponse<String> answer = HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(),
            HttpResponse.BodyHandlers.ofString());
        return answer.statusCode() == 200 ? answer.body() : null;
    }

    static String payload(SerializationPolicy policy, String policyName, Class<?> service, String method,
        Object... args) throws SerializationException
    {
        // The method is chosen by name and argument count only; when several match, the last one
        // getMethods returns is used.
        Method target = null;
        for (Method m : service.getMethods())
        {
            if (m.getName().equals(method) && m.getParameterCount() == args.length)
            {
                target = m;
            }
        }
        Writer out = new Writer(policy);
        // Resets the base writer's string table and object references before any token is written.
        out.prepareToWrite();
        // Written in the order the server reads them: module base, policy strong name, interface
        // name, method name, parameter count, each parameter type, and then the values.
        out.writeString(MODULE);
        out.writeString(policyName);
        out.writeString(service.getName());
        out.writeString(method);
        out.writeInt(args.length);
        Class<?>[] types = target.getParameterTypes();
        for (Class<?> type : types)
        {
            // Primitives and interfaces are written by their plain serialized type name; concrete
            // classes as an instance reference encoded against the policy.
            out.writeString(type.isPrimitive() || type.isInterface() ? SerializabilityUtil.getSerializedTypeName(type)
                : SerializabilityUtil.encodeSerializedInstanceReference(type, policy));
        }
        for (int i = 0; i < args.length; i++)
        {
            // Each value is written by its declared parameter type, so a long id argument takes
            // the long branch of writeValue.
            out.writeValue(types[i], args[i]);
        }
        return out.toString();
    }

    /**
     * The stream: each object as its type signature and then its fields (custom field serializers
     * for the JRE types), objects met again as back references.
     */
    private static final class Writer extends AbstractSerializationStreamWriter
    {
        /**
         * Tokens written after the string table; toString puts the header and string table in
         * front of them.
         */
        private final StringBuilder payload = new StringBuilder();

        private final SerializationPolicy policy;

        Writer(SerializationPolicy policy)
        {
            this.policy = policy;
        }

        /**
         * The declared type picks the token form: the four listed primitives unbox the value and
         * String goes to the string table. Everything else, boxed wrappers included, goes through
         * writeObject, which handles null, objects already written and new objects.
         */
        void writeValue(Class<?> type, Object value) throws SerializationException
        {
            if (type == boolean.class)
            {
                writeBoolean((Boolean) value);
            }
            else if (type == int.class)
            {
                writeInt((Integer) value);
            }
            else if (type == long.class)
            {
                writeLong((Long) value);
            }
            else if (type == double.class)
            {
                writeDouble((Double) value);
            }
            else if (type == String.class)
            {
                writeString((String) value);
            }
            else
            {
                writeObject(value);
            }
        }

        @Override
        public void writeLong(long value)
        {
            // A long is sent as one base-64 token.
            append(Base64Utils.toBase64(value));
        }

        @Override
        protected void append(String token)
        {
            // Every token, the last included, ends with '|'.
            payload.append(token).append('|');
        }

        @Override
        protected String getObjectTypeSignature(Object instance)
        {
            // Enum constants with a body are subclasses; getDeclaringClass gives the enum type
            // itself, which is the name the policy holds.
            Class<?> type = instance instanceof Enum ? ((Enum<?>) instance).getDeclaringClass() : instance.getClass();
            return SerializabilityUtil.encodeSerializedInstanceReference(type, policy);
        }

        @Override
        protected void serialize(Object instance, String typeSignature) throws SerializationException
        {
            if (instance instanceof Enum)
            {
                // An enum is sent only as its ordinal, so the server's constant order must match.
                writeInt(((Enum<?>) instance).ordinal());
                return;
            }
            try
            {
                // Starts at the runtime class, so a subclass's fields are written before its
                // superclasses' fields.
                serializeClass(instance, instance.getClass());
            }
            catch (ReflectiveOperationException e)
            {
                // Reflection failures are wrapped in the checked exception the writer's callers
                // already handle.
                throw new SerializationException(e);
            }
        }

        /** As the server reads it: the class's custom serializer, or its fields and then its superclass. */
        private void serializeClass(Object instance, Class<?> type) throws ReflectiveOperationException,
            SerializationException
        {
            Class<?> custom = SerializabilityUtil.hasCustomFieldSerializer(type);
            // A custom serializer writes the whole object, superclasses included, so nothing more
            // is written after it runs.
            if (custom != null)
            {
                for (Method m : custom.getMethods())
                {
                    // Looks for the static serialize(SerializationStreamWriter, instance) form.
                    if (m.getName().equals("serialize") && m.getParameterCount() == 2
                        && m.getParameterTypes()[0] == SerializationStreamWriter.class)
                    {
                        m.invoke(null, this, instance);
                        return;
                    }
                }
            }
            // Only the fields the policy allows for this class, in the order the utility gives,
            // which is the order the server's reader uses.
            for (Field field : SerializabilityUtil.applyFieldSerializationPolicy(type, policy))
            {
                // Needed because model fields are usually private.
                field.setAccessible(true);
                writeValue(field.getType(), field.get(instance));
            }
            // Moves up one level while the policy still wants the superclass's fields written.
            if (policy.shouldSerializeFields(type.getSuperclass()))
            {
                serializeClass(instance, type.getSuperclass());
            }
        }

        @Override
        public String toString()
        {
            // Header: version, flags and string table size, then each string of the table, then
            // the payload.
            StringBuilder text = new StringBuilder().append(getVersion()).append('|').append(getFlags()).append('|')
                .append(getStringTable().size()).append('|');
            for (String s : getStringTable())
            {
                // Backslashes are doubled first and '|' becomes "\!" second, so the backslash
                // added for a pipe is not doubled again. For example, "a|b" is written as "a\!b".
                text.append(s.replace("\\", "\\\\").replace("|", "\\!")).append('|');
            }
            return text.append(payload).toString();
        }
    }
}
