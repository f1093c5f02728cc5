package com.sysavio.cms.portal.content.client.rpc.title;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.HashSet;
import java.util.Set;

/**
 * Thrown by the title delete service when titles still belong to title lists; it names the lists
 * (scheduler/pitch lists, planner lists, asset lists) so the user can choose to dissociate them.
 */
public class AssociatedToTitleListUIException extends NeptuneException
{
    private static final long serialVersionUID = 1L;

    /**
     * The sets start empty, so an instance built by the no-argument constructor never returns null
     * from its getters.
     */
    private HashSet<Long> schedulerIds = new HashSet<Long>();

    private HashSet<Long> plannerIds = new HashSet<Long>();

    private HashSet<Long> assetListIds = new HashSet<Long>();

    /**
     * Needed by GWT RPC to rebuild the object.
     */
    public AssociatedToTitleListUIException()
    {
    }

    public AssociatedToTitleListUIException(Set<Long> schedulerIds, Set<Long> plannerIds, Set<Long> assetListIds)
    {
        // Lists each set through its toString, e.g. "schedulers [4, 7]". HashSet order is not
        // defined.
        super("Titles are associated to title lists: schedulers " + schedulerIds + ", planners " + plannerIds
            + ", asset lists " + assetListIds);
        // Copies the ids, so later changes to the argument sets do not show here. A null argument
        // throws NullPointerException.
        this.schedulerIds.addAll(schedulerIds);
        this.plannerIds.addAll(plannerIds);
        this.assetListIds.addAll(assetListIds);
    }

    /**
     * Returns the exception's own set; changes made through it alter the exception.
     */
    public Set<Long> getSchedulerIds()
    {
        return schedulerIds;
    }

    public Set<Long> getPlannerIds()
    {
        return plannerIds;
    }

    public Set<Long> getAssetListIds()
    {
        return assetListIds;
    }
}
