// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria;

/**
 * A criteria leaf: one predicate on a field.
 */
public class ExpValue extends ExpNode
{
    private static final long serialVersionUID = 1L;

    private PredicateRightValue predicate;

    public ExpValue(PredicateRightValue predicate)
    {
        this.predicate = predicate;
    }

    public PredicateRightValue getPredicate()
    {
        return predicate;
    }
}
