/*
 * Remote service for lookup keys. Each database step runs as a lambda passed to HibernateContext's
 * execute, and stored LookupKey entities leave only as UiLookupKey objects built by toUi. save and
 * delete check a permission before touching the session. The asset types offered to the client
 * come from the asset specification manager through fileAssetTypes, the same list LookupKeyLoader
 * gives the default key.
 */
package com.sysavio.cms.portal.content.server.lookupkey;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiAssetType;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lookup keys kept in the database: lists, reads, saves and deletes them. The default key (id 1)
 * is never deleted; a key's name is required and unique (case ignored).
 */
public class LookupKeyService implements ILookupKeyService, NeptuneRemoteService
{
    /**
     * Id that delete refuses to remove; delete reports false for it.
     */
    static final long DEFAULT_KEY = 1L;

    @Override
    public UiLookupKey get(long lookupKeyId) throws NeptuneException
    {
        // Session.get returns null for an unknown id, which the next check turns into an error for
        // the client.
        LookupKey key = HibernateContext.getContext().execute(session -> session.get(LookupKey.class, lookupKeyId));
        if (key == null)
        {
            throw new NeptuneException("There is no lookup key " + lookupKeyId);
        }
        return toUi(key);
    }

    @Override
    public UiLookupKey save(UiLookupKey lookupKey) throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized("LookupKeyManagement_Create");
        // A null name counts as empty, and surrounding blanks are dropped, so "  News " is checked
        // and stored as "News".
        String name = lookupKey.getName() == null ? "" : lookupKey.getName().trim();
        if (name.isEmpty())
        {
            throw new NeptuneException("A lookup key needs a name.");
        }
        return HibernateContext.getContext().execute(session -> {
            // Finds any key whose name equals this one, ignoring case. For example, if "News"
            // exists with id 4, saving a new key "news" gives other = 4 against a null key and
            // fails. Renaming key 4 itself to "NEWS" gives other = 4 against 4 and is allowed.
            Long other = session.createQuery("select k.id from LookupKey k where lower(k.name) = :name", Long.class)
                .setParameter("name", name.toLowerCase()).uniqueResult();
            if (other != null && !other.equals(lookupKey.getKey()))
            {
                throw new NeptuneException("A lookup key with the name " + name + " already exists.");
            }
            // A null key means create. Otherwise the stored entity is loaded and changed in place,
            // so only a new object needs the persist call below.
            LookupKey key = lookupKey.getKey() == null ? new LookupKey() : session.get(LookupKey.class, lookupKey.getKey());
            if (key == null)
            {
                throw new NeptuneException("There is no lookup key " + lookupKey.getKey());
            }
            key.setName(name);
            key.setDescription(lookupKey.getDescription());
            // The stored list is replaced as a whole, so it ends up with exactly the client's
            // types in the client's order. A null list leaves the key with no types.
            key.getAssetTypes().clear();
            if (lookupKey.getAssetTypes() != null)
            {
                key.getAssetTypes().addAll(lookupKey.getAssetTypes());
            }
            if (key.getId() == null)
            {
                session.persist(key);
            }
            // For a new key the id is already set here, because IDENTITY generation makes persist
            // insert the row at once.
            return toUi(key);
        });
    }

    /**
     * @param toSearch text the names must contain (case ignored); null or empty: all keys
     * @param includeAllChildren not needed: a key is always given with its asset types
     */
    @Override
    public List<UiLookupKey> getLookupKeys(String toSearch, boolean includeAllChildren) throws NeptuneException
    {
        // A null or blank search becomes "", and the pattern "%%" then matches every name.
        String text = toSearch == null ? "" : toSearch.trim().toLowerCase();
        // Sorting by the lowercased name makes "alpha" come before "Beta".
        List<LookupKey> keys = HibernateContext.getContext().execute(session -> session
            .createQuery("from LookupKey k where lower(k.name) like :text order by lower(k.name)", LookupKey.class)
            .setParameter("text", "%" + text + "%").getResultList());
        return toUi(keys);
    }

    @Override
    public List<UiLookupKey> getLookupKeysByAssetType(String assetType) throws NeptuneException
    {
        List<LookupKey> result = new ArrayList<LookupKey>();
        // Loads every key and filters in memory, matching the type ignoring case. A null assetType
        // matches nothing and yields an empty list.
        for (LookupKey key : HibernateContext.getContext().execute(
            session -> session.createQuery("from LookupKey k order by lower(k.name)", LookupKey.class).getResultList()))
        {
            for (String type : key.getAssetTypes())
            {
                if (type.equalsIgnoreCase(assetType))
                {
                    result.add(key);
                    // Stops at the first match, so a key that lists the same type twice is
                    // returned once.
                    break;
                }
            }
        }
        return toUi(result);
    }

    @Override
    public List<UiAssetType> getAllAssetTypes() throws NeptuneException
    {
        return fileAssetTypes();
    }

    /**
     * @return for each id, whether its key was deleted (not the default key, nor an unknown one)
     */
    @Override
    public Map<Long, Boolean> delete(List<Long> ids) throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized("LookupKeyManagement_Delete");
        return HibernateContext.getContext().execute(session -> {
            // LinkedHashMap keeps the ids in request order. For example, [1, 7, 99] where only 7
            // exists gives {1=false, 7=true, 99=false}.
            Map<Long, Boolean> result = new LinkedHashMap<Long, Boolean>();
            for (Long id : ids)
            {
                // Null ids and the default key are skipped without a query, so they are reported
                // as false.
                LookupKey key = id == null || id == DEFAULT_KEY ? null : session.get(LookupKey.class, id);
                if (key != null)
                {
                    session.delete(key);
                }
                result.put(id, key != null);
            }
            return result;
        });
    }

    @Override
    public String getRelativePath()
    {
        return "service/content/lookupKeyService";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }

    /**
     * @return the asset types of the specification whose assets have files, each once
     */
    static List<UiAssetType> fileAssetTypes()
    {
        IAssetSpecificationManager manager = ServiceLocator.getService("AssetSpecificationManager",
            IAssetSpecificationManager.class);
        Map<String, UiAssetType> types = new LinkedHashMap<String, UiAssetType>();
        // Walks the specification of every type. An asset name found under several types is kept
        // once, with the display name from the first type in enum order.
        for (UISpecification.Type specType : UISpecification.Type.values())
        {
            for (TitleConf conf : manager.getUISpecification(specType).getAllTitleConf())
            {
                if (conf.hasFiles() && !types.containsKey(conf.getName()))
                {
                    types.put(conf.getName(), new UiAssetType(conf.getName(), conf.getDisplayName()));
                }
            }
        }
        return new ArrayList<UiAssetType>(types.values());
    }

    private static List<UiLookupKey> toUi(List<LookupKey> keys)
    {
        List<UiLookupKey> result = new ArrayList<UiLookupKey>();
        for (LookupKey key : keys)
        {
            result.add(toUi(key));
        }
        return result;
    }

    private static UiLookupKey toUi(LookupKey key)
    {
        UiLookupKey result = new UiLookupKey();
        result.setKey(key.getId());
        result.setName(key.getName());
        result.setDescription(key.getDescription());
        // Copies the types so the client object does not share the entity's persistent list.
        result.setAssetTypes(new ArrayList<String>(key.getAssetTypes()));
        return result;
    }
}
