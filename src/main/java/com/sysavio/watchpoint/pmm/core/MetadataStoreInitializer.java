/*
 * Start-up task. It creates the database sequence for asset ids when the sequence is absent, then
 * asks each specification handler returned for validation to create a unique index over its
 * identifier paths.
 */
package com.sysavio.watchpoint.pmm.core;

import com.sysavio.metadatamanager.assetkey.IdDAO;
import com.sysavio.metadatamanager.spec.ISpecHandler;
import com.sysavio.watchpoint.pmm.title.conf.ISpecificationManager;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * Runs once at start: makes the asset id sequence and each specification's unique identifier index.
 */
public class MetadataStoreInitializer implements Runnable
{
    @Override
    public void run()
    {
        // IF NOT EXISTS lets the task run on a database that already has the sequence, without an
        // error.
        TitleStore.session().createNativeQuery("CREATE SEQUENCE IF NOT EXISTS " + IdDAO.ASSET_ID_SEQUENCE)
            .executeUpdate();
        for (ISpecHandler handler : ServiceRegistry.getDefault().lookup(ISpecificationManager.class)
            .getAllSpecificationForValidate())
        {
            // Each handler gets its own spec name, plus the values of its identifier's TTV path
            // map as the paths to index.
            handler.createUniqueIndex(handler.getSpecName(), handler.getIdentifier().getTTVPaths().values());
        }
    }
}
