/*
 * Fits the shared list-and-form tab to genres, with the genre as a required single-line key of at
 * most NAME_LENGTH characters and an optional multi-line description of at most TEXT_LENGTH. The
 * base tab drives every call here: loadAll when the table refreshes or re-sorts, createRecord for
 * each loaded genre, getItem and getValues to draw cells and fill the form, and createItem when a
 * checked form is saved.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.genre;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigLazyView;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiGenre;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiGenreConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiGenreConfigServiceAsync;

import java.util.List;

/**
 * The genre tab of the standard fields view.
 */
public class GenreConfigTab extends MetadataConfigTab<UiGenre, String, UiGenreRecord>
{
    private final UiGenreConfigServiceAsync service = GWT.create(UiGenreConfigService.class);

    private final GenreConfigController controller = new GenreConfigController(this);

    public GenreConfigTab(MetadataConfigLazyView view)
    {
        super(view,
            new Property("genre", CONSTANTS.gColumnHeadingGenre(), true, false, CONSTANTS.errBlankGenre(), NAME_LENGTH,
                CONSTANTS.errGenreTooLong()),
            new Property("description", CONSTANTS.gColumnHeadingDescription(), false, true, null, TEXT_LENGTH,
                CONSTANTS.errDescriptionTooLong()));
    }

    @Override
    protected void loadAll(String sortColumn, boolean descending, AsyncCallback<List<UiGenre>> callback)
    {
        // The sort column is the property name of the sorted column, "genre" or "description", and
        // descending is true when the sort feature is not ascending.
        service.getAllGenre(sortColumn, descending, callback);
    }

    @Override
    protected UiGenreRecord createRecord(UiGenre item)
    {
        return new UiGenreRecord(item);
    }

    @Override
    protected UiGenre getItem(UiGenreRecord record)
    {
        return record.getGenre();
    }

    @Override
    protected String[] getValues(UiGenre item)
    {
        // A null description is shown as an empty cell and an empty form box by the base tab.
        return new String[] {item.getGenre(), item.getDescription()};
    }

    @Override
    protected UiGenre createItem(String[] values)
    {
        UiGenre item = new UiGenre();
        // Values arrive trimmed and checked, so the genre here is non-empty and at most
        // NAME_LENGTH long.
        item.setGenre(values[0]);
        item.setDescription(values[1]);
        return item;
    }

    @Override
    protected IMetadataConfigController<UiGenre> getController()
    {
        return controller;
    }
}
