/*
 * Base of every metadata field: it keeps a name, an xpath and back-links to the owning asset and,
 * for nested fields, to the parent field. Subclasses supply createCopy and accept, and build their
 * copies on copyProperties.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

public abstract class UIField implements IsSerializable, ICopyable
{
    private UIAsset parentAsset;
    
    private UIField parentField;
    
    private String name;
    
    private String xpath;
    
    public UIField()
    {}
    
    public UIField(UIAsset parent)
    {
        parentAsset = parent;
    }
    
    public UIAsset getParentAsset()
    {
        return parentAsset;
    }
    
    public void setParentAsset(UIAsset parentAsset)
    {
        this.parentAsset = parentAsset;
    }
    
    public UIField getParentField()
    {
        return parentField;
    }
    
    public void setParentField(UIField parentField)
    {
        this.parentField = parentField;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public abstract UIField createCopy();
    
    /**
     * Copies the name only; the parent links and the xpath stay unset on the copy, and
     * UIComplexField.addField sets the links when a copy is attached to a parent.
     */
    protected void copyProperties(UIField copy)
    {
        copy.setName(getName());
    }
    
    public abstract void accept(IUIFieldVisitor visitor);
    
    public String getXpath()
    {
        return this.xpath;
    }
    
    public void setXpath(String xpath)
    {
        this.xpath = xpath;
    }
}
