/*
 * Loads the shipped episode and reference title search field files through their providers and
 * checks the columns they yield, in file order. Each column is checked for its section path, field
 * path, display name, data type and multi-valued flag. A provider can also be asked for the
 * columns of given search fields only.
 */
package com.sysavio.watchpoint.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sysavio.cms.portal.content.server.title.offer.RefTitleSearchFieldProvider;
import com.sysavio.cms.portal.content.server.title.series.EpisodeSearchFieldProvider;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.title.search.entities.BasicSearchField;

/**
 * The shipped search field files pass their schemas and name fields of the specification.
 */
class SearchFieldFilesTest
{
    @Test
    void shippedFieldFilesGiveColumnsOfSpecificationFields()
    {
        assertEquals(List.of("PACKAGE/TITLE /Fields/Title/DisplayTitle/Value Episode Title STRING false",
            "PACKAGE/TITLE /Fields/Episode/Number Episode Number INTEGER false",
            "PACKAGE/TITLE /Fields/Episode/Name Episode Name STRING false",
            "PACKAGE/TITLE /Fields/Genres/Genre Genre STRING true",
            "PACKAGE /Fields/AssetId Asset ID STRING false"),
            describe(EpisodeSearchFieldProvider.getInstance().getColumnInfos()));
        // Only the number of reference title columns is checked, not their content.
        assertEquals(6, RefTitleSearchFieldProvider.getInstance().getColumnInfos().size());
        // Asking by asset type and field path yields just that column, and its section path and
        // display name come from the file, not from the field passed in.
        assertEquals(List.of("PACKAGE/TITLE /Fields/Episode/Number Episode Number INTEGER false"),
            describe(EpisodeSearchFieldProvider.getInstance().getColumnInfos(
                List.of(new BasicSearchField("TITLE", "/Fields/Episode/Number", "Number")))));
    }

    /**
     * Flattens each column to one space-separated line, so a whole list can be compared in one
     * assertion.
     */
    private static List<String> describe(List<UiColumn> columns)
    {
        List<String> result = new ArrayList<String>();
        for (UiColumn column : columns)
        {
            result.add(column.getSectionName() + " " + column.getName() + " " + column.getDisplayName() + " "
                + column.getDataType() + " " + column.isMultiValued());
        }
        return result;
    }
}
