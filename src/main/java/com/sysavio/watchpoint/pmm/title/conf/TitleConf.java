package com.sysavio.watchpoint.pmm.title.conf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The definition of one asset type in the specification: its fields, its files' fields, how
 * often it occurs under its parent and (for a group) its child asset definitions.
 */
public class TitleConf
{
    private String name;

    private String displayName;

    private boolean group;

    private int minimumCount;

    /**
     * The default maximums of 1 match the loader's defaults for a missing max.
     */
    private int maximumCount = 1;

    private int batchMinimumCount;

    private int batchMaximumCount = 1;

    private boolean requiresFile;

    private TitleConf parent;

    private final List<TitleConf> children = new ArrayList<TitleConf>();

    private final ComplexVariable rootVariable = new ComplexVariable();

    private List<SimpleVariable> fileVariables;

    /**
     * Keys are xpaths without predicates, so two fields differing only in predicates share one key
     * and the one indexed last wins.
     */
    private final Map<String, Variable> variablesByXPath = new HashMap<String, Variable>();

    TitleConf()
    {
        // Every field sits under this required root, so field xpaths start with /Fields.
        rootVariable.setName("Fields");
        rootVariable.setMinimumCount(1);
    }

    /**
     * @return the asset type
     */
    public String getName()
    {
        return name;
    }

    void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        // Without a display name the asset type is shown.
        return displayName == null ? name : displayName;
    }

    void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public boolean isGroup()
    {
        return group;
    }

    void setGroup(boolean group)
    {
        this.group = group;
    }

    /**
     * @return the asset path, e.g. PACKAGE/MOVIE/LOGICALCLIP
     */
    public String getPath()
    {
        // Rebuilt from the parents on every call; a MOVIE under PACKAGE gives PACKAGE/MOVIE.
        return parent == null ? name : parent.getPath() + "/" + name;
    }

    public int getMinimumCount()
    {
        return minimumCount;
    }

    void setMinimumCount(int minimumCount)
    {
        this.minimumCount = minimumCount;
    }

    /**
     * @return the most assets of this type under one parent; Integer.MAX_VALUE when unbounded
     */
    public int getMaximumCount()
    {
        return maximumCount;
    }

    void setMaximumCount(int maximumCount)
    {
        this.maximumCount = maximumCount;
    }

    public int getBatchMinimumCount()
    {
        return batchMinimumCount;
    }

    void setBatchMinimumCount(int batchMinimumCount)
    {
        this.batchMinimumCount = batchMinimumCount;
    }

    public int getBatchMaximumCount()
    {
        return batchMaximumCount;
    }

    void setBatchMaximumCount(int batchMaximumCount)
    {
        this.batchMaximumCount = batchMaximumCount;
    }

    /**
     * @return true when an asset of this type must have at least one file
     */
    public boolean isRequiresFile()
    {
        return requiresFile;
    }

    void setRequiresFile(boolean requiresFile)
    {
        this.requiresFile = requiresFile;
    }

    public TitleConf getParent()
    {
        return parent;
    }

    public List<TitleConf> getChildren()
    {
        return children;
    }

    void addChild(TitleConf child)
    {
        // The parent is set before the child is added, so the child's path is right as soon as it
        // is in the tree.
        child.parent = this;
        children.add(child);
    }

    /**
     * @return the child definition for an asset type, or null
     */
    public TitleConf getChild(String assetType)
    {
        for (TitleConf child : children)
        {
            if (child.getName().equals(assetType))
            {
                return child;
            }
        }
        return null;
    }

    /**
     * @return the definition of the root field "Fields"
     */
    public ComplexVariable getRootVariable()
    {
        return rootVariable;
    }

    /**
     * @return true when assets of this type carry files
     */
    public boolean hasFiles()
    {
        // True for any "files" block, even an empty one.
        return fileVariables != null;
    }

    /**
     * @return the field definitions of this type's files (each with its full xpath); empty when none
     */
    public List<SimpleVariable> getFileVariables()
    {
        // Without files a new empty list is returned, so adding to it changes nothing; otherwise
        // the stored list itself is returned.
        return fileVariables == null ? new ArrayList<SimpleVariable>() : fileVariables;
    }

    void setFileVariables(List<SimpleVariable> fileVariables)
    {
        this.fileVariables = fileVariables;
    }

    /**
     * @return the field definition at the xpath (predicates such as [@name=X] are ignored), or null
     */
    public Variable getMetadataVariableByXPath(String xpath)
    {
        // Predicates are stripped from the query as well: "/Fields/CustomField[@name=x]/@value"
        // looks up "/Fields/CustomField/@value".
        return xpath == null ? null : variablesByXPath.get(stripPredicates(xpath));
    }

    /**
     * @return the file field definition at the xpath, or null
     */
    public SimpleVariable getFileVariableByXPath(String xpath)
    {
        for (SimpleVariable variable : getFileVariables())
        {
            // An exact match is tried first, then a match ignoring predicates; a null xpath throws
            // NullPointerException.
            if (variable.getXPath().equals(xpath) || stripPredicates(variable.getXPath()).equals(stripPredicates(xpath)))
            {
                return variable;
            }
        }
        return null;
    }

    void index(Variable variable)
    {
        // Depth first over the whole field tree; a complex field is indexed along with its
        // children.
        variablesByXPath.put(stripPredicates(variable.getXPath()), variable);
        if (variable instanceof ComplexVariable)
        {
            for (Variable child : ((ComplexVariable) variable).getChildren())
            {
                index(child);
            }
        }
    }

    /**
     * "a/b[@name=x]/c" gives "a/b/c".
     */
    public static String stripPredicates(String xpath)
    {
        // Every bracketed part is removed: "a/b[1]/c[@x='y']" gives "a/b/c".
        return xpath.replaceAll("\\[[^\\]]*\\]", "");
    }
}
