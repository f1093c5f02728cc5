package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.FlexTable;

/**
 * A table whose rows and cells are made as they are filled.
 */
public class FlexTableContainer extends FlexTable
{
    /**
     * Setting a cell past the current size adds the missing rows and cells.
     */
    public FlexTableContainer()
    {
    }
}
