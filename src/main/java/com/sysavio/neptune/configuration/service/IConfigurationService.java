package com.sysavio.neptune.configuration.service;

import java.util.Map;

/**
 * Gives the program's settings, by setting group.
 */
public interface IConfigurationService
{
    /**
     * @return a new, modifiable map of the group's settings (key to value); empty for an unknown group
     */
    Map<String, String> getProperties(String settingGroup);
}
