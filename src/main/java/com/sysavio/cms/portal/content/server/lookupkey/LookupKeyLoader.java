package com.sysavio.cms.portal.content.server.lookupkey;

import com.sysavio.cms.portal.content.client.lookupkey.model.UiAssetType;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

import org.hibernate.Session;

/**
 * Stores the default lookup key (id 1, for the files of every asset type) in an empty database; run
 * once at start, inside a transaction.
 */
public class LookupKeyLoader implements Runnable
{
    @Override
    public void run()
    {
        Session session = HibernateContext.getContext().getCurrentSession();
        // Any stored key, default or not, means the database was set up before, so nothing is
        // added.
        if (session.createQuery("select count(k) from LookupKey k", Long.class).uniqueResult() > 0)
        {
            return;
        }
        LookupKey key = new LookupKey();
        key.setName("Default");
        key.setDescription("The default lookup key");
        // Adds one entry per asset type with files, by type name.
        for (UiAssetType type : LookupKeyService.fileAssetTypes())
        {
            key.getAssetTypes().add(type.getName());
        }
        session.persist(key);
    }
}
