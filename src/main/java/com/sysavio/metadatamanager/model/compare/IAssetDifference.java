package com.sysavio.metadatamanager.model.compare;

import com.sysavio.metadatamanager.model.Asset;

/**
 * The differences between two matching assets (or an asset only one side has): its fields, its
 * child assets and files, and for roots the referenced titles.
 */
public interface IAssetDifference
{
    /**
     * False for an asset only the second tree has; then getAsset1 returns null.
     */
    boolean isAsset1Defined();

    boolean isAsset2Defined();

    Asset getAsset1();

    Asset getAsset2();

    boolean hasFieldDifferences();

    boolean hasChildAssetDifferences();

    boolean hasRefTitlesDifferences();

    Iterable<IFieldDifference> getFieldDifferences();

    Iterable<IAssetDifference> getChildAssetDifferences();

    /**
     * Null unless hasRefTitlesDifferences is true.
     */
    IRefTitleIdsDifference getRefTitleIdsDifference();

    /**
     * @return true when anything differs here or below
     */
    boolean isDifferent();
}
