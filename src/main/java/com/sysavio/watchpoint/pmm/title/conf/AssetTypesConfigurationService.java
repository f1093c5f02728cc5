/*
 * Reads asset-type settings from the SETTING_GROUP group of the configuration service. Each getter
 * reads one key, and a missing key comes back as an empty string. The image, video and
 * viewable-file values are returned as raw text for callers to parse. Thumbnail types are split
 * into a list, keeping the order of the setting.
 */
package com.sysavio.watchpoint.pmm.title.conf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * Reads which asset types hold images, video, viewable files and thumbnails from the setting
 * group com.ericsson.cms.contentmgmt.assettypes.
 */
public class AssetTypesConfigurationService implements IAssetTypesConfigurationService
{
    public static final String SETTING_GROUP = "com.ericsson.cms.contentmgmt.assettypes";

    private String setting(String key)
    {
        // The configuration service is looked up and its properties are read on every call;
        // nothing is cached here.
        Map<String, String> settings = InjectionUtil.injectInstance("cms/ConfigurationService/local",
            IConfigurationService.class).getProperties(SETTING_GROUP);
        String value = settings.get(key);
        return value == null ? "" : value;
    }

    @Override
    public String getImageAssetTypesValue()
    {
        return setting("imageAssetTypes");
    }

    @Override
    public String getVideoAssetTypesValue()
    {
        return setting("videoAssetTypes");
    }

    @Override
    public String getViewFileAssetTypesAndFileTypesValue()
    {
        return setting("viewFileAssetTypesAndFileTypes");
    }

    @Override
    public List<String> getThumbnailAssetTypes()
    {
        List<String> types = new ArrayList<String>();
        // The value is split on commas, each part is trimmed and blank parts are dropped. For
        // example, " A, ,B" gives [A, B], and an empty setting gives an empty list.
        for (String type : setting("thumbnailAssetTypes").split(","))
        {
            if (!type.trim().isEmpty())
            {
                types.add(type.trim());
            }
        }
        return types;
    }
}
