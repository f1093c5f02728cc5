/*
 * Seeds the content classes from numbered entries of content-classes.properties, but only when the
 * ContentClass table is empty, so repeated runs add nothing. Entries are read as contentclass.1.*,
 * contentclass.2.* and onward until the first number with no name. Each entry becomes a class
 * whose listed assets are disabled in new metadata, and the class is persisted through the current
 * session.
 */
package com.sysavio.content.contentclass.service;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.partner.PartnerLoader;

import java.util.Properties;

import org.hibernate.Session;

/**
 * Loads the content classes the program ships with (content-classes.properties) into an empty
 * database; run once at start, inside a transaction.
 */
public class ContentClassLoader implements Runnable
{
    @Override
    public void run()
    {
        Session session = HibernateContext.getContext().getCurrentSession();
        if (session.createQuery("select count(c) from ContentClass c", Long.class).uniqueResult() > 0)
        {
            return;
        }
        Properties data = PartnerLoader.load("/content-classes.properties");
        for (int n = 1; data.getProperty("contentclass." + n + ".name") != null; n++)
        {
            String prefix = "contentclass." + n + ".";
            ContentClass contentClass = new ContentClass();
            contentClass.setName(data.getProperty(prefix + "name"));
            // valueOf throws on a missing or unknown type name, which ends the loop with an
            // exception.
            contentClass.setType(ContentClass.Type.valueOf(data.getProperty(prefix + "type")));
            contentClass.setDescription(data.getProperty(prefix + "description"));
            contentClass.setDefault(Boolean.parseBoolean(data.getProperty(prefix + "default")));
            ContentClassMetadata metadata = new ContentClassMetadata();
            // A comma list such as "a, ,b" disables a and b: entries are trimmed and blank ones
            // skipped; a missing property splits into one blank entry and disables nothing.
            for (String assetPath : data.getProperty(prefix + "disabledAssets", "").split(","))
            {
                if (!assetPath.trim().isEmpty())
                {
                    metadata.getOrCreateAsset(assetPath.trim()).setDisabled(true);
                }
            }
            contentClass.setMetadata(metadata);
            session.persist(contentClass);
        }
    }
}
