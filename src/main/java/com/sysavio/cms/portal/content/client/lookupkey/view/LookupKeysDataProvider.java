/*
 * Supplies the lookup key table with three text columns and with its records. getRecords fetches
 * every key from the service, wraps each one in a UiLookupKeyRecord, and sorts the list in the
 * client by the column and direction that the sort feature currently holds. The sort feature is
 * set through setParentSortFeature. getRecords and deleteRecords surround their service calls with
 * the optional busy notifier, while getRecord does not. The column views and the sorting both take
 * their text from valueOf, so sort order follows the displayed text, ignoring case.
 */
package com.sysavio.cms.portal.content.client.lookupkey.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyService;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The lookup keys of the list panel: loads them from the lookup key service, sorts them as the
 * panel's sort feature says, and deletes keys. It tells the busy notifier while a call runs.
 */
public class LookupKeysDataProvider implements DataProvider<Long, UiLookupKeyRecord>
{
    /** Told when a call to the service starts and when it ends. */
    public interface IBusyNotifier
    {
        void startingToBeBusy();

        void doneBeingBusy();
    }

    /**
     * Passed to the description column's view; sorting still uses the full description text.
     */
    private static final int DESCRIPTION_LIMIT = 60;

    private final ILookupKeyServiceAsync service = GWT.create(ILookupKeyService.class);

    private final I18nContentConstants constants = new I18nContentConstants("content");

    /**
     * getColumns and getSortColumns return this same list, so every shown column is offered for
     * sorting.
     */
    private final List<Column<?, UiLookupKeyRecord>> columns = new ArrayList<Column<?, UiLookupKeyRecord>>();

    /**
     * Kept apart from the list so it can be returned as the default sort column.
     */
    private final Column<String, UiLookupKeyRecord> nameColumn;

    /**
     * May stay null; busy() then skips notification.
     */
    private IBusyNotifier busyNotifier;

    /**
     * Read again on every load, so a new sort column or direction takes effect on the next
     * getRecords call.
     */
    private SortFeatureImpl<Long, UiLookupKeyRecord> sortFeature;

    public LookupKeysDataProvider()
    {
        nameColumn = new ColumnBase<String, UiLookupKeyRecord>("name", constants.lookupKeyNameColumn())
        {
            @Override
            public View<String> getView(UiLookupKeyRecord record)
            {
                // The column ids "name", "description" and "assetTypes" are the strings valueOf
                // looks for; sort() passes the sort column name the same way.
                return new LabelStringView(valueOf(record, "name"));
            }
        };
        columns.add(nameColumn);
        columns.add(new ColumnBase<String, UiLookupKeyRecord>("description", constants.lookupKeyDescriptionColumn())
        {
            @Override
            public View<String> getView(UiLookupKeyRecord record)
            {
                return new LimitedLabelStringView(valueOf(record, "description"), DESCRIPTION_LIMIT);
            }
        });
        columns.add(new ColumnBase<String, UiLookupKeyRecord>("assetTypes", constants.lookupKeyAssetTypesColumn())
        {
            @Override
            public View<String> getView(UiLookupKeyRecord record)
            {
                return new LabelStringView(valueOf(record, "assetTypes"));
            }
        });
    }

    public void setBusyNotifier(IBusyNotifier busyNotifier)
    {
        this.busyNotifier = busyNotifier;
    }

    public void setParentSortFeature(SortFeatureImpl<Long, UiLookupKeyRecord> sortFeature)
    {
        this.sortFeature = sortFeature;
    }

    public Column<String, UiLookupKeyRecord> getDefaultSortColumn()
    {
        return nameColumn;
    }

    public List<Column<?, UiLookupKeyRecord>> getSortColumns()
    {
        return columns;
    }

    @Override
    public void initialize(AsyncCallback<Void> callback)
    {
        // There is nothing to prepare, so success is reported at once.
        callback.onSuccess(null);
    }

    @Override
    public List<Column<?, UiLookupKeyRecord>> getColumns()
    {
        return columns;
    }

