package com.sysavio.cms.portal.ui.title.client.model.uiservice;

/**
 * The input of an action run from a title's view: the specification shown, the site of a site
 * title (null for a master title) and whether that site has sub-sites.
 */
public class TitleListActionInput implements IActionInput
{
    private final String specificationName;

    /**
     * An Integer, so null can mark a master title. Unboxing a null value into int throws
     * NullPointerException.
     */
    private final Integer siteId;

    /**
     * Only meaningful when siteId names a site.
     */
    private final boolean hasSubSites;

    public TitleListActionInput(String specificationName, Integer siteId, boolean hasSubSites)
    {
        this.specificationName = specificationName;
        this.siteId = siteId;
        this.hasSubSites = hasSubSites;
    }

    public String getSpecificationName()
    {
        return specificationName;
    }

    public Integer getSiteId()
    {
        return siteId;
    }

    public boolean hasSubSites()
    {
        return hasSubSites;
    }
}
