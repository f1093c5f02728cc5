/*
 * Works out a user's partners from the user names each partner lists. All partners come from the
 * IPartnerManagement registered in the ServiceRegistry, and the current user's name comes from the
 * authorization service, looked up by name on each call.
 */
package com.sysavio.watchpoint.pmm.partner;

import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.watchpoint.pmm.entities.PartnerType;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a user's partners from the users each stored partner lists; the signed-in user is the one
 * the authorization service names.
 */
public class PartnerUserManager implements IPartnerUserManager
{
    @Override
    public List<Partner> getPartnersByUserName(String userName)
    {
        List<Partner> all = ServiceRegistry.getDefault().lookup(IPartnerManagement.class).getAllPartners();
        List<Partner> own = new ArrayList<Partner>();
        for (Partner partner : all)
        {
            // A null user name matches nothing and yields an empty list.
            if (userName != null && partner.getUserNames().contains(userName))
            {
                if (partner.getType() == PartnerType.SELF)
                {
                    // Membership in any SELF partner returns every partner, including those that
                    // do not list the user.
                    return all;
                }
                own.add(partner);
            }
        }
        return own;
    }

    @Override
    public boolean isSelfPartnerUser()
    {
        // This is true exactly when a SELF partner lists the user. In that case the full list,
        // which contains that partner, comes back; otherwise the list holds only non-SELF partners
        // that list the user.
        for (Partner partner : getPartnersByCurrentUser())
        {
            if (partner.getType() == PartnerType.SELF)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterable<Partner> getPartnersByCurrentUser()
    {
        return getPartnersByUserName(
            InjectionUtil.injectInstance("cms/AuthorizationService/local", IAuthorizationService.class).getUserName());
    }
}
