package com.sysavio.cms.portal.content.server.title.modelbuilder;

/**
 * Maps server enumeration values (title status, validation message type, ...) onto the client's
 * enumerations of the same names.
 */
public final class UIEnumerationBuilder
{
    private UIEnumerationBuilder()
    {
    }

    /**
     * @param status the title's status
     * @param values the client status values, e.g. UITitleStatus.values()
     * @return the client value of the same name, or null
     */
    public static <E extends Enum<E>> E getUIStatusEnumValue(Object status, E[] values)
    {
        return getUIEnumerationValue(status, values);
    }

    /**
     * @param value a server value: an enum constant (matched by name) or any other object (matched
     *            by its text); null gives null
     * @param values the client values to choose from
     * @return the client value whose name equals the server value's, ignoring case, or null
     */
    public static <E extends Enum<E>> E getUIEnumerationValue(Object value, E[] values)
    {
        if (value == null)
        {
            return null;
        }
        String name = (value instanceof Enum) ? ((Enum<?>) value).name() : value.toString();
        for (E candidate : values)
        {
            if (candidate.name().equalsIgnoreCase(name))
            {
                return candidate;
            }
        }
        return null;
    }
}
