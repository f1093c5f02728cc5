package com.sysavio.watchpoint.pmm.title.conf;

import java.util.ArrayList;
import java.util.List;

/**
 * The asset definitions of one kind of title (package or series), as a tree under the root
 * definition.
 */
public class UISpecification
{
    /**
     * The kinds of title the specification defines.
     */
    public enum Type
    {
        PACKAGE, SERIES
    }

    private final Type type;

    private final TitleConf rootTitleConf;

    UISpecification(Type type, TitleConf rootTitleConf)
    {
        this.type = type;
        this.rootTitleConf = rootTitleConf;
    }

    public Type getType()
    {
        return type;
    }

    public TitleConf getRootTitleConf()
    {
        return rootTitleConf;
    }

    /**
     * @return every asset definition, root first, depth first
     */
    public List<TitleConf> getAllTitleConf()
    {
        // Built afresh on each call by walking the whole tree.
        List<TitleConf> result = new ArrayList<TitleConf>();
        collect(rootTitleConf, result);
        return result;
    }

    private static void collect(TitleConf conf, List<TitleConf> result)
    {
        result.add(conf);
        for (TitleConf child : conf.getChildren())
        {
            collect(child, result);
        }
    }

    /**
     * @return the first definition of the asset type, or null
     */
    public TitleConf findTitleConf(String assetType)
    {
        // The same asset type may appear under several parents; this returns the first in
        // depth-first order, and findTitleConfByPath tells them apart.
        for (TitleConf conf : getAllTitleConf())
        {
            if (conf.getName().equals(assetType))
            {
                return conf;
            }
        }
        return null;
    }

    /**
     * @return the definition at an asset path such as PACKAGE/MOVIE, or null
     */
    public TitleConf findTitleConfByPath(String path)
    {
        for (TitleConf conf : getAllTitleConf())
        {
            // Paths are compared exactly, case included.
            if (conf.getPath().equals(path))
            {
                return conf;
            }
        }
        return null;
    }
}
