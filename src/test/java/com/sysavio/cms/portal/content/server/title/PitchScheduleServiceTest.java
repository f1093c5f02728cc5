/*
 * Checks PitchScheduleService against the configured sites and the local workflow engine. Only
 * tracking sites that follow a media path site are offered. A pitch queues one workflow message
 * per title: the template, media path, tracking site and start date go in as command parameters,
 * and the title id goes in the payload. A blank or unknown tracking site, an impossible date and a
 * start after the end each throw NeptuneException before anything is sent.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sysavio.cms.portal.content.client.rpc.WorkOrderCreateResponse;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.workflow.core.LocalWorkflowEngine;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.WorkflowMessage;

/**
 * Pitch schedules go to the tracking sites of media path sites only, as one work order per title and
 * tracking site; an empty or unknown tracking site and malformed or reversed dates are refused.
 */
class PitchScheduleServiceTest
{
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own service and
     * nothing is shared through this field.
     */
    private final PitchScheduleService service = new PitchScheduleService();

    @Test
    void onlyTrackingSitesOfMediaPathsAreOffered() throws Exception
    {
        // Must be true for the next assertion to mean anything: at least one media path has a
        // tracking site.
        assertTrue(service.hasMPWithTrackingSites());
        // East Tracker follows Cable East, which is no media path
        assertEquals(Collections.singletonList("North Tracker"), service.getTrackingSites());
    }

    @Test
    void aPitchSendsAWorkOrderPerTitle() throws Exception
    {
        LocalWorkflowEngine engine = InjectionUtil.injectInstance("cms/WorkflowEngine/local", LocalWorkflowEngine.class);
        // The engine may already hold messages from other tests, so the count is taken first and
        // later compared as before + 2, not as an absolute size.
        int before = engine.getMessages().size();
        WorkOrderCreateResponse response = service.sendWorkOrderCreateMessage(Arrays.asList(901L, 902L),
            "TerrestrialPitchBottom", "North Tracker", "2030-01-01", "");
        // Both ids come back as queued, in the order given.
        assertEquals(Arrays.asList(901L, 902L), response.getQueuedWorkOrders());
        List<IMessage> messages = engine.getMessages();
        assertEquals(before + 2, messages.size());
        // The test expects messages to be appended in title order, so the last one belongs to 902,
        // the second id.
        WorkflowMessage last = (WorkflowMessage) messages.get(messages.size() - 1);
        assertEquals("TerrestrialPitchBottom", last.getCommand().getParameter("_template"));
        // The media path is never passed in; it must be found from the tracking site, North
        // Tracker giving MediaPath North.
        assertEquals("MediaPath North", last.getCommand().getParameter("mediaPath"));
        assertEquals("North Tracker", last.getCommand().getParameter("trackingSite"));
        // The empty end date passes, so only a given end date is checked against the start.
        assertEquals("2030-01-01", last.getCommand().getParameter("startDate"));
        assertEquals("902", last.getPayload().getValue("titleId"));
    }

    @Test
    void badSitesAndDatesAreRefused()
    {
        List<Long> ids = Collections.singletonList(903L);
        // A tracking site of only a space counts as empty and is refused, even with both dates
        // null.
        assertThrows(NeptuneException.class, () -> service.sendWorkOrderCreateMessage(ids, "SatellitePitchTop", " ", null, null));
        assertThrows(NeptuneException.class,
            () -> service.sendWorkOrderCreateMessage(ids, "SatellitePitchTop", "East Tracker", null, null));
        assertThrows(NeptuneException.class,
            () -> service.sendWorkOrderCreateMessage(ids, "SatellitePitchTop", "North Tracker", "2030-02-30", null));
        assertThrows(NeptuneException.class,
            () -> service.sendWorkOrderCreateMessage(ids, "SatellitePitchTop", "North Tracker", "2030-02-02", "2030-02-01"));
    }
}
