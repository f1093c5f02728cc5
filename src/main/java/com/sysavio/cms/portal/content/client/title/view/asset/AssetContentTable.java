package com.sysavio.cms.portal.content.client.title.view.asset;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.FlexTableContainer;

/**
 * A table of an asset's repeated values (file rows, rows of a complex field shown as a table): one
 * heading row, then data rows filled cell by cell. Data rows are counted from 0, the heading row
 * excluded.
 */
public class AssetContentTable extends Composite
{
    private static final String STYLE_NAME = "content-AssetContentTable";

    private final FlexTableContainer table = new FlexTableContainer();

    private int headingCount = 0;

    public AssetContentTable()
    {
        initWidget(table);
        setStyleName(STYLE_NAME);
        // Row 0 is the heading row, so data row n is table row n + 1 in every method below.
        table.insertRow(0);
        table.getRowFormatter().addStyleName(0, STYLE_NAME + "-header");
    }

    /**
     * Adds a heading after the existing ones.
     */
    public void addHeading(String text)
    {
        LabelWidget label = new LabelWidget(text);
        label.addStyleName(STYLE_NAME + "-header-text");
        // headingCount counts addHeading calls only. updateHeading does not change it, so a later
        // heading still goes after the last one added.
        table.setWidget(0, headingCount, label);
        headingCount++;
    }

    /**
     * @return the label of the heading at the column, null when that heading was replaced by another widget
     */
    public LabelWidget getHeadingWidget(int column)
    {
        Widget widget = table.getWidget(0, column);
        return widget instanceof LabelWidget ? (LabelWidget) widget : null;
    }

    /**
     * Shows the widget in place of the heading at the column.
     */
    public void updateHeading(Widget widget, int column)
    {
        table.setWidget(0, column, widget);
    }

    /**
     * @return the index of the new, empty data row
     */
    public int addRow()
    {
        // With the heading and 2 data rows, getRowCount is 3. The new row is inserted at 3 and 2
        // is returned.
        int row = table.getRowCount();
        table.insertRow(row);
        return row - 1;
    }

    /**
     * Puts the widget in the next free cell of the data row.
     */
    public void addCell(int row, Widget widget)
    {
        int flexRow = row + 1;
        // Cells are appended: the column is the row's current cell count, which is 0 for a new
        // row.
        int column = table.getCellCount(flexRow);
        table.setWidget(flexRow, column, widget);
        table.getCellFormatter().addStyleName(flexRow, column, STYLE_NAME + "-cell-body");
    }

    public void addTableCellStyle(int row, int column, String style)
    {
        // The row is a data row index; the column is used as given.
        table.getCellFormatter().addStyleName(row + 1, column, style);
    }

    public int getCellCount(int row)
    {
        return table.getCellCount(row + 1);
    }

    public Widget getCellWidget(int row, int column)
    {
        return table.getWidget(row + 1, column);
    }

    /**
     * @return the data row holding the widget in one of its cells, -1 when none does
     */
    public int getRow(Widget widget)
    {
        // The search starts at row 1 to skip the heading. A null widget gives -1.
        for (int row = 1; row < table.getRowCount(); row++)
        {
            for (int column = 0; column < table.getCellCount(row); column++)
            {
                if (widget != null && widget == table.getWidget(row, column))
                {
                    return row - 1;
                }
            }
        }
        return -1;
    }

    public int getRowCount()
    {
        return table.getRowCount() - 1;
    }

    public void removeRow(int row)
    {
        table.removeRow(row + 1);
    }

    /**
     * Removes every data row; the headings stay.
     */
    public void removeAllRows()
    {
        // Rows are removed from the last one down, stopping at 1 so the heading row stays.
        while (table.getRowCount() > 1)
        {
            table.removeRow(table.getRowCount() - 1);
        }
    }
}
