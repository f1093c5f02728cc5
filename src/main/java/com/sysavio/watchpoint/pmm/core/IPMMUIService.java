package com.sysavio.watchpoint.pmm.core;

import java.util.List;

import com.sysavio.watchpoint.pmm.entities.SaveResult;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.workflow.core.service.Service;

/**
 * Saves titles edited in the user interface: each save validates the tree against the
 * specification and the content class and stores it as a new revision. A committed save stops on
 * any error; a draft save only on a fatal one or an invalid licensing window.
 */
public interface IPMMUIService extends Service
{
    SaveResult createTitle(Title title, String componentName, String entityName, String userName,
        String meRequestKey) throws TitleValidationException;

    /**
     * A draft save returns only the stored title; its validation findings are not passed back.
     */
    Title createTitleAsDraft(Title title, String componentName, String entityName, String userName)
        throws TitleValidationException;

    /**
     * @param requestKey the workflow request the save completes, or null
     * @param action the workflow action, or null
     * @param assetIds comma separated ids of the assets the action is about: those without files
     *        are reported under "unmappedAssets"
     */
    SaveResult updateTitleMetadata(Title title, Long requestKey, String action, String assetIds,
        String componentName, String entityName, String userName, String meRequestKey)
        throws TitleValidationException;

    /**
     * Validates against the stored title's content class, not one sent in the update.
     */
    Title updateTitleMetadataAsDraft(Title title, String componentName, String entityName, String userName)
        throws TitleValidationException;

    /**
     * Sets the fields given in the updates' tree (a field marked nullify is cleared) in every
     * title; with currentState each title keeps its status, else the updates' status is used.
     */
    void batchUpdateTitleMetadata(Title updates, List<Long> titleIds, boolean currentState, String componentName,
        String entityName, String userName) throws TitleValidationException;
}
