/*
 * Builds the tree of an asset's fields: addChild links each child back to this field, so any field
 * can walk up through getParent to the asset's root field, whose parent stays null.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that holds other fields; shown collapsed, its children appear as one group.
 */
public class UIComplexFieldDefinition extends UIFieldDefinition
{
    private boolean showCollapsed;

    private List<UIFieldDefinition> children = new ArrayList<UIFieldDefinition>();

    public UIComplexFieldDefinition()
    {
    }

    public UIComplexFieldDefinition(String name, String displayName, String xPath)
    {
        super(name, displayName, xPath);
    }

    @Override
    public void accept(IUIFieldDefinitionVisitor visitor)
    {
        visitor.visit(this);
    }

    public boolean isShowCollapsed()
    {
        return showCollapsed;
    }

    public void setShowCollapsed(boolean showCollapsed)
    {
        this.showCollapsed = showCollapsed;
    }

    /**
     * Returns the live list in insertion order, so later additions show up in it.
     */
    public List<UIFieldDefinition> getChildren()
    {
        return children;
    }

    /**
     * The child's parent is set before it is appended; anything added straight through getChildren
     * misses that link. Duplicates are not checked, so adding a child twice lists it twice.
     */
    public void addChild(UIFieldDefinition child)
    {
        child.setParent(this);
        children.add(child);
    }
}
