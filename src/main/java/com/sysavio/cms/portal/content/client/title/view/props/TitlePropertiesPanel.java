/*
 * Shows a list of name and value pairs as a two-column table under a header row, replacing what
 * was shown before on each refresh.
 */
package com.sysavio.cms.portal.content.client.title.view.props;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;

import java.util.List;

/**
 * The Properties tab's content: a table of the title's properties, one name and value per row.
 */
public class TitlePropertiesPanel extends Composite
{
    private final FlexTable table = new FlexTable();

    private final I18nTitleViewMessages messages = new I18nTitleViewMessages();

    public TitlePropertiesPanel()
    {
        table.setStyleName("nwt-TableColumnPanel");
        table.addStyleName("content-TitlePropertiesPanel");
        initWidget(table);
    }

    /**
     * Shows the given properties in place of those shown before.
     */
    public void refresh(List<KeyValuePair> properties)
    {
        // Clearing first drops the rows of a longer earlier list; an empty list leaves only the
        // header row.
        table.removeAllRows();
        table.setText(0, 0, messages.nameColumn());
        table.setText(0, 1, messages.valueColumn());
        table.getRowFormatter().setStyleName(0, "table-header-row");
        // Data starts under the header at row 1, which gets the odd style; row 2 gets the even
        // style, and so on.
        int row = 1;
        for (KeyValuePair property : properties)
        {
            table.setText(row, 0, property.getKey());
            table.setText(row, 1, property.getValue());
            table.getRowFormatter().setStyleName(row, row % 2 == 0 ? "table-data-even-row" : "table-data-odd-row");
            row++;
        }
    }
}
