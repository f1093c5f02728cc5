/*
 * Converts content class settings between the stored entity and the UI model and back, and checks
 * a partner's settings against its class, all over the PACKAGE UI specification. The first test
 * edits a UI model built from an empty class, saves it through ContentClassFactory, rebuilds the
 * model from the result, and checks that only the edited settings were stored and that they come
 * back. The second test builds class and partner metadata directly, runs CCPValidator, then builds
 * the partner view and saves it through ContentClassPartnerFactory. Two recursive helpers find
 * assets and fields in the UI trees by path.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.portal.content.client.contentclass.model.CCPValidationError;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.watchpoint.pmm.title.conf.SpecificationManager;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Content class entity <-> UI model conversions, the partner view and the partner validator.
 */
class ContentClassConversionTest
{
    /**
     * Path of the title asset; YEAR and RATING are field paths inside it.
     */
    private static final String TITLE = "PACKAGE/TITLE";

    private static final String YEAR = "/Fields/Year";

    private static final String RATING = "/Fields/Rating/Value";

    /**
     * The builders and the validator all read this one PACKAGE specification.
     */
    private final UISpecification spec = new SpecificationManager().getUISpecification(UISpecification.Type.PACKAGE);

    @Test
    void contentClassRoundTripKeepsOnlyChangedSettings()
    {
        ContentClass cc = new ContentClass(4L, "Movies", "d", ContentClass.Type.Package, false, 1);
        UIContentClass ui = new UIContentClassBuilder(spec, cc).build();
        UIContentClassAsset poster = asset(ui.getRootAsset(), "PACKAGE/POSTER");
        // Two settings change on the poster asset and three on two title fields; every other asset
        // and field keeps its default.
        poster.max = 3;
        poster.setDisabled(true);
        UIContentClassField year = field(asset(ui.getRootAsset(), TITLE).getFields(), YEAR);
        year.setRequired(true);
        year.setValue("2001");
        field(asset(ui.getRootAsset(), TITLE).getFields(), RATING).setFilteredOptionKeys(set("R"));

        ContentClass saved = new ContentClassFactory().createContentClass(ui);
        // Only what was changed is stored: one asset entry for the poster and two field entries,
        // for year and rating.
        assertEquals(1, saved.getMetadata().getAssets().size());
        assertEquals(2, saved.getMetadata().getFields().size());
        ContentClassFieldSettings yearSettings = saved.getMetadata().getField(TITLE, YEAR);
        assertEquals(Boolean.TRUE, yearSettings.getRequired());
        // Year was given no option filter, so its stored options stay null.
        assertNull(yearSettings.getOptions());

        UIContentClass again = new UIContentClassBuilder(spec, saved).build();
        assertEquals(1, again.getSpecialUsageId());
        UIContentClassAsset posterAgain = asset(again.getRootAsset(), "PACKAGE/POSTER");
        assertTrue(posterAgain.isDisabled());
        // The stored max comes back in string form through getMaxForUI.
        assertEquals("3", posterAgain.getMaxForUI());
        UIContentClassField yearAgain = field(asset(again.getRootAsset(), TITLE).getFields(), YEAR);
        assertTrue(yearAgain.isRequired());
        assertEquals("2001", yearAgain.getValue());
        assertEquals(set("R"), field(asset(again.getRootAsset(), TITLE).getFields(), RATING).getFilteredOptionKeys());
        // Saving the rebuilt model again stores the same field keys, so a second round trip adds
        // or drops no entries.
        assertEquals(saved.getMetadata().getFields().keySet(),
            new ContentClassFactory().createContentClass(again).getMetadata().getFields().keySet());
    }

