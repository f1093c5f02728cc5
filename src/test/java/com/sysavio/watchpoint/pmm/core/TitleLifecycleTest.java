/*
 * Runs title saves through the UI service and the title manager, each test inside a Hibernate
 * transaction that is rolled back afterwards. The first test traces revisions: create makes 1, an
 * update 2 and a draft update 3, and rolling back to 1 writes revision 4 with revision 1's
 * content, each save leaving a progress item. The second test checks that validation collects
 * every broken rule in one exception, and that it also refuses bad licence windows, unknown asset
 * types and duplicate asset IDs.
 */
package com.sysavio.watchpoint.pmm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.ProgressItem;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.entities.TitleStatus;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * Saving titles: revisions for create, update, draft and rollback, and validation against the
 * specification.
 */
public class TitleLifecycleTest
{
    private static final String DISPLAY_TITLE = "/Fields/Title/DisplayTitle/Value";

    private final IPMMUIService service = ServiceRegistry.getDefault().lookup(IPMMUIService.class);

    private final ITitleManager manager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local",
        ITitleManager.class);

    private Session session;

    @BeforeEach
    void begin()
    {
        // The transaction is opened on the current session and rolled back in end, so titles
        // created by a test are not committed.
        session = HibernateContext.getContext().getCurrentSession();
        session.beginTransaction();
    }

    @AfterEach
    void end()
    {
        session.getTransaction().rollback();
    }

    @Test
    void eachSaveIsARevisionAndRollbackRestoresOne() throws Exception
    {
        Title saved = service.createTitle(title(null, "Heat"), "test", null, "admin", null).getTitle();
        Long id = saved.getId();
        assertEquals("1", saved.getVersion());
        // On create, the asset ID field is filled with CMS followed by the asset's database id.
        assertEquals("CMS" + saved.getAsset().getId(), saved.getAsset().getFirstField("/Fields/AssetId").getValue());

        service.updateTitleMetadata(edit(id, "Heat 2"), null, null, null, "test", null, "admin", null);
        // An empty display title is accepted as a draft, which becomes revision 3 and is marked
        // draft, while the same edit as a normal update is refused.
        Title draft = service.updateTitleMetadataAsDraft(edit(id, ""), "test", null, "admin");
        assertEquals(TitleStatus.DRAFT, draft.getStatus());
        assertTrue(((Group) draft.getAsset()).getRevision(3).isDraft());
        assertThrows(TitleValidationException.class,
            () -> service.updateTitleMetadata(edit(id, ""), null, null, null, "test", null, "admin", null));

        // Rollback does not remove later revisions: it adds committed revision 4 carrying revision
        // 1's display title, and revision 2 stays readable.
        manager.rollback(id, "1", false, new TitleActionSource("test", null, "admin"));
        Title current = manager.get(id);
        assertEquals("4", current.getVersion());
        assertEquals(TitleStatus.COMMITTED, current.getStatus());
        assertEquals("Heat", displayTitle(current));
        assertEquals("Heat 2", displayTitle(manager.get(id, "2")));
        List<String> history = new ArrayList<String>();
        for (ProgressItem item : current.getAllProgressItems())
        {
            history.add(item.getName() + " " + item.getTitleRevision());
        }
        assertEquals(List.of("CREATED 1", "UPDATED 2", "UPDATED AS DRAFT 3", "ROLLED BACK 4"), history);
    }

    @Test
    void validationReportsEveryBrokenRule() throws Exception
    {
        // Four rules are broken together: an empty display title, a non-numeric year, an unknown
        // rating and a second MOVIE group under the package. One exception reports all four, in
        // the order asserted below.
        Title title = title(null, "");
        Item titleItem = (Item) title.getAsset().getChildren().get(0);
        titleItem.setFieldValue("/Fields/Year", "nineteen");
        titleItem.setFieldValue("/Fields/Rating/Value", "XYZ");
        ((Group) title.getAsset()).addChild(new Group("MOVIE"));
        ((Group) title.getAsset()).addChild(new Group("MOVIE"));
        TitleValidationException error = assertThrows(TitleValidationException.class,
            () -> service.createTitle(title, "test", null, "admin", null));
        List<String> codes = new ArrayList<String>();
        for (TitleValidationMessage message : error.getMessages())
        {
            codes.add(message.getCode() + " " + message.getAssetType());
        }
        assertEquals(List.of("REQUIRED_FIELD TITLE", "INVALID_OPTION TITLE", "INVALID_VALUE TITLE",
            "TOO_MANY_ASSETS PACKAGE"), codes);

        Title windows = title(null, "Heat");
        // A window that ends before it starts is refused even when saving as a draft.
        windows.getAsset().getChildren().get(0).setFieldValue("/Fields/Rights/LicensingWindowStart", "2024-05-01");
        windows.getAsset().getChildren().get(0).setFieldValue("/Fields/Rights/LicensingWindowEnd", "2024-04-01");
        error = assertThrows(TitleValidationException.class,
            () -> service.createTitleAsDraft(windows, "test", null, "admin"));
        assertEquals("INVALID_LICENSE_DATE", error.getMessages().get(0).getCode());

        Title unknown = title(null, "Heat");
        unknown.getAsset().setAssetType("FOO");
        // An asset type the specification lacks is fatal and gives a separate exception type
        // rather than a list of messages.
        assertThrows(FatalTitleValidationException.class, () -> service.createTitleAsDraft(unknown, "test", null, "a"));

        Title first = title(null, "One");
        // The nanosecond suffix keeps this asset ID from matching any existing title; the second
        // title reuses it to cause DUPLICATE_ASSET_ID.
        first.getAsset().setFieldValue("/Fields/AssetId", "SAME-" + System.nanoTime());
        service.createTitle(first, "test", null, "admin", null);
        Title second = title(null, "Two");
        second.getAsset().setFieldValue("/Fields/AssetId", first.getAsset().getFirstField("/Fields/AssetId").getValue());
        error = assertThrows(TitleValidationException.class, () -> service.createTitle(second, "test", null, "a", null));
        assertEquals("DUPLICATE_ASSET_ID", error.getMessages().get(0).getCode());
    }

    private static String displayTitle(Title title)
    {
        // Reads the display title of the first TITLE asset; fails with an index error if there is
        // none.
        return title.getAsset().getAllFieldsForXpath("TITLE", DISPLAY_TITLE).get(0).getValue();
    }

    private Title edit(Long id, String displayTitle)
    {
        Title stored = manager.get(id);
        // The asset built by title here serves only to set id, content class and partner, and the
        // next line replaces it with one taken from the stored title.
        Title edited = title(id, displayTitle);
        edited.setAsset(com.sysavio.metadatamanager.model.AssetXml.copy(stored.getAsset()));
        edited.getAsset().getChildren().get(0).setFieldValue(DISPLAY_TITLE, displayTitle);
        return edited;
    }

    /**
     * @return a new package title of the "Package" content class for partner 1 with the display title
     */
    public static Title title(Long id, String displayTitle)
    {
        Title title = new Title();
        title.setId(id);
        try
        {
            // The content class is looked up by the name Package. A lookup failure is rethrown
            // unchecked, so callers, lambdas included, need not declare it.
            title.setContentClassId(InjectionUtil.injectInstance("cms/ContentClassService/local",
                IContentClassService.class).getContentClassIdByName("Package"));
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
        title.setPartnerId(1L);
        // The asset is a PACKAGE group with one TITLE item as its first child, which is the shape
        // the tests reach through getChildren().get(0).
        Group root = new Group("PACKAGE");
        Item titleItem = new Item("TITLE");
        titleItem.setFieldValue(DISPLAY_TITLE, displayTitle);
        root.addChild(titleItem);
        title.setAsset(root);
        return title;
    }
}
