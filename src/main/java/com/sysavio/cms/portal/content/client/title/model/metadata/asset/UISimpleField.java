/*
 * Base for fields that carry one value, either as a typed DataType value or as a raw string,
 * together with an id and the attribute, nullify and autoFill flags. Each of the two value setters
 * clears the other, so at most one of value and stringValue is set through them, and
 * getDisplayValue reads whichever one is present. Subclasses fix DataType and the data-type
 * object, and they copy themselves through copySimpleFieldProperties.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.sysavio.cms.portal.ui.title.client.model.datatype.UIFieldDataType;

public abstract class UISimpleField<DataType> extends UIField
{
    private Long id;
    
    private boolean attribute = false;
    
    private boolean nullify = false;
    
    private boolean autoFill = false;
    
    private DataType value;
    
    private String stringValue;
    
    public UISimpleField()
    {
    }
    
    public Long getId()
    {
        return id;
    }
    
    public void setId(Long id)
    {
        this.id = id;
    }
    
    public String getStringValue()
    {
        return stringValue;
    }
    
    public void setStringValue(String stringValue)
    {
        this.value = null;
        
        this.stringValue = stringValue;
    }
    
    public DataType getValue()
    {
        return value;
    }
    
    public void setValue(DataType value)
    {
        this.stringValue = null;
        
        this.value = value;
    }
    
    public abstract UIFieldDataType getDatatype();
    
    public boolean isAttribute()
    {
        return attribute;
    }
    
    public void setAttribute(boolean attribute)
    {
        this.attribute = attribute;
    }
    
    public boolean isAutoFill()
    {
        return autoFill;
    }
    
    public void setAutoFill(boolean autoFill)
    {
        this.autoFill = autoFill;
    }
    
    public boolean isNullify()
    {
        return nullify;
    }
    
    public void setNullify(boolean nullify)
    {
        this.nullify = nullify;
    }
    
    @Override
    public abstract UISimpleField<DataType> createCopy();
    
    protected void copySimpleFieldProperties(UISimpleField<DataType> copy)
    {
        super.copyProperties(copy);
        copy.setId(this.getId());
        copy.setAttribute(this.isAttribute());
        copy.setNullify(this.isNullify());
        copy.setAutoFill(this.isAutoFill());
        
        // Fields are assigned directly because the setters clear each other: calling
        // setStringValue and then setValue would lose the string. The value object is shared by
        // reference.
        copy.stringValue = this.stringValue;
        copy.value = this.value;
    }
    
    public String getDisplayValue()
    {
        // Example: a value of 42 gives "42"; a null value with stringValue "abc" gives "abc".
        return (value != null) ? getValueAsString() : stringValue;
    }

    protected String getValueAsString()
    {
        return (value != null) ? value.toString() : null;
    }
}
