// Stand-in for the outside product's search index client (com.ericsson.cms.search), which cannot be had.
package com.ericsson.cms.search.util;

import java.util.Map;

import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * Settings of the indexes (group com.ericsson.cms.search).
 */
public class ElasticSearchSettingsUtil
{
    /**
     * The most rows a search of an index can reach when no setting says otherwise.
     */
    public static final int DEFAULT_MAX_RESULT_WINDOW = 10000;

    private ElasticSearchSettingsUtil()
    {
    }

    /**
     * @return the most rows a search of the index can page to: setting "&lt;index&gt;.max_result_window" or
     *         "max_result_window", else 10000
     */
    public static int getIndexMaxResultWindow(String index)
    {
        Map<String, String> settings = InjectionUtil
            .injectInstance("cms/ConfigurationService/local", IConfigurationService.class)
            .getProperties("com.ericsson.cms.search");
        String value = settings.get(index + ".max_result_window");
        if (value == null)
        {
            value = settings.get("max_result_window");
        }
        try
        {
            return value == null ? DEFAULT_MAX_RESULT_WINDOW : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return DEFAULT_MAX_RESULT_WINDOW;
        }
    }
}
