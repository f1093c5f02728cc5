package com.sysavio.cms.portal.content.client.metadataconfig.tab.product;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiProduct;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * A row of the product list: the product, keyed by its product code.
 */
public class UiProductRecord implements Record<String>
{
    private final UiProduct item;

    public UiProductRecord(UiProduct item)
    {
        this.item = item;
    }

    @Override
    public String getKey()
    {
        // The product code doubles as the key that getRecord matches and deleteSelected sends.
        return item.getProductCode();
    }

    public UiProduct getProduct()
    {
        return item;
    }
}
