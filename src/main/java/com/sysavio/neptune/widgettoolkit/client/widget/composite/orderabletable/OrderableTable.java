package com.sysavio.neptune.widgettoolkit.client.widget.composite.orderabletable;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A table whose data rows can be checked and moved up and down. Row 0 is the header; data row
 * i is table row i + 1. Columns: the check box (when checkable), the move buttons (when orderable),
 * then the named columns in the order added. The first fixedRows data rows stay in place, and a
 * row may move only when it and the row it changes places with allow it.
 */
public class OrderableTable extends Composite
{
    private final FlexTable table = new FlexTable();

    private final boolean checkable;

    private final boolean orderable;

    private final int fixedRows;

    private final List<String> columns = new ArrayList<String>();

    private final List<TableRow> rows = new ArrayList<TableRow>();

    public OrderableTable(String caption, boolean checkable, boolean orderable, int fixedRows)
    {
        this.checkable = checkable;
        this.orderable = orderable;
        this.fixedRows = fixedRows;
        initWidget(table);
        setStyleName("nwt-OrderableTable");
        // Row 0 is the header from the start; data rows are inserted below it.
        table.getRowFormatter().setStyleName(0, "nwt-OrderableTable-header");
        if (checkable)
        {
            // The caption goes in the check box column's header, so it is set only when that
            // column exists.
            table.setText(0, 0, caption);
        }
    }

    private int firstColumn()
    {
        // Named columns start after the check box and move columns. When checkable and orderable,
        // the first named column is table column 2.
        return (checkable ? 1 : 0) + (orderable ? 1 : 0);
    }

    private int getColumnIndex(String name)
    {
        int index = columns.indexOf(name);
        if (index < 0)
        {
            // An unknown name throws instead of writing to some other cell.
            throw new IllegalArgumentException("No column " + name);
        }
        return firstColumn() + index;
    }

    public void addColumn(String displayName, String name)
    {
        // The name is added before the lookup so getColumnIndex finds it. With a duplicate name,
        // the lookup finds the first.
        columns.add(name);
        table.setText(0, getColumnIndex(name), displayName);
    }

    /**
     * @return the number of data rows
     */
    public int getRowCount()
    {
        return rows.size();
    }

    public TableRow getTableRow(int row)
    {
        return rows.get(row);
    }

    /**
     * @return the widget in the table row (header = 0) and named column, or null
     */
    public Widget getWidget(int tableRow, String column)
    {
        int index = getColumnIndex(column);
        // Rows and cells that were never made give null instead of reaching FlexTable's bounds
        // checks.
        return tableRow < table.getRowCount() && index < table.getCellCount(tableRow) ? table.getWidget(tableRow, index)
            : null;
    }

    /**
     * Puts a widget into a cell of data row "row" (-1 is the header row), making the row when it
     * does not exist yet.
     */
    public void addItem(int row, String column, Widget widget, String cellStyle)
    {
        // Missing rows up to row are appended as movable, unchecked and enabled. With 2 rows, row
        // 4 appends rows 2, 3 and 4.
        while (row >= rows.size())
        {
            insertRow(rows.size(), true, false, true);
        }
        // Data row row is table row row + 1.
        setCell(row + 1, getColumnIndex(column), widget, cellStyle);
    }

    /**
     * Inserts data row "row" with its check box and move buttons and puts the widget into it.
     */
    public void addItem(int row, String column, Widget widget, String cellStyle, boolean dragAllowed,
        boolean checked, boolean checkEnabled)
    {
        // A row past the end is appended. With 3 rows, row 7 inserts at 3 and fills table row 4.
        insertRow(Math.min(row, rows.size()), dragAllowed, checked, checkEnabled);
        setCell(Math.min(row, rows.size() - 1) + 1, getColumnIndex(column), widget, cellStyle);
    }

    /**
     * Removes every data row.
     */
    public void clear()
    {
        // Row 0, the header, is kept.
        while (table.getRowCount() > 1)
        {
            table.removeRow(1);
        }
        rows.clear();
    }

    private void setCell(int tableRow, int column, Widget widget, String cellStyle)
    {
        table.setWidget(tableRow, column, widget);
        if (cellStyle != null)
        {
            table.getCellFormatter().addStyleName(tableRow, column, cellStyle);
        }
    }

    private void insertRow(int row, boolean dragAllowed, boolean checked, boolean checkEnabled)
    {
        CheckBox checkBox = null;
        // The table row is one below the data index because of the header.
        table.insertRow(row + 1);
        if (checkable)
        {
            checkBox = new CheckBox();
            checkBox.setValue(checked);
            checkBox.setEnabled(checkEnabled);
            table.setWidget(row + 1, 0, checkBox);
        }
        final TableRow tableRow = new TableRow(checkBox, dragAllowed);
        // rows stays in table order: entry i is table row i + 1.
        rows.add(row, tableRow);
        // Rows that cannot move get no buttons, so that cell stays empty.
        if (orderable && dragAllowed)
        {
            HorizontalPanel moves = new HorizontalPanel();
            moves.add(new Button("\u25b2", new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    // The index is looked up at click time, since inserts and moves shift the
                    // row's position.
                    move(rows.indexOf(tableRow), -1);
                }
            }));
            moves.add(new Button("\u25bc", new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    move(rows.indexOf(tableRow), 1);
                }
            }));
            table.setWidget(row + 1, checkable ? 1 : 0, moves);
        }
    }

    /**
     * Moves data row "row" one place up (-1) or down (1) when both rows allow it.
     */
    public boolean move(int row, int direction)
    {
        int other = row + direction;
        // Both rows must be past the fixed rows, inside the table and movable; otherwise nothing
        // changes. With fixedRows 1, row 1 cannot move up onto row 0.
        if (other < fixedRows || other >= rows.size() || row < fixedRows || !rows.get(row).isDragAllowed()
            || !rows.get(other).isDragAllowed())
        {
            return false;
        }
        // Every column is swapped, including the check box and buttons, so a row's widgets move
        // together.
        int columnCount = firstColumn() + columns.size();
        for (int column = 0; column < columnCount; column++)
        {
            swapCells(row + 1, other + 1, column);
        }
        // The list follows the table, keeping indexes aligned for the next click.
        rows.add(other, rows.remove(row));
        return true;
    }

    private void swapCells(int first, int second, int column)
    {
        Widget a = getCellWidget(first, column);
        Widget b = getCellWidget(second, column);
        String aStyle = getCellStyle(first, column);
        String bStyle = getCellStyle(second, column);
        // Both widgets are detached before either is placed, since a widget can sit in only one
        // cell.
        if (a != null)
        {
            table.remove(a);
        }
        if (b != null)
        {
            table.remove(b);
            table.setWidget(first, column, b);
        }
        if (a != null)
        {
            table.setWidget(second, column, a);
        }
        // Styles are set only on cells that exist; a short row has fewer cells.
        if (column < table.getCellCount(first))
        {
            table.getCellFormatter().setStyleName(first, column, bStyle);
        }
        if (column < table.getCellCount(second))
        {
            table.getCellFormatter().setStyleName(second, column, aStyle);
        }
    }

    private Widget getCellWidget(int row, int column)
    {
        // A cell past the row's end counts as having no widget and an empty style.
        return column < table.getCellCount(row) ? table.getWidget(row, column) : null;
    }

    private String getCellStyle(int row, int column)
    {
        return column < table.getCellCount(row) ? table.getCellFormatter().getStyleName(row, column) : "";
    }
}
