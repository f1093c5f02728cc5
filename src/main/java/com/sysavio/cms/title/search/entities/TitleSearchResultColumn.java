/*
 * JPA entity for one result column of a saved search: its column name, its position, and the
 * search it belongs to through the titleSearchId join column. Its ts field is the owning side of
 * TitleSearch.displayCols, so that field decides which search a column row is linked to.
 */
package com.sysavio.cms.title.search.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A result column of a saved search, by its column name and position.
 */
@Entity
@Table(name = "TITLE_SEARCH_COLUMN")
public class TitleSearchResultColumn
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "columnName")
    private String name;

    @Column(name = "columnOrder")
    private int order;

    /**
     * Must be set before saving, or the row is stored without a link to its search.
     */
    @ManyToOne
    @JoinColumn(name = "titleSearchId")
    private TitleSearch ts;

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public TitleSearch getTs()
    {
        return ts;
    }

    public void setTs(TitleSearch ts)
    {
        this.ts = ts;
    }
}
