/*
 * Stores content classes and per-partner overrides through Hibernate. Every public operation goes
 * through run, which executes the work and converts both Refusal and any other runtime failure
 * into a checked ContentClassPersistenceException. Writes copy the caller's metadata into the
 * stored entity, and reads of partner overrides return new, unsaved ContentClassPartner objects,
 * so those caller objects are not attached to the session. Partners are fetched from the partner
 * management service rather than from the session, and merge combines a class's metadata with one
 * partner's overrides for viewing.
 */
package com.sysavio.content.contentclass.service;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.content.contentclass.entities.ContentClassPartnerList;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.watchpoint.pmm.partner.IPartnerManagement;
import com.sysavio.watchpoint.pmm.partner.IPartnerUserManager;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.hibernate.Session;

/**
 * Keeps content classes and their partners' overrides in the database. Classes are handed out as
 * copies or detached entities: a change counts only once it is saved.
 */
public class ContentClassService implements IContentClassService
{
    /**
     * HQL constructor expressions need the fully qualified class name.
     */
    private static final String CONTENT_CLASS = "com.sysavio.content.contentclass.entities.ContentClass";

    @Override
    public ContentClass getContentClassById(long contentClassId) throws ContentClassPersistenceException
    {
        // Returns null, not an exception, when no class has the id.
        return run(session -> session.get(ContentClass.class, contentClassId));
    }

    @Override
    public List<ContentClass> getAllContentClassesWithoutMetadata() throws ContentClassPersistenceException
    {
        // Builds each result from six columns only, so the metadata is not loaded; ordered by
        // name.
        return run(session -> session.createQuery("select new " + CONTENT_CLASS
            + "(c.id, c.name, c.description, c.type, c.defaultClass, c.specialUsage) from ContentClass c order by c.name",
            ContentClass.class).getResultList());
    }

    @Override
    public long getContentClassIdByName(String name) throws ContentClassPersistenceException
    {
        // uniqueResult gives null for no match and throws for several; saveContentClass keeps
        // names unique, and a throw here is wrapped by run.
        Long id = run(session -> findIdByName(session, name));
        if (id == null)
        {
            throw new ContentClassPersistenceException("There is no content class named " + name);
        }
        return id;
    }

    @Override
    public void saveContentClass(ContentClass contentClass) throws ContentClassPersistenceException
    {
        // A null or blank name is refused before any database work; "  Movies " is trimmed to
        // "Movies", and the caller's object is given the trimmed name too.
        String name = contentClass.getName() == null ? "" : contentClass.getName().trim();
        if (name.isEmpty())
        {
            throw new ContentClassPersistenceException("A content class needs a name");
        }
        contentClass.setName(name);
        long id = run(session -> {
            Long sameName = findIdByName(session, name);
            // A match on the class's own id is allowed, so saving a class without renaming it
            // passes.
            if (sameName != null && sameName != contentClass.getId())
            {
                throw new Refusal("A content class named " + name + " exists already");
            }
            // The stored entity gets a copy, so later changes to the caller's metadata do not
            // reach the database unless it is saved again; null metadata is saved as empty.
            ContentClassMetadata metadata = contentClass.getMetadata() == null ? new ContentClassMetadata()
                : contentClass.getMetadata().copy();
            // Id 0 marks a new class; any other id must name an existing row, or the save is
            // refused.
            ContentClass stored = contentClass.getId() == 0 ? new ContentClass()
                : session.get(ContentClass.class, contentClass.getId());
            if (stored == null)
            {
                throw new Refusal("There is no content class " + contentClass.getId());
            }
            stored.setName(name);
            stored.setDescription(contentClass.getDescription());
            stored.setType(contentClass.getType());
            stored.setDefault(contentClass.isDefault());
            stored.setSpecialUsage(contentClass.getSpecialUsage());
            stored.setMetadata(metadata);
            if (contentClass.getId() == 0)
            {
                session.persist(stored);
            }
            // Flushing here writes the insert or update while still inside run, so constraint
            // failures are wrapped, and the new row's generated id is known before it is returned.
            session.flush();
            return stored.getId();
        });
        // With the id set, saving the same object again updates the row instead of inserting
        // another.
        contentClass.setId(id);
    }

