/*
 * Seeds the partner table from the classpath file partners.properties when the table is empty,
 * using the session already current in HibernateContext. Entries are numbered partner.1, partner.2
 * and so on. Each has a name, providerId, type and an optional comma-separated users list, and
 * load reads the file as Properties.
 */
package com.sysavio.watchpoint.pmm.partner;

import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.watchpoint.pmm.entities.PartnerType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.hibernate.Session;

/**
 * Loads the partners the program ships with (partners.properties) into an empty database; run once
 * at start, inside a transaction.
 */
public class PartnerLoader implements Runnable
{
    @Override
    public void run()
    {
        Session session = HibernateContext.getContext().getCurrentSession();
        // Any existing partner skips the whole load, so partners are added only to an empty table.
        if (session.createQuery("select count(p) from Partner p", Long.class).uniqueResult() > 0)
        {
            return;
        }
        Properties data = load("/partners.properties");
        // Numbering must be contiguous from 1: with entries 1, 2 and 4, the loop stops at the
        // missing 3 and loads two partners.
        for (int n = 1; data.getProperty("partner." + n + ".name") != null; n++)
        {
            String prefix = "partner." + n + ".";
            // The type must be the exact name of a PartnerType constant, otherwise valueOf throws.
            Partner partner = new Partner(data.getProperty(prefix + "name"), data.getProperty(prefix + "providerId"),
                PartnerType.valueOf(data.getProperty(prefix + "type")));
            // Users are trimmed and blanks are dropped, so "a, ,b" gives the users a and b.
            for (String user : data.getProperty(prefix + "users", "").split(","))
            {
                if (!user.trim().isEmpty())
                {
                    partner.getUserNames().add(user.trim());
                }
            }
            session.persist(partner);
        }
    }

    /**
     * @return the properties file on the classpath
     */
    public static Properties load(String resource)
    {
        Properties data = new Properties();
        // The leading slash makes the path absolute on the classpath; try-with-resources accepts a
        // null stream, and the null case is reported just below.
        try (InputStream in = PartnerLoader.class.getResourceAsStream(resource))
        {
            if (in == null)
            {
                throw new IllegalStateException("Missing " + resource);
            }
            data.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
        return data;
    }
}
