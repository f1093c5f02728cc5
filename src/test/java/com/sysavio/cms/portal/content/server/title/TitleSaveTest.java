/*
 * Builds UI title trees the way the metadata tab does, from the asset specification that
 * getTitleMetadataInfo returns, and saves them through TitleViewService. Each test runs inside a
 * Hibernate transaction begun in begin() and rolled back in end(), so nothing a test saves
 * outlasts it. The helpers assemble the tree: a root made from the specification, the TITLE
 * asset's display title field created on demand, files with a URI field, and a UITitle wrapper.
 * The tests check the returned UITitle, or the Title entity read back through the same session.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.hibernate.Session;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gwt.junit.GWTMockUtilities;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.service.TitleValidationUIException;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Saving a title the way the metadata tab does (the UI model built from the specification): new
 * assets and files get ids and a child file follows its parent, the series association and the
 * revisions stay, and a missing required value refuses the save but not the draft.
 */
class TitleSaveTest
{
    /**
     * XPath of a file's URI field; it finds the file field definition and is also the key of a
     * file's fields map.
     */
    private static final String URI = "/Fields/Locator/Uri";

    private final TitleViewService service = new TitleViewService();

    /**
     * Made anew in begin(), so each test builds its tree with its own factory.
     */
    private UIAssetFactory factory;

    /**
     * The context's current session; its transaction spans the whole test and is rolled back in
     * end().
     */
    private Session session;

    /**
     * Loaded inside each test's transaction; every asset, field and file definition the helpers
     * use comes from it.
     */
    private UIAssetSpecification specification;

    @BeforeAll
    static void clientModelOnTheServer()
    {
        // the client model factory makes its messages with GWT.create: null on the JVM
        GWTMockUtilities.disarm();
    }

    @BeforeEach
    void begin() throws Exception
    {
        factory = new UIAssetFactory();
        session = HibernateContext.getContext().getCurrentSession();
        session.beginTransaction();
        // Called with the same 1 and 2 that title() puts on every UITitle as content class and
        // partner.
        specification = service.getTitleMetadataInfo(null, 1L, 2L).getSpecification();
    }

    @AfterEach
    void end()
    {
        // Rolling back discards everything the test and the services wrote in this transaction,
        // ids included.
        session.getTransaction().rollback();
    }

    @Test
    void newAssetsAndFilesGetIdsAndAChildFileFollowsItsParent() throws Exception
    {
        UIGroupAsset root = newTitleTree("Files");
        UIAssetDefinition posterDefinition = specification.getAssetDefinition("POSTER");
        UIAsset poster = factory.createAsset(posterDefinition, true, false);
        root.addChild(poster);
        // The negative ids -1 and -2 mark files not yet saved; the save must give them positive
        // ids, as checked below.
        UIAssetFile parent = file(poster, -1L, "/content/p/1/big.png");
        // The child refers to its parent by object, not by id, so the save has to link it to the
        // parent's newly assigned id.
        file(poster, -2L, "/content/p/1/small.png").setParentFile(parent);

        // The POSTER asset is looked up by type in the UITitle that createTitle returns, not in
        // the tree that was sent.
        UIAsset saved = child(service.createTitle(title(null, root), null), "POSTER");
        // Index 0 is the parent and 1 the child, the order in which file() added them.
        UIAssetFile savedParent = saved.getFiles().get(0);
        UIAssetFile savedChild = saved.getFiles().get(1);
        assertTrue(saved.getId() > 0 && savedParent.getId() > 0 && savedChild.getId() > 0);
        // assertSame shows that the returned tree links the child to the very parent object it
        // holds, not to a copy.
        assertSame(savedParent, savedChild.getParentFile());
        assertEquals("/content/p/1/small.png", savedChild.getFields().get(URI).getField().getDisplayValue());
    }

    @Test
    void anUpdateKeepsTheSeriesAssociationAndAddsARevision() throws Exception
    {
        UITitle created = service.createTitle(title(null, newTitleTree("Episode")), null);
        // The series and season ids are set on the entity directly, outside the UI model, and
        // flushed so the update below has to keep them.
        Title stored = session.get(Title.class, created.getId());
        stored.setSeriesDocumentId(77L);
        stored.setSeasonAssetId(88L);
        session.flush();

        UIGroupAsset root = (UIGroupAsset) created.getMetadata().getRootAsset();
        displayTitle(root).setValue("Episode 2");
        // The UITitle built by title() holds only ids, metadata and root, so an update that
        // rewrote the whole entity from it would lose 77 and 88.
        service.updateTitleMetadata(title(created.getId(), root), null, null, null, null);

        stored = session.get(Title.class, created.getId());
        assertEquals(Long.valueOf(77L), stored.getSeriesDocumentId());
        assertEquals(Long.valueOf(88L), stored.getSeasonAssetId());
        // Creation made revision 1; the update adds revision 2 instead of overwriting it.
        assertEquals("2", stored.getVersion());
    }

