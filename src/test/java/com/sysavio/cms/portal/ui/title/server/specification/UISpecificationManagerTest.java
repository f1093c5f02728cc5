/*
 * Tests the title UI specification service in two ways. The first is a dispatcher call for the
 * preview specifications, checked on the raw answer. The second builds the UI asset specification
 * directly from the PACKAGE specification plus content class metadata. That metadata disables the
 * POSTER asset and the Year field, and makes Rating required and locked with R filtered out; the
 * built result must drop, mark and filter to match. A breadth-first helper walks the field tree
 * from the root definition and descends only into complex fields.
 */
package com.sysavio.cms.portal.ui.title.server.specification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.service.specification.IUISpecificationManager;
import com.sysavio.cms.portal.ui.title.server.RpcTestClient;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The title UI's specification: preview specifications over RPC, and content class settings
 * applied to the asset specification.
 */
class UISpecificationManagerTest
{
    /**
     * The rating value xpath is used both when setting the metadata and when looking the field up
     * in the built tree.
     */
    private static final String RATING = "/Fields/Rating/Value";

    @Test
    void servesThePreviewSpecificationsThroughTheDispatcher() throws Exception
    {
        String answer = RpcTestClient.call("service/title/IUISpecificationManager", IUISpecificationManager.class,
            "getPreviewSpecs");
        assertTrue(answer.startsWith("//OK") && answer.contains("\"PMM\""), answer);
    }

    @Test
    void appliesTheContentClassSettings()
    {
        ContentClassMetadata metadata = new ContentClassMetadata();
        metadata.getOrCreateAsset("PACKAGE/POSTER").setDisabled(true);
        ContentClassFieldSettings rating = metadata.getOrCreateField("PACKAGE/TITLE", RATING);
        rating.setRequired(Boolean.TRUE);
        rating.setLocked(true);
        // Filtering by the key R must remove R from the option list while other values such as PG
        // stay.
        rating.setFilteredOptionKeys(Collections.singleton("R"));
        metadata.getOrCreateField("PACKAGE/TITLE", "/Fields/Year").setDisabled(true);
        // The specification comes from the locally injected asset specification manager, so the
        // build runs on the shipped PACKAGE specification.
        UISpecification specification = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
            IAssetSpecificationManager.class).getUISpecification(UISpecification.Type.PACKAGE);

        // The builder gets both the specification and the metadata; the assertions below show the
        // settings are applied during this build.
        UIAssetSpecification ui = new UIAssetSpecificationBuilder().build(specification, metadata);

        assertNull(ui.findFirstAssetDefinition("POSTER"));
        UIAssetDefinition title = ui.findFirstAssetDefinition("TITLE");
        assertEquals("PACKAGE/TITLE", title.getPath());
        assertNull(field(title, "/Fields/Year"));
        UISimpleFieldDefinition value = (UISimpleFieldDefinition) field(title, RATING);
        assertTrue(value.isRequired() && value.isLocked());
        assertTrue(value.getOptions().stream().anyMatch(o -> "PG".equals(o.getValue())));
        assertFalse(value.getOptions().stream().anyMatch(o -> "R".equals(o.getValue())));
        // The rating value field's parent is the Rating complex field, identified here by its
        // display name.
        assertEquals("Rating", value.getParent().getDisplayName());
    }

    /**
     * Only the root is pushed; after that, pop takes from the head and addAll appends at the tail,
     * so the search is breadth-first. It returns null instead of failing when nothing matches, so
     * callers can assert that a field is absent.
     */
    private static UIFieldDefinition field(UIAssetDefinition asset, String xpath)
    {
        java.util.Deque<UIFieldDefinition> fields = new java.util.ArrayDeque<>();
        fields.push(asset.getRootFieldDefinition());
        while (!fields.isEmpty())
        {
            UIFieldDefinition field = fields.pop();
            if (xpath.equals(field.getXPath()))
            {
                return field;
            }
            if (field instanceof com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition)
            {
                fields.addAll(((com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition) field)
                    .getChildren());
            }
        }
        return null;
    }
}
