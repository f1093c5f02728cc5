/*
 * Tests the rules of the injected content class service through its public methods, saving fresh
 * classes whose names end in System.nanoTime. Deletion is refused for the Package class, for the
 * series class and for a batch holding a class that a title uses. A refused batch leaves its other
 * class in place, while a lone unused class is deleted together with its partner rows. Saving
 * refuses a blank name or another class's name but updates a class under its own name. The partner
 * merge keeps the class's locked values, joins the filtered option keys, and takes the partner's
 * value and lock for a field that is unlocked on the class, without changing the stored class.
 */
package com.sysavio.content.contentclass.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.partner.IPartnerManagement;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The rules of the content class store: which classes may be deleted, names, partner overrides.
 */
class ContentClassServiceTest
{
    private static final String TITLE_ASSET = "PACKAGE/TITLE";

    private final IContentClassService service = InjectionUtil.injectInstance("cms/ContentClassService/local",
        IContentClassService.class);

    @Test
    void deletesOnlyUnusedPackageClassesThatAreNotTheDefault() throws Exception
    {
        // The nanoTime suffixes keep the names distinct, which matters because the service refuses
        // a name another class already has.
        long used = save("used " + System.nanoTime(), new ContentClassMetadata());
        long free = save("free " + System.nanoTime(), new ContentClassMetadata());
        // Persisting a title that carries the used class id makes that class referenced by a
        // title.
        HibernateContext.getContext().execute(session -> {
            Title title = new Title();
            title.setContentClassId(used);
            session.persist(title);
            return null;
        });
        // A partner row for the free class lets the test check that deleting the class also
        // removes its partner rows.
        service.saveContentClassPartner(new ContentClassPartner(free, studioPartnerId(), new ContentClassMetadata()));

        assertThrows(ContentClassPersistenceException.class,
            () -> service.deleteContentClassesById(Collections.singleton(service.getContentClassIdByName("Package"))));
        assertThrows(ContentClassPersistenceException.class,
            () -> service.deleteContentClassesById(Collections.singleton(service.getSeriesContentClassId())));
        // The mixed batch fails as a whole, and its message must carry the database's foreign key
        // violation text.
        ContentClassPersistenceException refused = assertThrows(ContentClassPersistenceException.class,
            () -> service.deleteContentClassesById(Arrays.asList(free, used)));
        assertTrue(refused.getMessage().contains("violates foreign key constraint"));
        assertNotNull(service.getContentClassById(free));

        service.deleteContentClassesById(Collections.singleton(free));
        assertNull(service.getContentClassById(free));
        assertTrue(service.getContentClassPartnersByContentClassId(free, false, false).isEmpty());
        assertTrue(service.contentClassAssociatedWithTitle(used));
    }

    @Test
    void refusesAnEmptyNameAndTheNameOfAnotherClass() throws Exception
    {
        ContentClass unnamed = new ContentClass();
        // A name made only of spaces counts as empty.
        unnamed.setName("  ");
        assertThrows(ContentClassPersistenceException.class, () -> service.saveContentClass(unnamed));

        String name = "named " + System.nanoTime();
        long id = save(name, new ContentClassMetadata());
        ContentClass other = new ContentClass();
        other.setName(name);
        assertThrows(ContentClassPersistenceException.class, () -> service.saveContentClass(other));

        // Saving the loaded class under its own name is allowed and keeps the same id.
        ContentClass same = service.getContentClassById(id);
        same.setDescription("changed");
        service.saveContentClass(same);
        assertEquals(id, same.getId());
        assertEquals("changed", service.getContentClassById(id).getDescription());
    }

    @Test
    void mergesPartnerOverridesUnderTheLocksOfTheClass() throws Exception
    {
        ContentClassMetadata classMetadata = new ContentClassMetadata();
        // At class level, Rating is locked with default PG and R filtered out, while Genre is
        // unlocked with default Drama.
        ContentClassFieldSettings rating = classMetadata.getOrCreateField(TITLE_ASSET, "/Fields/Rating");
        rating.setLocked(true);
        rating.setDefaultValue("PG");
        rating.setFilteredOptionKeys(Collections.singleton("R"));
        classMetadata.getOrCreateField(TITLE_ASSET, "/Fields/Genre").setDefaultValue("Drama");
        long id = save("merged " + System.nanoTime(), classMetadata);

        ContentClassMetadata overrides = new ContentClassMetadata();
        // At partner level, Rating gets default G with NC-17 filtered out, and Genre gets default
        // Comedy and is locked.
        ContentClassFieldSettings ratingOverride = overrides.getOrCreateField(TITLE_ASSET, "/Fields/Rating");
        ratingOverride.setDefaultValue("G");
        ratingOverride.setFilteredOptionKeys(Collections.singleton("NC-17"));
        ContentClassFieldSettings genreOverride = overrides.getOrCreateField(TITLE_ASSET, "/Fields/Genre");
        genreOverride.setDefaultValue("Comedy");
        genreOverride.setLocked(true);
        long partnerId = studioPartnerId();
        service.saveContentClassPartner(new ContentClassPartner(id, partnerId, overrides));

        ContentClassPartner merged = service.getMergedContentClassPartnerMetadataForView(id, partnerId);
        ContentClassFieldSettings mergedRating = merged.getMetadata().getField(TITLE_ASSET, "/Fields/Rating");
        // Rating is locked on the class, so its PG beats the partner's G, while the filtered keys
        // join to give NC-17 and R.
        assertEquals("PG", mergedRating.getDefaultValue());
        assertTrue(mergedRating.isLocked());
        assertEquals(new TreeSet<String>(Arrays.asList("NC-17", "R")), new TreeSet<String>(mergedRating.getFilteredOptionKeys()));
        ContentClassFieldSettings mergedGenre = merged.getMetadata().getField(TITLE_ASSET, "/Fields/Genre");
        // Genre was unlocked on the class, so the partner's Comedy and its lock win.
        assertEquals("Comedy", mergedGenre.getDefaultValue());
        assertTrue(mergedGenre.isLocked());
        assertEquals("studio.local", merged.getProviderId());
        // The class's own stored Genre stays Drama, so building the merged view does not write
        // back to the class.
        assertEquals("Drama", service.getContentClassById(id).getMetadata().getField(TITLE_ASSET, "/Fields/Genre")
            .getDefaultValue());
    }

    /**
     * Returns getId of the object passed in, so it relies on saveContentClass setting the id on
     * that object.
     */
    private long save(String name, ContentClassMetadata metadata) throws ContentClassPersistenceException
    {
        ContentClass contentClass = new ContentClass();
        contentClass.setName(name);
        contentClass.setMetadata(metadata);
        service.saveContentClass(contentClass);
        return contentClass.getId();
    }

    /**
     * Looks up the partner whose provider id is studio.local among all partners and throws
     * IllegalStateException if none has it.
     */
    private static long studioPartnerId()
    {
        for (Partner partner : ServiceRegistry.getDefault().lookup(IPartnerManagement.class).getAllPartners())
        {
            if ("studio.local".equals(partner.getProviderId()))
            {
                return partner.getId();
            }
        }
        throw new IllegalStateException("The shipped partner studio.local is missing");
    }
}