    @Override
    public void getRecords(final AsyncCallback<List<UiLookupKeyRecord>> callback)
    {
        busy(true);
        // Fetches the full list on every call; nothing is cached between loads.
        service.getLookupKeys(null, true, new AsyncCallback<List<UiLookupKey>>()
        {
            @Override
            public void onSuccess(List<UiLookupKey> keys)
            {
                busy(false);
                List<UiLookupKeyRecord> records = new ArrayList<UiLookupKeyRecord>();
                for (UiLookupKey key : keys)
                {
                    records.add(new UiLookupKeyRecord(key));
                }
                // Sorting happens here in the client after each fetch, not in the service.
                sort(records);
                callback.onSuccess(records);
            }

            @Override
            public void onFailure(Throwable caught)
            {
                busy(false);
                callback.onFailure(caught);
            }
        });
    }

    @Override
    public void getRecord(Long key, final AsyncCallback<UiLookupKeyRecord> callback)
    {
        service.get(key, new AsyncCallback<UiLookupKey>()
        {
            @Override
            public void onSuccess(UiLookupKey result)
            {
                callback.onSuccess(new UiLookupKeyRecord(result));
            }

            @Override
            public void onFailure(Throwable caught)
            {
                // A failed lookup is passed on as a success with null, so the caller sees a
                // missing key rather than an error.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Deletes the keys; the callback gets, for each id, whether its key was deleted.
     */
    public void deleteRecords(List<Long> ids, final AsyncCallback<Map<Long, Boolean>> callback)
    {
        busy(true);
        service.delete(ids, new AsyncCallback<Map<Long, Boolean>>()
        {
            @Override
            public void onSuccess(Map<Long, Boolean> result)
            {
                busy(false);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable caught)
            {
                busy(false);
                callback.onFailure(caught);
            }
        });
    }

    @Override
    public boolean isCheckboxEnabled()
    {
        return true;
    }

    @Override
    public boolean isRecordCountEnabled()
    {
        return true;
    }

    /**
     * true calls startingToBeBusy and false calls doneBeingBusy. getRecords and deleteRecords call
     * it once with true and once with false, on both the success and failure paths, so the two
     * notifications always pair up.
     */
    private void busy(boolean starting)
    {
        if (busyNotifier != null)
        {
            if (starting)
            {
                busyNotifier.startingToBeBusy();
            }
            else
            {
                busyNotifier.doneBeingBusy();
            }
        }
    }

    private void sort(List<UiLookupKeyRecord> records)
    {
        // Without a sort feature or a sort column, the records stay in the order the service sent
        // them.
        if (sortFeature == null || sortFeature.getSortColumnName() == null)
        {
            return;
        }
        final String column = sortFeature.getSortColumnName();
        // The factor flips the sign of the comparison. For example, descending, "apple" vs
        // "Banana" compares as "apple" < "banana", which is negative; times -1 it becomes
        // positive, so Banana comes first.
        final int order = sortFeature.isAscending() ? 1 : -1;
        Collections.sort(records, new Comparator<UiLookupKeyRecord>()
        {
            @Override
            public int compare(UiLookupKeyRecord a, UiLookupKeyRecord b)
            {
                // Lowercasing makes the order ignore case. valueOf never returns null, so
                // toLowerCase always has a string. Collections.sort is stable, so equal values
                // keep their service order.
                return order * valueOf(a, column).toLowerCase().compareTo(valueOf(b, column).toLowerCase());
            }
        });
    }

    /** The text a column shows for the record ("" for none). */
    private static String valueOf(UiLookupKeyRecord record, String column)
    {
        UiLookupKey key = record.getLookupKey();
        String value;
        if ("description".equals(column))
        {
            value = key.getDescription();
        }
        else if ("assetTypes".equals(column))
        {
            StringBuilder types = new StringBuilder();
            for (String type : key.getAssetTypes())
            {
                // The separator goes only before the second and later types; for example,
                // ["IMAGE", "VIDEO"] gives "IMAGE, VIDEO", and an empty list gives "".
                types.append(types.length() == 0 ? "" : ", ").append(type);
            }
            value = types.toString();
        }
        else
        {
            // Any other column name, including "name", falls through to the key's name.
            value = key.getName();
        }
        // A null name or description becomes "", so both the views and the comparator get a
        // string.
        return value == null ? "" : value;
    }
}
