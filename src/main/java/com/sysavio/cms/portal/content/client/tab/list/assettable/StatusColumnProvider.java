/*
 * Supplies the column definitions that replace a status column in the query and export lists built
 * by UiAssetTableDataProvider. getColumns returns a single-valued status column and a multi-valued
 * missing-content column. Both are title-level string columns with localized display names.
 */
package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * StatusColumnProvider
 * 
 */
public class StatusColumnProvider {
    /** Column name: Missing Content icons. */
    public static String MISSING_CONTENT = "missingContent";
    /** Column name: Title status */
    public static String TITLE_STATUS = "status";

    private I18nTitleConstants displayConstants = new I18nTitleConstants();

    private static StatusColumnProvider _instance;

    /**
     * Constructor Private
     */
    private StatusColumnProvider() {
        // The constructor records itself, so getInstance creates an instance on the first call and
        // returns that same one afterwards.
        _instance = this;
    }

    public static StatusColumnProvider getInstance() {
        if (_instance == null)
            return new StatusColumnProvider();

        return _instance;
    }

    /**
     * Builds new UiColumn objects on every call, status first and then missing content, so each
     * caller gets its own instances.
     */
    public List<UiColumn> getColumns() {
        List<UiColumn> staticCols = new ArrayList<UiColumn>();
        staticCols.add(getStatusColumns());

        UiColumn missingContentCol = new UiColumn();
        missingContentCol.setName(MISSING_CONTENT);
        missingContentCol.setFieldType(UIFieldType.PMM_TITLE);
        missingContentCol.setDataType(UiColumn.DataType.STRING);
        missingContentCol.setIsMultiValued(true);
        missingContentCol.setDisplayName(displayConstants.missingContent());
        staticCols.add(missingContentCol);

        return staticCols;
    }

    public UiColumn getStatusColumns() {
        UiColumn statusCol = new UiColumn();
        statusCol.setName(TITLE_STATUS);
        statusCol.setFieldType(UIFieldType.PMM_TITLE);
        statusCol.setDataType(UiColumn.DataType.STRING);
        statusCol.setIsMultiValued(false);
        statusCol.setDisplayName(displayConstants.titleStatus());

        return statusCol;
    }

}
