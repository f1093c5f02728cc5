package com.sysavio.cms.title.search.entities;

/**
 * A metadata field offered by the basic search: the asset type it belongs to, its xpath in the asset, its
 * display name, and whether it is a complex field (one holding other fields).
 */
public class BasicSearchField
{
    private final String assetType;

    private final String xpath;

    private final String displayName;

    /**
     * Set from a data type of "complex" by BasicSearchFieldProvider.
     */
    private final boolean complex;

    /**
     * Makes a field that is not complex.
     */
    public BasicSearchField(String assetType, String xpath, String displayName)
    {
        this(assetType, xpath, displayName, false);
    }

    public BasicSearchField(String assetType, String xpath, String displayName, boolean complex)
    {
        this.assetType = assetType;
        this.xpath = xpath;
        this.displayName = displayName;
        this.complex = complex;
    }

    public String getAssetType()
    {
        return assetType;
    }

    public String getXpath()
    {
        return xpath;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean isComplex()
    {
        return complex;
    }
}
