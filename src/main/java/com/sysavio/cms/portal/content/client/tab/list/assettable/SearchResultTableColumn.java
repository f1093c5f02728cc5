/*
 * Renders one cell of the title search result table for a configured UiColumn, choosing the widget
 * from the column's name. getView first handles the special status, thumbnail and quick-info
 * columns. Otherwise it looks through the record's fields for the one whose table column name
 * equals this column's name. ID and status fields become links or dedicated views, and other
 * fields become plain labels. A null TitleListPanel turns ID links off, because the link view
 * reads the panel for its series flag and click handling.
 */
package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.content.client.tab.list.TitleListPanel;
import com.sysavio.cms.portal.content.client.title.view.thumbnail.TitleThumbnailWidget;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * Search result column
 * 
 */
public class SearchResultTableColumn extends ColumnBase<String, TitleRecord> {

    /** Messages instance **/
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    private UiColumn uiColumn;

    /** Title list panel */
    private TitleListPanel panel;

    /** Style name for thumbnail images */
    private static final String STYLE_THUMBNAIL_IMAGE = "content-TitleListPanel-thumbnailImage";

    /**
     * ID column width in percentage
     */
    private static final String ID_COL_WIDTH = "5%";
    /**
     * Styles names
     */
    private static final String RESULT_TABLE_THUMBNAIL = "result-Table-itemThumbnail";

    /**
     * Set false in the constructor when no panel is given; TitleHyperLinkView dereferences panel,
     * so getView builds it only while this is true.
     */
    private boolean linkEnabled = true;

    /**
     * SearchResultTableColumn
     * 
     * @param uiColumn
     *            uiColumn
     * @param panel
     *            panel
     */
    public SearchResultTableColumn(UiColumn uiColumn, TitleListPanel panel) {

        // The internal name is what getView compares with each field's table column name; the
        // display name is the header text.
        super(uiColumn.getInternalName(), uiColumn.getDisplayName());
        this.uiColumn = uiColumn;
        this.panel = panel;
        if (panel == null) {
            linkEnabled = false;
        }
    }

    @Override
    public View<String> getView(TitleRecord record) {
        UISearchResultRec searchRec = record.getTitle();
        // Special columns are matched on the UiColumn name before any field lookup, so they render
        // even when the record has no field for them.
        if (isStatusColumn(uiColumn)) {
            return new StatusView(record);
        }
        if (isThumbnailColumn(uiColumn)) {
            return new ThumbnailView(record);
        }
        if (isQuickInfoColumn(uiColumn)) {
            return new QuickInfoViewBuilder(record);
        }
        // The first field whose name, combined with its parent asset type by
        // TableColumnNameHelper, equals this column's name decides the cell; later fields are not
        // examined.
        for (UiField field : searchRec.getFields()) {
            String colInternalName = TableColumnNameHelper.getColumnName(field.getName(), field
                    .getParentAssetType());
            final View<String> fieldView = new LabelStringView(field.getValue());
            if (colInternalName.equals(this.getName())) {
                // These comparisons ignore case and use this column's name, whereas isIdColumn
                // tests the UiColumn name exactly.
                if (this.getName().equalsIgnoreCase("id")) {
                    if (this.linkEnabled) {
                        return new TitleHyperLinkView(searchRec.getId());
                    } else {
                        return new LabelStringView(String.valueOf(searchRec.getId()));
                    }
                } else if (this.getName().equalsIgnoreCase("distributionStatus")) {
                    return new DistributionStatusLinkView(searchRec.getId(), field.getValue());
                } else if (this.getName().equalsIgnoreCase("processingStatus")) {
                    return new ProcessingStatusView(field.getValue());
                }

                return fieldView;
            }
        }

        // Reached when no field of the record maps to this column, so the cell shows a localized
        // not-available message.
        return new LabelStringView(MESSAGES.errorValueNotAvailable());
    }

    public UiColumn getUiColumn() {
        return uiColumn;
    }

    public void setUiColumn(UiColumn uiColumn) {
        this.uiColumn = uiColumn;
    }

    /**
     * Exact, case-sensitive match; UiAssetTableDataProvider has the same check and expands a
     * status column into the StatusColumnProvider columns for querying.
     */
    public static boolean isStatusColumn(UiColumn column) {
        return "status".equals(column.getName());
    }

