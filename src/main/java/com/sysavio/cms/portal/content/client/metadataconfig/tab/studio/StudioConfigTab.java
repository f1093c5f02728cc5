/*
 * Supplies the studio specifics to the generic metadata configuration tab: four editable columns
 * with their checks, the remote call that loads all studios, and the conversions between a
 * UiStudio, its table row and its array of column values. The properties passed in the constructor
 * fix the column order (display name, organization name, organization code, description).
 * getValues and createItem work by array index, so they must keep exactly that order; adding or
 * moving a column means changing all three places together.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.studio;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigLazyView;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiStudio;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiStudioConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiStudioConfigServiceAsync;

import java.util.List;

/**
 * The studio tab of the standard fields view.
 */
public class StudioConfigTab extends MetadataConfigTab<UiStudio, String, UiStudioRecord>
{
    /**
     * GWT.create builds the client proxy for the studio RPC interface; only loadAll calls it.
     */
    private final UiStudioConfigServiceAsync service = GWT.create(UiStudioConfigService.class);

    /**
     * The controller is built with this tab and handed out through getController.
     */
    private final StudioConfigController controller = new StudioConfigController(this);

    public StudioConfigTab(MetadataConfigLazyView view)
    {
        // Index i of these properties matches values[i] in getValues and createItem. Only display
        // name and organization name pass a blank-value message; organization code and description
        // pass null there. Description gets the TEXT_LENGTH limit, the others NAME_LENGTH.
        super(view,
            new Property("displayName", CONSTANTS.sColumnHeadingDisplayName(), true, false, CONSTANTS.errBlankDisplayName(), NAME_LENGTH,
                CONSTANTS.errDisplayNameTooLong()),
            new Property("organizationName", CONSTANTS.sColumnHeadingOrganizatinName(), false, false, CONSTANTS.errBlankOrganizationName(), NAME_LENGTH,
                CONSTANTS.errOrganizationNameTooLong()),
            new Property("organizationCode", CONSTANTS.sColumnHeadingOrganizationCode(), false, false, null, NAME_LENGTH,
                CONSTANTS.errOrganizationCodeTooLong()),
            new Property("description", CONSTANTS.sColumnHeadingDescription(), false, true, null, TEXT_LENGTH,
                CONSTANTS.errDescriptionTooLong()));
    }

    @Override
    protected void loadAll(String sortColumn, boolean descending, AsyncCallback<List<UiStudio>> callback)
    {
        // Sort column and direction go to the server unchanged, and the callback receives the list
        // as the server returns it.
        service.getAllStudios(sortColumn, descending, callback);
    }

    @Override
    protected UiStudioRecord createRecord(UiStudio item)
    {
        return new UiStudioRecord(item);
    }

    @Override
    protected UiStudio getItem(UiStudioRecord record)
    {
        return record.getStudio();
    }

    @Override
    protected String[] getValues(UiStudio item)
    {
        // The order must match the constructor's properties, e.g. index 2 is the organization
        // code.
        return new String[] {item.getDisplayName(), item.getOrganizationName(), item.getOrganizationCode(), item.getDescription()};
    }

    @Override
    protected UiStudio createItem(String[] values)
    {
        // Builds a fresh studio from edited values; an array shorter than four entries throws
        // ArrayIndexOutOfBoundsException.
        UiStudio item = new UiStudio();
        item.setDisplayName(values[0]);
        item.setOrganizationName(values[1]);
        item.setOrganizationCode(values[2]);
        item.setDescription(values[3]);
        return item;
    }

    @Override
    protected IMetadataConfigController<UiStudio> getController()
    {
        return controller;
    }
}
