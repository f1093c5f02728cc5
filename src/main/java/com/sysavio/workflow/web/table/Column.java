package com.sysavio.workflow.web.table;

import java.util.HashMap;
import java.util.Map;

/**
 * One column of a configured table: its display name, the title property (method name) or asset
 * field (parameter xpath with a TitleSection attribute) it shows, and how it sorts.
 */
public class Column
{
    private String columnName;

    private String parameter;

    private String methodName;

    private String sortingColumnName;

    private String sortingProperty;

    private boolean selectedByDefault;

    private boolean multiValued;

    /**
     * Holds every attribute of the column element that Table does not read into a field, keyed by
     * attribute name.
     */
    private final Map<String, String> attributes = new HashMap<String, String>();

    /**
     * @return the display name
     */
    public String getColumnName()
    {
        return columnName;
    }

    /**
     * The setters are package-private: only Table fills a column, while it reads the
     * configuration.
     */
    void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    /**
     * @return the asset field xpath the column shows, or null
     */
    public String getParameter()
    {
        return parameter;
    }

    void setParameter(String parameter)
    {
        this.parameter = parameter;
    }

    /**
     * @return the title property the column shows, or null
     */
    public String getMethodName()
    {
        return methodName;
    }

    void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    /**
     * @return the name to sort by; null when the column does not sort
     */
    public String getSortingColumnName()
    {
        return sortingColumnName;
    }

    void setSortingColumnName(String sortingColumnName)
    {
        this.sortingColumnName = sortingColumnName;
    }

    /**
     * @return "metadata" for an asset field column, "" for a title property
     */
    public String getSortingProperty()
    {
        // The attribute is read without a null check, so a column without it gives "" here, not
        // null.
        return sortingProperty;
    }

    void setSortingProperty(String sortingProperty)
    {
        this.sortingProperty = sortingProperty;
    }

    public boolean isSelectedByDefault()
    {
        return selectedByDefault;
    }

    void setSelectedByDefault(boolean selectedByDefault)
    {
        this.selectedByDefault = selectedByDefault;
    }

    public boolean isMultiValued()
    {
        // Parsed with Boolean.parseBoolean, so it is false unless the attribute is "true" in any
        // case.
        return multiValued;
    }

    void setMultiValued(boolean multiValued)
    {
        this.multiValued = multiValued;
    }

    /**
     * @return the named attribute of the column (e.g. TitleSection), or null
     */
    public String getColumnAttribute(String name)
    {
        return attributes.get(name);
    }

    void putColumnAttribute(String name, String value)
    {
        attributes.put(name, value);
    }

    /**
     * @return the asset path the column's field belongs to (attribute TitleSection), or null
     */
    public String getTitleSection()
    {
        // Null when the column element had no TitleSection attribute.
        return getColumnAttribute("TitleSection");
    }
}
