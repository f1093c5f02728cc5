package com.sysavio.watchpoint.pmm.core;

import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.ProgressItem;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;

/**
 * Records what happens to titles outside metadata edits (targeting, distribution, normalization)
 * in their history, and keeps the title's processing or distribution status.
 */
public class ProgressManager
{
    public static ProgressManager newInstance()
    {
        return new ProgressManager();
    }

    /**
     * Adds a history entry for the title's current revision. DISTRIBUTED and TARGETED set the
     * distribution status, any other name the processing status (name, or name + " FAILED").
     */
    public void updateStatus(Long titleId, Long assetListId, String name, String value, boolean success,
        String sourceComponentName, String sourceEntityName, String userName)
    {
        // in the caller's transaction, or in one of its own (callers outside a transactional service)
        HibernateContext.getContext().execute(session -> {
            record(titleId, assetListId, name, value, success, sourceComponentName, sourceEntityName, userName);
            return null;
        });
    }

    private static void record(Long titleId, Long assetListId, String name, String value, boolean success,
        String sourceComponentName, String sourceEntityName, String userName)
    {
        Title title = TitleStore.load(titleId);
        // The entry records the title's current version.
        ProgressItem item = new ProgressItem(titleId, title.getVersion(), name, value, success,
            new TitleActionSource(sourceComponentName, sourceEntityName, userName));
        item.setAssetListId(assetListId);
        TitleStore.session().persist(item);
        // E.g. DISTRIBUTED with success false puts "DISTRIBUTED FAILED" in the distribution
        // status.
        String status = success ? name : name + " FAILED";
        if ("DISTRIBUTED".equals(name) || "TARGETED".equals(name))
        {
            title.setDistributionStatus(status);
        }
        else
        {
            title.setProcessingStatus(status);
        }
    }
}
