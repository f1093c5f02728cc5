package com.sysavio.watchpoint.pmm.title.search;

import java.util.ArrayList;
import java.util.List;

import com.sysavio.cms.title.search.entities.UnauthorizedUserException;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.watchpoint.pmm.partner.IPartnerUserManager;

/**
 * The partners whose titles a user may search.
 */
public class SearchPartnerProvider
{
    private SearchPartnerProvider()
    {
    }

    /**
     * @return the ids (Long) of the user's partners (every partner for a user of the SELF partner)
     * @throws UnauthorizedUserException when the user works for no partner
     */
    @SuppressWarnings("rawtypes")
    public static List getParnterIds(String userName) throws UnauthorizedUserException
    {
        // Ids come in the order the partner manager returns the partners.
        List<Long> ids = new ArrayList<Long>();
        // The partner manager is looked up anew on every call.
        for (Partner partner : InjectionUtil.injectInstance("cms/PartnerUserManager/local", IPartnerUserManager.class)
            .getPartnersByUserName(userName))
        {
            ids.add(partner.getId());
        }
        // An empty list is never returned; a user without partners gets this exception instead.
        if (ids.isEmpty())
        {
            throw new UnauthorizedUserException("The user " + userName + " works for no partner");
        }
        return ids;
    }
}
