// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria;

import java.io.Serializable;

/**
 * A field a search returns for each title.
 */
public class SearchColumn implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String sectionType;

    private final String fieldName;

    private final FieldType fieldType;

    private final String dataType;

    private final boolean multiValued;

    private boolean quickInfoField;

    public SearchColumn(String sectionType, String fieldName, FieldType fieldType, String dataType, boolean multiValued)
    {
        this.sectionType = sectionType;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.dataType = dataType;
        this.multiValued = multiValued;
    }

    public String getSectionType()
    {
        return sectionType;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }

    public String getDataType()
    {
        return dataType;
    }

    public boolean isMultiValued()
    {
        return multiValued;
    }

    public boolean isQuickInfoField()
    {
        return quickInfoField;
    }

    public void setQuickInfoField(boolean quickInfoField)
    {
        this.quickInfoField = quickInfoField;
    }
}
