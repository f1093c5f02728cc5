/*
 * Applies normalization rule sets to a title's metadata asset tree in place. Each
 * testNormalization overload picks its rule sets: the enabled global ones, one by id, one checked
 * against a site, or a site's enabled ones. It may first apply a metadata enhancement request,
 * then passes the rule sets to execute. execute visits rule sets, then their actions, then every
 * asset, so each action sees the results of the ones before it. The void overloads drop the list
 * of changes that execute returns.
 */
package com.sysavio.cms.rules.service.category;

import java.util.ArrayList;
import java.util.List;

import com.ericsson.cms.me.service.IMEManagerLocal;
import com.sysavio.marvin.udt.NormalizationActionChange;
import com.sysavio.marvin.udt.TreRuleAction;
import com.sysavio.marvin.udt.TreRuleSet;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * The rules engine: applies the actions of rule sets to the fields of a title's metadata tree.
 */
public class RuleExecutionHandler implements IRuleExecutionHandler
{
    /**
     * Package name under which normalization rule sets are fetched from the rule manager.
     */
    private static final String NORMALIZATION = "NORMALIZATION";

    @Override
    public void testNormalization(Title title)
    {
        // Only rule sets whose enabled flag is true run; disabled or unflagged ones are dropped by
        // enabled.
        execute(title, enabled(getRuleManager().getGlobalRuleSetsByPackage(NORMALIZATION)));
    }

    @Override
    public void testNormalization(Title title, Integer ruleSetId)
    {
        // A single rule set chosen by id runs whether or not it is enabled; an unknown id throws
        // before execute.
        execute(title, List.of(ruleSet(ruleSetId)));
    }

    @Override
    public void testNormalization(Title title, Integer ruleSetId, Integer siteId)
    {
        TreRuleSet ruleSet = ruleSet(ruleSetId);
        // A rule set with no site may run for any site, but a site's rule set must match, e.g.
        // site 4 with siteId 7 throws, as does any site-owned set with a null siteId.
        if (ruleSet.getSiteId() != null && !ruleSet.getSiteId().equals(siteId))
        {
            throw new IllegalArgumentException("Rule set " + ruleSetId + " does not belong to site " + siteId);
        }
        execute(title, List.of(ruleSet));
    }

    @Override
    public void testNormalization(Title title, String meRequestKey)
    {
        // Enhancement comes first so that the rules see the enhanced values.
        enhance(title, meRequestKey);
        testNormalization(title);
    }

    @Override
    public void testNormalization(Title title, Integer ruleSetId, String meRequestKey)
    {
        enhance(title, meRequestKey);
        testNormalization(title, ruleSetId);
    }

    @Override
    public void testNormalization(Title title, Integer ruleSetId, Integer siteId, String meRequestKey)
    {
        enhance(title, meRequestKey);
        testNormalization(title, ruleSetId, siteId);
    }

    @Override
    public void testNormalizationTargeting(Title title, Integer siteId)
    {
        // Only the site's own rule sets run here; global rule sets are not included.
        execute(title, enabled(getRuleManager().getRuleSetBySitePackage(siteId, NORMALIZATION)));
    }

    @Override
    public void testNormalizationTargeting(Title title, Integer siteId, String meRequestKey)
    {
        enhance(title, meRequestKey);
        testNormalizationTargeting(title, siteId);
    }

    @Override
    public List<NormalizationActionChange> execute(Title title, List<TreRuleSet> ruleSets)
    {
        List<NormalizationActionChange> changes = new ArrayList<NormalizationActionChange>();
        Asset root = title.getAsset();
        if (root == null)
        {
            // A title with no metadata asset yields an empty list and no work.
            return changes;
        }
        // Paths are set across the tree before any action runs, since each recorded change carries
        // asset.getPath().
        Asset.setPaths(root, null);
        for (TreRuleSet ruleSet : ruleSets)
        {
            for (TreRuleAction action : ruleSet.getActions())
            {
                for (Asset asset : root.getAllAssets())
                {
                    // An action with no asset type targets only the root asset; otherwise it
                    // targets every asset whose type matches ignoring case, e.g. "episode" matches
                    // Episode.
                    boolean target = action.getAssetType() == null || action.getAssetType().isEmpty()
                        ? asset == root : action.getAssetType().equalsIgnoreCase(asset.getAssetType());
                    if (target)
                    {
                        apply(ruleSet, action, asset, changes);
                    }
                }
            }
        }
        return changes;
    }

