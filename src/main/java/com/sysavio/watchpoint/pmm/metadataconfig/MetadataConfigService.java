package com.sysavio.watchpoint.pmm.metadataconfig;

import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Studio;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import org.hibernate.Session;

/**
 * The metadata configuration kept in the database: reads and changes the stored studios.
 */
public class MetadataConfigService implements IMetadataConfigurationReader, IMetadataConfigurator
{
    @Override
    public List<Studio> getAllStudios(String sortColumn, Boolean descending)
    {
        List<Studio> studios = new ArrayList<Studio>(HibernateContext.getContext().execute(
            session -> session.createQuery("from Studio", Studio.class).getResultList()));
        Comparator<Studio> order = Comparator.comparing(sortKey(sortColumn),
            Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
        studios.sort(Boolean.TRUE.equals(descending) ? order.reversed() : order);
        return studios;
    }

    @Override
    public Boolean deleteStuido(List<String> displayNames) throws MetadataConfigException
    {
        String missing = HibernateContext.getContext().execute(session -> {
            List<Studio> studios = new ArrayList<Studio>();
            for (String displayName : displayNames)
            {
                Studio studio = find(session, displayName);
                if (studio == null)
                {
                    return displayName;
                }
                studios.add(studio);
            }
            for (Studio studio : studios)
            {
                session.delete(studio);
            }
            return null;
        });
        if (missing != null)
        {
            throw new MetadataConfigException("There is no studio " + missing);
        }
        return Boolean.TRUE;
    }

    @Override
    public Studio getStudio(String displayName)
    {
        return HibernateContext.getContext().execute(session -> find(session, displayName));
    }

    @Override
    public Studio updateStudio(Studio studio) throws MetadataConfigException
    {
        if (studio == null || studio.getDisplayName() == null || studio.getDisplayName().trim().isEmpty())
        {
            throw new MetadataConfigException("A studio needs a display name");
        }
        String displayName = studio.getDisplayName().trim();
        return HibernateContext.getContext().execute(session -> {
            Studio stored = find(session, displayName);
            if (stored == null)
            {
                stored = new Studio();
                stored.setDisplayName(displayName);
                session.persist(stored);
            }
            stored.setOrganizationCode(studio.getOrganizationCode());
            stored.setOrganizationName(studio.getOrganizationName());
            stored.setDescription(studio.getDescription());
            return stored;
        });
    }

    private static Studio find(Session session, String displayName)
    {
        return session.createQuery("from Studio where displayName = :name", Studio.class)
            .setParameter("name", displayName).uniqueResult();
    }

    private static Function<Studio, String> sortKey(String sortColumn)
    {
        if ("organizationCode".equalsIgnoreCase(sortColumn))
        {
            return Studio::getOrganizationCode;
        }
        if ("organizationName".equalsIgnoreCase(sortColumn))
        {
            return Studio::getOrganizationName;
        }
        if ("description".equalsIgnoreCase(sortColumn))
        {
            return Studio::getDescription;
        }
        return Studio::getDisplayName;
    }
}
