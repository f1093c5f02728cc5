// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of criteria nodes that must all hold (or, when it is an OR list, one of them).
 */
public class ExpList extends ExpNode
{
    private static final long serialVersionUID = 1L;

    private List<ExpNode> items = new ArrayList<ExpNode>();

    private boolean or;

    public void addItem(ExpNode item)
    {
        items.add(item);
    }

    public List<ExpNode> getItems()
    {
        return items;
    }

    public boolean isOr()
    {
        return or;
    }

    public void setOr(boolean or)
    {
        this.or = or;
    }
}