    @Override
    public void deleteContentClassesById(Collection<Long> contentClassIds) throws ContentClassPersistenceException
    {
        // Checks every id before deleting anything, so one refusal leaves all listed classes in
        // place; ids with no class are skipped. For ids [5, 9] where 9 is the default class, the
        // call is refused and 5 is kept.
        run(session -> {
            List<ContentClass> classes = new ArrayList<ContentClass>();
            for (Long id : contentClassIds)
            {
                ContentClass contentClass = session.get(ContentClass.class, id);
                if (contentClass == null)
                {
                    continue;
                }
                // Only non-default Package classes may be deleted; any other type is refused.
                if (contentClass.isDefault() || contentClass.getType() != ContentClass.Type.Package)
                {
                    throw new Refusal("The content class " + contentClass.getName() + " cannot be deleted: it is "
                        + (contentClass.isDefault() ? "the default class" : "a " + contentClass.getType() + " class"));
                }
                if (countTitles(session, id) > 0)
                {
                    throw new Refusal("Deleting the content class " + contentClass.getName()
                        + " violates foreign key constraint: titles of the class exist");
                }
                classes.add(contentClass);
            }
            for (ContentClass contentClass : classes)
            {
                // Partner rows refer to the class only by its id column, so they are deleted
                // explicitly before the class.
                for (ContentClassPartner partner : findPartners(session, contentClass.getId()))
                {
                    session.delete(partner);
                }
                session.delete(contentClass);
            }
            session.flush();
            return null;
        });
    }

    @Override
    public boolean contentClassAssociatedWithTitle(long contentClassId) throws ContentClassPersistenceException
    {
        return run(session -> countTitles(session, contentClassId) > 0);
    }

    @Override
    public Long getSeriesContentClassId() throws ContentClassPersistenceException
    {
        return getIdOfType(ContentClass.Type.Series);
    }

    @Override
    public Long getOfferContentClassId() throws ContentClassPersistenceException
    {
        return getIdOfType(ContentClass.Type.Offer);
    }

    @Override
    public List<ContentClassPartner> getContentClassPartnersByContentClassId(long contentClassId, boolean withMetadata,
        boolean withDetails) throws ContentClassPersistenceException
    {
        return run(session -> {
            // The class is loaded once for all partners, and only when details are wanted; partner
            // names are looked up per row through the partner service.
            ContentClass contentClass = withDetails && contentClassId != 0 ? getStoredClass(session, contentClassId) : null;
            List<ContentClassPartner> result = new ArrayList<ContentClassPartner>();
            for (ContentClassPartner stored : findPartners(session, contentClassId))
            {
                // Each result is a new, unsaved object with copied metadata, or none when
                // withMetadata is false, so the list can be changed without touching the stored
                // rows.
                ContentClassPartner copy = new ContentClassPartner(contentClassId, stored.getPartnerId(),
                    withMetadata ? stored.getMetadata().copy() : null);
                if (withDetails)
                {
                    describe(copy, contentClass, getStoredPartner(stored.getPartnerId()));
                }
                result.add(copy);
            }
            return result;
        });
    }

    @Override
    public ContentClassPartner getContentClassPartner(long contentClassId, long partnerId, boolean createIfMissing)
        throws ContentClassPersistenceException
    {
        return run(session -> {
            // Both the class and the partner must exist even when no override row does; otherwise
            // the call is refused.
            ContentClass contentClass = getStoredClass(session, contentClassId);
            Partner partner = getStoredPartner(partnerId);
            ContentClassPartner stored = findPartner(session, contentClassId, partnerId);
            if (stored == null && !createIfMissing)
            {
                return null;
            }
            // With createIfMissing and no row, the result carries empty metadata but is not saved;
            // saveContentClassPartner must be called to store it.
            ContentClassPartner result = new ContentClassPartner(contentClassId, partnerId,
                stored == null ? new ContentClassMetadata() : stored.getMetadata().copy());
            return describe(result, contentClass, partner);
        });
    }

