package com.sysavio.cms.portal.ui.title.client.model.search;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The column a search is sorted by: its name (a title property, or the xpath of an asset field),
 * its section (the asset type path, for asset fields), its field type and the order.
 */
public class UiSortInfo implements IsSerializable
{
    private String sortColumnName;

    private String sortColumnSection;

    /**
     * With the no-arg constructor, a sort is descending on a title property column and has no
     * column name.
     */
    private UIFieldType sortFieldType = UIFieldType.PMM_TITLE;

    private UISortOrder sortOrder = UISortOrder.DESCENDING;

    public UiSortInfo()
    {
    }

    public UiSortInfo(String sortColumnName, String sortColumnSection, UISortOrder sortOrder,
        UIFieldType sortFieldType)
    {
        this.sortColumnName = sortColumnName;
        this.sortColumnSection = sortColumnSection;
        // Order and field type are stored as given, so a null replaces the default.
        this.sortOrder = sortOrder;
        this.sortFieldType = sortFieldType;
    }

    public String getSortColumnName()
    {
        return sortColumnName;
    }

    public void setSortColumnName(String sortColumnName)
    {
        this.sortColumnName = sortColumnName;
    }

    public String getSortColumnSection()
    {
        return sortColumnSection;
    }

    public void setSortColumnSection(String sortColumnSection)
    {
        this.sortColumnSection = sortColumnSection;
    }

    public UIFieldType getSortFieldType()
    {
        return sortFieldType;
    }

    public void setSortFieldType(UIFieldType sortFieldType)
    {
        this.sortFieldType = sortFieldType;
    }

    public UISortOrder getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(UISortOrder sortOrder)
    {
        this.sortOrder = sortOrder;
    }
}
