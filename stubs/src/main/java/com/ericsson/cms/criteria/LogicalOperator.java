// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria;

/**
 * How a predicate compares a field with its values.
 */
public enum LogicalOperator
{
    EQUAL, NOTEQUAL, IN, NOTIN, CONTAINS, STARTSWITH, BETWEEN, GREATERTHAN, GREATERTHANEQUAL, LESSTHAN, LESSTHANEQUAL,
    ISEMPTY, ISNOTEMPTY
}