    @Override
    public void saveContentClassPartner(ContentClassPartner contentClassPartner) throws ContentClassPersistenceException
    {
        run(session -> {
            // Called only for their refusals: a missing class or partner stops the save.
            getStoredClass(session, contentClassPartner.getContentClassId());
            getStoredPartner(contentClassPartner.getPartnerId());
            ContentClassMetadata metadata = contentClassPartner.getMetadata() == null ? new ContentClassMetadata()
                : contentClassPartner.getMetadata().copy();
            ContentClassPartner stored = findPartner(session, contentClassPartner.getContentClassId(),
                contentClassPartner.getPartnerId());
            if (stored == null)
            {
                // Inserts when the pair has no row and otherwise updates it; the unique constraint
                // on the pair means findPartner finds at most one.
                session.persist(new ContentClassPartner(contentClassPartner.getContentClassId(),
                    contentClassPartner.getPartnerId(), metadata));
            }
            else
            {
                // Replacing the metadata lets orphan removal delete the old metadata row at flush.
                stored.setMetadata(metadata);
            }
            session.flush();
            return null;
        });
    }

    @Override
    public void deleteContentClassPartner(ContentClassPartner contentClassPartner) throws ContentClassPersistenceException
    {
        run(session -> {
            // Only the two ids of the argument are used; when the pair has no stored row, nothing
            // happens.
            ContentClassPartner stored = findPartner(session, contentClassPartner.getContentClassId(),
                contentClassPartner.getPartnerId());
            if (stored != null)
            {
                session.delete(stored);
                session.flush();
            }
            return null;
        });
    }

    @Override
    public ContentClassPartner getMergedContentClassPartnerMetadataForView(long contentClassId, long partnerId)
        throws ContentClassPersistenceException
    {
        return run(session -> {
            ContentClass contentClass = getStoredClass(session, contentClassId);
            Partner partner = getStoredPartner(partnerId);
            ContentClassPartner stored = findPartner(session, contentClassId, partnerId);
            // Without a partner row the merge is just a copy of the class's metadata.
            ContentClassMetadata merged = merge(contentClass.getMetadata(), stored == null ? null : stored.getMetadata());
            return describe(new ContentClassPartner(contentClassId, partnerId, merged), contentClass, partner);
        });
    }

    /**
     * @return a copy of the class metadata with the partner's field overrides put over it
     */
    static ContentClassMetadata merge(ContentClassMetadata classMetadata, ContentClassMetadata partnerMetadata)
    {
        // Works on a copy, so the stored class metadata is not altered; only the partner's field
        // entries are applied, and its asset entries are ignored.
        ContentClassMetadata merged = classMetadata == null ? new ContentClassMetadata() : classMetadata.copy();
        if (partnerMetadata != null)
        {
            for (ContentClassFieldSettings override : partnerMetadata.getFields().values())
            {
                // A field the class left at defaults gets an entry here, so the partner's override
                // still shows up.
                ContentClassFieldSettings field = merged.getOrCreateField(override.getAssetPath(), override.getFieldPath());
                // A class lock wins: the partner cannot change a locked field's default or lock.
                // On an unlocked field with default A, a partner entry with default B and locked
                // true yields default B, locked; a partner default of null keeps A.
                if (!field.isLocked())
                {
                    if (override.getDefaultValue() != null)
                    {
                        field.setDefaultValue(override.getDefaultValue());
                    }
                    field.setLocked(override.isLocked());
                }
                // Filtered options are united whether or not the field is locked, e.g. class {x}
                // and partner {y} give {x, y}; the getter returns a fresh set, so the result must
                // be written back.
                Set<String> filtered = field.getFilteredOptionKeys();
                filtered.addAll(override.getFilteredOptionKeys());
                field.setFilteredOptionKeys(filtered);
            }
        }
        return merged;
    }

    @Override
    public Map<Long, ContentClassPartnerList> getContentClassPartnerMap(String userName)
        throws ContentClassPersistenceException
    {
        return getPartnerMap(userName, false);
    }

    @Override
    public Map<Long, ContentClassPartnerList> getCategoryContentClassPartnerMap(String userName)
        throws ContentClassPersistenceException
    {
        return getPartnerMap(userName, true);
    }

    private Map<Long, ContentClassPartnerList> getPartnerMap(String userName, boolean category)
        throws ContentClassPersistenceException
    {
        List<ContentClass> classes = new ArrayList<ContentClass>();
        // Filtering by type happens in memory: category true keeps only Category classes, false
        // keeps every other type.
        for (ContentClass contentClass : getAllContentClassesWithoutMetadata())
        {
            if ((contentClass.getType() == ContentClass.Type.Category) == category)
            {
                classes.add(contentClass);
            }
        }
        Map<Long, ContentClassPartnerList> result = new LinkedHashMap<Long, ContentClassPartnerList>();
        // Each partner of the user gets its own list holding the same class objects; the map keeps
        // the order the partners are returned in, keyed by partner id.
        for (Partner partner : getPartnerUserManager().getPartnersByUserName(userName))
        {
            ContentClassPartnerList list = new ContentClassPartnerList(partner.getId(), partner.getName());
            list.getContentClasses().addAll(classes);
            result.put(partner.getId(), list);
        }
        return result;
    }

