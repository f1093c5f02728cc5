/*
 * Fits the shared list-and-form tab to ratings with three properties: a required rating and a
 * required rating system, each a single-line key of at most NAME_LENGTH characters, and an
 * optional multi-line description of at most TEXT_LENGTH. The base tab uses loadAll to fill and
 * re-sort the table, createRecord to wrap each rating, getValues for the cells and the form, and
 * createItem to build the rating it hands to the controller on save.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.rating;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigLazyView;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiRating;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiRatingConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiRatingConfigServiceAsync;

import java.util.List;

/**
 * The rating tab of the standard fields view.
 */
public class RatingConfigTab extends MetadataConfigTab<UiRating, String, UiRatingRecord>
{
    private final UiRatingConfigServiceAsync service = GWT.create(UiRatingConfigService.class);

    private final RatingConfigController controller = new RatingConfigController(this);

    public RatingConfigTab(MetadataConfigLazyView view)
    {
        // Both keys are locked while editing and both must be filled; save checks boxes in this
        // order and stops at the first error, so with both blank only the rating error shows.
        super(view,
            new Property("rating", CONSTANTS.rColumnHeadingRating(), true, false, CONSTANTS.errBlankRating(), NAME_LENGTH,
                CONSTANTS.errRatingTooLong()),
            new Property("ratingSystem", CONSTANTS.rColumnHeadingRatingSystem(), true, false, CONSTANTS.errBlankRatingSystem(), NAME_LENGTH,
                CONSTANTS.errRatingSystemTooLong()),
            new Property("description", CONSTANTS.rColumnHeadingDescription(), false, true, null, TEXT_LENGTH,
                CONSTANTS.errDescriptionTooLong()));
    }

    @Override
    protected void loadAll(String sortColumn, boolean descending, AsyncCallback<List<UiRating>> callback)
    {
        service.getAllRatings(sortColumn, descending, callback);
    }

    @Override
    protected UiRatingRecord createRecord(UiRating item)
    {
        return new UiRatingRecord(item);
    }

    @Override
    protected UiRating getItem(UiRatingRecord record)
    {
        return record.getRating();
    }

    @Override
    protected String[] getValues(UiRating item)
    {
        // The order rating, rating system, description must match the properties; the record joins
        // the first two into its key, e.g. "A" and "S1" give "A::S1".
        return new String[] {item.getRating(), item.getRatingSystem(), item.getDescription()};
    }

    @Override
    protected UiRating createItem(String[] values)
    {
        UiRating item = new UiRating();
        // The indices mirror getValues, so values[0] is the rating, values[1] the rating system
        // and values[2] the description.
        item.setRating(values[0]);
        item.setRatingSystem(values[1]);
        item.setDescription(values[2]);
        return item;
    }

    @Override
    protected IMetadataConfigController<UiRating> getController()
    {
        return controller;
    }
}
