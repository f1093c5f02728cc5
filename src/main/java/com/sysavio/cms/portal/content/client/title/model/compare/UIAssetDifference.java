/*
 * Models one node in a tree of asset-level differences between two titles, for display on the GWT
 * client. A node pairs the ids of the compared assets, which may be absent on either side, and
 * holds free-form metadata, field-level differences and an optional referenced-title-id
 * difference. Parent and child links stay consistent only when the add and remove methods are
 * used, because they set or clear the back-reference on the moved node. getDifferenceType derives
 * the node's classification from which ids are present and whether any difference was recorded.
 */
package com.sysavio.cms.portal.content.client.title.model.compare;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIAssetDifference implements IsSerializable {

    private Long asset1Id;
    private Long asset2Id;
    /**
     * Starts empty and is never null, because the setter swaps a null argument for a fresh map.
     */
    private Map<String, String> metadata = new HashMap<String, String>();

    private String assetType;
    private String assetTypeDisplayName;

    private UIAssetDifference parentDifference;
    private List<UIAssetDifference> childDifferences = new ArrayList<UIAssetDifference>();

    private List<UIFieldDifference> fieldDifferences = new ArrayList<UIFieldDifference>();

    private UIRefTitleIdsDifference refTitleIdsDifference;

    /**
     * Compared with assetType by isFileAsset; getAncestorDifference skips parents that match it.
     */
    private static final String FILE_ASSET_TYPE = "FILE";

    public Long getAsset1Id() {
        return asset1Id;
    }

    public void setAsset1Id(Long asset1Id) {
        this.asset1Id = asset1Id;
    }

    public Long getAsset2Id() {
        return asset2Id;
    }

    public void setAsset2Id(Long asset2Id) {
        this.asset2Id = asset2Id;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        if (metadata == null) {
            metadata = new HashMap<String, String>();
        }
        this.metadata = metadata;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getAssetTypeDisplayName() {
        return assetTypeDisplayName;
    }

    public void setAssetTypeDisplayName(String assetTypeDisplayName) {
        this.assetTypeDisplayName = assetTypeDisplayName;
    }

    public UIAssetDifference getParentDifference() {
        return parentDifference;
    }

    public void setParentDifference(UIAssetDifference parentDifference) {
        this.parentDifference = parentDifference;
    }

    public List<UIAssetDifference> getChildDifferences() {
        return childDifferences;
    }

    public void addChildDifference(UIAssetDifference childDifference) {
        // The back-reference is set before the node is appended, so the child always points at the
        // node that now lists it.
        childDifference.setParentDifference(this);
        childDifferences.add(childDifference);
    }

    public void removeChildDifference(UIAssetDifference childDifference) {
        // The parent link is cleared only if the child was actually in this list, so removing a
        // foreign node leaves its real parent untouched.
        if (childDifferences.remove(childDifference)) {
            childDifference.setParentDifference(null);
        }
    }

    public void removeAllChildDifferences() {
        // Every child is detached before the list is cleared, so no removed node keeps a stale
        // parent.
        for (UIAssetDifference childDifference : childDifferences) {
            childDifference.setParentDifference(null);
        }
        childDifferences.clear();
    }

    public List<UIFieldDifference> getFieldDifferences() {
        return fieldDifferences;
    }

    public void addFieldDifference(UIFieldDifference fieldDifference) {
        fieldDifference.setAssetDifference(this);
        fieldDifferences.add(fieldDifference);
    }

    public void removeFieldDifference(UIFieldDifference fieldDifference) {
        if (fieldDifferences.remove(fieldDifference)) {
            fieldDifference.setAssetDifference(null);
        }
    }

    public void removeAllFieldDifferences() {
        for (UIFieldDifference fieldDifference : fieldDifferences) {
            fieldDifference.setAssetDifference(null);
        }
        fieldDifferences.clear();
    }

    public boolean isFileAsset() {
        return FILE_ASSET_TYPE.equals(assetType);
    }

    /**
     * Returns the nearest ancestor difference that is not a file asset.
     */
    public UIAssetDifference getAncestorDifference() {
        UIAssetDifference parent = getParentDifference();
        // Climbs recursively past FILE parents: for the chain ASSET to FILE to FILE to this node,
        // two calls skip both FILE nodes and return ASSET, and a chain with only FILE ancestors
        // returns null.
        if (parent != null && parent.isFileAsset()) {
            return parent.getAncestorDifference();
        }
        return parent;
    }

    /**
     * The checks run in order, so a missing first id wins even when both ids are null. With both
     * ids set, recorded field differences or a referenced-title-id difference give
     * METADATA_DIFFERENT. Otherwise the result is NO_DIFFERENCE.
     */
    public UIAssetDifferenceType getDifferenceType() {
        UIAssetDifferenceType differenceType;
        if (getAsset1Id() == null) {
            differenceType = UIAssetDifferenceType.ASSET1_NOT_DEFINED;
        } else if (getAsset2Id() == null) {
            differenceType = UIAssetDifferenceType.ASSET2_NOT_DEFINED;
        } else if (!fieldDifferences.isEmpty() || refTitleIdsDifference != null) {
            differenceType = UIAssetDifferenceType.METADATA_DIFFERENT;
        } else {
            differenceType = UIAssetDifferenceType.NO_DIFFERENCE;
        }
        return differenceType;
    }

    public UIRefTitleIdsDifference getRefTitleIdsDifference() {
        return refTitleIdsDifference;
    }

    public void setRefTitleIdsDifference(UIRefTitleIdsDifference refTitleIdsDifference) {
        this.refTitleIdsDifference = refTitleIdsDifference;
    }

    /**
     * True exactly when a referenced-title-id difference has been set.
     */
    public boolean hasRefTitleIdsDifference() {
        if (refTitleIdsDifference != null) {
            return true;
        }
        return false;
    }

}
