package com.sysavio.cms.rules.service.msopreview;

import java.util.List;

import com.ericsson.cms.sites.core.entities.mediapath.MSO;
import com.sysavio.marvin.udt.NormalizationActionChange;
import com.sysavio.marvin.udt.ShallowRuleSet;

/**
 * Previews MSO override rule sets on site titles of media path sites (lookup name
 * cms/MsoOverridePreviewFacade/local); the site title itself is left as it is.
 */
public interface IMsoOverridePreviewFacade
{
    /**
     * @return the enabled MSO override rule sets
     */
    List<ShallowRuleSet> getMsoOverrideRuleSets();

    /**
     * @return the MSOs of the site title's site that the rule set applies to (-1: all of them)
     */
    List<MSO> getMsos(Long siteTitleId, Integer ruleSetId);

    /**
     * @return the changes the rule set would make to the site title for the MSO
     */
    List<NormalizationActionChange> runSingleMsoRuleSet(Long siteTitleId, Integer ruleSetId, Integer msoId);

    /**
     * @return the changes every MSO override rule set for the site and MSO would make to the site title
     */
    List<NormalizationActionChange> runAllMsoRuleSets(Long siteTitleId, Integer msoId);
}
