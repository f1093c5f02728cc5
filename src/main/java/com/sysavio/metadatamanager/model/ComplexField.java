/*
 * Holds an ordered list of child field nodes and keeps each child's parent link in step with
 * membership: addField sets the parent before appending, and removeField clears it only when the
 * child was in the list. Lookups match children by exact name. getStep builds a "[@name=X]"
 * predicate from a "name" attribute child, and getAllSimpleFields flattens the subtree depth
 * first.
 */
package com.sysavio.metadatamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A field holding child fields (elements and attributes) in order.
 */
public class ComplexField extends FieldBase
{
    /**
     * FieldBase.getIndices counts same-step siblings in this list, so the order of insertion
     * decides each child's index.
     */
    private final List<FieldBase> children = new ArrayList<FieldBase>();

    public ComplexField(String name)
    {
        super(name, false);
    }

    public List<FieldBase> getChildren()
    {
        // This is the live list; adding to it directly skips setParent, and that child's path and
        // indices are then computed as if it were a root.
        return children;
    }

    public void addField(FieldBase field)
    {
        field.setParent(this);
        children.add(field);
    }

    public boolean removeField(FieldBase field)
    {
        // FieldBase defines no equals, so a field is removed only when this exact object is in the
        // list; a field that is not present keeps its parent link.
        boolean removed = children.remove(field);
        if (removed)
        {
            field.setParent(null);
        }
        return removed;
    }

    /**
     * @return the first child with this name, or null
     */
    public FieldBase getField(String name)
    {
        for (FieldBase child : children)
        {
            if (child.getName().equals(name))
            {
                return child;
            }
        }
        return null;
    }

    public List<FieldBase> getFields(String name)
    {
        List<FieldBase> result = new ArrayList<FieldBase>();
        for (FieldBase child : children)
        {
            if (child.getName().equals(name))
            {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * An element carrying a "name" attribute is identified by it: CustomField[@name=X].
     */
    @Override
    public String getStep()
    {
        // A node with no parent always gets its plain name, so "/Fields" never carries a
        // predicate. getField returns only the first child named "name"; if that child is an
        // element, or its value is null, the plain name is used.
        FieldBase key = getParent() == null ? null : getField(NAME_ATTRIBUTE);
        if (key instanceof Field && key.isAttribute() && ((Field) key).getValue() != null)
        {
            return getName() + "[@" + NAME_ATTRIBUTE + "=" + ((Field) key).getValue() + "]";
        }
        return getName();
    }

    /**
     * @return the simple fields below this one, in document order
     */
    public List<Field> getAllSimpleFields()
    {
        List<Field> result = new ArrayList<Field>();
        for (FieldBase child : children)
        {
            if (child instanceof Field)
            {
                result.add((Field) child);
            }
            else
            {
                // Every child that is not a Field is taken as a ComplexField. Recursion keeps
                // document order: children [A, C{B}, D] give [A, B, D].
                result.addAll(((ComplexField) child).getAllSimpleFields());
            }
        }
        return result;
    }
}
