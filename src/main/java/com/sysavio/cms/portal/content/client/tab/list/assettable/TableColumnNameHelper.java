package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;

/**
 * Maps between a result field (name and asset section) and the internal name of its table column:
 * "SECTION:name" for a metadata field, the plain name for a title property (as UiColumn names them).
 */
public final class TableColumnNameHelper
{
    private TableColumnNameHelper()
    {
    }

    /**
     * @return the internal column name of the field of the asset section (null or "" = a title property)
     */
    public static String getColumnName(String name, String section)
    {
        // For example, name "/Fields/Year" in section "TITLE" gives "TITLE", then
        // SECTION_SEPARATOR, then "/Fields/Year".
        return (section == null || section.isEmpty()) ? name : section + UiColumn.SECTION_SEPARATOR + name;
    }

    /**
     * @return the field name of an internal column name (the part after the section)
     */
    public static String getColumnName(String internalName)
    {
        int index = separator(internalName);
        // Splits at the first separator, so a section must not contain the separator while the
        // name may.
        return index < 0 ? internalName : internalName.substring(index + 1);
    }

    /**
     * @return the asset section of an internal column name, "" for a title property
     */
    public static String getSectionName(String internalName)
    {
        int index = separator(internalName);
        return index < 0 ? "" : internalName.substring(0, index);
    }

    /**
     * @return whether the internal column name is the one of a metadata (asset) field
     */
    public static boolean isMetdataField(String internalName)
    {
        return separator(internalName) >= 0;
    }

    private static int separator(String internalName)
    {
        // A null name counts as a title property. It has no section and isMetdataField is false.
        return internalName == null ? -1 : internalName.indexOf(UiColumn.SECTION_SEPARATOR);
    }
}
