/*
 * Runs the title services against the database, looking them up through ServiceRegistry and by
 * InjectionUtil names. Every test runs inside one transaction of the current Hibernate session,
 * begun before and rolled back after. The tests cover three areas: comparing two revisions of a
 * title, registering a file on an asset so the thumbnail queries find it, and linking titles into
 * offers and a series season.
 */
package com.sysavio.watchpoint.pmm.title;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sysavio.cms.portal.content.server.title.thumbnail.TitleThumbnailService;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.metadatamanager.model.AssetXml;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.metadatamanager.model.compare.IAssetDifference;
import com.sysavio.metadatamanager.model.compare.IFieldDifference;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.core.IPMMUIService;
import com.sysavio.watchpoint.pmm.core.TitleLifecycleTest;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.core.TitleValidationException;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.PartnerThumbnail;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.entities.compare.ITitleCompareReport;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * Comparing revisions, registering files, the thumbnail queries of TitleThumbnailService on H2, offers
 * and series.
 */
class TitleServicesTest
{
    /**
     * The path of the display-title field inside an asset; it is used both to edit the value and
     * to match the field in the compare output.
     */
    private static final String DISPLAY_TITLE = "/Fields/Title/DisplayTitle/Value";

    private final IPMMUIService service = ServiceRegistry.getDefault().lookup(IPMMUIService.class);

