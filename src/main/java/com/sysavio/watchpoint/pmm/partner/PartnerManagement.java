/*
 * Reads partners through HibernateContext and checks whether any provider ids differ only in
 * letter case.
 */
package com.sysavio.watchpoint.pmm.partner;

import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Partner;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The stored partners, read from the database.
 */
public class PartnerManagement implements IPartnerManagement
{
    @Override
    public boolean isPartnersDuplicatedInNameCaseInsensitive()
    {
        Set<String> seen = new HashSet<String>();
        for (Partner partner : getAllPartners())
        {
            // Set.add returns false on a repeat, so "ABC" and "abc" report a duplicate.
            // Locale.ROOT keeps lowercasing independent of the default locale, and a null provider
            // id fails here.
            if (!seen.add(partner.getProviderId().toLowerCase(Locale.ROOT)))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Partner> getAllPartners()
    {
        // The id breaks ties between partners with the same name, giving a stable order.
        return HibernateContext.getContext().execute(
            session -> session.createQuery("from Partner order by name, id", Partner.class).getResultList());
    }

    @Override
    public Partner getPartner(Long id)
    {
        // A null id returns null without running a query.
        return id == null ? null : HibernateContext.getContext().execute(session -> session.get(Partner.class, id));
    }
}