    private static void apply(TreRuleSet ruleSet, TreRuleAction action, Asset asset,
        List<NormalizationActionChange> changes)
    {
        // Every field at the xpath is processed; a SET with no existing field creates the value
        // instead, recording null as the old value.
        List<Field> fields = asset.getFields(action.getXpath());
        if (fields.isEmpty() && "SET".equals(action.getAction()))
        {
            asset.setFieldValue(action.getXpath(), action.getValue());
            changes.add(new NormalizationActionChange(ruleSet, action.getAction(), asset.getAssetType(), asset.getPath(),
                action.getXpath(), null, action.getValue()));
            return;
        }
        for (Field field : fields)
        {
            String from = field.getValue();
            // An unknown action throws from newValue, and changes already written to the title
            // stay in place.
            String to = newValue(action, from);
            // Null means the action does not apply and an equal value is no change, so in both
            // cases nothing is written or recorded.
            if (to != null && !to.equals(from))
            {
                field.setValue(to);
                changes.add(new NormalizationActionChange(ruleSet, action.getAction(), asset.getAssetType(),
                    asset.getPath(), action.getXpath(), from, to));
            }
        }
    }

    /**
     * @return the value the action gives the field (null: the action leaves it)
     */
    private static String newValue(TreRuleAction action, String value)
    {
        // A null action value counts as empty text for every action.
        String add = action.getValue() == null ? "" : action.getValue();
        switch (action.getAction())
        {
            case "SET":
                return add;
            case "REPLACE":
                // Replaces every literal occurrence, e.g. search "&" with value "and" turns "A &
                // B" into "A and B"; an empty or missing search leaves the field as it is.
                return value == null || action.getSearch() == null || action.getSearch().isEmpty() ? null
                    : value.replace(action.getSearch(), add);
            case "APPEND":
                // The ends-with check makes reruns harmless: appending " HD" to "Movie" gives
                // "Movie HD", and a second run leaves it unchanged; PREFIX checks the start the
                // same way.
                return value == null || value.endsWith(add) ? null : value + add;
            case "PREFIX":
                return value == null || value.startsWith(add) ? null : add + value;
            case "TRIM":
                // Trims both ends and collapses inner runs of whitespace, e.g. "  a   b " becomes
                // "a b".
                return value == null ? null : value.trim().replaceAll("\\s+", " ");
            case "UPPERCASE":
                return value == null ? null : value.toUpperCase();
            case "LOWERCASE":
                return value == null ? null : value.toLowerCase();
            default:
                throw new IllegalArgumentException("Unknown rule action " + action.getAction());
        }
    }

    private static void enhance(Title title, String meRequestKey)
    {
        // A null key skips enhancement; the manager is looked up on each call.
        if (meRequestKey != null)
        {
            InjectionUtil.injectInstance("cms/MEManager/local", IMEManagerLocal.class).applyEnhancement(title,
                meRequestKey);
        }
    }

    private TreRuleSet ruleSet(Integer ruleSetId)
    {
        // An unknown id throws IllegalArgumentException rather than running nothing.
        TreRuleSet ruleSet = getRuleManager().getRuleSet(ruleSetId);
        if (ruleSet == null)
        {
            throw new IllegalArgumentException("No rule set " + ruleSetId);
        }
        return ruleSet;
    }

    private static List<TreRuleSet> enabled(List<TreRuleSet> ruleSets)
    {
        List<TreRuleSet> result = new ArrayList<TreRuleSet>();
        for (TreRuleSet ruleSet : ruleSets)
        {
            // Boolean.TRUE.equals treats a null flag as disabled; the rule sets kept stay in their
            // order.
            if (Boolean.TRUE.equals(ruleSet.getEnabled()))
            {
                result.add(ruleSet);
            }
        }
        return result;
    }

    private static IRuleManager getRuleManager()
    {
        // The rule manager is looked up on each call, not cached.
        return InjectionUtil.injectInstance("cms/RuleManagerImpl/local", IRuleManager.class);
    }
}
