/*
 * Fits the shared list-and-form tab to app types with two properties: the app type, a required key
 * of at most NAME_LENGTH characters, and optional multi-line notes of at most TEXT_LENGTH. The
 * base tab calls loadAll to fill its sortable table, createRecord to wrap each loaded item,
 * getValues to fill the cells and the form, and createItem to turn the checked form values into an
 * item for the controller.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.apptype;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigLazyView;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiAppType;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiAppTypeConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiAppTypeConfigServiceAsync;

import java.util.List;

/**
 * The app type tab of the standard fields view.
 */
public class AppTypeConfigTab extends MetadataConfigTab<UiAppType, String, UiAppTypeRecord>
{
    /**
     * GWT.create builds the asynchronous proxy that loadAll uses to fetch the app types.
     */
    private final UiAppTypeConfigServiceAsync service = GWT.create(UiAppTypeConfigService.class);

    private final AppTypeConfigController controller = new AppTypeConfigController(this);

    public AppTypeConfigTab(MetadataConfigLazyView view)
    {
        // The order of these properties fixes the column order, the form rows and the array index
        // in getValues and createItem; the first becomes the clickable column and the default
        // ascending sort.
        super(view,
            new Property("appType", CONSTANTS.atColumnHeadingAppType(), true, false, CONSTANTS.errBlankAppType(), NAME_LENGTH,
                CONSTANTS.errAppTypeTooLong()),
            new Property("notes", CONSTANTS.atColumnHeadingNotes(), false, true, null, TEXT_LENGTH,
                CONSTANTS.errNoteTooLong()));
    }

    @Override
    protected void loadAll(String sortColumn, boolean descending, AsyncCallback<List<UiAppType>> callback)
    {
        service.getAllAppTypes(sortColumn, descending, callback);
    }

    @Override
    protected UiAppTypeRecord createRecord(UiAppType item)
    {
        return new UiAppTypeRecord(item);
    }

    @Override
    protected UiAppType getItem(UiAppTypeRecord record)
    {
        return record.getAppType();
    }

    @Override
    protected String[] getValues(UiAppType item)
    {
        // Index 0 must hold the key so that the clickable first column shows the app type.
        return new String[] {item.getAppType(), item.getNotes()};
    }

    @Override
    protected UiAppType createItem(String[] values)
    {
        UiAppType item = new UiAppType();
        item.setAppType(values[0]);
        item.setNotes(values[1]);
        return item;
    }

    @Override
    protected IMetadataConfigController<UiAppType> getController()
    {
        return controller;
    }
}
