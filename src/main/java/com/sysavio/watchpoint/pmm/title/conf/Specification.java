/*
 * Holds one loaded asset specification: its name, one UI specification per title kind, the
 * identifier paths and the handler. SpecificationLoader fills it through the package-private
 * setters, and SpecificationManager attaches the handler before handing it out.
 */
package com.sysavio.watchpoint.pmm.title.conf;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.sysavio.metadatamanager.spec.ISpecHandler;
import com.sysavio.metadatamanager.spec.SpecIdentifier;

/**
 * An asset specification: the asset and field definitions of package and series titles, the
 * fields identifying a title.
 */
public class Specification
{
    private final String name;

    /**
     * EnumMap keeps one entry per title kind, so a second title of the same type replaces the
     * first, and values come back in enum order, PACKAGE before SERIES.
     */
    private final Map<UISpecification.Type, UISpecification> uiSpecifications =
        new EnumMap<UISpecification.Type, UISpecification>(UISpecification.Type.class);

    private final SpecIdentifier identifier = new SpecIdentifier();

    /**
     * Not final because the handler is built from this object after loading; it stays null until
     * setSpecHandler runs.
     */
    private ISpecHandler specHandler;

    Specification(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public UISpecification getUISpecification(UISpecification.Type type)
    {
        return uiSpecifications.get(type);
    }

    void putUISpecification(UISpecification specification)
    {
        uiSpecifications.put(specification.getType(), specification);
    }

    /**
     * @return the UI specification whose root asset type is the given one, or null
     */
    public UISpecification getUISpecificationByRootType(String rootAssetType)
    {
        // Compares the root definition's name case-sensitively; if two kinds share a root type,
        // the one earlier in enum order wins.
        for (UISpecification specification : uiSpecifications.values())
        {
            if (specification.getRootTitleConf().getName().equals(rootAssetType))
            {
                return specification;
            }
        }
        return null;
    }

    public List<UISpecification> getUISpecifications()
    {
        // Returns a copy, so changing the list leaves the map unchanged.
        return new ArrayList<UISpecification>(uiSpecifications.values());
    }

    public SpecIdentifier getIdentifier()
    {
        return identifier;
    }

    public ISpecHandler getSpecHandler()
    {
        return specHandler;
    }

    void setSpecHandler(ISpecHandler specHandler)
    {
        this.specHandler = specHandler;
    }
}
