// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.cms.sites.core.entities.TrackingSite;
import com.ericsson.cms.sites.core.entities.TrackingSiteTitle;
import com.ericsson.cms.sites.core.entities.mediapath.MSO;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverrideHistory;

/**
 * What the sites module keeps: the sites of sites.properties, the site titles, the tracked titles and the MSO
 * override history, and the timer that runs distributions and dependency timeouts. Callers synchronize on it.
 */
public final class SiteStore
{
    private static final SiteStore INSTANCE = new SiteStore();

    final Map<Integer, Site> sites = new LinkedHashMap<Integer, Site>();

    final List<DistributionSiteTitle> siteTitles = new ArrayList<DistributionSiteTitle>();

    final List<TrackingSiteTitle> trackingTitles = new ArrayList<TrackingSiteTitle>();

    final List<MSOOverrideHistory> history = new ArrayList<MSOOverrideHistory>();

    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sites-timer");
        thread.setDaemon(true);
        return thread;
    });

    private SiteStore()
    {
        Properties properties = new Properties();
        try (InputStream in = SiteStore.class.getResourceAsStream("/sites.properties"))
        {
            properties.load(in);
        }
        catch (IOException | NullPointerException e)
        {
            throw new IllegalStateException("Cannot read sites.properties", e);
        }
        for (Integer id : ids(properties, "site."))
        {
            String prefix = "site." + id + ".";
            sites.put(id, new DistributionSite(id, properties.getProperty(prefix + "name"),
                Boolean.parseBoolean(properties.getProperty(prefix + "active", "true")),
                new HashSet<Long>(numbers(properties.getProperty(prefix + "partners"))),
                siteIds(properties.getProperty(prefix + "dependsOn")),
                Boolean.parseBoolean(properties.getProperty(prefix + "mediaPath", "false"))));
        }
        for (Integer id : ids(properties, "tracking."))
        {
            String prefix = "tracking." + id + ".";
            sites.put(id, new TrackingSite(id, properties.getProperty(prefix + "name"),
                Boolean.parseBoolean(properties.getProperty(prefix + "active", "true")),
                Integer.valueOf(properties.getProperty(prefix + "tracks").trim())));
        }
        for (Integer id : ids(properties, "mso."))
        {
            Integer siteId = Integer.valueOf(properties.getProperty("mso." + id + ".site").trim());
            ((DistributionSite) sites.get(siteId)).getMsos()
                .add(new MSO(id, properties.getProperty("mso." + id + ".name"), siteId));
        }
    }

    public static SiteStore get()
    {
        return INSTANCE;
    }

    /**
     * @return every site, distribution and tracking ones, in the order of the file
     */
    public synchronized List<Site> getSites()
    {
        return new ArrayList<Site>(sites.values());
    }

    /**
     * @return the MSO override history (synchronize on the store)
     */
    public List<MSOOverrideHistory> getHistory()
    {
        return history;
    }

    DistributionSite distributionSite(Integer id)
    {
        Site site = sites.get(id);
        return site instanceof DistributionSite ? (DistributionSite) site : null;
    }

    /**
     * @return the site title of a master title on a site, or null
     */
    DistributionSiteTitle siteTitle(Long masterTitleId, Integer siteId)
    {
        for (DistributionSiteTitle siteTitle : siteTitles)
        {
            if (siteTitle.getMasterTitleId().equals(masterTitleId) && siteTitle.getDistributionSite().getId().equals(siteId))
            {
                return siteTitle;
            }
        }
        return null;
    }

    /**
     * @return the site title record of a site title id, or null
     */
    public synchronized DistributionSiteTitle siteTitle(Long titleId)
    {
        for (DistributionSiteTitle siteTitle : siteTitles)
        {
            if (siteTitle.getTitleId().equals(titleId))
            {
                return siteTitle;
            }
        }
        return null;
    }

    private static Set<Integer> ids(Properties properties, String prefix)
    {
        Set<Integer> ids = new TreeSet<Integer>();
        for (String name : properties.stringPropertyNames())
        {
            if (name.startsWith(prefix))
            {
                ids.add(Integer.valueOf(name.substring(prefix.length(), name.indexOf('.', prefix.length()))));
            }
        }
        return ids;
    }

    private static List<Long> numbers(String csv)
    {
        List<Long> result = new ArrayList<Long>();
        if (csv != null)
        {
            for (String part : csv.split(","))
            {
                if (!part.trim().isEmpty())
                {
                    result.add(Long.valueOf(part.trim()));
                }
            }
        }
        return result;
    }

    private static List<Integer> siteIds(String csv)
    {
        List<Integer> result = new ArrayList<Integer>();
        for (Long id : numbers(csv))
        {
            result.add(id.intValue());
        }
        return result;
    }
}