    public static boolean isThumbnailColumn(UiColumn column) {
        return "thumbnail".equals(column.getName());
    }

    public static boolean isQuickInfoColumn(UiColumn column) {
        return "quickInfo".equals(column.getName());
    }

    /**
     * Check if the column is the ID column
     * 
     * @param column
     *            column
     * @return true if column is ID column
     */
    public static boolean isIdColumn(UiColumn column) {
        return "id".equals(column.getName());
    }

    /**
     * Thumbnail columns get the icon style. Otherwise the data type decides: a STRING column named
     * "Status" gets the icon style and a STRING column named "title" the text style. DATE or TIME
     * gets the date style, and FLOAT or INTEGER the numeric style. Any other or null type keeps
     * the general style.
     */
    public String getColumnCellStyle() {
        if (isThumbnailColumn(uiColumn)) {
            return "nwt-TableColumnPanel-dataCell-icon";
        }

        String style = "nwt-TableColumnPanel-dataCell-general";
        if (uiColumn.getDataType() != null) {
            switch (uiColumn.getDataType()) {
            case BOOLEAN:
            case STRING:
                if (uiColumn.getName().equalsIgnoreCase("status")) {
                    style = "nwt-TableColumnPanel-dataCell-icon";
                } else {
                    style = "nwt-TableColumnPanel-dataCell-text";
                }

                break;
            case DATE:
            case TIME:
                style = "nwt-TableColumnPanel-dataCell-date";
                break;
            case FLOAT:
            case INTEGER:
                style = "nwt-TableColumnPanel-dataCell-numeric";
                break;
            default:
                break;
            }
        }

        return style;
    }

    @Override
    public String getColumnWidth() {
        // Only the ID column gets a fixed 5% width; every other column returns an empty string.
        if (isIdColumn(uiColumn)) {
            return ID_COL_WIDTH;
        }

        return "";
    }

    /**
     * Thumbnail view
     * 
     * 
     */
    private static class ThumbnailView implements View<String> {

        /** Title record **/
        TitleRecord record;

        /**
         * Constructor
         * 
         * @param record
         *            Title record
         */
        public ThumbnailView(TitleRecord record) {
            this.record = record;
        }

        @Override
        public Widget getWidget() {
            // Builds a new widget on every call: a SimpleContainer holding a TitleThumbnailWidget
            // that is given the title's ID.
            final SimpleContainer thumbnailHolder = new SimpleContainer();

            TitleThumbnailWidget thumbnailImage = new TitleThumbnailWidget();
            thumbnailImage.addStyleName(STYLE_THUMBNAIL_IMAGE);
            thumbnailImage.setInput(record.getTitle().getId(), null);
            // Handle thumbnail image
            thumbnailHolder.setWidget(thumbnailImage);
            return thumbnailHolder;
        }

        public void release() {
        }

        @Override
        public String getStyleName() {
            return RESULT_TABLE_THUMBNAIL;
        }
    }

    /**
     * TitleHyperLinkView: shows the title id as a link to the title
     * 
     */
    private class TitleHyperLinkView implements View<String> {

        /** Title id */
        private long titleId;

        /** href TitleId */
        private static final String HREF_TITLE_ID = "#Content.Search.Id=";

        /** href of series TitleId */
        private static final String HREF_SERIES_TITLE_ID = "#Content.SeriesSearch.Id=";

        /**
         * Constructor
         * 
         * @param titleId
         *            content id
         */
        public TitleHyperLinkView(long titleId) {
            this.titleId = titleId;
        }

        @Override
        public String getStyleName() {
            return "table-data-link";
        }

        @Override
        public Widget getWidget() {
            // For ID 42 the href is "#Content.Search.Id=42", or "#Content.SeriesSearch.Id=42" when
            // the panel reports series, and the anchor text is just "42".
            String href = HREF_TITLE_ID;

            if (panel.isSeries()) {
                href = HREF_SERIES_TITLE_ID;
            }

            Anchor anchor = new Anchor(String.valueOf(titleId), href + String.valueOf(titleId));
            // The click handler also receives the panel, which linkEnabled guarantees is non-null
            // here.
            anchor.addClickHandler(new EditLinkListener(titleId, panel));
            return anchor;
        }

        public void release() {
        }

    }

}
