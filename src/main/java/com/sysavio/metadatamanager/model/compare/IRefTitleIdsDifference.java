package com.sysavio.metadatamanager.model.compare;

import java.util.List;

/**
 * The referenced title ids of two offer roots, when they differ.
 */
public interface IRefTitleIdsDifference
{
    /**
     * Ids in stored order; the same ids in another order still count as differing.
     */
    List<Long> getRefTitleIds1();

    List<Long> getRefTitleIds2();
}
