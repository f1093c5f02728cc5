package com.sysavio.cms.portal.content.client.metadataconfig;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.lookupkey.view.LimitedLabelStringView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the standard fields (metadata configuration) view: the list of the stored items of one
 * kind (sortable, with check boxes for deleting) and the form that creates an item or edits the one
 * whose key was clicked. The lazy view's buttons act on the selected tab; the tab's controller talks
 * to the service.
 *
 * @param <A> the item exchanged with the service
 * @param <K> the key of a record
 * @param <R> the record of the list
 */
public abstract class MetadataConfigTab<A, K, R extends Record<K>> extends Composite
{
    /**
     * Static so the subclasses can use it inside their super(...) argument lists, where instance
     * members are not yet available.
     */
    protected static final I18nMetadataConfigConstants CONSTANTS = new I18nMetadataConfigConstants("content");

    /** The longest key or name the store takes. */
    protected static final int NAME_LENGTH = 255;

    /** The longest description or note the store takes. */
    protected static final int TEXT_LENGTH = 4000;

    /**
     * One property of the items: a column of the list (its name is the property the service sorts
     * by) and a box of the form, with its checks.
     */
    protected static class Property
    {
        /**
         * Also the column name, which reaches loadAll as the sort column, so it must be a name the
         * service sorts by.
         */
        private final String name;

        private final String header;

        /**
         * Key boxes are disabled while an existing item is edited, so its key cannot be changed
         * from the form.
         */
        private final boolean key;

        /**
         * Multi-line properties get a TextArea in the form and a width-limited label in the list.
         */
        private final boolean multiLine;

        /**
         * With null, an empty box passes the check and is saved as "" (after trimming), not as
         * null.
         */
        private final String blankError;

        /**
         * Compared against the trimmed text.
         */
        private final int maxLength;

        private final String longError;

        /**
         * @param blankError the error when left empty, null when it may be
         * @param longError the error when longer than maxLength
         */
        public Property(String name, String header, boolean key, boolean multiLine, String blankError, int maxLength,
            String longError)
        {
            this.name = name;
            this.header = header;
            this.key = key;
            this.multiLine = multiLine;
            this.blankError = blankError;
            this.maxLength = maxLength;
            this.longError = longError;
        }
    }

    private final MetadataConfigLazyView view;

    /**
     * The order fixes the form rows, the column order and the index into the arrays of getValues
     * and createItem; the first property sorts the list at start and holds the link.
     */
    private final Property[] properties;

    /**
     * Parallel to properties: boxes[i] edits properties[i].
     */
    private final TextBoxBase[] boxes;

    private final List<Column<?, R>> columns = new ArrayList<Column<?, R>>();

    private final SortFeatureImpl<K, R> sortFeature;

    private final Table<K, R> table;

    private final FlexTable form = new FlexTable();

    private String tabName;

    /**
     * True after a key link was clicked, false for a new item; read by refreshCreateView to lock
     * the key boxes, so it must be set before the form is filled.
     */
    private boolean editing;

    /**
     * At least one property is needed: columns.get(0) throws IndexOutOfBoundsException on an empty
     * list.
     */
    protected MetadataConfigTab(MetadataConfigLazyView view, Property... properties)
    {
        this.view = view;
        this.properties = properties;
        this.boxes = new TextBoxBase[properties.length];
        form.addStyleName("FormPanel");
        form.addStyleName("FormFieldTable");
        for (int i = 0; i < properties.length; i++)
        {
            // Column i, form row i and box i all belong to property i.
            columns.add(new PropertyColumn(i));
            boxes[i] = properties[i].multiLine ? new TextArea() : new TextBox();
            form.setWidget(i, 0, new Label(properties[i].header));
            form.setWidget(i, 1, boxes[i]);
        }
        table = new Table<K, R>(new ItemDataProvider());
        table.addStyleName("content-metadataConfig-table");
        // The list starts sorted by the first property, ascending.
        sortFeature = new SortFeatureImpl<K, R>(columns.get(0), SortOrder.ASCENDING);
        for (Column<?, R> column : columns)
        {
            sortFeature.addSortableColumn(column);
        }
        table.addSortFeature(sortFeature);
        // The tab opens on the list; the form shows only through showForm.
        form.setVisible(false);
        VerticalPanel panel = new VerticalPanel();
        panel.add(table);
        panel.add(form);
        initWidget(panel);
    }

    /** Loads every item, sorted by the property, through the service. */
    protected abstract void loadAll(String sortColumn, boolean descending, AsyncCallback<List<A>> callback);

    /**
     * The record's key must identify the item: getRecord matches on it and deleteSelected sends
     * it.
     */
    protected abstract R createRecord(A item);

    protected abstract A getItem(R record);

    /** The values of the item's properties, in the order of the properties. */
    protected abstract String[] getValues(A item);

    /** A new item holding the values (in the order of the properties). */
    protected abstract A createItem(String[] values);

    protected abstract IMetadataConfigController<A> getController();

    public Table<K, R> getTable()
    {
        return table;
    }

    public MetadataConfigLazyView getView()
    {
        return view;
    }

    public String getTabName()
    {
        return tabName;
    }

    public void setTabName(String tabName)
    {
        this.tabName = tabName;
    }

    public void setError(String message)
    {
        view.setError(message);
    }

    public void setWarning(String message)
    {
        view.setWarning(message);
    }

    /** Shows the list and loads it again. */
    public void refresh()
    {
        showListPanel();
        // The table is initialized on the first call only; later calls load the records again.
        if (table.isInitialized())
        {
            table.refresh();
        }
        else
        {
            table.initialize(null);
        }
    }

    public void showListPanel()
    {
        form.setVisible(false);
        table.setVisible(true);
        view.showListViewButtons();
    }

