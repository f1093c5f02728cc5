/*
 * Streams search rows to a CSV writer. Callers call addHeader once, then handleRecords for each
 * batch of rows. Both methods write through one shared Writer and one column list, so header cells
 * and data cells line up by column index. Every cell goes through cell, which adds the separators
 * and the quoting. Each call ends its lines with CRLF and flushes before it returns.
 */
package com.sysavio.watchpoint.pmm.title.search;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.List;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.search.TitleSearchResult;
import com.sysavio.cms.portal.ui.title.server.util.UiColumnValueHelper;

/**
 * Writes search results as CSV: a header of the columns' display names, then one line per title with the
 * columns' values (several values of a field comma-separated in one cell).
 */
public class ExportHelper
{
    /**
     * Encodes with the charset given to the constructor and wraps the caller's stream.
     */
    private final Writer writer;

    /**
     * The list order fixes the cell order, and index i also selects the row's i-th value in
     * handleRecords.
     */
    private final List<ColumnInfo> columns;

    public ExportHelper(OutputStream out, Charset charset, List<ColumnInfo> columns)
    {
        this.writer = new OutputStreamWriter(out, charset);
        this.columns = columns;
    }

    public void addHeader() throws IOException
    {
        for (int i = 0; i < columns.size(); i++)
        {
            // Header names are quoted by the same rule as data, so a display name containing a
            // comma stays one cell.
            cell(i, columns.get(i).getDisplayName());
        }
        writer.write("\r\n");
        writer.flush();
    }

    public void handleRecords(List<TitleSearchResult.SearchRow> rows) throws IOException
    {
        for (TitleSearchResult.SearchRow row : rows)
        {
            for (int i = 0; i < columns.size(); i++)
            {
                // Column i's data type is paired with the row's i-th value, so each row must hold
                // a value for every column index.
                cell(i, UiColumnValueHelper.processColumnValue(columns.get(i).getDataType(), row.getCSVs(i)));
            }
            writer.write("\r\n");
        }
        // Flushes once per batch, not once per row.
        writer.flush();
    }

    private void cell(int index, String value) throws IOException
    {
        // A comma goes before every cell except the first, so no line starts or ends with a
        // separator.
        if (index > 0)
        {
            writer.write(',');
        }
        // A null value becomes an empty cell.
        String text = value == null ? "" : value;
        // (?s) lets the dot match line breaks, so a quote, comma, CR or LF anywhere in the value
        // triggers quoting.
        if (text.matches("(?s).*[\",\r\n].*"))
        {
            // Inner quotes are doubled inside the wrapping quotes: a,b"c becomes "a,b""c".
            text = '"' + text.replace("\"", "\"\"") + '"';
        }
        writer.write(text);
    }

    /**
     * A column of the export: a search column with the display name of its header.
     */
    public static class ColumnInfo extends SearchColumn
    {
        private static final long serialVersionUID = 1L;

        private final String displayName;

        public ColumnInfo(String displayName, boolean quickInfo, String name, String section, FieldType fieldType,
            String dataType, boolean multiValued)
        {
            super(section, name, fieldType, dataType, multiValued);
            this.displayName = displayName;
            setQuickInfoField(quickInfo);
        }

        public String getDisplayName()
        {
            return displayName;
        }
    }
}
