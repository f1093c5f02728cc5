package com.sysavio.cms.portal.content.client.metadataconfig.model;

import java.io.Serializable;

/**
 * A product exchanged between the metadata configuration client and server; the product code is its
 * key.
 */
@SuppressWarnings("serial")
public class UiProduct implements Serializable
{
    /**
     * The key; the form lets it be set only for a new product.
     */
    private String productCode;

    private String description;

    /**
     * GWT RPC needs a no-argument constructor to rebuild the object on the receiving side.
     */
    public UiProduct()
    {
    }

    public String getProductCode()
    {
        return productCode;
    }

    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