    @Test
    void aMissingRequiredValueRefusesTheSaveButNotTheDraft() throws Exception
    {
        // An empty display title counts as a missing required value, so createTitle throws with at
        // least one validation message.
        TitleValidationUIException refused = assertThrows(TitleValidationUIException.class,
            () -> service.createTitle(title(null, newTitleTree("")), null));
        assertFalse(refused.getValidationMessages().isEmpty());
        // The same incomplete tree is saved as a draft and gets an id, so the draft path skips
        // that check.
        assertTrue(service.createTitleAsDraft(title(null, newTitleTree(""))).getId() > 0);
    }

    /**
     * Makes an empty root asset from the specification and sets its TITLE asset's display title.
     */
    private UIGroupAsset newTitleTree(String displayTitle)
    {
        UIGroupAsset root = (UIGroupAsset) factory.createAsset(specification, false);
        displayTitle(root).setValue(displayTitle);
        return root;
    }

    /**
     * @return the display title field of the TITLE asset, made (as the field widgets do) when missing
     */
    private UIStringField displayTitle(UIGroupAsset root)
    {
        // The TITLE asset must already exist among the root's children; child() fails the test
        // otherwise.
        UIAsset title = child(root, "TITLE");
        UIComplexField field = title.getRootField();
        UIFieldDefinition definition = specification.getAssetDefinition("TITLE").getRootFieldDefinition();
        // Walks the path Title, DisplayTitle, Value one level at a time: it picks the definition
        // child of that name, then the field child of that name, and creates the field from the
        // definition when it is missing.
        for (String name : new String[] {"Title", "DisplayTitle", "Value"})
        {
            for (UIFieldDefinition child : ((UIComplexFieldDefinition) definition).getChildren())
            {
                // When no child has the name, the definition stays as it was.
                definition = child.getName().equals(name) ? child : definition;
            }
            UIField child = field.getChildren().getField(name);
            if (child == null)
            {
                child = factory.createAssetField(definition, false);
                field.addField(child);
            }
            // Stops at the first string field on the path, which is Value for this specification.
            if (child instanceof UIStringField)
            {
                return (UIStringField) child;
            }
            // Every field above the string field must be complex, or this cast throws
            // ClassCastException.
            field = (UIComplexField) child;
        }
        // Reached only when no field on the path is a string field.
        throw new AssertionError("No display title");
    }

    /**
     * Unwraps the UITitle to its root group and searches that.
     */
    private static UIAsset child(UITitle title, String assetType)
    {
        return child((UIGroupAsset) title.getMetadata().getRootAsset(), assetType);
    }

    private static UIAsset child(UIGroupAsset root, String assetType)
    {
        // Returns the first child of the type; any later ones are ignored.
        for (UIAsset asset : root.getChildren().getAll())
        {
            if (asset.getAssetType().equals(assetType))
            {
                return asset;
            }
        }
        throw new AssertionError("No " + assetType);
    }

    /**
     * Creates a file from the asset type's file definition with the given id, gives it a URI field
     * holding the path, and adds it to the asset; the order of calls fixes the order of
     * getFiles().
     */
    private UIAssetFile file(UIAsset asset, Long id, String path)
    {
        UIAssetDefinition definition = specification.getAssetDefinition(asset.getAssetType());
        UIAssetFile file = factory.createAssetFile(definition.getFileDefinition());
        file.setId(id);
        // The URI field definition is found by XPath; the same XPath is later the key under which
        // the field is read back.
        UIAssetFileField uri = factory.createAssetFileField(definition.findUIAssetFileFieldDefinitionByXPath(URI));
        ((UIStringField) uri.getField()).setValue(path);
        file.addField(uri);
        asset.addFile(file);
        return file;
    }

    /**
     * A null id makes a title to create; an existing id makes one to update. The metadata is
     * always a fresh UITitleMetadata around the given root.
     */
    private static UITitle title(Long id, UIGroupAsset root)
    {
        UITitle title = new UITitle();
        title.setId(id);
        title.setContentClassId(1L);
        title.setPartnerId(2L);
        title.setMetadata(new UITitleMetadata());
        title.getMetadata().setRootAsset(root);
        return title;
    }
}
