// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A predicate: a field (name, section, field type, data type), an operator and the values it is compared with;
 * a negated predicate holds when the comparison does not.
 */
public class PredicateRightValue implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String fieldLeft;

    private String section;

    private FieldType fieldTypeLhs;

    private List<String> values = new ArrayList<String>();

    private LogicalOperator operator;

    private String dataType;

    private boolean multiValued;

    private boolean negated;

    public PredicateRightValue()
    {
    }

    public PredicateRightValue(String fieldLeft, String section, FieldType fieldType, List<String> values,
        LogicalOperator operator, String dataType, boolean multiValued)
    {
        this.fieldLeft = fieldLeft;
        this.section = section;
        this.fieldTypeLhs = fieldType;
        setValues(values);
        this.operator = operator;
        this.dataType = dataType;
        this.multiValued = multiValued;
    }

    public String getFieldLeft()
    {
        return fieldLeft;
    }

    public void setFieldLeft(String fieldLeft)
    {
        this.fieldLeft = fieldLeft;
    }

    public String getSection()
    {
        return section;
    }

    public void setSection(String section)
    {
        this.section = section;
    }

    public FieldType getFieldTypeLhs()
    {
        return fieldTypeLhs;
    }

    public void setFieldTypeLhs(FieldType fieldTypeLhs)
    {
        this.fieldTypeLhs = fieldTypeLhs;
    }

    public List<String> getValues()
    {
        return values;
    }

    public void setValues(List<String> values)
    {
        this.values = values == null ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    /**
     * Sets the one value the predicate compares with.
     */
    public void setValue(String value)
    {
        setValues(Collections.singletonList(value));
    }

    public LogicalOperator getOperator()
    {
        return operator;
    }

    public void setOperator(LogicalOperator operator)
    {
        this.operator = operator;
    }

    public String getDataType()
    {
        return dataType;
    }

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public boolean isMultiValued()
    {
        return multiValued;
    }

    public void setMultiValued(boolean multiValued)
    {
        this.multiValued = multiValued;
    }

    /**
     * @return whether the predicate holds when its comparison does not
     */
    public boolean isNegated()
    {
        return negated;
    }

    public void setNegated(boolean negated)
    {
        this.negated = negated;
    }
}