    /** Shows the empty form for a new item. */
    public void showCreatePanel()
    {
        // Cleared first so the key boxes are enabled for a new item.
        editing = false;
        showForm(null);
    }

    /** Fills the form with the item (null: empty); the keys of an edited item cannot change. */
    public void refreshCreateView(A item)
    {
        String[] values = item == null ? null : getValues(item);
        for (int i = 0; i < boxes.length; i++)
        {
            // A null item or a null value shows as an empty box.
            boxes[i].setText(values == null || values[i] == null ? "" : values[i]);
            boxes[i].setEnabled(!(editing && properties[i].key));
        }
    }

    /** Checks the form and hands the item to the controller, or shows the first error. */
    public void save()
    {
        // Disabled key boxes are still read, so an edit sends the unchanged key with the other
        // values.
        String[] values = new String[boxes.length];
        for (int i = 0; i < boxes.length; i++)
        {
            // Trimmed before both checks, so spaces alone count as empty and trailing spaces do
            // not count towards maxLength.
            values[i] = boxes[i].getText().trim();
            Property property = properties[i];
            String error = null;
            if (values[i].isEmpty())
            {
                error = property.blankError;
            }
            else if (values[i].length() > property.maxLength)
            {
                error = property.longError;
            }
            // Checks run in property order and stop at the first error; nothing reaches the
            // controller then.
            if (error != null)
            {
                setError(error);
                return;
            }
        }
        getController().update(createItem(values));
    }

    /** Deletes the checked items after the user confirms. */
    public void deleteSelected()
    {
        List<R> selected = table.getSelectedRecords();
        // No confirmation is asked when nothing is checked.
        if (selected.isEmpty())
        {
            setError(CONSTANTS.nothingToDelete());
            return;
        }
        // Cancelling leaves everything as it was.
        if (Window.confirm(CONSTANTS.confirmDelete()))
        {
            List<String> keys = new ArrayList<String>();
            for (R record : selected)
            {
                // The keys go out as strings; a rating row, for example, sends "A::X" for rating
                // "A" in system "X".
                keys.add(String.valueOf(record.getKey()));
            }
            getController().delete(keys);
        }
    }

    /** e.g. [a, b] gives "a, b". */
    public String getCommaSeparatedList(List<String> items)
    {
        // An empty list gives "".
        StringBuilder result = new StringBuilder();
        for (String item : items)
        {
            result.append(result.length() == 0 ? "" : ", ").append(item);
        }
        return result.toString();
    }

    private void showForm(A item)
    {
        // Clears messages left from the list or from an earlier save.
        view.clearErrors();
        refreshCreateView(item);
        table.setVisible(false);
        form.setVisible(true);
        view.showManageViewButtons();
    }

    /** A property as a column; the first one's cells open the item in the form. */
    private class PropertyColumn extends ColumnBase<String, R>
    {
        private final int index;

        PropertyColumn(int index)
        {
            // The property name doubles as the column name the sort feature hands to loadAll.
            super(properties[index].name, properties[index].header);
            this.index = index;
        }

        @Override
        public View<String> getView(R record)
        {
            final A item = getItem(record);
            String value = getValues(item)[index];
            // Only the first column opens the form; multi-line values are capped at
            // DESCRIPTION_COLUMN_MAX_WIDTH, the others get 0.
            if (index > 0)
            {
                return new LimitedLabelStringView(value == null ? "" : value,
                    properties[index].multiLine ? I18nMetadataConfigConstants.DESCRIPTION_COLUMN_MAX_WIDTH : 0);
            }
            // The item is captured per row, so a click opens the row it was drawn for.
            final Anchor link = new Anchor(value);
            link.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    // Set before showForm so refreshCreateView locks the key boxes.
                    editing = true;
                    showForm(item);
                }
            });
            return new View<String>()
            {
                @Override
                public Widget getWidget()
                {
                    return link;
                }

                @Override
                public String getStyleName()
                {
                    return "content-metadataConfig-link";
                }

                @Override
                public void release()
                {
                    link.removeFromParent();
                }
            };
        }
    }

    /** Gives the items the service lists, sorted as the table's sort feature says. */
    private class ItemDataProvider implements DataProvider<K, R>
    {
        @Override
        public void initialize(AsyncCallback<Void> callback)
        {
            // Nothing to prepare; the records come from getRecords.
            callback.onSuccess(null);
        }

        @Override
        public List<Column<?, R>> getColumns()
        {
            return columns;
        }

        @Override
        public void getRecords(final AsyncCallback<List<R>> callback)
        {
            // The service sorts; descending is just the negation of the sort feature's direction.
            loadAll(sortFeature.getSortColumnName(), !sortFeature.isAscending(), new AsyncCallback<List<A>>()
            {
                @Override
                public void onSuccess(List<A> items)
                {
                    List<R> records = new ArrayList<R>();
                    // Records keep the order the service returned.
                    for (A item : items)
                    {
                        records.add(createRecord(item));
                    }
                    callback.onSuccess(records);
                }

                @Override
                public void onFailure(Throwable caught)
                {
                    callback.onFailure(caught);
                }
            });
        }

        @Override
        public void getRecord(K key, AsyncCallback<R> callback)
        {
            // Looks only among the rows already loaded, with no service call; an unknown key gives
            // null.
            for (R record : table.getRecords())
            {
                if (record.getKey().equals(key))
                {
                    callback.onSuccess(record);
                    return;
                }
            }
            callback.onSuccess(null);
        }

        @Override
        public boolean isCheckboxEnabled()
        {
            // The check boxes give the selection deleteSelected acts on.
            return true;
        }

        @Override
        public boolean isRecordCountEnabled()
        {
            return true;
        }
    }
}
