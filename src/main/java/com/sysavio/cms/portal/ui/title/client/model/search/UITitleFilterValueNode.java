package com.sysavio.cms.portal.ui.title.client.model.search;

import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;

import java.util.ArrayList;
import java.util.List;

/**
 * One search condition: field (xpath, asset type / section, field type), operator, values and
 * their data type. With negated set the condition must NOT hold. Values of dates are written as
 * RHSDateRangeWidget.DATE_FORMAT gives them; an empty value means "no bound".
 */
public class UITitleFilterValueNode implements IUITitleFilterNode
{
    private String xpath;

    private String section;

    private UIFieldType fieldType;

    private BaseOperator operator;

    private List<String> values = new ArrayList<String>();

    private String paramType;

    private boolean caseSensitive;

    private boolean negated;

    private UIDataType dataType;

    private String parentXpath;

    private String attributeName;

    private String displayName;

    /**
     * Needed by GWT RPC. Values start as an empty list; every other field is null or false.
     */
    public UITitleFilterValueNode()
    {
    }

    public UITitleFilterValueNode(String xpath, String section, UIFieldType fieldType, BaseOperator operator,
        List<String> values, String paramType, boolean caseSensitive, boolean negated, UIDataType dataType,
        String parentXpath, String attributeName, String displayName)
    {
        this.xpath = xpath;
        this.section = section;
        this.fieldType = fieldType;
        this.operator = operator;
        // Stores the given list itself, not a copy, so later changes to that list show here.
        this.values = values;
        // paramType is stored as given, not taken from operator.getParamType(), so the two can
        // differ.
        this.paramType = paramType;
        this.caseSensitive = caseSensitive;
        this.negated = negated;
        this.dataType = dataType;
        this.parentXpath = parentXpath;
        this.attributeName = attributeName;
        this.displayName = displayName;
    }

    /** The field: a title property name for PMM_TITLE/SITE fields, an xpath for asset fields. */
    public String getXpath()
    {
        return xpath;
    }

    /** The asset type path of an asset field (e.g. PACKAGE/IMAGE), PMM_TITLE for title fields. */
    public String getSection()
    {
        return section;
    }

    public UIFieldType getFieldType()
    {
        return fieldType;
    }

    public BaseOperator getOperator()
    {
        return operator;
    }

    public List<String> getValues()
    {
        return values;
    }

    public String getParamType()
    {
        return paramType;
    }

    public boolean isCaseSensitive()
    {
        return caseSensitive;
    }

    public boolean isNegated()
    {
        return negated;
    }

    public UIDataType getDataType()
    {
        return dataType;
    }

    /** Xpath of the complex field the condition's field belongs to, or empty. */
    public String getParentXpath()
    {
        return parentXpath;
    }

    /** Name of the XML attribute matched, when the field is an attribute, or empty. */
    public String getAttributeName()
    {
        return attributeName;
    }

    /** Label of the field, shown when a saved search is read back, or empty. */
    public String getDisplayName()
    {
        return displayName;
    }

    public void setXpath(String xpath)
    {
        this.xpath = xpath;
    }

    public void setSection(String section)
    {
        this.section = section;
    }

    public void setFieldType(UIFieldType fieldType)
    {
        this.fieldType = fieldType;
    }

    public void setOperator(BaseOperator operator)
    {
        this.operator = operator;
    }

    public void setValues(List<String> values)
    {
        this.values = values;
    }

    public void setParamType(String paramType)
    {
        this.paramType = paramType;
    }

    public void setCaseSensitive(boolean caseSensitive)
    {
        this.caseSensitive = caseSensitive;
    }

    public void setNegated(boolean negated)
    {
        this.negated = negated;
    }

    public void setDataType(UIDataType dataType)
    {
        this.dataType = dataType;
    }

    public void setParentXpath(String parentXpath)
    {
        this.parentXpath = parentXpath;
    }

    public void setAttributeName(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
}
