package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One field of a content class (or partner) view, mirroring a field definition of the
 * specification, with the class's settings for it. The flags and the field type hold the current
 * values; min, max, value, display format, autofill provider and include-in-batch are the class's
 * overrides (null: the specification's). In a partner view, the parent value and parent lock are
 * the content class's. The path is the field's xpath in its asset; a null path marks the root group
 * of an asset's fields.
 */
public class UIContentClassField implements IsSerializable
{
    /**
     * Value kinds of fields (timecode values are strings).
     */
    public static enum DataType
    {
        STRING, INTEGER, FLOAT, BOOLEAN, DATE, TIME
    }

    /**
     * How a field is edited.
     */
    public static enum FieldType
    {
        TEXT_BOX, TEXT_AREA, DROP_DOWN, COMBO_BOX
    }

    /**
     * Set only by the constructor; null marks the root group of an asset's fields.
     */
    private String path;

    private String displayName;

    private DataType dataType = DataType.STRING;

    private FieldType fieldType = FieldType.TEXT_BOX;

    /**
     * The specification's field type; a fieldType that differs from it counts as a change in
     * hasNonDefaultValues.
     */
    private FieldType defaultFieldType = FieldType.TEXT_BOX;

    private boolean multiValue;

    /**
     * Stays true until setDefaults gives the specification's answer.
     */
    private boolean defaultValueAllowed = true;

    private boolean disabled;

    private boolean locked;

    /**
     * Not counted by hasNonDefaultValues: it is the content class's setting, not this view's.
     */
    private boolean parentLocked;

    private boolean hideInUI;

    private boolean required;

    private boolean defaultRequired;

    private boolean autofillable;

    private boolean defaultAutofillable;

    private String autofillProvider;

    /**
     * Null takes the specification's value. Any non-null value counts as an override, even one
     * that equals the specification's.
     */
    private Boolean includeInBatch;

    private Integer min;

    private Integer max;

    private String value;

    private String parentValue;

    private String displayFormat;

    /**
     * The options (key: display name, value: stored value); null when the field takes any value.
     */
    private List<KeyValuePair> options;

    /**
     * Set by setOptions and cleared only by setDefaults.
     */
    private boolean optionsChanged;

    /**
     * Option values left out of this class's choice.
     */
    private Set<String> filteredOptionKeys = new HashSet<String>();

    public UIContentClassField()
    {
    }

    public UIContentClassField(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public DataType getDataType()
    {
        return dataType;
    }

    public void setDataType(DataType dataType)
    {
        this.dataType = dataType;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }

    /**
     * @param fieldType a FieldType name, e.g. "DROP_DOWN"; an unknown name is ignored.
     */
    public void setFieldType(String fieldType)
    {
        // No break is needed because enum names are unique, so at most one type matches. A null
        // name matches none and keeps the current type.
        for (FieldType type : FieldType.values())
        {
            if (type.name().equals(fieldType))
            {
                this.fieldType = type;
            }
        }
    }

    public boolean isMultiValue()
    {
        return multiValue;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    /**
     * @return true in a partner view when the content class locks the field.
     */
    public boolean isParentLocked()
    {
        return parentLocked;
    }

    public void setParentLocked(boolean parentLocked)
    {
        this.parentLocked = parentLocked;
    }

    public boolean hideInUI()
    {
        return hideInUI;
    }

    public void setHideInUI(boolean hideInUI)
    {
        this.hideInUI = hideInUI;
    }

    public boolean isRequired()
    {
        return required;
    }

    public void setRequired(boolean required)
    {
        this.required = required;
    }

    public boolean isAutofillable()
    {
        return autofillable;
    }

    /**
     * A null value leaves the flag as it is.
     */
    public void setAutofillable(Boolean autofillable)
    {
        // This lets a caller pass "no override" without resetting a value that setDefaults already
        // set.
        if (autofillable != null)
        {
            this.autofillable = autofillable.booleanValue();
        }
    }

    public String getAutofillProvider()
    {
        return autofillProvider;
    }

    public void setAutofillProvider(String autofillProvider)
    {
        this.autofillProvider = autofillProvider;
    }

    public Boolean isIncludeInBatch()
    {
        return includeInBatch;
    }

    public void setIncludeInBatch(Boolean includeInBatch)
    {
        this.includeInBatch = includeInBatch;
    }

    public Integer getMin()
    {
        return min;
    }

    public void setMin(Integer min)
    {
        this.min = min;
    }

    public Integer getMax()
    {
        return max;
    }

    public void setMax(Integer max)
    {
        this.max = max;
    }

    /**
     * @return the default value the class gives the field, or null.
     */
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return in a partner view, the content class's default value; else null.
     */
    public String getParentValue()
    {
        return parentValue;
    }

    public void setParentValue(String parentValue)
    {
        this.parentValue = parentValue;
    }

    public String getDisplayFormat()
    {
        return displayFormat;
    }

    public void setDisplayFormat(String displayFormat)
    {
        this.displayFormat = displayFormat;
    }

    public List<KeyValuePair> getOptions()
    {
        return options;
    }

    /**
     * Replaces the options; from then on they count as the class's own.
     */
    public void setOptions(List<KeyValuePair> options)
    {
        this.options = options;
        // Any call counts as a change, even one with the same list or null.
        this.optionsChanged = true;
    }

    public boolean hasOptions()
    {
        return options != null && !options.isEmpty();
    }

    /**
     * @return true when the options are the class's own rather than the specification's.
     */
    public boolean isOptionsChanged()
    {
        return optionsChanged;
    }

    public Set<String> getFilteredOptionKeys()
    {
        return filteredOptionKeys;
    }

    public void setFilteredOptionKeys(Set<String> filteredOptionKeys)
    {
        // Callers call contains() on this set without a null check.
        this.filteredOptionKeys = (filteredOptionKeys == null) ? new HashSet<String>() : filteredOptionKeys;
    }

    /**
     * Options cannot be edited for date and time fields.
     */
    public boolean canEditOptions()
    {
        return dataType != DataType.DATE && dataType != DataType.TIME;
    }

    /**
     * New options can be added to fields whose options are editable, except booleans (true and
     * false are their only values).
     */
    public boolean canAddOptions()
    {
        // BOOLEAN is checked on top of the date and time rule.
        return canEditOptions() && dataType != DataType.BOOLEAN;
    }

    /**
     * @return true when the class may give the field a default value (a simple field the
     *         specification does not make read-only).
     */
    public boolean canHaveDefaultValue()
    {
        return defaultValueAllowed;
    }

    /**
     * Sets what the specification says for this field: the current required, autofill and field
     * type values start from these and count as changed when they differ from them.
     */
    public void setDefaults(boolean multiValue, boolean defaultValueAllowed, boolean required, boolean autofillable,
        FieldType fieldType, List<KeyValuePair> options)
    {
        // This resets required, autofillable, fieldType and options, so call it before applying
        // the class's overrides or they are lost.
        this.multiValue = multiValue;
        this.defaultValueAllowed = defaultValueAllowed;
        this.defaultRequired = required;
        this.required = required;
        this.defaultAutofillable = autofillable;
        this.autofillable = autofillable;
        this.defaultFieldType = fieldType;
        this.fieldType = fieldType;
        this.options = options;
        // The options given here are the specification's, so they do not count as changed.
        this.optionsChanged = false;
    }

    public boolean isDefaultRequired()
    {
        return defaultRequired;
    }

    public boolean isDefaultAutofillable()
    {
        return defaultAutofillable;
    }

    public FieldType getDefaultFieldType()
    {
        return defaultFieldType;
    }

    /**
     * @return true when the class changes anything of this field.
     */
    public boolean hasNonDefaultValues()
    {
        // min, max, value and displayFormat count whenever they are non-null, even an empty value.
        // parentValue, parentLocked and multiValue never count.
        return disabled || locked || hideInUI || required != defaultRequired || autofillable != defaultAutofillable
            || fieldType != defaultFieldType || autofillProvider != null || includeInBatch != null || min != null
            || max != null || value != null || displayFormat != null || optionsChanged
            || (filteredOptionKeys != null && !filteredOptionKeys.isEmpty());
    }

    /**
     * @return false: a simple field always counts (groups override this).
     */
    public boolean isEmpty()
    {
        return false;
    }
}
