/*
 * Fits the shared list-and-form tab to content advisories: a required, single-line advisory text
 * of at most NAME_LENGTH characters that serves as key, and an optional multi-line description of
 * at most TEXT_LENGTH. Data flows from the service through loadAll into records for the sortable
 * table; clicking an advisory in the first column opens the form filled through getValues, and
 * save builds a new item with createItem and hands it to the controller, which deleteSelected also
 * uses with the checked records' keys.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.contentadvisory;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigLazyView;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiContentAdvisory;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiContentAdvisoryConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiContentAdvisoryConfigServiceAsync;

import java.util.List;

/**
 * The content advisory tab of the standard fields view.
 */
public class ContentAdvisoryConfigTab extends MetadataConfigTab<UiContentAdvisory, String, UiContentAdvisoryRecord>
{
    private final UiContentAdvisoryConfigServiceAsync service = GWT.create(UiContentAdvisoryConfigService.class);

    /**
     * The controller is given this tab so it can report back; the base class reaches it only
     * through getController.
     */
    private final ContentAdvisoryConfigController controller = new ContentAdvisoryConfigController(this);

    public ContentAdvisoryConfigTab(MetadataConfigLazyView view)
    {
        // A null blank error lets the description stay empty: since save trims, a description of
        // only spaces is sent as an empty string rather than rejected.
        super(view,
            new Property("contentAdvisory", CONSTANTS.caColumnHeadingContentAdvisory(), true, false, CONSTANTS.errBlankAdvisory(), NAME_LENGTH,
                CONSTANTS.errAdvisoryTooLong()),
            new Property("description", CONSTANTS.caColumnHeadingDescription(), false, true, null, TEXT_LENGTH,
                CONSTANTS.errDescriptionTooLong()));
    }

    @Override
    protected void loadAll(String sortColumn, boolean descending, AsyncCallback<List<UiContentAdvisory>> callback)
    {
        service.getAllContentAdvisories(sortColumn, descending, callback);
    }

    @Override
    protected UiContentAdvisoryRecord createRecord(UiContentAdvisory item)
    {
        return new UiContentAdvisoryRecord(item);
    }

    @Override
    protected UiContentAdvisory getItem(UiContentAdvisoryRecord record)
    {
        return record.getContentAdvisory();
    }

    @Override
    protected String[] getValues(UiContentAdvisory item)
    {
        // Index 0 feeds the key column and locked key box, index 1 the description; the order must
        // match the constructor's properties.
        return new String[] {item.getContentAdvisory(), item.getDescription()};
    }

    @Override
    protected UiContentAdvisory createItem(String[] values)
    {
        UiContentAdvisory item = new UiContentAdvisory();
        item.setContentAdvisory(values[0]);
        item.setDescription(values[1]);
        return item;
    }

    @Override
    protected IMetadataConfigController<UiContentAdvisory> getController()
    {
        return controller;
    }
}
