package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A field with a value: its data type, default value, the values it may take (empty = any), and
 * how the UI treats it (required, locked, hidden, read-only, filled in by the system, attribute).
 */
public abstract class UISimpleFieldDefinition extends UIFieldDefinition
{
    /**
     * Held as a string whatever the data type, and null when no default is set.
     */
    private String defaultValue;

    private boolean required;

    private boolean locked;

    private boolean hideInUI;

    private boolean readOnly;

    private boolean autoFill;

    private boolean attribute;

    /**
     * Starts empty, which means any value is allowed. Only a non-empty list restricts the choices.
     */
    private List<UIValueOption> options = new ArrayList<UIValueOption>();

    protected UISimpleFieldDefinition()
    {
    }

    protected UISimpleFieldDefinition(String name, String displayName, String xPath)
    {
        super(name, displayName, xPath);
    }

    /**
     * Each subclass fixes its own data type, and it is set by a field initializer.
     */
    public abstract UIFieldDataType getDatatype();

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public boolean isRequired()
    {
        return required;
    }

    public void setRequired(boolean required)
    {
        this.required = required;
    }

    /** Whether the content class fixes the value (the user may not change it). */
    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean hideInUI()
    {
        return hideInUI;
    }

    public void setHideInUI(boolean hideInUI)
    {
        this.hideInUI = hideInUI;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public boolean isAutoFill()
    {
        return autoFill;
    }

    public void setAutoFill(boolean autoFill)
    {
        this.autoFill = autoFill;
    }

    public boolean isAttribute()
    {
        return attribute;
    }

    public void setAttribute(boolean attribute)
    {
        this.attribute = attribute;
    }

    public List<UIValueOption> getOptions()
    {
        return options;
    }

    /**
     * Keeps the given list itself. Passing null makes getOptions return null instead of an empty
     * list.
     */
    public void setOptions(List<UIValueOption> options)
    {
        this.options = options;
    }
}
