// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria;

/**
 * Where a searched field lives: the title's metadata assets, the title entity itself or its site.
 */
public enum FieldType
{
    ASSET, PMM_TITLE, SITE
}
