/*
 * Builds a metadata tree of Group and Item assets with fields, files and a derived file, and
 * converts it to the UI model with convert(asset, thumbnails). It checks the UI tree, edits it,
 * converts it back with convert(uiAsset) and checks the result. Field types decide the UI field
 * classes: Year becomes an integer field that keeps text it can't parse, and HD becomes a boolean
 * field. A second test checks that createCopy copies deeply, pointing parent links at the copies.
 */
package com.sysavio.cms.portal.content.server.title.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIBooleanField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIIntegerField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIItemAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The UI asset model and the metadata asset model convert into each other without loss.
 */
class AssetModelConverterTest
{
    /**
     * XPath of a file's URI; file fields are keyed by XPath in the UI model.
     */
    private static final String URI = "/Fields/Locator/Uri";

    /**
     * A custom field addressed by its name attribute; it must come through on the file in both
     * directions.
     */
    private static final String ENCODE_FORMAT = "/Fields/CustomFields/CustomField[@name=EncodeFormat]/@value";

    @Test
    void roundTripKeepsTreeFieldsAndFiles()
    {
        Group root = new Group("PACKAGE");
        root.setId(1L);
        // Referenced title ids live on the root group and must come through both conversions.
        root.setReferencedTitleIds(Arrays.asList(5L));
        root.setFieldValue("/Fields/AssetId", "A1");
        Item title = new Item("TITLE");
        title.setId(2L);
        title.setFieldValue("/Fields/Title/DisplayTitle/Value", "Movie");
        // "19x" is not a number: the UI field keeps the text but its integer value is null, as
        // asserted below.
        title.setFieldValue("/Fields/Year", "19x");
        title.setFieldValue("/Fields/HD", "true");
        // A custom field named K, not in the typed fields, comes through unchanged.
        title.setFieldValue("/Fields/CustomFields/CustomField[@name=K]/@value", "V");
        root.addChild(title);
        Group movie = new Group("MOVIE");
        movie.setId(3L);
        // createFile makes an Item of type FILE, which the back conversion must keep.
        Item file = Item.createFile();
        file.setId(10L);
        file.setFieldValue(URI, "a/b.mp4");
        file.setFieldValue(ENCODE_FORMAT, "MPEG4");
        Item derived = Item.createFile();
        derived.setId(11L);
        // The derived file points to file 10 by id; the UI model turns this into an object link,
        // and the back conversion turns it into an id again.
        derived.setParentFileId(10L);
        derived.setFieldValue(URI, "a/b.jpg");
        movie.addFile(file);
        movie.addFile(derived);
        root.addChild(movie);
        // Thumbnails are keyed by asset id: only 2, the TITLE item, has one, so MOVIE (id 3)
        // reports none.
        Map<Long, TitleAssetResource> thumbnails = Collections.singletonMap(2L,
            new TitleAssetResource(7L, 2L, "TITLE", "THUMBNAIL", "t.jpg"));

        AssetModelConverter converter = new AssetModelConverter();
        UIGroupAsset uiRoot = (UIGroupAsset) converter.convert(root, thumbnails);

        assertEquals(Arrays.asList(5L), uiRoot.getReferencedTitleIds());
        UIItemAsset uiTitle = uiRoot.getChildItems("TITLE").get(0);
        assertTrue(uiTitle.isThumbnailAvailable());
        // Conversion sets each child's parent to the converted group.
        assertSame(uiRoot, uiTitle.getParentAsset());
        UIIntegerField year = (UIIntegerField) uiTitle.getRootField().getChildren().getField("Year");
        assertNull(year.getValue());
        assertEquals("19x", year.getStringValue());
        assertEquals(Boolean.TRUE, ((UIBooleanField) uiTitle.getRootField().getChildren().getField("HD")).getValue());
        UIGroupAsset uiMovie = uiRoot.getChildGroups("MOVIE").get(0);
        assertFalse(uiMovie.isThumbnailAvailable());
        UIAssetFile uiFile = uiMovie.getFiles().get(0);
        assertEquals("MPEG4", uiFile.getFields().get(ENCODE_FORMAT).getField().getDisplayValue());
        // Exactly two fields on the file, URI and encode format; conversion adds no empty fields
        // for other definitions.
        assertEquals(2, uiFile.getFields().size());
        assertSame(uiFile, uiMovie.getFiles().get(1).getParentFile());

        // An empty field added in the UI is not stored; a typed value is.
        UIStringField empty = new UIStringField();
        // A string field with no value, so the back conversion must leave /Fields/ProviderId out.
        empty.setName("ProviderId");
        uiRoot.getRootField().addField(empty);
        // Setting the integer replaces the unparsable "19x"; the back conversion writes it as
        // "2001".
        year.setValue(2001L);

        Asset back = converter.convert(uiRoot);
        assertEquals("PACKAGE", back.getPath());
        assertNull(back.getFirstField("/Fields/ProviderId"));
        assertEquals("A1", back.getFirstField("/Fields/AssetId").getValue());
        // findAsset searches the whole tree by id, files included, as the lookups of 10 and 11
        // below show.
        Asset backTitle = back.findAsset(2L);
        assertEquals("Movie", backTitle.getFirstField("/Fields/Title/DisplayTitle/Value").getValue());
        assertEquals("2001", backTitle.getFirstField("/Fields/Year").getValue());
        assertEquals("V", backTitle.getFirstField("/Fields/CustomFields/CustomField[@name=K]/@value").getValue());
        Item backDerived = (Item) back.findAsset(11L);
        assertEquals(Item.ItemType.FILE, backDerived.getItemType());
        assertEquals(Long.valueOf(10L), backDerived.getParentFileId());
        assertEquals("MPEG4", back.findAsset(10L).getFirstField(ENCODE_FORMAT).getValue());
        assertEquals(Arrays.asList(5L), ((Group) back).getReferencedTitleIds());
    }

    @Test
    void copyOfUiAssetIsDeep()
    {
        // A null thumbnails map is accepted.
        UIGroupAsset uiRoot = (UIGroupAsset) new AssetModelConverter().convert(buildPackageWithTitle(), null);
        UIGroupAsset copy = uiRoot.createCopy();
        UIAsset copiedTitle = copy.getChildItems("TITLE").get(0);
        assertSame(copy, copiedTitle.getParentAsset());
        // Even a field's parent asset points at the copied asset, not at the original.
        assertSame(copiedTitle, copiedTitle.getRootField().getChildren().getField("Year").getParentAsset());
    }

    private static Group buildPackageWithTitle()
    {
        Group root = new Group("PACKAGE");
        Item title = new Item("TITLE");
        title.setFieldValue("/Fields/Year", "2001");
        root.addChild(title);
        return root;
    }
}
