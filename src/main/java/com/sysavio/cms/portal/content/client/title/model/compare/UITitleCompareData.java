/*
 * The payload returned to the client for a title comparison. It bundles the difference report, two
 * tables of metadata, one for assets and one for files, and the list of asset specifications
 * available to compare against. Every field is filled through a setter, and nothing is set by
 * default.
 */
package com.sysavio.cms.portal.content.client.title.model.compare;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.model.UiTable;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;

import java.util.List;

public class UITitleCompareData implements IsSerializable {

    private UITitleCompareReport report;
    private UiTable assetMetadataTable;
    private UiTable fileMetadataTable;
    /**
     * Stays null until setSpecifications is called.
     */
    private List<UIAssetSpecificationListItem> specifications;

    public UITitleCompareReport getReport() {
        return report;
    }

    public void setReport(UITitleCompareReport report) {
        this.report = report;
    }

    public UiTable getAssetMetadataTable() {
        return assetMetadataTable;
    }

    /**
     * Whatever the parameter is called, the value becomes the asset metadata table returned by
     * getAssetMetadataTable.
     */
    public void setAssetMetadataTable(UiTable progressItemsTable) {
        this.assetMetadataTable = progressItemsTable;
    }

    public UiTable getFileMetadataTable() {
        return fileMetadataTable;
    }

    public void setFileMetadataTable(UiTable fileMetadataTable) {
        this.fileMetadataTable = fileMetadataTable;
    }

    public List<UIAssetSpecificationListItem> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<UIAssetSpecificationListItem> specifications) {
        this.specifications = specifications;
    }
}
