package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.rpc.title.IPitchScheduleService;
import com.sysavio.cms.portal.content.client.rpc.title.IPitchScheduleServiceAsync;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.Date;
import java.util.List;

/**
 * A pitch schedule action: orders the selected titles pitched, from today, on a media path's
 * schedule (the action's pitch), followed by the chosen tracking sites (one or more). One work
 * order per tracking site.
 */
abstract class PitchScheduleServiceBase extends TitleServiceBase
{
    /** Format of the pitch dates sent to the server. */
    static final String DATE_FORMAT = "yyyy-MM-dd";

    private final IPitchScheduleServiceAsync pitchService = GWT.create(IPitchScheduleService.class);

    /**
     * Sent unchanged to the pitch service as the schedule name, for example "SatellitePitchTop".
     */
    private final String pitch;

    /**
     * @param pitch the pitch schedule (media path and position), e.g. SatellitePitchTop
     */
    protected PitchScheduleServiceBase(String name, String pitch)
    {
        super(name, CONSTANTS.pitchServiceDescription(), "MASTER", "MULTIPLE");
        this.pitch = pitch;
    }

    /**
     * Asked, as work orders are sent (and so that every chosen tracking site is taken).
     */
    @Override
    public boolean getConfirmation()
    {
        return true;
    }

    @Override
    public void getServiceParameters(IActionInput input, NeptuneAsyncCallback<List<String>> callback)
    {
        pitchService.getTrackingSites(callback);
    }

    @Override
    public void execute(List<Long> titleIds, String trackingSites, IActionInput input,
        AsyncCallback<IOperationResult> callback)
    {
        // A missing or whitespace-only choice of tracking sites fails here before any request is
        // made.
        if (trackingSites == null || trackingSites.trim().isEmpty())
        {
            callback.onFailure(new RuntimeException(CONSTANTS.pitchServiceSiteSelectionError()));
            return;
        }
        // The start date is today by the browser's own clock and time zone, formatted with
        // DATE_FORMAT.
        pitchService.sendWorkOrderCreateMessage(titleIds, pitch, trackingSites,
            DateTimeFormat.getFormat(DATE_FORMAT).format(new Date()), null,
            RunTemplate.workOrderCallback(new I18nContentMessages().workOrderScheduled(""), callback));
    }
}
