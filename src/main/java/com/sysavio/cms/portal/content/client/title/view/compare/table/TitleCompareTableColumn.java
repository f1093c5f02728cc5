package com.sysavio.cms.portal.content.client.title.view.compare.table;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

/**
 * A column of a compare table: its cells show the widget the subclass builds for a record, styled with
 * the column's style name.
 */
public abstract class TitleCompareTableColumn<R> extends ColumnBase<R, R>
{
    /**
     * Null until setStyleName is called.
     */
    private String styleName;

    public TitleCompareTableColumn(String name, String displayName)
    {
        super(name, displayName);
    }

    /** Sets the style name of this column's cell views. */
    public void setStyleName(String styleName)
    {
        this.styleName = styleName;
    }

    /** @return the widget showing this column's value of the record */
    protected abstract Widget getWidget(R record);

    @Override
    public View<R> getView(final R record)
    {
        // The view reads the style name when asked, so a later setStyleName also applies to views
        // already made.
        return new View<R>()
        {
            @Override
            public Widget getWidget()
            {
                // Builds a new widget on every call.
                return TitleCompareTableColumn.this.getWidget(record);
            }

            @Override
            public String getStyleName()
            {
                return styleName;
            }

            // Nothing to release; the view holds no resources of its own.
            @Override
            public void release()
            {
            }
        };
    }
}
