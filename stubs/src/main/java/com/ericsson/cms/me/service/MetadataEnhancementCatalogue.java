// Stand-in for the metadata enhancement server (com.ericsson.cms.me), which cannot be had: its subscription
// profiles and its catalogue of enhancement records come from metadata-enhancement.properties.
package com.ericsson.cms.me.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The profiles and records of metadata-enhancement.properties.
 */
public final class MetadataEnhancementCatalogue
{
    private static final MetadataEnhancementCatalogue INSTANCE = new MetadataEnhancementCatalogue();

    private final Properties properties = new Properties();

    private MetadataEnhancementCatalogue()
    {
        try (InputStream in = MetadataEnhancementCatalogue.class.getResourceAsStream("/metadata-enhancement.properties"))
        {
            properties.load(in);
        }
        catch (IOException | NullPointerException e)
        {
            throw new IllegalStateException("Cannot read metadata-enhancement.properties", e);
        }
    }

    public static MetadataEnhancementCatalogue get()
    {
        return INSTANCE;
    }

    /**
     * @return the ids of the subscription profiles
     */
    public List<Long> getProfileIds()
    {
        return ids("profile.");
    }

    /**
     * @return the values of a profile's list property (partners, events, sites, ruleSets)
     */
    public List<String> getProfileList(Long profileId, String name)
    {
        String value = properties.getProperty("profile." + profileId + "." + name, "").trim();
        return value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split("\\s*,\\s*"));
    }

    /**
     * @return the values ("&lt;asset type&gt;&lt;xpath&gt;" to value) of the records of the profiles that match
     *         the display title
     */
    public List<Map<String, String>> find(List<Long> profileIds, String displayTitle)
    {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (Long record : ids("record."))
        {
            String prefix = "record." + record + ".";
            if (profileIds.contains(Long.valueOf(properties.getProperty(prefix + "profile", "0").trim()))
                && properties.getProperty(prefix + "title", "").equalsIgnoreCase(displayTitle))
            {
                Map<String, String> values = new LinkedHashMap<String, String>();
                for (String name : new TreeSet<String>(properties.stringPropertyNames()))
                {
                    if (name.startsWith(prefix + "value."))
                    {
                        values.put(name.substring((prefix + "value.").length()), properties.getProperty(name));
                    }
                }
                result.add(values);
            }
        }
        return result;
    }

    private List<Long> ids(String prefix)
    {
        TreeSet<Long> ids = new TreeSet<Long>();
        for (String name : properties.stringPropertyNames())
        {
            if (name.startsWith(prefix))
            {
                ids.add(Long.valueOf(name.substring(prefix.length(), name.indexOf('.', prefix.length()))));
            }
        }
        return new ArrayList<Long>(ids);
    }
}
