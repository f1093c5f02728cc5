/*
 * Reads, writes and deletes preference rows, each operation in one HibernateContext.execute call.
 * Reads and deletes match the user name looked up at call time, while create stores rows exactly
 * as given.
 */
package com.sysavio.neptune.userprefmgmt.service;

import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.realm.persist.UserPreference;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

import java.util.List;

/**
 * Keeps user preferences in the database; the current user is the one the authorization service
 * names.
 */
public class UserPreferenceManager implements IUserPreferenceManager
{
    @Override
    public void create(List<UserPreference> preferences)
    {
        // The whole list is persisted within the one execute call; an empty list persists nothing.
        HibernateContext.getContext().execute(session -> {
            for (UserPreference preference : preferences)
            {
                session.persist(preference);
            }
            return null;
        });
    }

    @Override
    public List<UserPreference> getPreferences(String component, String type)
    {
        // Rows come back ordered by generated id; a null user name matches no row, since SQL
        // equality with null is never true.
        return HibernateContext.getContext().execute(session -> session.createQuery(
            "from UserPreference where userName = :user and component = :component and type = :type order by id",
            UserPreference.class).setParameter("user", currentUser()).setParameter("component", component)
            .setParameter("type", type).getResultList());
    }

    @Override
    public void deletePreferences(String component, String type)
    {
        // Removes all matching rows in one bulk statement; the count executeUpdate returns is
        // dropped.
        HibernateContext.getContext().execute(session -> session.createQuery(
            "delete from UserPreference where userName = :user and component = :component and type = :type")
            .setParameter("user", currentUser()).setParameter("component", component).setParameter("type", type)
            .executeUpdate());
    }

    private String currentUser()
    {
        return InjectionUtil.injectInstance("cms/AuthorizationService/local", IAuthorizationService.class).getUserName();
    }
}
