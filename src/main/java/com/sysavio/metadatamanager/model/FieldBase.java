package com.sysavio.metadatamanager.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of an asset's metadata tree: an element (simple or complex) or an attribute. Paths are
 * relative to the asset and start with the root field "/Fields"; an element identified by its
 * "name" attribute (CustomField) is written with the predicate [@name=X].
 */
public abstract class FieldBase
{
    static final String NAME_ATTRIBUTE = "name";

    private String name;

    private boolean attribute;

    private ComplexField parent;

    protected FieldBase(String name, boolean attribute)
    {
        this.name = name;
        this.attribute = attribute;
    }

    public String getName()
    {
        return name;
    }

    public boolean isAttribute()
    {
        return attribute;
    }

    public ComplexField getParent()
    {
        return parent;
    }

    /**
     * Package-private: ComplexField sets the link when it adds a child and clears it when it
     * removes one, keeping it in step with the children list.
     */
    void setParent(ComplexField parent)
    {
        this.parent = parent;
    }

    /**
     * @return this node's step in a path: "@name" for an attribute, "Name" or "Name[@name=X]"
     */
    public String getStep()
    {
        return attribute ? "@" + name : name;
    }

    /**
     * @return the path of this node from the root field, without indices
     */
    public String getTtvXPath()
    {
        // The root gives "/Fields", and a child under it gives "/Fields/Title".
        return (parent == null ? "" : parent.getTtvXPath()) + "/" + getStep();
    }

    /**
     * @return the 1-based position of each path step among the same-stepped siblings, root first
     */
    public List<Integer> getIndices()
    {
        // Each call builds a fresh list from the root down, so the caller may add to it. The list
        // holds one entry per path step, the root's always 1.
        List<Integer> indices = parent == null ? new ArrayList<Integer>() : parent.getIndices();
        int index = 1;
        if (parent != null)
        {
            for (FieldBase sibling : parent.getChildren())
            {
                if (sibling == this)
                {
                    break;
                }
                // Siblings are compared by step, not name. So CustomField[@name=A] and
                // CustomField[@name=B] each get position 1, while two plain Title siblings get 1
                // and 2.
                if (sibling.getStep().equals(getStep()))
                {
                    index++;
                }
            }
        }
        indices.add(index);
        return indices;
    }

    /**
     * Writes each step of the path with its index: ("/Fields/Title/Value", [1,2,1]) gives
     * "/Fields[1]/Title[2]/Value[1]"; attribute steps keep no index.
     */
    public static String buildTtvXPathWithIndices(String xpath, List<Integer> indices)
    {
        List<String> steps = splitPath(xpath);
        // With fewer indices than steps, the remaining steps are written without one.
        List<Integer> positions = indices == null ? Collections.<Integer>emptyList() : indices;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < steps.size(); i++)
        {
            String step = steps.get(i);
            result.append('/').append(step);
            // Index i belongs to step i, so an attribute's entry is skipped rather than shifting
            // later steps.
            if (!step.startsWith("@") && i < positions.size())
            {
                result.append('[').append(positions.get(i)).append(']');
            }
        }
        return result.toString();
    }

    /**
     * Splits a path into steps, keeping a slash inside a predicate in its step.
     */
    public static List<String> splitPath(String xpath)
    {
        List<String> steps = new ArrayList<String>();
        StringBuilder step = new StringBuilder();
        int depth = 0;
        for (char c : xpath.toCharArray())
        {
            if (c == '/' && depth == 0)
            {
                // Leading or doubled slashes give no empty step, and "" gives an empty list.
                if (step.length() > 0)
                {
                    steps.add(step.toString());
                }
                step.setLength(0);
                continue;
            }
            // Depth counts open brackets. e.g. "/Fields/CustomField[@name=a/b]/Value" splits into
            // Fields, CustomField[@name=a/b] and Value.
            depth += c == '[' ? 1 : c == ']' ? -1 : 0;
            step.append(c);
        }
        if (step.length() > 0)
        {
            steps.add(step.toString());
        }
        return steps;
    }
}
