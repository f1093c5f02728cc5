// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria.info;

import java.io.Serializable;

import com.ericsson.cms.criteria.FieldType;

/**
 * The field search results are sorted by, and the direction.
 */
public class SortingInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String column;

    private final SortOrder order;

    private final String section;

    private final FieldType fieldType;

    public SortingInfo(String column, SortOrder order, String section, FieldType fieldType)
    {
        this.column = column;
        this.order = order;
        this.section = section;
        this.fieldType = fieldType;
    }

    public String getColumn()
    {
        return column;
    }

    public SortOrder getOrder()
    {
        return order;
    }

    public String getSection()
    {
        return section;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }
}