    private Long getIdOfType(ContentClass.Type type) throws ContentClassPersistenceException
    {
        // min yields the lowest id when several classes share the type, and null when none does.
        Long id = run(session -> session.createQuery("select min(c.id) from ContentClass c where c.type = :type", Long.class)
            .setParameter("type", type).uniqueResult());
        if (id == null)
        {
            throw new ContentClassPersistenceException("There is no " + type + " content class");
        }
        return id;
    }

    private static Long findIdByName(Session session, String name)
    {
        return session.createQuery("select c.id from ContentClass c where c.name = :name", Long.class)
            .setParameter("name", name).uniqueResult();
    }

    private static long countTitles(Session session, long contentClassId)
    {
        return session.createQuery("select count(t) from Title t where t.contentClassId = :id", Long.class)
            .setParameter("id", contentClassId).uniqueResult();
    }

    private static List<ContentClassPartner> findPartners(Session session, long contentClassId)
    {
        // Ordered by partner id so repeated reads list partners the same way.
        return session.createQuery("from ContentClassPartner where contentClassId = :cc order by partnerId",
            ContentClassPartner.class).setParameter("cc", contentClassId).getResultList();
    }

    private static ContentClassPartner findPartner(Session session, long contentClassId, long partnerId)
    {
        return session.createQuery("from ContentClassPartner where contentClassId = :cc and partnerId = :partner",
            ContentClassPartner.class).setParameter("cc", contentClassId).setParameter("partner", partnerId)
            .uniqueResult();
    }

    private static ContentClass getStoredClass(Session session, long contentClassId)
    {
        ContentClass contentClass = session.get(ContentClass.class, contentClassId);
        if (contentClass == null)
        {
            // Thrown inside run's work, so run reports this message to the caller.
            throw new Refusal("There is no content class " + contentClassId);
        }
        return contentClass;
    }

    private Partner getStoredPartner(long partnerId)
    {
        // Partner existence is checked through the partner management service found in the service
        // registry, outside this session.
        Partner partner = ServiceRegistry.getDefault().lookup(IPartnerManagement.class).getPartner(partnerId);
        if (partner == null)
        {
            throw new Refusal("There is no partner " + partnerId);
        }
        return partner;
    }

    private static ContentClassPartner describe(ContentClassPartner contentClassPartner, ContentClass contentClass,
        Partner partner)
    {
        // Fills only the transient fields and returns the same object, so callers can return it
        // directly.
        contentClassPartner.setContentClassName(contentClass.getName());
        contentClassPartner.setContentClassType(contentClass.getType());
        contentClassPartner.setPartnerName(partner.getName());
        contentClassPartner.setProviderId(partner.getProviderId());
        return contentClassPartner;
    }

    private IPartnerUserManager getPartnerUserManager()
    {
        // Looked up anew on each call.
        return InjectionUtil.injectInstance("cms/PartnerUserManager/local", IPartnerUserManager.class);
    }

    /**
     * Runs database work in the current transaction or a new one; a refusal or a database failure
     * becomes a ContentClassPersistenceException.
     */
    private static <T> T run(Function<Session, T> work) throws ContentClassPersistenceException
    {
        try
        {
            return HibernateContext.getContext().execute(work);
        }
        catch (Refusal e)
        {
            // Caught ahead of the general clause because Refusal is itself a RuntimeException;
            // only its message is kept.
            throw new ContentClassPersistenceException(e.getMessage());
        }
        catch (RuntimeException e)
        {
            // Any other failure, including a Hibernate one, gets a general message and keeps its
            // cause.
            throw new ContentClassPersistenceException("The content classes could not be read or stored", e);
        }
    }

    /**
     * A rule the stored content classes refuse; it leaves the work and rolls back its transaction.
     */
    private static class Refusal extends RuntimeException
    {
        private static final long serialVersionUID = 1L;

        Refusal(String message)
        {
            super(message);
        }
    }
}
