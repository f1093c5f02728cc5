// Stand-in for the metadata enhancement server (com.ericsson.cms.me), which cannot be had: it searches the
// catalogue of metadata-enhancement.properties and keeps its requests in memory.
package com.ericsson.cms.me.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * The local metadata enhancement service. A title is looked up by the display title of its TITLE asset.
 */
public class MEManager implements IMEManagerLocal
{
    private static final Logger LOG = Logger.getLogger(MEManager.class);

    private static final String DISPLAY_TITLE = "/Fields/Title/DisplayTitle/Value";

    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<String, List<Map<String, String>>>();

    @Override
    public boolean searchEnhancement(Collection profiles, Title title, String requestKey)
    {
        List<Long> profileIds = new ArrayList<Long>();
        for (Object profile : profiles)
        {
            profileIds.add(Long.valueOf(profile.toString()));
        }
        List<Map<String, String>> found = MetadataEnhancementCatalogue.get().find(profileIds, displayTitle(title));
        requests.put(requestKey, found);
        LOG.info("Metadata enhancement request " + requestKey + " found " + found.size() + " record(s)");
        return found.size() > 1;
    }

    @Override
    public void applyEnhancement(Title title, String requestKey)
    {
        List<Map<String, String>> found = requests.get(requestKey);
        if (found == null || found.isEmpty() || title.getAsset() == null)
        {
            return;
        }
        for (Map.Entry<String, String> value : found.get(0).entrySet())
        {
            int fields = value.getKey().indexOf("/Fields");
            String assetType = value.getKey().substring(0, fields);
            for (Asset asset : title.getAsset().getAllAssets())
            {
                if (assetType.equalsIgnoreCase(asset.getAssetType()))
                {
                    asset.setFieldValue(value.getKey().substring(fields), value.getValue());
                }
            }
        }
    }

    @Override
    public void deleteRequest(String requestKey)
    {
        requests.remove(requestKey);
    }

    private static String displayTitle(Title title)
    {
        if (title.getAsset() != null)
        {
            for (Field field : title.getAsset().getAllFieldsForXpath("TITLE", DISPLAY_TITLE))
            {
                return field.getValue() == null ? "" : field.getValue().trim();
            }
        }
        return "";
    }
}
