/*
 * Builds the list of columns a title search result table can show and sort by. getSearchColumns
 * first makes sure the shared asset field tree is initialized, then buildColumns adds nine fixed
 * title-property columns followed by one column per simple, non-attribute metadata field, found by
 * walking the search mode's asset tree depth first. SearchColumns keeps every column in the order
 * added and copies each sortable one into a second list, so a column's sortable flag alone decides
 * whether it can be sorted by. A failure to load the tree goes straight to the caller's callback,
 * and no columns are built.
 */
package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetFieldTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.TreeCreator;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns a title search can show and sort by: the title's own columns (id, thumbnail, quick
 * info, statuses, times) and every simple metadata field of the specification's asset tree of the
 * search mode (PACKAGE for titles, SERIES for series).
 */
public class SearchResultColumnProvider
{
    /** Internal name of the column the results are sorted by by default. */
    public static final String DEFAULT_SORT_COLUMN = "id";

    private static final UILocalizedMessageUtil MESSAGES = new UILocalizedMessageUtil("content");

    /**
     * Only decides which asset tree is read: SERIES reads the "SERIES" tree, every other mode
     * reads "PACKAGE".
     */
    private final UiCriteriaMode criteriaMode;

    public SearchResultColumnProvider(UiCriteriaMode criteriaMode)
    {
        this.criteriaMode = criteriaMode;
    }

    /**
     * The columns of a search mode: the ones shown and the sortable ones.
     */
    public static class SearchColumns
    {
        private final List<UiColumn> displayColumns = new ArrayList<UiColumn>();

        private final List<UiColumn> sortColumns = new ArrayList<UiColumn>();

        public List<UiColumn> getDisplayColumns()
        {
            return displayColumns;
        }

        public List<UiColumn> getSortColumns()
        {
            return sortColumns;
        }

        public String getDefaultInternalSortColumnName()
        {
            return DEFAULT_SORT_COLUMN;
        }

        /**
         * Both lists keep the order of the add calls; for example, id is sortable, so it is first
         * in both lists, while thumbnail is not sortable and appears only in displayColumns.
         */
        void add(UiColumn column)
        {
            displayColumns.add(column);
            if (column.isSortable())
            {
                sortColumns.add(column);
            }
        }
    }

    /**
     * Loads the field tree when needed and hands over the columns.
     */
    public void getSearchColumns(final NeptuneAsyncCallback<SearchColumns> callback)
    {
        // buildColumns reads the tree through TreeCreator, so it runs only in the success
        // callback, after initialization has finished.
        AssetTreeObject.initialize(new NeptuneAsyncCallback<Void>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(Void result)
            {
                callback.onSuccess(buildColumns());
            }
        });
    }

    SearchColumns buildColumns()
    {
        I18nTitleConstants titleConstants = new I18nTitleConstants();
        SearchColumns columns = new SearchColumns();
        // The flags passed to title are sortable, then shown: processingStatus (true, false) can
        // be sorted by but is hidden by default, while thumbnail (false, true) is shown but never
        // offered for sorting.
        columns.add(title("id", titleConstants.titleId(), true, true, UiColumn.DataType.INTEGER));
        columns.add(title("thumbnail", MESSAGES.getMessage("thumbnailColumn", "Thumbnail"), false, true,
            UiColumn.DataType.STRING));
        columns.add(title("quickInfo", MESSAGES.getMessage("quickInfoColumn", "Quick Info"), false, true,
            UiColumn.DataType.STRING));
        columns.add(title("status", titleConstants.titleStatus(), true, true, UiColumn.DataType.STRING));
        columns.add(title("distributionStatus", MESSAGES.getMessage("distributionStatusColumn", "Distribution Status"),
            true, true, UiColumn.DataType.STRING));
        columns.add(title("processingStatus", MESSAGES.getMessage("processingStatusColumn", "Processing Status"),
            true, false, UiColumn.DataType.STRING));
        columns.add(title("createdTime", titleConstants.createdTime(), true, false, UiColumn.DataType.DATE));
        columns.add(title("lastModifiedTime", titleConstants.lastModifiedTime(), true, true, UiColumn.DataType.DATE));
        columns.add(title("lastModifiedBy", MESSAGES.getMessage("lastModifiedByColumn", "Last Modified By"), true,
            false, UiColumn.DataType.STRING));
        // If the tree is absent, only the nine title columns are returned.
        AssetTreeObject root = TreeCreator.getAssetTree(criteriaMode == UiCriteriaMode.SERIES ? "SERIES" : "PACKAGE");
        if (root != null)
        {
            addAssetColumns(root, columns);
        }
        return columns;
    }

    private static UiColumn title(String name, String displayName, boolean sortable, boolean shown,
        UiColumn.DataType dataType)
    {
        // Title columns have a null section, so TableColumnNameHelper gives them their plain name
        // as internal name.
        return new UiColumn(name, displayName, sortable, null, UIFieldType.PMM_TITLE, shown, dataType, false, false);
    }

    /**
     * Depth first: an asset's own fields come before the fields of its children, so columns for
     * nested assets follow their parent's columns.
     */
    private static void addAssetColumns(AssetTreeObject asset, SearchColumns columns)
    {
        addFieldColumns(asset, asset.getFields(), columns);
        for (AssetTreeObject child : asset.getChildren())
        {
            addAssetColumns(child, columns);
        }
    }

    /**
     * Complex fields only group other fields: their children are flattened in under the same
     * asset, and attribute fields get no column. Each column is named by the field xpath, has the
     * asset path as section and is labelled "Asset: Field".
     */
    private static void addFieldColumns(AssetTreeObject asset, List<AssetFieldTreeObject> fields, SearchColumns columns)
    {
        for (AssetFieldTreeObject field : fields)
        {
            if (field.isComplex())
            {
                addFieldColumns(asset, field.getChildren(), columns);
            }
            else if (!field.isAttribute())
            {
                // the display title of the title asset is shown by default
                boolean shown = asset.getPath().endsWith("/TITLE") && field.getXpath().startsWith("/Fields/Title/DisplayTitle");
                // Every metadata column is sortable. It is shown by default only for a field whose
                // xpath starts with the display-title path, under an asset whose path ends in
                // "/TITLE".
                columns.add(new UiColumn(field.getXpath(), asset.getDisplayName() + ": " + field.getDisplayName(),
                    true, asset.getPath(), UIFieldType.ASSET, shown, dataType(field.getDataType()), false, false));
            }
        }
    }

    /**
     * COMPLEX becomes STRING. Every other UIDataType is mapped by name, so UiColumn.DataType needs
     * a constant with the same name, otherwise valueOf throws IllegalArgumentException; for
     * example, INTEGER maps to INTEGER.
     */
    static UiColumn.DataType dataType(UIDataType type)
    {
        return type == UIDataType.COMPLEX ? UiColumn.DataType.STRING : UiColumn.DataType.valueOf(type.name());
    }
}
