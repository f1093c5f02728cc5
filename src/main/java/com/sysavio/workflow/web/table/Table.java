/*
 * Reads a table configuration from an XML stream into Table objects keyed by table name, each
 * holding its Columns in file order. load parses the whole document, builds a Table for each
 * "table" element and fills its column list with readColumn. optional returns null for a missing
 * attribute, while the plain DOM getAttribute calls return "".
 */
package com.sysavio.workflow.web.table;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * A configured table: named columns and the default sort. {@link #load} reads a file of
 * "table" elements (name, defaultSortingColumn, defaultSortingOrder) holding "column" elements
 * (name, parameter, methodName, sortingColumnName, sortingProperty, selectedByDefault,
 * multiValued; any other attribute, such as TitleSection, is a column attribute).
 */
public class Table
{
    /**
     * Attributes with these names go to Column setters; every other attribute of a column element
     * goes to its attribute map, so "name" never shows up as an attribute.
     */
    private static final List<String> COLUMN_PROPERTIES = List.of("name", "parameter", "methodName",
        "sortingColumnName", "sortingProperty", "selectedByDefault", "multiValued");

    private final String name;

    private final String defaultSortingColumn;

    private final String defaultSortingOrder;

    /**
     * Only load fills this list after construction; getColumns hands out this same list, not a
     * copy.
     */
    private final List<Column> columns = new ArrayList<Column>();

    Table(String name, String defaultSortingColumn, String defaultSortingOrder)
    {
        this.name = name;
        this.defaultSortingColumn = defaultSortingColumn;
        this.defaultSortingOrder = defaultSortingOrder;
    }

    public String getName()
    {
        return name;
    }

    public List<Column> getColumns()
    {
        return columns;
    }

    public String getDefaultSortingColumn()
    {
        return defaultSortingColumn;
    }

    /**
     * @return ASC or DESC
     */
    public String getDefaultSortingOrder()
    {
        return defaultSortingOrder;
    }

    /**
     * @return the tables of the configuration file, by name
     */
    public static Map<String, Table> load(InputStream in)
    {
        // LinkedHashMap keeps the tables in document order. If two tables share a name, the later
        // one replaces the earlier but keeps its first position.
        Map<String, Table> tables = new LinkedHashMap<String, Table>();
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            // getElementsByTagName searches all descendants, not just children, and returns
            // matches in document order.
            NodeList tableElements = root.getElementsByTagName("table");
            for (int i = 0; i < tableElements.getLength(); i++)
            {
                Element element = (Element) tableElements.item(i);
                // The name uses getAttribute, so a table without one is stored under the key "".
                Table table = new Table(element.getAttribute("name"), optional(element, "defaultSortingColumn"),
                    optional(element, "defaultSortingOrder"));
                // A column element at any depth inside this table element counts as one of its
                // columns.
                NodeList columnElements = element.getElementsByTagName("column");
                for (int j = 0; j < columnElements.getLength(); j++)
                {
                    table.columns.add(readColumn((Element) columnElements.item(j)));
                }
                tables.put(table.getName(), table);
            }
        }
        catch (Exception e)
        {
            // Any parse or cast failure aborts the whole load, so no partly filled map is
            // returned.
            throw new IllegalStateException("Cannot read the table configuration", e);
        }
        return tables;
    }

    private static Column readColumn(Element element)
    {
        Column column = new Column();
        column.setColumnName(element.getAttribute("name"));
        column.setParameter(optional(element, "parameter"));
        column.setMethodName(optional(element, "methodName"));
        column.setSortingColumnName(optional(element, "sortingColumnName"));
        // Unlike parameter, this yields "" rather than null when the attribute is missing.
        column.setSortingProperty(element.getAttribute("sortingProperty"));
        // parseBoolean is true only for "true" in any case; a missing attribute reads as "" and so
        // as false.
        column.setSelectedByDefault(Boolean.parseBoolean(element.getAttribute("selectedByDefault")));
        column.setMultiValued(Boolean.parseBoolean(element.getAttribute("multiValued")));
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            // For example, TitleSection="/Fields/Title" on a column is stored as an attribute,
            // while name="Year" is not.
            if (!COLUMN_PROPERTIES.contains(attributes.item(i).getNodeName()))
            {
                column.putColumnAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
        }
        return column;
    }

    private static String optional(Element element, String name)
    {
        // getAttribute alone cannot tell a missing attribute from an empty one, since both give
        // "".
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }
}
