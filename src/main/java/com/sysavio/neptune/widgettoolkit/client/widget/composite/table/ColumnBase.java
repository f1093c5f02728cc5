package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

/**
 * The usual base of a {@link Column}: it keeps the name, display name and cell style; subclasses
 * give the view of a record.
 */
public abstract class ColumnBase<V, R> implements Column<V, R>
{
    private final String name;
    private final String displayName;
    /**
     * Read on each render, so a change shows at the next load; null adds no extra style.
     */
    private String cellStyle;

    public ColumnBase(String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * No fixed width: the table sizes these columns unless a subclass overrides this.
     */
    @Override
    public String getColumnWidth()
    {
        return null;
    }

    @Override
    public String getCellStyle()
    {
        return cellStyle;
    }

    public void setCellStyle(String cellStyle)
    {
        this.cellStyle = cellStyle;
    }
}
