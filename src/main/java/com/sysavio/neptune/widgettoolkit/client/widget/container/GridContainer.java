package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.Grid;

/**
 * A table of a fixed number of rows and columns.
 */
public class GridContainer extends Grid
{
    /**
     * Cells outside rows by columns throw, so resize the grid before filling past it.
     */
    public GridContainer(int rows, int columns)
    {
        super(rows, columns);
    }
}
