/*
 * Plain holder for a setting's name and its display name in each locale, one LocalizedString per
 * locale.
 */
package com.sysavio.neptune.configuration.settings.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one setting: its name and its display name in each locale.
 */
public class SettingDefinition
{
    private String name;

    private List<LocalizedString> displayName = new ArrayList<LocalizedString>();

    public SettingDefinition()
    {
    }

    public SettingDefinition(String name, List<LocalizedString> displayName)
    {
        this.name = name;
        // Keeps the caller's list itself, not a copy, so later changes show through
        // getDisplayName; null replaces the empty default.
        this.displayName = displayName;
    }

    public String getName()
    {
        return name;
    }

    public List<LocalizedString> getDisplayName()
    {
        return displayName;
    }
}
