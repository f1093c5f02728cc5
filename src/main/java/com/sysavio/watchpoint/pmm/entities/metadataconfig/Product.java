/*
 * JPA entity for one product in the metadata configuration, stored in PRODUCT and keyed by its
 * product code.
 */
package com.sysavio.watchpoint.pmm.entities.metadataconfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A product titles' metadata may name, identified by its product code.
 */
@Entity
@Table(name = "PRODUCT")
public class Product
{
    /**
     * Generated on insert (IDENTITY); with no setter, a new product keeps a null id until it is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * This is the key: the column is non-null and unique, so the database refuses a second product
     * with the same code.
     */
    @Column(name = "product_code", nullable = false, unique = true)
    private String productCode;

    @Column(name = "description", length = 4000)
    private String description;

    public Long getId()
    {
        return id;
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
