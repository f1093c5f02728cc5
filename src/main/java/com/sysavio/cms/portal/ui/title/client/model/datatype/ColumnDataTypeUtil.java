package com.sysavio.cms.portal.ui.title.client.model.datatype;

import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn.DataType;

/**
 * Gives the data type of a search result column: from the specification's data type of an asset
 * field, or from the name of a title property.
 */
public final class ColumnDataTypeUtil
{
    private ColumnDataTypeUtil()
    {
    }

    /**
     * @param dataType a specification data type ("string", "integer", "timecode" ...), case ignored
     * @return the column type; a time code, a complex, unknown or null type give STRING
     */
    public static DataType convertDataType(String dataType)
    {
        if (dataType != null)
        {
            for (DataType type : DataType.values())
            {
                // Matches on the enum constant name with case ignored: "Integer" gives INTEGER,
                // and "timecode" matches no constant, so it gives STRING.
                if (type.name().equalsIgnoreCase(dataType))
                {
                    return type;
                }
            }
        }
        return DataType.STRING;
    }

    /**
     * @param methodName a title property ("createdTime") or its getter ("getCreatedTime", "isActive")
     * @return INTEGER for ids and the version, DATE for times, BOOLEAN for flags, else STRING
     */
    public static DataType determinePmmTitleDataType(String methodName)
    {
        if (methodName == null)
        {
            return DataType.STRING;
        }
        String property = methodName;
        // Only "get" is stripped: "getCreatedTime" becomes "CreatedTime" and gives DATE. A bare
        // "get" stays as it is and gives STRING.
        if (property.startsWith("get") && property.length() > 3)
        {
            property = property.substring(3);
        }
        else if (property.startsWith("is") && property.length() > 2 && Character.isUpperCase(property.charAt(2)))
        {
            // An is-getter such as "isActive" is BOOLEAN at once; "island" is not, because its
            // third letter is lowercase.
            return DataType.BOOLEAN;
        }
        String lower = property.toLowerCase();
        // Both "id" and "getTitleId" give INTEGER. This check runs before the time and date check,
        // so a name matching both gives INTEGER.
        if (lower.equals("id") || lower.endsWith("id") || lower.equals("version") || lower.equals("revision"))
        {
            return DataType.INTEGER;
        }
        if (lower.endsWith("time") || lower.endsWith("date"))
        {
            return DataType.DATE;
        }
        if (lower.equals("active"))
        {
            return DataType.BOOLEAN;
        }
        return DataType.STRING;
    }
}
