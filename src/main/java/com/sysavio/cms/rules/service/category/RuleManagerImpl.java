/*
 * Loads every rule set from the classpath resource /rule-sets.xml once, in the constructor, and
 * answers queries by package, site and id from that in-memory list. Each ruleSet element becomes a
 * TreRuleSet that holds its action elements in document order. Every query scans the list and
 * returns a new list in file order.
 */
package com.sysavio.cms.rules.service.category;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sysavio.marvin.udt.TreRuleAction;
import com.sysavio.marvin.udt.TreRuleSet;

/**
 * The rule sets shipped in rule-sets.xml, kept in memory.
 */
public class RuleManagerImpl implements IRuleManager
{
    /**
     * Filled only by the constructor; the query methods only read it.
     */
    private final List<TreRuleSet> ruleSets = new ArrayList<TreRuleSet>();

    public RuleManagerImpl()
    {
        try (InputStream in = RuleManagerImpl.class.getResourceAsStream("/rule-sets.xml"))
        {
            // Any failure, including a missing resource or an unparsable number, is rethrown as
            // IllegalStateException, so no half-loaded instance is ever built.
            NodeList sets = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName("ruleSet");
            for (int i = 0; i < sets.getLength(); i++)
            {
                Element set = (Element) sets.item(i);
                List<TreRuleAction> actions = new ArrayList<TreRuleAction>();
                // Action elements nested at any depth under the ruleSet element are collected.
                NodeList actionNodes = set.getElementsByTagName("action");
                for (int j = 0; j < actionNodes.getLength(); j++)
                {
                    Element action = (Element) actionNodes.item(j);
                    // DOM getAttribute gives empty text for a missing attribute, so a missing
                    // assetType arrives empty and makes the action target only the root asset.
                    actions.add(new TreRuleAction(action.getAttribute("assetType"), action.getAttribute("xpath"),
                        action.getAttribute("type"), action.getAttribute("search"), action.getAttribute("value")));
                }
                // The id must parse as an integer; enabled is true only for the text true in any
                // case; a missing site or mso becomes null, so a rule set without a site is
                // global.
                ruleSets.add(new TreRuleSet(Integer.valueOf(set.getAttribute("id")), set.getAttribute("name"),
                    set.getAttribute("package"), Boolean.valueOf(set.getAttribute("enabled")),
                    number(set.getAttribute("site")), number(set.getAttribute("mso")), actions));
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read rule-sets.xml", e);
        }
    }

    @Override
    public List<TreRuleSet> getRuleSetsByPackage(String packageName)
    {
        List<TreRuleSet> result = new ArrayList<TreRuleSet>();
        for (TreRuleSet ruleSet : ruleSets)
        {
            // Package names match exactly and case-sensitively.
            if (ruleSet.getPackageName().equals(packageName))
            {
                result.add(ruleSet);
            }
        }
        return result;
    }

    @Override
    public List<TreRuleSet> getRuleSetBySitePackage(Integer siteId, String packageName)
    {
        List<TreRuleSet> result = new ArrayList<TreRuleSet>();
        for (TreRuleSet ruleSet : getRuleSetsByPackage(packageName))
        {
            // A null siteId matches no rule set and gives an empty list.
            if (siteId != null && siteId.equals(ruleSet.getSiteId()))
            {
                result.add(ruleSet);
            }
        }
        return result;
    }

    @Override
    public List<TreRuleSet> getGlobalRuleSetsByPackage(String packageName)
    {
        List<TreRuleSet> result = new ArrayList<TreRuleSet>();
        for (TreRuleSet ruleSet : getRuleSetsByPackage(packageName))
        {
            // A rule set counts as global when its site attribute was missing or empty.
            if (ruleSet.getSiteId() == null)
            {
                result.add(ruleSet);
            }
        }
        return result;
    }

    @Override
    public TreRuleSet getRuleSet(Integer ruleSetId)
    {
        for (TreRuleSet ruleSet : ruleSets)
        {
            // Returns the first rule set in file order with the id; a null id matches none.
            if (ruleSet.getRuleSetId().equals(ruleSetId))
            {
                return ruleSet;
            }
        }
        return null;
    }

    private static Integer number(String text)
    {
        // Empty text, which DOM gives for a missing attribute, becomes null; anything else must
        // parse as an integer or the constructor fails.
        return text == null || text.isEmpty() ? null : Integer.valueOf(text);
    }
}
