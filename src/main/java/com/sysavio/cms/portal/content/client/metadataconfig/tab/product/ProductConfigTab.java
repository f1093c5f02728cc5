/*
 * Fits the shared list-and-form tab to products, keyed by a required single-line product code of
 * at most NAME_LENGTH characters, with an optional multi-line description of at most TEXT_LENGTH.
 * The base tab loads the list through loadAll, wraps each product with createRecord, reads cells
 * and form values through getItem and getValues, and on save turns the trimmed form values into a
 * product with createItem for the controller.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.product;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigLazyView;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiProduct;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiProductConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiProductConfigServiceAsync;

import java.util.List;

/**
 * The product tab of the standard fields view.
 */
public class ProductConfigTab extends MetadataConfigTab<UiProduct, String, UiProductRecord>
{
    private final UiProductConfigServiceAsync service = GWT.create(UiProductConfigService.class);

    private final ProductConfigController controller = new ProductConfigController(this);

    public ProductConfigTab(MetadataConfigLazyView view)
    {
        // Marking the product code as key disables its box when an existing product is opened, so
        // save sends back the same code with the changed description.
        super(view,
            new Property("productCode", CONSTANTS.pColumnHeadingProductCode(), true, false, CONSTANTS.errBlankProductCode(), NAME_LENGTH,
                CONSTANTS.errProductCodeTooLong()),
            new Property("description", CONSTANTS.pColumnHeadingDescription(), false, true, null, TEXT_LENGTH,
                CONSTANTS.errDescriptionTooLong()));
    }

    @Override
    protected void loadAll(String sortColumn, boolean descending, AsyncCallback<List<UiProduct>> callback)
    {
        service.getAllProducts(sortColumn, descending, callback);
    }

    @Override
    protected UiProductRecord createRecord(UiProduct item)
    {
        return new UiProductRecord(item);
    }

    @Override
    protected UiProduct getItem(UiProductRecord record)
    {
        // The wrapped product itself is returned; the first column keeps it so a click fills the
        // form with it.
        return record.getProduct();
    }

    @Override
    protected String[] getValues(UiProduct item)
    {
        return new String[] {item.getProductCode(), item.getDescription()};
    }

    @Override
    protected UiProduct createItem(String[] values)
    {
        // A new product is built from the form values rather than changing the one in the list, so
        // the table keeps its values until it reloads.
        UiProduct item = new UiProduct();
        item.setProductCode(values[0]);
        item.setDescription(values[1]);
        return item;
    }

    @Override
    protected IMetadataConfigController<UiProduct> getController()
    {
        return controller;
    }
}
