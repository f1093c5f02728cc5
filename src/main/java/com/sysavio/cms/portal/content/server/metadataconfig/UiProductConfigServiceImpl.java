/*
 * Turns stored products into UI products and back. Each request runs through the base class's call
 * with a permission constant (VIEW, CREATE or DELETE) and the message shown when it fails. The
 * list comes from the base class's reader, while reading one product, saving and deleting go to
 * its configurator. toUi and toEntity copy only the product code and description in either
 * direction.
 */
package com.sysavio.cms.portal.content.server.metadataconfig;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiProduct;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiProductConfigService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Product;

import java.util.List;

/**
 * The UI side of the product metadata configuration: lists, reads, adds or changes and deletes the
 * stored products (the first parameter of the list is the property to sort by, the second whether
 * descending).
 */
public class UiProductConfigServiceImpl extends MetadataConfigServiceBase implements UiProductConfigService
{
    @Override
    @Transactional
    public List<UiProduct> getAllProducts(String sortColumn, Boolean descending) throws NeptuneException
    {
        // The sort column and direction are passed to the reader as given, and each returned
        // entity is converted with toUi.
        return call(VIEW, "Could not retrieve Product list",
            () -> convert(reader.getAllProducts(sortColumn, descending), UiProductConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiProduct getProduct(String product) throws NeptuneException
    {
        return call(VIEW, "Could not retrieve Product", () -> convertOne(configurator.getProduct(product), UiProductConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiProduct updateProduct(UiProduct product) throws NeptuneException
    {
        // The UI product becomes a fresh entity and the configurator stores it. The entity the
        // configurator returns is converted back, so the caller gets what was stored rather than
        // its own input. This runs under the CREATE constant.
        return call(CREATE, "Could not update Product",
            () -> convertOne(configurator.updateProduct(convertOne(product, UiProductConfigServiceImpl::toEntity)), UiProductConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public Boolean deleteProduct(List<String> productList) throws NeptuneException
    {
        return call(DELETE, "Could not delete selected Product(s)", () -> configurator.deleteProduct(productList));
    }

    @Override
    public String getRelativePath()
    {
        return UiProductConfigService.RELATIVE_PATH;
    }

    /**
     * Only the code and the description are copied, so no other entity property reaches the UI.
     */
    private static UiProduct toUi(Product item)
    {
        UiProduct result = new UiProduct();
        result.setProductCode(item.getProductCode());
        result.setDescription(item.getDescription());
        return result;
    }

    private static Product toEntity(UiProduct item)
    {
        Product result = new Product();
        result.setProductCode(item.getProductCode());
        result.setDescription(item.getDescription());
        return result;
    }
}
