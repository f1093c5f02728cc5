/*
 * Tests the overview portlet services and the start-up identifier check against the database,
 * storing titles with the store helper. Every database call runs inside
 * HibernateContext.getContext().execute, which supplies the session. The stored data is shared
 * across tests, so assertions use newest-first order or counts taken before and after instead of
 * fixed totals. The duplicate test marks its own titles inactive at the end, so later checks do
 * not report them.
 */
package com.sysavio.cms.portal.content.server.portlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sysavio.cms.portal.content.client.model.portlet.modified.ModifiedTitleRecord;
import com.sysavio.cms.portal.content.client.portlet.activity.ActivityPortletRecord;
import com.sysavio.cms.portal.content.client.portlet.cmsusage.CMSUsagePortletRecord;
import com.sysavio.cms.portal.content.client.title.model.UITitleMetadataPluginsSyncedResult;
import com.sysavio.cms.portal.content.server.portlet.modified.ModifiedTitlesListPortletServiceImpl;
import com.sysavio.cms.portal.content.server.title.TitleTemplateServiceImpl;
import com.sysavio.cms.portal.content.server.title.TitleViewService;
import com.sysavio.metadatamanager.assetkey.IdDAO;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.core.TitleStore;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The figures of the overview portlets come from the stored titles and the workflow processes;
 * the start-up identifier check reports only real duplicates.
 */
class OverviewPortletServicesTest
{
    @Test
    void activityListsTheNewestUnfinishedProcessesOfActiveTitles() throws Exception
    {
        // Three titles, each given a Quality Check work order; the middle one is then deleted so
        // its process must not appear.
        Long first = store("Activity One", null);
        Long deleted = store("Activity Gone", null);
        Long last = store("Activity Two", null);
        new TitleTemplateServiceImpl().sendWorkOrderCreateMessage(List.of(first, deleted, last), "Quality Check");
        HibernateContext.getContext().execute(session -> {
            InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class).delete(deleted);
            return null;
        });

        List<ActivityPortletRecord> records = HibernateContext.getContext()
            .execute(session -> new ActivityPortletService().getData(2).getRecords());
        // Records come newest first, and the deleted title is skipped, so the two results are the
        // last title and then the first.
        assertEquals(List.of(last, first), List.of(records.get(0).getTitleId(), records.get(1).getTitleId()));
        assertEquals("Quality Check", records.get(0).getProcessName());
        assertEquals("QUEUED", records.get(0).getStatusName());
        // The argument caps how many records are returned.
        assertEquals(1, HibernateContext.getContext()
            .execute(session -> new ActivityPortletService().getData(1).getRecords()).size());
    }

    @Test
    void modifiedTitlesAreTheNewestMasterTitlesWithTheirTableColumns() throws Exception
    {
        // Waits just over a second so this title's time is clearly later than titles stored
        // earlier, and it sorts first.
        Thread.sleep(1100);
        Long id = store("Modified Heat", null);

        ModifiedTitleRecord newest = HibernateContext.getContext()
            .execute(session -> new ModifiedTitlesListPortletServiceImpl().getData().getRecords().get(0));
        assertEquals(id.longValue(), newest.getTitleId());
        // The first column is the display title and the second starts with "CMS".
        assertEquals("Modified Heat", newest.getMetadata().get(0).getValue());
        assertEquals("CMS", newest.getMetadata().get(1).getValue().substring(0, 3));
        assertFalse(newest.isOffer());
    }

    @Test
    void usageCountsTheStoredMasterTitlesAgainstTheLicensedMaximum() throws Exception
    {
        // The count is taken before storing so the check needs only a rise of one, whatever else
        // is stored.
        long before = new CMSUsagePortletService().getData().getRecords().get(0).getCurrentCount();
        store("Usage Counted", null);

        CMSUsagePortletRecord masters = new CMSUsagePortletService().getData().getRecords().get(0);
        assertEquals("Master Titles in Library", masters.getLabel());
        assertEquals(before + 1, masters.getCurrentCount());
        // The percentage is count times 100 over the maximum; for example 50 of 200 gives 25.0.
        assertEquals(masters.getCurrentCount() * 100.0 / masters.getMaxValue(), masters.getPercentage(), 1e-9);
    }

    @Test
    void startUpCheckAlertsOnlyForDuplicateIdentifiers() throws Exception
    {
        // With no duplicates stored, the check asks for no resync and reports an empty id list.
        UITitleMetadataPluginsSyncedResult clean = sync();
        assertFalse(clean.isResyncRequired());
        assertEquals("", clean.getTitleIdsWithDuplicateIdentifiers());

        // titles stored while the identifier index was not yet unique
        IdDAO.dropIndexes(Set.of(IdDAO.uniqueIndexName("PMM")));
        // Replaces the unique index with a non-unique one on the asset id, so two titles can be
        // stored with the same identifier.
        IdDAO.putNonUniqueIndex("ASSET_KEY_IDX_pmm", List.of(TitleStore.ASSET_ID_XPATH));
        Long one = store("Twin", "DUPLICATE-ID");
        Long two = store("Twin", "DUPLICATE-ID");
        UITitleMetadataPluginsSyncedResult duplicates = sync();
        // Both titles are marked inactive after the check, so later syncs and tests do not find
        // the duplicate.
        HibernateContext.getContext().execute(session -> {
            session.createQuery("update Title set isActive = false where id in (:ids)")
                .setParameterList("ids", List.of(one, two)).executeUpdate();
            return null;
        });
        assertFalse(duplicates.isResyncRequired());
        // Duplicate ids are joined with commas in the order the titles were stored.
        assertEquals(one + "," + two, duplicates.getTitleIdsWithDuplicateIdentifiers());
        // Inactive titles are not reported, so the list is empty again.
        assertEquals("", sync().getTitleIdsWithDuplicateIdentifiers());
    }

    private static UITitleMetadataPluginsSyncedResult sync()
    {
        return HibernateContext.getContext()
            .execute(session -> new TitleViewService().syncAllMetadataSpecIdIndexWithPlugins());
    }

    /**
     * Stores a master package title with the display title and (null: a generated) asset id.
     */
    private static Long store(String displayTitle, String assetId)
    {
        // Builds a PACKAGE group with one TITLE item and saves it as a revision of a title for
        // partner 1 and content class 1.
        return HibernateContext.getContext().execute(session -> {
            Group root = new Group("PACKAGE");
            Item item = new Item("TITLE");
            root.addChild(item);
            item.setFieldValue("/Fields/Title/DisplayTitle/Value", displayTitle);
            if (assetId != null)
            {
                root.setFieldValue(TitleStore.ASSET_ID_XPATH, assetId);
            }
            Title title = new Title();
            title.setPartnerId(1L);
            title.setContentClassId(1L);
            // The tree is prepared before saveRevision receives it.
            TitleStore.prepareTree(root);
            TitleStore.saveRevision(title, root, false, "CREATED", "test", null);
            // The id is read after saveRevision, within the same context.
            return title.getId();
        });
    }
}
