package com.sysavio.watchpoint.pmm.title.conf;

import java.util.ArrayList;
import java.util.List;

/**
 * A field definition holding child field definitions.
 */
public class ComplexVariable extends Variable
{
    private final List<Variable> children = new ArrayList<Variable>();

    public List<Variable> getChildren()
    {
        return children;
    }

    /**
     * The parent is set as the child is added, so every child knows its parent.
     */
    void addChild(Variable child)
    {
        child.setParent(this);
        children.add(child);
    }

    /**
     * @return the child definition for an element or attribute name, or null
     */
    public Variable getChild(String name, boolean attribute)
    {
        // The first match wins; the flag tells an element from an attribute of the same name.
        for (Variable child : children)
        {
            if (child.getName().equals(name) && child.isAttribute() == attribute)
            {
                return child;
            }
        }
        return null;
    }
}
