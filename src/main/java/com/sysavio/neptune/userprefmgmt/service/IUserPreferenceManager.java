package com.sysavio.neptune.userprefmgmt.service;

import com.sysavio.neptune.realm.persist.UserPreference;

import java.util.List;

/**
 * Stores the signed-in user's preferences.
 */
public interface IUserPreferenceManager
{
    /**
     * Stores the preferences as given (each names its user).
     */
    void create(List<UserPreference> preferences);

    /**
     * @return the current user's preferences of the component and type
     */
    List<UserPreference> getPreferences(String component, String type);

    /**
     * Deletes the current user's preferences of the component and type.
     */
    void deletePreferences(String component, String type);
}