    private final ITitleManager manager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local",
        ITitleManager.class);

    /**
     * The session is shared by begin, end and the thumbnail test, which persists a
     * PartnerThumbnail in it directly.
     */
    private Session session;

    @BeforeEach
    void begin()
    {
        session = HibernateContext.getContext().getCurrentSession();
        // end rolls back this same transaction, so begin must run first for end to have one to
        // roll back.
        session.beginTransaction();
    }

    @AfterEach
    void end()
    {
        session.getTransaction().rollback();
    }

    @Test
    void compareReportsChangedFieldsAndAddedAssets() throws Exception
    {
        // Creating the title gives revision "1", and the update below makes revision "2"; both are
        // read back by version further down.
        Long id = service.createTitle(TitleLifecycleTest.title(null, "Heat"), "test", null, "admin", null)
            .getTitle().getId();
        Title edited = manager.get(id);
        // The asset is copied before it is changed, so the edits are made on the copy rather than
        // on the asset of the loaded title.
        edited.setAsset(AssetXml.copy(edited.getAsset()));
        edited.getAsset().getChildren().get(0).setFieldValue(DISPLAY_TITLE, "Heat 2");
        ((Group) edited.getAsset()).addChild(new Item("POSTER"));
        service.updateTitleMetadata(edited, null, null, null, "test", null, "admin", null);

        ITitleCompareReport report = InjectionUtil.injectInstance("cms/TitleCompareServiceProxy/local",
            ITitleCompareService.class).compareTitles(manager.get(id, "1"), manager.get(id, "2"));
        assertTrue(report.isDifferent());
        List<String> found = new ArrayList<String>();
        // Each field difference becomes "xpath old>new", and a child whose first asset is
        // undefined counts as added and is recorded by its type. The expected list therefore holds
        // the changed display title first and the new POSTER item second.
        for (IAssetDifference child : report.getAssetCompareReport().getDifference().getChildAssetDifferences())
        {
            for (IFieldDifference field : child.getFieldDifferences())
            {
                found.add(field.getField1().getTtvXPath() + " " + field.getField1().getValue() + ">"
                    + field.getField2().getValue());
            }
            if (!child.isAsset1Defined())
            {
                found.add("added " + child.getAsset2().getAssetType());
            }
        }
        assertEquals(List.of(DISPLAY_TITLE + " Heat>Heat 2", "added POSTER"), found);
        // Comparing revision 2 with the title loaded without a version must find no difference, so
        // the latest revision is the updated one.
        assertFalse(InjectionUtil.injectInstance("cms/TitleCompareServiceProxy/local", ITitleCompareService.class)
            .compareTitles(manager.get(id, "2"), manager.get(id)).isDifferent());
    }

    @Test
    void imageFilesBecomeThumbnailsFoundByTheThumbnailQueries() throws Exception
    {
        Title title = TitleLifecycleTest.title(null, "Heat");
        ((Group) title.getAsset()).addChild(new Item("POSTER"));
        Title saved = service.createTitle(title, "test", null, "admin", null).getTitle();
        Long posterId = saved.getAsset().getChildren().get(1).getId();
        String path = "/content/poster.jpg";
        InjectionUtil.injectInstance("cms/TitleFileManagerProxy/local", ITitleFileManager.class)
            .registerFile(new TitleFileRequest().setTitleId(saved.getId()).setAssetId(posterId).setFilePath(path));

        // The registered path must come back as the Locator Uri field of the first file on the
        // poster asset.
        assertEquals(path, manager.get(saved.getId()).getAsset().findAsset(posterId).getFiles().get(0)
            .getFirstField("/Fields/Locator/Uri").getValue());
        TitleThumbnailService thumbnails = TitleThumbnailService.getInstance();
        // The thumbnail path is found both with no asset id and with the poster's id.
        assertEquals(path, thumbnails.getThumbnailPath(saved.getId(), null));
        assertEquals(path, thumbnails.getThumbnailPath(saved.getId(), posterId));

        byte[] image = {1, 2, 3};
        // The thumbnail is stored under the title's partner id but is asked for by the title id as
        // a string, so the lookup must go from title to partner. try-with-resources closes the
        // returned stream.
        session.persist(new PartnerThumbnail(saved.getPartnerId(), image));
        try (InputStream in = thumbnails.getPartnerThumbnail(String.valueOf(saved.getId())))
        {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    void offersReferenceOnlyPackageTitlesAndEpisodesOnlySeasonsOfSeries() throws Exception
    {
        Long packageId = service.createTitle(TitleLifecycleTest.title(null, "Heat"), "test", null, "admin", null)
            .getTitle().getId();
        Title offerTitle = TitleLifecycleTest.title(null, "Heat");
        offerTitle.setContentClassId(contentClassId("Offer"));
        Long offerId = service.createTitle(offerTitle, "test", null, "admin", null).getTitle().getId();
        TitleActionSource source = new TitleActionSource("test", null, "admin");

        // Adding the same package twice keeps two references, so the offer lists packageId twice,
        // while the package lists the offer once.
        manager.addTitleToOffer(packageId, offerId, source);
        manager.addTitleToOffer(packageId, offerId, source);
        assertEquals(List.of(packageId, packageId), manager.getReferencedTitleIdsFromOffer(offerId));
        assertEquals(List.of(offerId), manager.getOfferIds(packageId));
        // An offer cannot be put into an offer, here itself, so this add is refused with
        // TitleValidationException.
        assertThrows(TitleValidationException.class, () -> manager.addTitleToOffer(offerId, offerId, source));
        // One removal drops only one of the two references.
        manager.removeTitleFromOffer(packageId, offerId, source);
        assertEquals(List.of(packageId), manager.getReferencedTitleIdsFromOffer(offerId));
        // The test expects the offer at version "4": one at creation plus one for each of the two
        // adds and the remove (1+2+1).
        assertEquals("4", manager.get(offerId).getVersion());

        Title series = TitleLifecycleTest.title(null, "Heat");
        series.setContentClassId(contentClassId("Series"));
        // Builds a series tree: a SERIES root holding the title's first child asset and a SEASON
        // group, so index 1 after saving is the season.
        Group seriesRoot = new Group("SERIES");
        seriesRoot.addChild(series.getAsset().getChildren().get(0));
        Group season = new Group("SEASON");
        season.setFieldValue(DISPLAY_TITLE, "Season 1");
        seriesRoot.addChild(season);
        series.setAsset(seriesRoot);
        Title savedSeries = service.createTitle(series, "test", null, "admin", null).getTitle();
        Long seasonId = savedSeries.getAsset().getChildren().get(1).getId();
        // Passing the package's own id where a season asset id is expected must fail with
        // TitlePersistenceException.
        assertThrows(TitlePersistenceException.class,
            () -> manager.associateTitleToSeries(packageId, savedSeries.getId(), packageId, null));
        manager.associateTitleToSeries(packageId, savedSeries.getId(), seasonId, null);
        // After a valid association, the package's root group records the season's asset id.
        assertEquals(seasonId, ((Group) manager.get(packageId).getAsset()).getSeasonAssetId());
    }

    private static Long contentClassId(String name) throws Exception
    {
        return InjectionUtil.injectInstance("cms/ContentClassService/local", IContentClassService.class)
            .getContentClassIdByName(name);
    }
}
