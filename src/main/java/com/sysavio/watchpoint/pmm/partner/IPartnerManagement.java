package com.sysavio.watchpoint.pmm.partner;

import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.workflow.core.service.Service;

import java.util.List;

/**
 * Reads the stored partners.
 */
public interface IPartnerManagement extends Service
{
    /**
     * @return whether two partners have provider ids that differ only in letter case
     */
    boolean isPartnersDuplicatedInNameCaseInsensitive();

    /**
     * @return every partner, by name
     */
    List<Partner> getAllPartners();

    /**
     * @return the partner, or null when there is none with the id
     */
    Partner getPartner(Long id);
}
