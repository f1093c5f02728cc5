// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria;

import java.io.Serializable;

/**
 * A node of a search criteria tree: a list of nodes or a single predicate.
 */
public abstract class ExpNode implements Serializable
{
    private static final long serialVersionUID = 1L;
}
