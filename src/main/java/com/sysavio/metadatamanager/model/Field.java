package com.sysavio.metadatamanager.model;

/**
 * A simple field (element or attribute) holding a value as text.
 */
public class Field extends FieldBase implements IField
{
    /**
     * Null until set.
     */
    private Long id;

    /**
     * May be null; the compare report treats null and "" as the same empty value.
     */
    private String value;

    /**
     * Kept apart from the value, so a field can be marked for clearing while still holding one.
     */
    private boolean nullify;

    public Field(String name, String value)
    {
        this(name, value, false);
    }

    public Field(String name, String value, boolean attribute)
    {
        super(name, attribute);
        this.value = value;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    @Override
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return true when a bulk edit asks to clear this field in every title
     */
    public boolean isNullify()
    {
        return nullify;
    }

    public void setNullify(boolean nullify)
    {
        this.nullify = nullify;
    }
}
