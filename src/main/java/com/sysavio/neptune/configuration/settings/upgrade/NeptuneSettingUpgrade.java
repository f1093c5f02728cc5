package com.sysavio.neptune.configuration.settings.upgrade;

import java.util.HashMap;
import java.util.Map;

/**
 * An upgrade of a setting group's stored values: where a group still holds every old default
 * (beforeUpgradeMap), those settings take the new defaults (afterUpgradeMap). Values the user
 * changed are left alone.
 */
public abstract class NeptuneSettingUpgrade
{
    protected String settingGroup;

    protected Map<String, String> beforeUpgradeMap = new HashMap<String, String>();

    protected Map<String, String> afterUpgradeMap = new HashMap<String, String>();

    public String getSettingGroup()
    {
        return settingGroup;
    }

    /**
     * Upgrades the group's values in place.
     *
     * @return true when the values were changed
     */
    public boolean upgrade(Map<String, String> groupValues)
    {
        for (Map.Entry<String, String> before : beforeUpgradeMap.entrySet())
        {
            // A key missing from groupValues reads as null and never equals an old default, so the
            // upgrade is skipped. An empty beforeUpgradeMap always passes.
            if (!before.getValue().equals(groupValues.get(before.getKey())))
            {
                return false;
            }
        }
        // Only the keys of afterUpgradeMap change; every other setting keeps its value.
        groupValues.putAll(afterUpgradeMap);
        return true;
    }
}
