// Stand-in for the rules engine's metadata enhancement field provider (com.ericsson.rules.fieldprovider),
// which cannot be had.
package com.ericsson.rules.fieldprovider.metadataenhancement;

import java.util.Collection;

import com.sysavio.marvin.udt.TreEvent;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * The metadata enhancement subscription profiles (their ids) that apply to a title (lookup name
 * cms/SubscriptionProfileProvider/local).
 */
public interface ISubscriptionProfileProvider
{
    /**
     * @return the profiles that take the title's partner
     */
    Collection<Long> getSubscriptionProfiles(Title title);

    /**
     * @return the profiles that take the title's partner on the event
     */
    Collection<Long> getSubscriptionProfiles(Title title, TreEvent event);

    Collection<Long> getSubscriptionProfilesBySite(Title title, Integer siteId);

    Collection<Long> getSubscriptionProfilesByRuleSet(Title title, Integer ruleSetId);
}
