/*
 * Remote service that links a title to a category through a category manager looked up by name at
 * construction, and that can remove or query the link. associateTitleAndCategory first clears any
 * existing link, ignoring failures there, then creates the new one. Failures to associate or
 * disassociate are logged and rethrown as NeptuneException, while a failed query is logged and
 * answered with false.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.categorymgmt.service.ICategoryManager;
import com.sysavio.cms.portal.content.client.title.service.ICategoryTitleService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;

import org.apache.log4j.Logger;

public class CategoryTitleService implements ICategoryTitleService, NeptuneRemoteService {
    private static Logger logger = Logger.getLogger(CategoryTitleService.class);
    private final ICategoryManager categoryManager;

    public CategoryTitleService() {
        categoryManager = ServiceLocator.getService("CategoryManager", ICategoryManager.class);
    }

    public String getRelativePath() {
        return "service/content/title/ICategoryTitleService";
    }

    public Class<?> getServiceImplementation() {
        return getClass();
    }

    @Override
    public void associateTitleAndCategory(final long titleId, final String categoryPath) throws NeptuneException {

        try {
            // Clear any existing association first
            categoryManager.disassociateCategoryPackage(titleId);
        } catch (Exception e) {
            // Ignored: there may be no association to clear
        }

        try {
            // Since the clearing step swallows its errors, a failure here is the only one the
            // caller sees, as a NeptuneException carrying the manager's message.
            categoryManager.associateCategoryPackage(titleId, categoryPath, true, true);
        } catch (Exception ex) {
            logger.error("Could not associate title " + titleId + " and category " + categoryPath, ex);
            throw new NeptuneException("Could not associate title " + titleId + " and category " + categoryPath + ": " + ex.getMessage());
        }
    }

    @Override
    public void disassociateTitle(final long titleId) throws NeptuneException {
        try {
            categoryManager.disassociateCategoryPackage(titleId);
        } catch (Exception ex) {
            logger.error("Could not disassociate title " + titleId);
            // The cause's message is carried in the NeptuneException text.
            throw new NeptuneException("Could not disassociate title " + titleId + ": " + ex.getMessage());
        }
    }

    @Override
    public boolean isTitleAssociated(final long titleId) throws NeptuneException{
        try {
            return categoryManager.isCategoryAssociated(titleId);
        } catch (Exception e) {
            // A failed lookup falls through to false, the same answer as for a title with no
            // category.
            logger.error("Could not determine if title " + titleId + " is associated with a category");
        }

        return false;
    }
}
