// Stand-in for the rules engine's metadata enhancement field provider (com.ericsson.rules.fieldprovider),
// which cannot be had: the profiles come from metadata-enhancement.properties.
package com.ericsson.rules.fieldprovider.metadataenhancement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.ericsson.cms.me.service.MetadataEnhancementCatalogue;
import com.sysavio.marvin.udt.TreEvent;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * The local subscription profiles.
 */
public class SubscriptionProfileProvider implements ISubscriptionProfileProvider
{
    @Override
    public Collection<Long> getSubscriptionProfiles(Title title)
    {
        return select(title, null, null);
    }

    @Override
    public Collection<Long> getSubscriptionProfiles(Title title, TreEvent event)
    {
        return select(title, "events", event.name());
    }

    @Override
    public Collection<Long> getSubscriptionProfilesBySite(Title title, Integer siteId)
    {
        return select(title, "sites", String.valueOf(siteId));
    }

    @Override
    public Collection<Long> getSubscriptionProfilesByRuleSet(Title title, Integer ruleSetId)
    {
        return select(title, "ruleSets", String.valueOf(ruleSetId));
    }

    private static List<Long> select(Title title, String list, String value)
    {
        MetadataEnhancementCatalogue catalogue = MetadataEnhancementCatalogue.get();
        List<Long> result = new ArrayList<Long>();
        for (Long profile : catalogue.getProfileIds())
        {
            List<String> partners = catalogue.getProfileList(profile, "partners");
            boolean partner = partners.isEmpty() || partners.contains(String.valueOf(title.getPartnerId()));
            if (partner && (list == null || catalogue.getProfileList(profile, list).contains(value)))
            {
                result.add(profile);
            }
        }
        return result;
    }
}
