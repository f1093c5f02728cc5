/*
 * Field that owns named child fields instead of a value, forming a tree. Adding a child links it
 * to this field and to this field's asset, and removing it clears both links. Setting the parent
 * asset pushes it down to every direct child, which recurses through nested complex fields.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

public class UIComplexField extends UIField
{
    private IUIFieldMap children = new UIFieldMap();
    
    public UIComplexField()
    {}
    
    @Override
    public void setParentAsset(UIAsset parentAsset)
    {
        super.setParentAsset(parentAsset);
        
        for (UIField child : children.getAll())
        {
            child.setParentAsset(parentAsset);
        }
    }
    
    public IUIFieldMap getChildren()
    {
        return children;
    }
    
    public void addField(UIField field)
    {
        updateFieldToAdd(field);
        children.addField(field);
    }
    
    public void addField(UIField field, int index)
    {
        updateFieldToAdd(field);
        children.addField(field, index);
    }
    
    private void updateFieldToAdd(UIField field)
    {
        field.setParentAsset(this.getParentAsset());
        field.setParentField(this);
    }
    
    public boolean removeField(UIField field)
    {
        boolean removed = children.removeField(field);
        
        // Links are cleared only when the child was actually present, so removing a field held
        // elsewhere leaves its links untouched.
        if (removed)
        {
            field.setParentAsset(null);
            field.setParentField(null);
        }
        
        return removed;
    }
    
    @Override
    public UIComplexField createCopy()
    {
        UIComplexField copy = new UIComplexField();
        
        copyComplexFieldProperties(copy);
        
        return copy;
    }
    
    protected void copyComplexFieldProperties(UIComplexField copy)
    {
        super.copyProperties(copy);
        
        // Children are copied deeply and added through addField, so each child copy points at the
        // new parent field; the new parent's asset is still null at this point.
        for (UIField child : this.getChildren().getAll())
        {
            copy.addField(child.createCopy());
        }
    }
    
    @Override
    public void accept(IUIFieldVisitor visitor)
    {
        visitor.visit(this);
    }
}