    @Test
    void partnerViewAndValidatorFollowTheClassSettings()
    {
        // Class level: the poster is disabled, year is locked with default 2001, and rating is
        // filtered to option R.
        ContentClassMetadata classMetadata = new ContentClassMetadata();
        classMetadata.getOrCreateAsset("PACKAGE/POSTER").setDisabled(true);
        ContentClassFieldSettings year = classMetadata.getOrCreateField(TITLE, YEAR);
        year.setLocked(true);
        year.setDefaultValue("2001");
        classMetadata.getOrCreateField(TITLE, RATING).setFilteredOptionKeys(set("R"));
        ContentClass cc = new ContentClass(4L, "Movies", null, ContentClass.Type.Package, false, 0);
        cc.setMetadata(classMetadata);

        // Each partner entry below is aimed at one validator case; the expected failures are
        // listed further down.
        ContentClassMetadata partnerMetadata = new ContentClassMetadata();
        partnerMetadata.getOrCreateField(TITLE, RATING).setDefaultValue("R");
        partnerMetadata.getOrCreateField(TITLE, YEAR).setDefaultValue("1999");
        partnerMetadata.getOrCreateField(TITLE, "/Fields/HD").setDefaultValue("maybe");
        partnerMetadata.getOrCreateField(TITLE, "/Fields/Nope").setDefaultValue("x");
        partnerMetadata.getOrCreateField("PACKAGE/POSTER", "/Fields/Image/Width").setDefaultValue("5");
        partnerMetadata.getOrCreateField(TITLE, "/Fields/Rating/System").setDefaultValue("BBFC");
        partnerMetadata.getOrCreateField(TITLE, "/Fields/Language").setLocked(true);
        ContentClassPartner partner = new ContentClassPartner(4L, 2L, partnerMetadata);

        List<CCPValidationError> errors = new ArrayList<CCPValidationError>();
        // The validator adds its findings to the given list instead of returning them.
        new CCPValidator(cc, spec).validate(partner, errors);
        Set<String> failed = new HashSet<String>();
        for (CCPValidationError error : errors)
        {
            // Every error names the partner id 2 in string form.
            assertEquals("2", error.partnerId);
            failed.add(error.fieldPath);
        }
        // Rating, year, HD, Nope and the poster width must be reported, while Rating/System and
        // the locked Language entry must not.
        assertEquals(set(RATING, YEAR, "/Fields/HD", "/Fields/Nope", "/Fields/Image/Width"), failed);

        UIContentClassPartner view = new UIContentClassPartnerBuilder(spec.getRootTitleConf(), cc, partner).build();
        for (UIContentClassAsset child : view.getRootAsset().getAssets())
        {
            // The class disables the poster, so the partner view leaves that asset out of the
            // root's children.
            assertFalse("PACKAGE/POSTER".equals(child.getPath()));
        }
        UIContentClassField viewYear = field(asset(view.getRootAsset(), TITLE).getFields(), YEAR);
        // The partner view shows year as locked by the class, with the class default as the parent
        // value.
        assertTrue(viewYear.isParentLocked());
        assertEquals("2001", viewYear.getParentValue());
        // Locking year at partner level with no value of its own must leave no year entry in the
        // stored partner metadata.
        viewYear.setLocked(true);
        viewYear.setValue(null);
        ContentClassMetadata stored = new ContentClassPartnerFactory().createContentClassPartner(view).getMetadata();
        assertNull(stored.getField(TITLE, YEAR));
        // The partner's own Language lock is kept through the view and the factory.
        assertTrue(stored.getField(TITLE, "/Fields/Language").isLocked());
    }

    /**
     * Returns the asset itself on an exact path match, otherwise descends into the child whose
     * path is the target or a prefix of it followed by "/", so "PACKAGE/TIT" never matches
     * "PACKAGE/TITLE". Returns null when nothing matches.
     */
    private static UIContentClassAsset asset(UIContentClassAsset asset, String path)
    {
        if (path.equals(asset.getPath()))
        {
            return asset;
        }
        for (UIContentClassAsset child : asset.getAssets())
        {
            if (path.equals(child.getPath()) || path.startsWith(child.getPath() + "/"))
            {
                return asset(child, path);
            }
        }
        return null;
    }

    /**
     * Searches depth first, entering field groups, and returns the first field with that exact
     * path, or null.
     */
    private static UIContentClassField field(List<UIContentClassField> fields, String path)
    {
        for (UIContentClassField field : fields)
        {
            if (path.equals(field.getPath()))
            {
                return field;
            }
            if (field instanceof UIContentClassFieldGroup)
            {
                UIContentClassField found = field(((UIContentClassFieldGroup) field).getFields(), path);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a mutable set from the arguments; repeated values collapse into one.
     */
    private static Set<String> set(String... values)
    {
        Set<String> set = new HashSet<String>();
        Collections.addAll(set, values);
        return set;
    }
}
