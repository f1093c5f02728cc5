/*
 * Builds and drives a panel where the user picks which search-result columns to show, in what
 * order, and which column and direction to sort by, and can save that choice as a preference. init
 * starts a fixed chain: it loads the saved preference, then the available display and sort
 * columns, and only then builds the widgets, because the widget code reads prefs,
 * searchResultColumns and sortColumns. Each table row pairs a column label (checkbox to show it,
 * drag to reorder) with a radio-style checkbox in the Sort column. The radios and the sort icon
 * write into two hidden list boxes, which hold the actual sort column and order read by the
 * getters, validation and save. Errors and results go to an optional registered IMessageListener.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.rpc.title.SearchColumnPreference;
import com.sysavio.cms.portal.content.client.rpc.title.SearchPreferenceDisplayColumn;
import com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService;
import com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaServiceAsync;
import com.sysavio.cms.portal.content.client.tab.list.assettable.SearchResultColumnProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UISortOrder;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.model.search.UiSortInfo;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.CheckBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWithHiddenNameWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.orderabletable.OrderableTable;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.orderabletable.TableRow;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageEmitter;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageListener;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchColumnPanel extends VerticalContainer implements IMessageEmitter {

    /**
     * Style name added to the whole panel by initWidgets.
     */
    private static final String STYLE_PREFERENCES_PANEL = "preferences-panel";

    /**
     * Fallback used by setSortOrderFromPrefs when neither its argument nor a stored preference
     * order (prefs null or order -1) gives a direction.
     */
    private static final UISortOrder DEFAULT_SORT_ORDER = UISortOrder.DESCENDING;
    /**
     * Row 0 of the table widget is the header, so data row i is read from widget row i + 1 in
     * saveColumnInfo, getSelectedColumns and isSortcolumnSelected.
     */
    private static int HEADER_ROW = 1;

    /**
     * Key of the table column holding the column labels; createTable registers it and every
     * getWidget and addItem call uses the same key, so they must stay equal.
     */
    private static String SEARCH_COL_NAME = "Columns";

    /**
     * Columns that can't be dragged or reordered; its size goes to the OrderableTable constructor,
     * isDragAllowed checks it against a column's name, and reorderDisplayCols checks it against
     * internal names.
     */
    private final List<String> noOrderColumns = new ArrayList<String>(Arrays.asList(new String[]{"id"}));

    /**
     * Recreated by createTable on every initWidgets call; setSelections and clearSelections clear
     * and refill it.
     */
    OrderableTable displayColTable;

    HorizontalContainer sortByContainer;

    /**
     * Hidden; its selected item is the current sort column, read by getSelectedSortColumn,
     * isSortcolumnSelected and saveColumnInfo, and set by the row radios.
     */
    ListBoxWidget<UiColumn> sortByListBox;

    /**
     * Hidden; holds ASCENDING at index 0 and DESCENDING at index 1. saveColumnInfo stores the enum
     * ordinal, and setSortOrderFromPrefs maps a stored 0 to ASCENDING and 1 to DESCENDING.
     */
    ListBoxWidget<UISortOrder> sortOrderListBox;
    ButtonWidget saveAsPreferencesButton;

    /**
     * Every column that can be displayed, as delivered by the column provider; used for matching
     * internal names and filling the table.
     */
    private List<UiColumn> searchResultColumns;
    private List<UiColumn> sortColumns;
    /**
     * Only stored here from the provider result and exposed through its getter.
     */
    private String defaultInternalSortColumnName;
    private I18nContentConstants constants = new I18nContentConstants("content");
    private I18nContentMessages messages = new I18nContentMessages();
    /**
     * GWT.create produces the client-side async proxy for the criteria RPC service.
     */
    private UiTitleCriteriaServiceAsync criteriaService = GWT.create(UiTitleCriteriaService.class);

    /**
     * Null means no usable saved preference, and most selection code then falls back to defaults;
     * setPrefs only stores a preference with at least one selected column and a sort column.
     */
    private SearchColumnPreference prefs;

    /**
     * Separator between internal names in the missing-display-columns error message.
     */
    private static String MISSING_DISPLAY_COL_DELIMITER = ",";
    /**
     * Index the sort list box is reset to when a saved sort column is no longer offered; it is the
     * first entry, i.e. the first column from getSortColumns.
     */
    private static int ID_SORT_POSITION = 0;

    private UiCriteriaMode criteriaMode;

    private IMessageListener messageListener;

    /**
     * Only decides whether the save-as-preferences button is visible.
     */
    private boolean hasUserDefaultPreferences;

    /**
     * Only decides whether the help header with the info icon is built.
     */
    private boolean hasInstructions;

    /**
     * Every sort radio created is added here, so cleanAllCheckboxValue can untick them all and
     * make the checkboxes behave as one radio group.
     */
    private List<CheckBoxWidget> radioGroup = new ArrayList<CheckBoxWidget>();

    /**
     * Only stores the settings; no data is loaded and no widget exists until init is called.
     */
    public SearchColumnPanel(UiCriteriaMode criteriaMode, boolean hasUserDefaultPreferences,
            boolean hasInstructions) {
        this.criteriaMode = criteriaMode;
        this.hasUserDefaultPreferences = hasUserDefaultPreferences;
        this.hasInstructions = hasInstructions;
    }

    /**
     * Fetches the preference, then the columns, then builds the widgets, and reports to
     * initCallback only after the widgets exist. On failure the caller is told first, then a
     * browser alert shows the error text.
     */
    public void init(final NeptuneAsyncCallback<Void> initCallback) {
        NeptuneAsyncCallback<Void> callback = new NeptuneAsyncCallback<Void>() {

            @Override
            public void onNeptuneFailure(Throwable caught) {
                initCallback.onFailure(caught);
                // caught may be null here, in which case the alert gets an empty message text.
                Window.alert(messages.errorFailedToInitSearchColumnTable(caught != null ? caught.getMessage() : ""));
            }

            @Override
            public void onNeptuneSuccess(Void result) {
                // Reached only after both the preference and the column lists were stored, which
                // initWidgets depends on.
                initWidgets();
                initCallback.onSuccess(null);
            }
        };
        getUserPreferences(criteriaMode, callback);
    }

    /**
     * First step of the init chain; a failure skips the column load and goes straight to the init
     * callback.
     */
    private void getUserPreferences(UiCriteriaMode criteriaMode, final NeptuneAsyncCallback<Void> callback) {
        criteriaService.getSearchColumnPreferences(criteriaMode, new NeptuneAsyncCallback<SearchColumnPreference>() {

            @Override
            public void onNeptuneFailure(Throwable caught) {
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(SearchColumnPreference prefs) {
                // setPrefs discards a preference with no selected columns or no sort column, so
                // prefs can stay null after this.
                setPrefs(prefs);
                // The column request starts only after the preference arrived, so the two calls
                // never overlap.
                getColumns(callback);
            }
        });

    }

    /**
     * Second step of the init chain; the passed callback is the one from init, whose success
     * handler builds the widgets.
     */
    private void getColumns(final NeptuneAsyncCallback<Void> callback) {
        SearchResultColumnProvider columnProvider = new SearchResultColumnProvider(criteriaMode);
        columnProvider.getSearchColumns(new NeptuneAsyncCallback<SearchResultColumnProvider.SearchColumns>() {

            @Override
            public void onNeptuneFailure(Throwable caught) {
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(SearchResultColumnProvider.SearchColumns result) {
                setColumns(result);
                callback.onNeptuneSuccess(null);
            }
        });
    }

    /**
     * Copies the provider's display columns, sort columns and default sort column name into this
     * panel's fields.
     */
    private void setColumns(SearchResultColumnProvider.SearchColumns cols) {
        setSearchResultColumns(cols.getDisplayColumns());
        setSortColumns(cols.getSortColumns());
        setDefaultInternalSortColumnName(cols.getDefaultInternalSortColumnName());
    }

    /**
     * Rebuilds all content. The order matters: the table and the sort list boxes must exist before
     * the missing-preference check and setSelectionsFromPrefsOrDefault, because both read
     * sortByListBox and fill displayColTable.
     */
    private void initWidgets() {
        // Removes earlier content so a repeated init doesn't stack a second copy of the panel.
        clear();

        createTable();
        VerticalContainer chVerticalContainer = new VerticalContainer();
        if (hasInstructions) {
            HorizontalContainer headerContainer = new HorizontalContainer();
            final ImageWidget imageWidgetHelp = new ImageWidget("cms_contentmgmt_ui/resources/images/information_black_16px.svg");
            imageWidgetHelp.setVisible(true);
            LabelWidget descLabelWidget = new LabelWidget(constants.prefrencesHeaderDescription());
            descLabelWidget.setWordWrap(false);

            final LabelWidget noteLabelWidget;
            // Series mode shows its own note text; every other mode shares one note.
            if (criteriaMode.equals(UiCriteriaMode.SERIES)) {
                noteLabelWidget = new LabelWidget(constants.prefrencesNoteSeries());
            } else {
                noteLabelWidget = new LabelWidget(constants.prefrencesNote());
            }

            final ArrayList<LabelWidget> subDesc = new ArrayList<LabelWidget>();

            for (String headerSubDescription : constants.prefrencesHeaderSubDescriptions()) {
                subDesc.add(new LabelWidget(headerSubDescription));
            }

            // The note and the sub-descriptions start hidden; the info icon toggles them together.
            noteLabelWidget.setVisible(false);

            imageWidgetHelp.addClickHandler(new ClickHandler() {

                public void onClick(ClickEvent event) {

                    // The note's visibility stands for the whole group's state, so one click shows
                    // all of it and the next hides all of it.
                    if (noteLabelWidget.isVisible()) {
                        for (LabelWidget l : subDesc) {
                            l.setVisible(false);
                        }
                        noteLabelWidget.setVisible(false);
                    } else {

                        for (LabelWidget l : subDesc) {
                            l.setVisible(true);
                        }
                        noteLabelWidget.setVisible(true);
                    }
                }
            });

            headerContainer.add(descLabelWidget);
            headerContainer.add(imageWidgetHelp);

            VerticalContainer vc = new VerticalContainer();
            chVerticalContainer.add(headerContainer);

            for (LabelWidget l : subDesc) {
                l.setVisible(false);
                vc.add(l);
            }

            vc.add(noteLabelWidget);
            // The hidden text block sits in the header row, beside the description and the icon.
            headerContainer.add(vc);
            add(chVerticalContainer);
        }

        VerticalContainer prefsVerticalContainer = new VerticalContainer();
        add(prefsVerticalContainer);

        prefsVerticalContainer.add(displayColTable);
        buildSortByPanel();

        addStyleName(STYLE_PREFERENCES_PANEL);

        HorizontalContainer buttonsContainer = new HorizontalContainer();
        prefsVerticalContainer.add(buttonsContainer);
        saveAsPreferencesButton = new ButtonWidget(constants.saveColumnsAsPreferences());
        // Drops the default GWT button style so only the listed button classes style it.
        saveAsPreferencesButton.removeStyleName("gwt-Button");
        saveAsPreferencesButton.addStyleName("ebBtn");
        saveAsPreferencesButton.addStyleName("ebBtn_color_green");
        saveAsPreferencesButton.addStyleName("save_button_icon");
        saveAsPreferencesButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // The validation error (sort column not ticked for display) is shown through the
                // message listener and stops the save before any service call.
                try {
                    saveColumnInfo();
                } catch (SelectionValidationException e) {
                    showErrorMessage(e.getMessage());
                }
            }
        });
        buttonsContainer.add(saveAsPreferencesButton);
        // The button is always built but only shown when the user has default preferences.
        saveAsPreferencesButton.setVisible(hasUserDefaultPreferences);

        // Checks the saved preference against the columns now offered, building bare columns that
        // carry only internal names for the comparison.
        if (prefs != null) {

            List<UiColumn> selPrefColumns = new ArrayList<UiColumn>();
            for (SearchPreferenceDisplayColumn sc : prefs.getSelectedColumns()) {
                UiColumn c = new UiColumn();
                c.setInternalName(sc.getInternalName());
                selPrefColumns.add(c);
            }

            UiColumn selectedSortCol = new UiColumn();
            // prefs.getSortColumn() is non-null here because setPrefs only stores a preference
            // that has one.
            selectedSortCol.setInternalName(prefs.getSortColumn().getInternalName());

            UiColumn missingSortCol = null;

            List<UiColumn> missingCols = findMissingDisplayColumns(selPrefColumns);
            // Matching relies on UiColumn.equals between this bare column and the list box
            // entries; a missing sort column is reported and the list box reset to
            // ID_SORT_POSITION.
            if (isSortColumnMissing(selectedSortCol)) {
                missingSortCol = selectedSortCol;
            }

            notifyMissingSelections(missingCols, missingSortCol);
        }

        // With all arguments null, the rows come from prefs when present, otherwise from all
        // result columns with their default selected flags.
        setSelectionsFromPrefsOrDefault(null, null, null);
        setSortOrderFromPrefs(null);
    }

    /**
     * Creates the table with two columns, keyed SEARCH_COL_NAME and "Sort"; those keys are what
     * later addItem and getWidget calls address.
     */
    private void createTable() {
        displayColTable = new OrderableTable("", true, true, noOrderColumns.size());
        displayColTable.addColumn(constants.searchResultsColumnName(), SEARCH_COL_NAME);
        displayColTable.addColumn(constants.searchSortBy(), "Sort");

    }

    private void showSuccessMessage(String message) {
        showInfoMessage(message);
    }

    /**
     * Returns each given column whose internal name has no exact, case-sensitive match among the
     * result columns, in the given order. Example: given [a, x] and result columns [a, b], it
     * returns [x].
     */
    private List<UiColumn> findMissingDisplayColumns(List<UiColumn> displayCols) {
        List<UiColumn> missingDisplayColumns = new ArrayList<UiColumn>();
        for (UiColumn col : displayCols) {
            boolean foundMatchingResultCol = false;
            for (UiColumn uic : getSearchResultColumns()) {
                if (uic.getInternalName().equals(col.getInternalName())) {
                    foundMatchingResultCol = true;
                    break;
                }
            }
            if (!foundMatchingResultCol) {
                missingDisplayColumns.add(col);
            }
        }

        return missingDisplayColumns;
    }

    /**
     * Returns true when no sort list box entry equals the given column, so an empty list box
     * always gives true.
     */
    private boolean isSortColumnMissing(UiColumn sortCol) {
        boolean sortColIsMissing = true;
        for (int i = 0; i < sortByListBox.getItemCount(); i++) {
            if (sortByListBox.getItem(i).equals(sortCol)) {
                sortColIsMissing = false;
                break;
            }
        }
        return sortColIsMissing;
    }

    /**
     * Decides a row's checkbox by precedence: a non-null name set wins, then the saved preference,
     * then the column's own default flag. Example: a non-null but empty set makes every column
     * unselected, even when prefs exist.
     */
    private boolean isSelected(UiColumn c, Set<String> internalNames) {
        String internalName = c.getInternalName();
        if (internalNames != null) {
            return internalNames.contains(internalName);
        }

        if ((prefs != null) && (prefs.getSelectedColumns() != null)) {
            for (SearchPreferenceDisplayColumn dc : prefs.getSelectedColumns()) {
                if (internalName.equals(dc.getInternalName())) {
                    return true;
                }
            }
            return false;
        }

        return c.isSelectedByDefault();

    }

    /**
     * Validates first, then walks the table rows in displayed order, so the saved column list
     * follows the user's drag order, and sends the preference asynchronously.
     */
    private void saveColumnInfo() throws SelectionValidationException {

        validateSelections();

        List<SearchPreferenceDisplayColumn> selectedColumns = new ArrayList<SearchPreferenceDisplayColumn>();

        String internalColumnName = "";
        for (int i = 0; i < displayColTable.getRowCount(); i++) {
            TableRow row = displayColTable.getTableRow(i);

            Widget column = displayColTable.getWidget((i + HEADER_ROW), SEARCH_COL_NAME);
            if (column instanceof LabelWithHiddenNameWidget) {
                internalColumnName = ((LabelWithHiddenNameWidget) column).getInternalText();
            }
            if (row.isChecked()) {
                SearchPreferenceDisplayColumn c = new SearchPreferenceDisplayColumn(internalColumnName);
                selectedColumns.add(c);
            }
        }

        // The sort column and order come from the hidden list boxes, which the radios and the sort
        // icon keep current.
        SearchPreferenceDisplayColumn sortColumn = new SearchPreferenceDisplayColumn(getSelectedSortColumn().getInternalName());
        final UISortOrder sortOrder = getSelectedSortOrder();
        final SearchColumnPreference preference = new SearchColumnPreference(selectedColumns, sortColumn, sortOrder
                .ordinal());
        // The local prefs are replaced only on success, so a failed save keeps the earlier
        // preference in effect.
        criteriaService.saveSearchColumnsAsPreference(preference, criteriaMode, new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                // The localized error text of the failure is appended directly to the message.
                showErrorMessage(constants.preferencesNotSaved() + caught.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Void result) {
                setPrefs(preference);
                showSuccessMessage(constants.preferencesSaved());
            }
        });
        return;
    }

    /**
     * Public so callers can check the selection without saving; it fails when the chosen sort
     * column's row isn't ticked for display.
     */
    public void validateSelections() throws SelectionValidationException {
        if (!isSortcolumnSelected())
            throw new SelectionValidationException(constants.sortColumnValidationError());
    }

    /**
     * Compares the column's name, not its internal name, with the no-order list.
     */
    private boolean isDragAllowed(UiColumn column) {
        return !noOrderColumns.contains(column.getName());
    }

    /**
     * Fills the sort list box from getSortColumns in order, labelled with display names, and
     * preselects the preference's sort column. Both list boxes and the label are hidden; the
     * table's radios and icon change them instead.
     */
    private void buildSortByPanel() {
        LabelWidget sortByLabel = new LabelWidget(constants.searchSortBy());

        sortByListBox = new ListBoxWidget<UiColumn>();
        for (UiColumn c : getSortColumns()) {
            sortByListBox.insertItem(c.getDisplayName(), c, sortByListBox.getItemCount());
        }

        setSelectedSortColumn(null);

        sortByContainer = new HorizontalContainer();
        sortByContainer.add(sortByLabel);
        sortByContainer.add(sortByListBox);
        sortByContainer.setSpacing(3);

        sortOrderListBox = new ListBoxWidget<UISortOrder>();
        // The insert positions fix ASCENDING at 0 and DESCENDING at 1, the values
        // setSortOrderFromPrefs decodes.
        sortOrderListBox.insertItem(UISortOrder.ASCENDING.name(), UISortOrder.ASCENDING, 0);
        sortOrderListBox.insertItem(UISortOrder.DESCENDING.name(), UISortOrder.DESCENDING, 1);

        sortOrderListBox.setVisible(false);
        sortByListBox.setVisible(false);
        sortByLabel.setVisible(false);
        sortByContainer.add(sortOrderListBox);

    }

    /**
     * Selects every matching sort column in turn, so the last match wins; with no match the
     * current selection stays as it was.
     */
    private void setSelectedSortColumn(UiColumn sortCol) {
        for (UiColumn c : getSortColumns()) {
            if (isSelectedForSort(c, sortCol)) {
                sortByListBox.setSelectedItem(c);
            }
        }
    }

    /**
     * Chooses the order by precedence: the argument, then the stored preference, then
     * DEFAULT_SORT_ORDER. Example: a stored 1 selects DESCENDING; a stored value other than -1, 0
     * or 1 leaves the selection unchanged.
     */
    private void setSortOrderFromPrefs(UISortOrder sortOrder) {
        if (sortOrder != null) {
            sortOrderListBox.setSelectedItem(sortOrder);
        } else {
            if (prefs != null && prefs.getSortOrder() != -1) {

                int intSortOrder = prefs.getSortOrder();
                switch (intSortOrder) {
                case 0:
                    sortOrderListBox.setSelectedItem(UISortOrder.ASCENDING);
                    break;
                case 1:
                    sortOrderListBox.setSelectedItem(UISortOrder.DESCENDING);
                    break;
                }
            } else {
                sortOrderListBox.setSelectedItem(DEFAULT_SORT_ORDER);
            }
        }
    }

    /**
     * An explicit sort column is matched by internal name; without one, the preference's sort
     * column is used, and with neither nothing matches.
     */
    private boolean isSelectedForSort(UiColumn c, UiColumn sortCol) {
        if (null != sortCol) {
            return sortCol.getInternalName().equals(c.getInternalName());
        } else {
            if ((prefs != null) && (prefs.getSortColumn() != null)) {
                return prefs.getSortColumn().getInternalName().equals(c.getInternalName());
            }
        }
        return false;
    }

    public List<UiColumn> getSearchResultColumns() {
        return searchResultColumns;
    }

    public void setSearchResultColumns(List<UiColumn> searchResultColumns) {
        this.searchResultColumns = searchResultColumns;
    }

    public List<UiColumn> getSortColumns() {
        return sortColumns;
    }

    public void setSortColumns(List<UiColumn> sortColumns) {
        this.sortColumns = sortColumns;
    }

    /**
     * Also called after a successful save, so a preference with no selected columns or no sort
     * column never replaces the current one.
     */
    public void setPrefs(SearchColumnPreference prefs) {
        if (prefs.getSelectedColumns().size() > 0 && prefs.getSortColumn() != null) {
            this.prefs = prefs;
        }
    }

    /**
     * Maps each ticked row, in table order, to the matching result column object; a name with no
     * match adds null to the list.
     */
    public List<UiColumn> getSelectedColumns() {
        List<UiColumn> selectedCols = new ArrayList<UiColumn>();
        String internalColumnName = "";
        for (int i = 0; i < displayColTable.getRowCount(); i++) {
            TableRow row = displayColTable.getTableRow(i);
            Widget column = displayColTable.getWidget((i + HEADER_ROW), SEARCH_COL_NAME);
            if (column instanceof LabelWithHiddenNameWidget) {
                internalColumnName = ((LabelWithHiddenNameWidget) column).getInternalText();
            }
            if (row.isChecked()) {
                selectedCols.add(getColumn(internalColumnName));
            }
        }
        return selectedCols;
    }

    /**
     * Exact, case-sensitive match on internal name, returning the first hit or null.
     */
    private UiColumn getColumn(String internalColumnName) {
        for (UiColumn c : searchResultColumns) {
            if (c.getInternalName().equals(internalColumnName)) {
                return c;
            }
        }
        return null;
    }

    public String getDefaultInternalSortColumnName() {
        return defaultInternalSortColumnName;
    }

    public void setDefaultInternalSortColumnName(String defaultInternalSortColumnName) {
        this.defaultInternalSortColumnName = defaultInternalSortColumnName;
    }

    public UiColumn getSelectedSortColumn() {
        return sortByListBox.getSelectedItem();
    }

    public UISortOrder getSelectedSortOrder() {
        UISortOrder sortOrder = sortOrderListBox.getSelectedItem();
        return sortOrder;

    }

    /**
     * Holds one listener; a later registration replaces the earlier one.
     */
    @Override
    public void registerMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Without a registered listener, messages are dropped.
     */
    public void showInfoMessage(final String infoMsg) {
        if (messageListener != null) {
            messageListener.setInfoMessage(infoMsg);
        }
    }

    public void showErrorMessage(final String errorMessage) {
        if (messageListener != null) {
            messageListener.setErrorMessage(errorMessage);
        }
    }

    public void resetMessageListener() {
        if (messageListener != null) {
            messageListener.reset();
        }
    }

    /**
     * Finds the table row whose visible label equals the sort column's display name and returns
     * that row's checked state, or false when no row matches. Example: sort column shown as
     * "Title" counts only if the row labelled "Title" is ticked.
     */
    private boolean isSortcolumnSelected() {
        String sortColDisplayName = sortByListBox.getSelectedItem().getDisplayName();
        for (int i = 0; i < displayColTable.getRowCount(); i++) {
            TableRow row = displayColTable.getTableRow(i);
            Widget column = displayColTable.getWidget((i + HEADER_ROW), SEARCH_COL_NAME);
            if (column instanceof LabelWithHiddenNameWidget) {
                String columnName = ((LabelWithHiddenNameWidget) column).getText();
                if (columnName.equals(sortColDisplayName)) {
                    return row.isChecked();
                }
            }
        }
        return false;
    }

    /**
     * Applies a given display selection, sort column and order, such as one restored from a saved
     * search. With an empty list it rebuilds from the preference or defaults; otherwise it
     * rebuilds from the list, reports columns no longer offered, and removes them from the
     * caller's list in place.
     */
    public void setSelections(List<UiColumn> displayCols, UiColumn sortCol, UISortOrder sortOrder) {

        // Rows are appended by setSelectionsFromPrefsOrDefault, so the table must be emptied
        // first.
        displayColTable.clear();

        if (!displayCols.isEmpty()) {

            Set<String> enabledInternalColumnNames = new HashSet<String>();
            for (UiColumn col : displayCols) {
                enabledInternalColumnNames.add(col.getInternalName());
            }

            String sortColumnName = null;
            if (sortCol != null && sortCol.getInternalName() != null) {
                sortColumnName = sortCol.getInternalName();
            }

            setSelectionsFromPrefsOrDefault(enabledInternalColumnNames, displayCols, sortColumnName);
            setSortOrderFromPrefs(sortOrder);

            setSelectedSortColumn(sortCol);

            UiColumn missingSortCol = null;
            List<UiColumn> missingCols = findMissingDisplayColumns(displayCols);
            // With a null sortCol this is true, but missingSortCol stays null, so no error is
            // shown and the list box isn't reset.
            boolean sortColIsMissing = isSortColumnMissing(sortCol);
            if (sortColIsMissing) {
                missingSortCol = sortCol;
            }

            notifyMissingSelections(missingCols, missingSortCol);
            // This changes the caller's list, so afterwards it holds only columns that are still
            // offered.
            removeDisplayColumnsFromSelection(missingCols, displayCols);

            if (!sortColIsMissing) {
                sortByListBox.setSelectedItem(sortCol);
            }
            sortOrderListBox.setSelectedItem(sortOrder);
        } else {
            setSelectionsFromPrefsOrDefault(null, null, null);
            setSortOrderFromPrefs(null);
            setSelectedSortColumn(null);
        }
    }

    /**
     * Removes, case-insensitively, at most one display column per missing column; the break right
     * after remove keeps the loop from iterating a list that was just modified.
     */
    private void removeDisplayColumnsFromSelection(List<UiColumn> missingCols, List<UiColumn> displayCols) {
        for (UiColumn mCol : missingCols) {
            for (UiColumn dCol : displayCols) {
                if (mCol.getInternalName().equalsIgnoreCase(dCol.getInternalName())) {
                    displayCols.remove(dCol);
                    break;
                }
            }
        }

    }

    /**
     * Shows one error listing all missing display columns by internal name, then a separate error
     * for a missing sort column, after which the sort selection falls back to ID_SORT_POSITION.
     * Example: missing [x, y] gives the text "x,y".
     */
    private void notifyMissingSelections(List<UiColumn> missingCols, UiColumn sortCol) {

        if (missingCols != null) {

            StringBuilder mdCols = new StringBuilder();
            if (missingCols.size() > 0) {

                for (UiColumn missingCol : missingCols) {
                    if (mdCols.length() > 0) {
                        mdCols.append(MISSING_DISPLAY_COL_DELIMITER);
                    }
                    mdCols.append(missingCol.getInternalName());
                }

                showErrorMessage(messages.missingSelectedSearchDisplayColumns(mdCols.toString()));
            }
        }

        if (sortCol != null) {
            showErrorMessage(messages.missingSelectedSortColumn(sortCol.getInternalName()));
            sortByListBox.setSelectedIndex(ID_SORT_POSITION);
        }
    }

    /**
     * Builds the row order and sets each column's selected flag. Example: result columns [id, a,
     * b, c] with display columns [c, a] give [id, c, a, b], with c and a selected and b not.
     */
    private List<UiColumn> reorderDisplayCols(List<UiColumn> displayCols) {
        // the id column first, then the given columns, then the remaining result columns

        List<UiColumn> uiCols = new ArrayList<UiColumn>();
        addSpecialCols(uiCols);
        selectSpecialCols(uiCols, displayCols);

        for (int i = 0; i < displayCols.size(); i++) {
            if (!noOrderColumns.contains(displayCols.get(i).getInternalName())) {
                uiCols.add(displayCols.get(i));
            }
        }

        for (UiColumn c : getSearchResultColumns()) {
            boolean selected = false;
            for (UiColumn selCol : displayCols) {
                if (c.getInternalName().equals(selCol.getInternalName())) {
                    // Columns built from prefs carry only internal names, so the result column's
                    // display name is copied onto them here before they become labels.
                    selCol.setDisplayName(c.getDisplayName());
                    selCol.setSelected(true);
                    selected = true;
                    break;
                }
            }
            if (!selected && !noOrderColumns.contains(c.getInternalName())) {
                c.setSelected(false);
                uiCols.add(c);
            }
        }
        return uiCols;
    }

    /**
     * Sets the selected flag of the special columns already in uiCols by whether displayCols holds
     * the same internal name; with empty displayCols the flags stay unchanged.
     */
    private void selectSpecialCols(List<UiColumn> uiCols, List<UiColumn> displayCols) {
        for (UiColumn c : uiCols) {
            boolean selected = false;
            for (UiColumn dc : displayCols) {
                if (c.getInternalName().equals(dc.getInternalName())) {
                    selected = true;
                    c.setSelected(true);
                    break;
                }
                if (!selected)
                    c.setSelected(false);
            }
        }
    }

    /**
     * Adds the first result column whose internal name is "id"; if there is none, nothing is
     * added.
     */
    private void addSpecialCols(List<UiColumn> uiCols) {
        for (UiColumn c : getSearchResultColumns()) {
            if (c.getInternalName().equals("id")) {
                uiCols.add(c);
                break;
            }
        }
    }

    /**
     * Appends one row per column from reorderDisplayCols without clearing the table, so callers
     * start from an empty or new table. Each row gets a label with the hidden internal name and a
     * radio in the Sort column that is ticked for the given or preferred sort column, or for the
     * first row when there is none.
     */
    public void setSelectionsFromPrefsOrDefault(Set<String> enabledInternalColumnNames, List<UiColumn> enabledInternalColumn, String sortColumnName) {

        if (sortColumnName == null && prefs != null && prefs.getSortColumn() != null) {
            sortColumnName = prefs.getSortColumn().getInternalName();
        }

        List<UiColumn> reorderedDisplayColumns = reorderDisplayCols(getSelectedCols(enabledInternalColumn));

        for (int i = 0; i < reorderedDisplayColumns.size(); i++) {
            final UiColumn c = reorderedDisplayColumns.get(i);
            final LabelWithHiddenNameWidget widget = new LabelWithHiddenNameWidget(c.getInternalName(), c.getDisplayName());
            try {
                boolean dragAllowed = isDragAllowed(c);
                boolean isSelected = isSelected(c, enabledInternalColumnNames);

                /* The checkbox is enabled for every column except 'id'. */
                boolean chbkEnabled = !c.getInternalName().equals("id");
                // Rows are appended at the current row count, so row i matches index i only when
                // the table started empty.
                displayColTable.addItem(displayColTable.getRowCount(), SEARCH_COL_NAME, widget, "nwt-TableColumnPanel-dataCell-text", dragAllowed, isSelected,
                        chbkEnabled);

                final CheckBoxWidget radio = new CheckBoxWidget();
                radioGroup.add(radio);

                radio.setStyleName("gwt-RadioButton");

                // The radio is only enabled when a matching sort list entry exists, so this search
                // finds an index before running off the end of the list.
                radio.addClickHandler(new ClickHandler() {

                    public void onClick(ClickEvent event) {
                        int j;
                        for (j = 0; j < sortByListBox.getItemCount(); j++) {
                            if (c.getDisplayName().equalsIgnoreCase(sortByListBox.getItemText(j)))
                                break;
                        }

                        // Unticking every radio before ticking this one keeps a single sort column
                        // chosen.
                        cleanAllCheckboxValue();
                        radio.setValue(true);

                        sortByListBox.setSelectedIndex(j);

                    }
                });

                // Stays disabled unless the loop below finds a sort list entry with the same
                // display name.
                radio.setEnabled(false);

                if (sortColumnName == null) {
                    radio.setValue(i == 0);
                } else {
                    boolean bVal = c.getInternalName().equals(sortColumnName);
                    radio.setValue(bVal);
                }

                HorizontalContainer horizontalContainer = new HorizontalContainer();
                final ImageWidget imageWidgetSort = new ImageWidget();

                // The icon's starting image follows the stored order: 0, or no prefs, shows
                // ascending, and any other value shows descending.
                int intSortOrder;
                if (prefs != null) {
                    intSortOrder = prefs.getSortOrder();
                } else {
                    intSortOrder = 0;
                }

                if (intSortOrder == 0) {
                    imageWidgetSort.setUrl("cms_contentmgmt_ui/resources/images/sort_ascending.png");
                } else {
                    imageWidgetSort.setUrl("cms_contentmgmt_ui/resources/images/sort_descending.png");
                }

                // Each click flips the hidden order list box and swaps the image to match; the
                // list box, not the image, is what gets saved.
                imageWidgetSort.addClickHandler(new ClickHandler() {

                    public void onClick(ClickEvent event) {
                        if (sortOrderListBox.getSelectedItem().toString().equals(UISortOrder.ASCENDING.toString())) {
                            sortOrderListBox.setSelectedItem(UISortOrder.DESCENDING);
                            imageWidgetSort.setUrl("cms_contentmgmt_ui/resources/images/sort_descending.png");
                        } else {
                            sortOrderListBox.setSelectedItem(UISortOrder.ASCENDING);
                            imageWidgetSort.setUrl("cms_contentmgmt_ui/resources/images/sort_ascending.png");
                        }
                    };
                });

                LabelWidget lb = new LabelWidget(constants.searchSortBy());
                lb.addStyleName("table-header-nonSortable-text");
                horizontalContainer.add(lb);
                horizontalContainer.add(imageWidgetSort);

                // Only for the first row, the header label and sort icon are added one row index
                // before it, so they appear once per rebuild.
                if (i == 0) {

                    displayColTable.addItem(i - 1, "Sort", horizontalContainer, null);
                    displayColTable.addItem(i, "Sort", radio, null);

                } else

                {
                    displayColTable.addItem(i, "Sort", radio, null);
                }

                // Enables the radio only when a sort list entry has the same display name,
                // ignoring case; columns that can't be sorted keep a disabled radio.
                for (int j = 0; j < sortByListBox.getItemCount(); j++) {

                    if (c.getDisplayName().equalsIgnoreCase(sortByListBox.getItemText(j))) {
                        radio.setEnabled(true);
                        break;
                    }
                }

            } catch (Exception e) {
                // The error is shown and then rethrown, which stops filling the remaining rows.
                String msg = messages.errorPopulateTable();
                showErrorMessage(msg + ":" + e.getMessage());
                throw new RuntimeException(msg, e);
            }
        }


    }

    /**
     * The caller's list wins. Otherwise the prefs columns still offered as result columns, which
     * carry internal names only, are used. Without prefs, all result columns are used.
     */
    private List<UiColumn> getSelectedCols(List<UiColumn> enabledInternalColumn) {

        if (enabledInternalColumn != null) {
            return enabledInternalColumn;
        }

        if (prefs == null) {
            return getSearchResultColumns();
        } else {
            List<UiColumn> selectedCols = new ArrayList<UiColumn>();

            for (SearchPreferenceDisplayColumn prefsSelectedColumn : prefs.getSelectedColumns()) {
                if (getColumn(prefsSelectedColumn.getInternalName()) == null) {
                    continue;
                }
                // Carries only the internal name; reorderDisplayCols later copies the display name
                // onto it.
                UiColumn c = new UiColumn();
                c.setInternalName(prefsSelectedColumn.getInternalName());
                selectedCols.add(c);
            }
            return selectedCols;
        }
    }

    /**
     * Resets the registered message listener, if any.
     */
    public void clearMessages() {
        resetMessageListener();
    }

    /**
     * Unticks every radio created so far, including rows from earlier rebuilds.
     */
    private void cleanAllCheckboxValue() {

        for (CheckBoxWidget cb : radioGroup) {
            cb.setValue(false);
        }
    }

    /**
     * Maps saved columns to the current result column objects in saved order, matching internal
     * names case-insensitively and dropping unknown ones. An empty list instead gives the columns
     * selected by prefs or default flags.
     */
    public List<UiColumn> getUiColumnsForSavedDisplayColumns(List<UiColumn> savedCols) {
        List<UiColumn> displayCols = new ArrayList<UiColumn>();

        if (savedCols.isEmpty()) {
            for (UiColumn dc : getSearchResultColumns()) {
                if (isSelected(dc, null)) {
                    displayCols.add(dc);
                }
            }
            return displayCols;
        }

        for (int i = 0; i < savedCols.size(); i++) {

            for (UiColumn c : searchResultColumns) {
                if (c.getInternalName().equalsIgnoreCase(savedCols.get(i).getInternalName())) {

                    displayCols.add(c);
                    break;
                }
            }
        }

        return displayCols;
    }

    /**
     * Matches on the column's name ignoring case, and on section only when both sections are null
     * or both equal ignoring case. Example: name "title" with no section matches only a sort
     * column named "title" with a null section; no match returns null.
     */
    public UiColumn getUiColumnForSavedSortColumn(UiSortInfo savedCol) {
        for (UiColumn c : sortColumns) {
            if (c.getName().equalsIgnoreCase(savedCol.getSortColumnName())) {
                if ((null == c.getSectionName()) && (null == savedCol.getSortColumnSection())) return c;
                if ((null != c.getSectionName()) && (null != savedCol.getSortColumnSection()) && (c.getSectionName().equalsIgnoreCase(savedCol.getSortColumnSection()))) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Only empties the table; list box selections and the stored prefs stay as they were.
     */
    public void clearSelections() {
        displayColTable.clear();
    }

}
