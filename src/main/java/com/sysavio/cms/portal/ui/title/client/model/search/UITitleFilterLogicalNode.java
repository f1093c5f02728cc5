package com.sysavio.cms.portal.ui.title.client.model.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups filter nodes: with AND every child must hold, with OR one is enough. The basic and
 * advanced searches combine their rows with it.
 */
public class UITitleFilterLogicalNode implements IUITitleFilterNode
{
    /** How the children are combined. */
    public enum Operator
    {
        AND, OR
    }

    /**
     * A new node combines its children with AND and starts with none.
     */
    private Operator operator = Operator.AND;

    private List<IUITitleFilterNode> children = new ArrayList<IUITitleFilterNode>();

    public UITitleFilterLogicalNode()
    {
    }

    public UITitleFilterLogicalNode(Operator operator, List<IUITitleFilterNode> children)
    {
        this.operator = operator;
        // Stores the caller's list itself, so later changes to that list change this node.
        this.children = children;
    }

    public Operator getOperator()
    {
        return operator;
    }

    public void setOperator(Operator operator)
    {
        this.operator = operator;
    }

    public List<IUITitleFilterNode> getChildren()
    {
        return children;
    }

    public void setChildren(List<IUITitleFilterNode> children)
    {
        this.children = children;
    }
}
