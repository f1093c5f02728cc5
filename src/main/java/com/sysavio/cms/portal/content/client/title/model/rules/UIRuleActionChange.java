/*
 * Carries one recorded change across the GWT RPC boundary: each field is a nullable value set one
 * by one through its setter, and nothing checks or links them. The rule set is given by both id
 * and name, the action by its code and by a key for looking up its display name, and the changed
 * field by section type, xpath and shown name, so the client can group and label changes from this
 * object alone.
 */
package com.sysavio.cms.portal.content.client.title.model.rules;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One change a normalization or MSO override rule made to a title in a preview: the rule set, the
 * action, the field (section, xpath, display name) and the value before and after.
 */
public class UIRuleActionChange implements IsSerializable
{
    private Integer ruleSetId;

    private String ruleSetName;

    private String action;

    private String actionDisplayNameKey;

    private String sectionType;

    private String xpath;

    private String fieldName;

    /**
     * Both values are kept as text, whatever the type of the changed field.
     */
    private String from;

    private String to;

    /**
     * The public no-argument constructor lets GWT serialization build the object before its fields
     * are set.
     */
    public UIRuleActionChange()
    {
    }

    public Integer getRuleSetId()
    {
        return ruleSetId;
    }

    public void setRuleSetId(Integer ruleSetId)
    {
        this.ruleSetId = ruleSetId;
    }

    public String getRuleSetName()
    {
        return ruleSetName;
    }

    public void setRuleSetName(String ruleSetName)
    {
        this.ruleSetName = ruleSetName;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getActionDisplayNameKey()
    {
        return actionDisplayNameKey;
    }

    public void setActionDisplayNameKey(String actionDisplayNameKey)
    {
        this.actionDisplayNameKey = actionDisplayNameKey;
    }

    public String getSectionType()
    {
        return sectionType;
    }

    public void setSectionType(String sectionType)
    {
        this.sectionType = sectionType;
    }

    public String getXpath()
    {
        return xpath;
    }

    public void setXpath(String xpath)
    {
        this.xpath = xpath;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }
}
