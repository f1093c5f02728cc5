/*
 * The four outcomes of comparing an asset pair, as chosen by UIAssetDifference.getDifferenceType.
 */
package com.sysavio.cms.portal.content.client.title.model.compare;

public enum UIAssetDifferenceType {

    ASSET1_NOT_DEFINED,
    ASSET2_NOT_DEFINED,
    METADATA_DIFFERENT,
    NO_DIFFERENCE
    
}
