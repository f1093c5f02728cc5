package com.sysavio.watchpoint.pmm.partner;

import com.sysavio.watchpoint.pmm.entities.Partner;

import java.util.List;

/**
 * Which partners a user works for.
 */
public interface IPartnerUserManager
{
    /**
     * @return every partner when the user belongs to a SELF partner, else the partners that list the user
     */
    List<Partner> getPartnersByUserName(String userName);

    /**
     * @return whether the signed-in user belongs to a SELF partner
     */
    boolean isSelfPartnerUser();

    /**
     * @return the partners of the signed-in user, as getPartnersByUserName
     */
    Iterable<Partner> getPartnersByCurrentUser();
}
