// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.mediapath;

import java.util.List;

import com.ericsson.cms.sites.core.entities.mediapath.MSO;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverridesHistoryRequest;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverridesHistoryResponse;

/**
 * The MSO overrides applied to site titles of media path sites when they were distributed (lookup name
 * cms/MSOOverridesManager/local).
 */
public interface IMSOOverridesManager
{
    /**
     * @return the MSOs the site title's override history names
     */
    List<MSO> getMSOsFromOverridesHistory(long siteTitleId);

    MSOOverridesHistoryResponse getMSOOverridesHistory(MSOOverridesHistoryRequest request);

    /**
     * @return whether the title is a site title of a media path site
     */
    Boolean isMediaPathSiteTitle(Long titleId);
}
