/*
 * Checks pitch requests and turns them into workflow messages. trackingSites rebuilds its table
 * from the site store on every call, and that table both lists the sites a user can choose and
 * checks and resolves the sites a request names. sendWorkOrderCreateMessage checks the pitch name,
 * the site names and the dates before it looks up the workflow engine. It then sends, for each
 * title, one WO0101 control message with a "create" command for each named site, and reports each
 * title as queued or failed.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.sites.core.SiteStore;
import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.cms.sites.core.entities.TrackingSite;
import com.sysavio.cms.portal.content.client.rpc.WorkOrderCreateResponse;
import com.sysavio.cms.portal.content.client.rpc.title.IPitchScheduleService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.workflow.core.IWorkflowEngine;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Pitch schedules: work orders that pitch titles on a media path's schedule and follow them on
 * the media path's tracking sites. The tracking sites offered are the active ones that follow an
 * active media path site; each pitch goes to the workflow server as one "create" work order per
 * tracking site (template = the pitch, e.g. SatellitePitchTop).
 */
public class PitchScheduleService implements IPitchScheduleService, NeptuneRemoteService
{
    private static final Logger LOG = Logger.getLogger(PitchScheduleService.class);

    /** Format of the start and end dates of a pitch. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    @Override
    public String getRelativePath()
    {
        return "service/content/pitchScheduleProvider";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }

    @Override
    public Boolean hasMPWithTrackingSites()
    {
        // True when at least one active tracking site follows an active media path site.
        return !trackingSites().isEmpty();
    }

    @Override
    public List<String> getTrackingSites() throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized("WorkOrderManagement_Create");
        // The names come in the site store's order, which the LinkedHashMap keeps.
        return new ArrayList<String>(trackingSites().keySet());
    }

    /**
     * @param trackingSite the names of tracking sites, comma separated
     * @param startDate first day of the pitch (yyyy-MM-dd), null or "" = none given
     * @param endDate last day of the pitch (yyyy-MM-dd), null or "" = open
     */
    @Override
    public WorkOrderCreateResponse sendWorkOrderCreateMessage(List<Long> titleIds, String mpName, String trackingSite,
        String startDate, String endDate) throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized("WorkOrderManagement_Create");
        if (mpName == null || mpName.trim().isEmpty())
        {
            throw new NeptuneException("No pitch schedule given");
        }
        // The table is built once, so every site named below is checked and resolved against the
        // same snapshot.
        Map<String, DistributionSite> known = trackingSites();
        List<String> sites = new ArrayList<String>();
        // Null or empty input splits into no names and ends in the "No tracking site given" error.
        // Blank pieces are skipped, so " A, ,B" gives A and B. A name given twice is kept twice
        // and gets two work orders.
        for (String name : (trackingSite == null ? "" : trackingSite).split(","))
        {
            if (!name.trim().isEmpty())
            {
                if (!known.containsKey(name.trim()))
                {
                    throw new NeptuneException("Not a tracking site of a media path: " + name.trim());
                }
                sites.add(name.trim());
            }
        }
        if (sites.isEmpty())
        {
            throw new NeptuneException("No tracking site given");
        }
        // Parsing only checks the dates, and the work order receives the trimmed original texts
        // rather than the parsed dates. An end on the same day as the start is allowed; only an
        // earlier end is refused.
        Date start = parse(startDate, "start");
        Date end = parse(endDate, "end");
        if (start != null && end != null && end.before(start))
        {
            throw new NeptuneException("The pitch ends (" + endDate + ") before it starts (" + startDate + ")");
        }
        // The engine is looked up only after all checks have passed, so a rejected request never
        // reaches it.
        IWorkflowEngine engine = InjectionUtil.injectInstance("cms/WorkflowEngine/local", IWorkflowEngine.class);
        WorkOrderCreateResponse response = new WorkOrderCreateResponse();
        for (Long titleId : titleIds)
        {
            try
            {
                // A failure on any site marks the whole title as failed, even when messages for
                // earlier sites of that title were already sent. Later titles are still tried.
                for (String site : sites)
                {
                    // The media path parameter is the name of the distribution site that the
                    // tracking site follows, taken from the same table.
                    engine.send(workOrder(titleId, mpName.trim(), site, known.get(site).getName(), startDate, endDate));
                }
                response.getQueuedWorkOrders().add(titleId);
            }
            catch (Exception e)
            {
                LOG.error("Failed to queue the pitch work order of title " + titleId, e);
                response.getFailedIds().put(titleId, e.getLocalizedMessage());
            }
        }
        return response;
    }

    private static WorkflowMessage workOrder(Long titleId, String pitch, String trackingSite, String mediaPath,
        String startDate, String endDate)
    {
        // The pitch name becomes the work order template. Empty dates are left out entirely
        // instead of being sent as blank parameters, and the title id travels in the payload as
        // text.
        WorkflowMessage message = WorkflowMessageFactory.createControlMessage("WO0101");
        WPCLCommand command = new WPCLCommand("create");
        command.addParameter("_template", pitch);
        command.addParameter("mediaPath", mediaPath);
        command.addParameter("trackingSite", trackingSite);
        if (startDate != null && !startDate.trim().isEmpty())
        {
            command.addParameter("startDate", startDate.trim());
        }
        if (endDate != null && !endDate.trim().isEmpty())
        {
            command.addParameter("endDate", endDate.trim());
        }
        message.setCommand(command);
        message.getPayload().putValue("titleId", String.valueOf(titleId));
        return message;
    }

    private static Date parse(String date, String which) throws NeptuneException
    {
        if (date == null || date.trim().isEmpty())
        {
            return null;
        }
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. It is not
        // lenient, so out-of-range fields such as month 13 fail instead of rolling into the next
        // year.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setLenient(false);
        try
        {
            return format.parse(date.trim());
        }
        catch (ParseException e)
        {
            throw new NeptuneException("The " + which + " date is not a " + DATE_FORMAT + " date: " + date);
        }
    }

    /**
     * @return the active tracking sites of active media path sites, by name, with the media path
     */
    private static Map<String, DistributionSite> trackingSites()
    {
        // Each active tracking site is compared with every site in the list. When its distribution
        // site id names an active media path site, it is entered under its own name, and a later
        // tracking site with the same name replaces the earlier one.
        List<Site> all = SiteStore.get().getSites();
        Map<String, DistributionSite> result = new LinkedHashMap<String, DistributionSite>();
        for (Site site : all)
        {
            if (site instanceof TrackingSite && site.isActive())
            {
                for (Site tracked : all)
                {
                    if (tracked instanceof DistributionSite && tracked.isActive()
                        && ((DistributionSite) tracked).isMediaPath()
                        && tracked.getId().equals(((TrackingSite) site).getDistributionSiteId()))
                    {
                        result.put(site.getName(), (DistributionSite) tracked);
                    }
                }
            }
        }
        return result;
    }
}
