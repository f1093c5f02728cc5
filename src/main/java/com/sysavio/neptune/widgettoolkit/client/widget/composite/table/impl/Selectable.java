package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * A row's selection box as the selection rules see it, with those rules: the selected records are
 * those of the ticked boxes in row order; "select all" only touches the boxes that can be selected
 * (enabled and shown), and all are selected when each of those is ticked.
 */
public interface Selectable<R>
{
    R getRecord();

    Boolean getValue();

    void setValue(Boolean value);

    /** Whether the user can select the row now. */
    boolean isSelectable();

    static <R> List<R> selectedRecords(List<? extends Selectable<R>> rows)
    {
        List<R> records = new ArrayList<R>();
        for (Selectable<R> row : rows)
        {
            // A null value counts as unticked. Ticked rows count even when they are not
            // selectable.
            if (Boolean.TRUE.equals(row.getValue()))
            {
                records.add(row.getRecord());
            }
        }
        return records;
    }

    static void selectAll(List<? extends Selectable<?>> rows, boolean value)
    {
        for (Selectable<?> row : rows)
        {
            // Disabled or hidden rows keep their value.
            if (row.isSelectable())
            {
                row.setValue(value);
            }
        }
    }

    static boolean allSelected(List<? extends Selectable<?>> rows)
    {
        boolean any = false;
        for (Selectable<?> row : rows)
        {
            if (row.isSelectable())
            {
                if (!Boolean.TRUE.equals(row.getValue()))
                {
                    return false;
                }
                any = true;
            }
        }
        // With no selectable rows this is false, so an empty table never reads as all selected.
        return any;
    }
}
