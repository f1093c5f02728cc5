/*
 * Exercises the services behind the title page tabs: TitleViewService, TitlePropertyViewService
 * and TitleActivityViewService. The titles come from TestTitles and are read through the local
 * title manager. Every service call and entity read goes through tx(), which runs it in one
 * Hibernate transaction and wraps any exception in IllegalStateException, so a refusal is checked
 * by the type of its cause. Three cases are covered. A revision with a blank display title can't
 * be rolled back normally but can be rolled back as a draft. Properties list the partner, revision
 * and each asset resource, and refuse a deleted title. A queued work order stays current until its
 * task completes, then moves to the history.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.sysavio.cms.contentmgmt.service.template.IWorkOrderRequestSender;
import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.title.model.activity.UIActivityItem;
import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.service.TitleValidationUIException;
import com.sysavio.cms.title.search.TestTitles;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.core.TitleStore;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleStatus;
import com.sysavio.watchpoint.pmm.title.ITitleAssetResourceManager;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * The title page tabs' services: rolling back to a revision that is not valid (only as a draft), the
 * properties of a title, and its activity as work orders start and their task completes.
 */
class TitleTabServicesTest
{
    /**
     * Used both to set the title text at creation and to blank it in a draft revision.
     */
    private static final String DISPLAY_TITLE = "/Fields/Title/DisplayTitle/Value";

    /**
     * All reads in these tests go through this manager, each inside tx().
     */
    private final ITitleManager manager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local",
        ITitleManager.class);

    /** Runs the call in a transaction, as the dispatcher runs a @Transactional service method. */
    private static <T> T tx(Callable<T> call)
    {
        // The lambda's result is the call's result; the checked exceptions of Callable can't pass
        // out of it, so they are wrapped.
        return HibernateContext.getContext().execute(session -> {
            try
            {
                return call.call();
            }
            catch (Exception e)
            {
                // Runtime exceptions are caught and wrapped too, so a caller always sees
                // IllegalStateException with the service's exception as its cause.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void aRevisionThatIsNotValidIsRolledBackOnlyAsDraft() throws Exception
    {
        // The new title starts at revision 1.
        Long id = TestTitles.create(1, DISPLAY_TITLE, "Dune");
        tx(() -> {
            Title title = manager.get(id);
            Group draft = (Group) title.getAsset();
            // The first child of the root group is the asset holding the display title; blanking
            // it makes the saved revision 2 fail validation.
            draft.getChildren().get(0).setFieldValue(DISPLAY_TITLE, "");
            return TitleStore.saveRevision(title, draft, true, "UPDATED AS DRAFT", null, null);
        });
        TitleViewService service = new TitleViewService();
        // Rolling back to revision 2 validates it; the blank title makes it refuse with
        // TitleValidationUIException.
        Exception refused = assertThrows(IllegalStateException.class, () -> tx(() -> {
            service.rollbackTitle(id, "2");
            return null;
        }));
        assertTrue(refused.getCause() instanceof TitleValidationUIException, refused.toString());
        // The refused rollback leaves the status DRAFT, as the draft save left it.
        assertEquals(TitleStatus.DRAFT, tx(() -> manager.get(id).getStatus()));

        tx(() -> {
            // Rolling back as a draft skips validation and adds revision 3 as a copy of 2, rather
            // than resetting the version to 2.
            service.rollbackTitleAsDraft(id, "2");
            return null;
        });
        Title rolledBack = tx(() -> manager.get(id));
        assertEquals("3", rolledBack.getVersion());
        assertEquals(TitleStatus.DRAFT, rolledBack.getStatus());
    }

    @Test
    void propertiesShowTheTitleAndItsAssetsButNotADeletedTitle() throws Exception
    {
        Long id = TestTitles.create(1, DISPLAY_TITLE, "Solaris");
        // The resource below is attached to this asset; its id is part of the property key checked
        // later.
        Long assetId = tx(() -> manager.get(id).getAsset().getChildren().get(0).getId());
        tx(() -> {
            ServiceRegistry.getDefault().lookup(ITitleAssetResourceManager.class).addResource(id, assetId, "TITLE",
                "STILLIMAGE", "/stills/solaris.jpg");
            return null;
        });
        TitlePropertyViewService service = new TitlePropertyViewService();
        Map<String, String> properties = new HashMap<String, String>();
        // Pairs go into a map, so if a key occurs twice the later value wins.
        for (KeyValuePair pair : tx(() -> service.getTitlePropertiesByTitleId(id)))
        {
            properties.put(pair.getKey(), pair.getValue());
        }
        assertEquals("Local Operator", properties.get("Partner"));
        assertEquals("1", properties.get("Revision"));
        // A resource's key is the asset type, the asset id and the resource type, e.g. "TITLE 12:
        // STILLIMAGE" for asset 12.
        assertEquals("/stills/solaris.jpg", properties.get("TITLE " + assetId + ": STILLIMAGE"));

        tx(() -> {
            // Once the title is deleted, asking for its properties is refused with
            // ReadDeletedTitleException.
            manager.delete(id);
            return null;
        });
        Exception refused = assertThrows(IllegalStateException.class, () -> tx(() -> service.getTitlePropertiesByTitleId(id)));
        assertTrue(refused.getCause() instanceof ReadDeletedTitleException, refused.toString());
    }

    @Test
    void aWorkOrderMovesToTheHistoryWhenItsTaskCompletes() throws Exception
    {
        Long id = TestTitles.create(1, DISPLAY_TITLE, "Stalker");
        // The work order is sent straight through the request sender for the template "Quality
        // Check", bypassing the services under test.
        InjectionUtil.injectInstance("cms/WorkOrderRequestSender/local", IWorkOrderRequestSender.class)
            .sendWorkOrderCreateMessage(id, "Quality Check");
        TitleActivityViewService service = new TitleActivityViewService();
        UITitleActivity activity = tx(() -> service.getTitleActivity(id)).getActivity();
        // A freshly queued work order is listed as current with status QUEUED and is not yet in
        // the history.
        assertEquals(0, activity.getHistoryItems().size());
        UIActivityItem current = activity.getCurrentItems().get(0);
        assertEquals("QUEUED", current.getStatus());
        assertEquals("Quality Check", current.getTemplate());

        tx(() -> {
            // The confirmation completes the work order's task by its id; after that the order
            // leaves the current list.
            new TitleViewService().sendValidationSuccessConfirmation(current.getWorkOrderId());
            return null;
        });
        activity = tx(() -> service.getTitleActivity(id)).getActivity();
        assertEquals(0, activity.getCurrentItems().size());
        UIActivityItem done = activity.getHistoryItems().get(0);
        // The history item is the same work order, now COMPLETED and carrying an end time.
        assertEquals(current.getWorkOrderId(), done.getWorkOrderId());
        assertEquals("COMPLETED", done.getStatus());
        assertNotNull(done.getEndTime());
    }
}
