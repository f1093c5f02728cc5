// Stand-in for the category manager (com.ericsson.cms.categorymgmt), which cannot be had.
package com.ericsson.cms.categorymgmt.service;

/**
 * Associates category packages (titles of a category content class) with a category of the catalogue
 * (lookup name cms/CategoryManager/local).
 */
public interface ICategoryManager
{
    /**
     * Associates the title with the category at the path ("Movies/Action").
     *
     * @param createPath whether a category path not in the catalogue yet is added to it (else it is refused)
     * @param replace whether an existing association of the title is replaced (else it is refused)
     */
    void associateCategoryPackage(long titleId, String categoryPath, boolean createPath, boolean replace);

    void disassociateCategoryPackage(long titleId);

    boolean isCategoryAssociated(long titleId);
}
