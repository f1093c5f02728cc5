package com.sysavio.cms.portal.content.client.title.model.compare;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The result of comparing two titles: the two titles and the root of the asset difference tree,
 * which is null when the titles do not differ.
 */
public class UITitleCompareReport implements IsSerializable
{
    private UIComparedTitle title1;

    private UIComparedTitle title2;

    /**
     * Null means no difference tree, which is what isDifferent reports.
     */
    private UIAssetDifference assetDifference;

    public UITitleCompareReport()
    {
    }

    public UIComparedTitle getTitle1()
    {
        return title1;
    }

    public void setTitle1(UIComparedTitle title1)
    {
        this.title1 = title1;
    }

    public UIComparedTitle getTitle2()
    {
        return title2;
    }

    public void setTitle2(UIComparedTitle title2)
    {
        this.title2 = title2;
    }

    public UIAssetDifference getAssetDifference()
    {
        return assetDifference;
    }

    public void setAssetDifference(UIAssetDifference assetDifference)
    {
        this.assetDifference = assetDifference;
    }

    /**
     * @return true when there is an asset difference tree.
     */
    public boolean isDifferent()
    {
        // Only the presence of the tree counts. A tree with no field differences in it still
        // reports true.
        return assetDifference != null;
    }
}
