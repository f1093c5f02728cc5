/*
 * JPA entity for a saved search row, its result columns held in TitleSearchResultColumn rows.
 * criteriaMode is a copy of the filter's mode in its own column, used for listing and in the
 * unique constraint; only updateCriteriaMode sets it, so it must be called before a save, as
 * TitleSearchPersistenceService does. The columns are saved and deleted with the search and loaded
 * eagerly in position order.
 */
package com.sysavio.cms.title.search.entities;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;

/**
 * A saved title search: its name (unique per user and criteria mode), owner, whether other users see it, the
 * filter (stored serialized) and the result columns.
 */
@Entity
@Table(name = "TITLE_SEARCH", uniqueConstraints = @UniqueConstraint(columnNames = { "userName", "searchName",
    "criteriaMode" }))
public class TitleSearch
{
    // Stays 0 on a new instance until the database assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int titleSearchId;

    // The field is name but the column is searchName, the name the unique constraint uses.
    @Column(name = "searchName", nullable = false)
    private String name;

    @Column(nullable = false)
    private String userName;

    private boolean shared;

    // MASTER on a new instance; the constructor does not read the filter's mode.
    @Enumerated(EnumType.STRING)
    private CriteriaMode criteriaMode = CriteriaMode.MASTER;

    // The whole filter, criteria tree, sort and page included, is stored as one large value;
    // TitleFilter implements Serializable for this.
    @Lob
    @Column(name = "searchFilter")
    private TitleFilter filter;

    // The join key is written from each column's ts field, so every column must have setTs
    // pointing here; @OrderBy sorts by the column's order field.
    @OneToMany(mappedBy = "ts", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @OrderBy("order")
    private List<TitleSearchResultColumn> displayCols = new ArrayList<TitleSearchResultColumn>();

    // No-argument constructor for JPA.
    protected TitleSearch()
    {
    }

    // Sets neither the columns' ts nor the criteria mode; the given list itself is kept.
    public TitleSearch(String name, String userName, boolean shared, TitleFilter filter,
        List<TitleSearchResultColumn> displayCols)
    {
        this.name = name;
        this.userName = userName;
        this.shared = shared;
        this.filter = filter;
        this.displayCols = displayCols;
    }

    public int getTitleSearchId()
    {
        return titleSearchId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public boolean getShared()
    {
        return shared;
    }

    public void setShared(boolean shared)
    {
        this.shared = shared;
    }

    /**
     * @return the criteria mode of the filter when the search was last saved
     */
    public CriteriaMode getCriteriaMode()
    {
        return criteriaMode;
    }

    public TitleFilter getFilter()
    {
        return filter;
    }

    public List<TitleSearchResultColumn> getDisplayCols()
    {
        return displayCols;
    }

    public void setDisplayCols(List<TitleSearchResultColumn> displayCols)
    {
        this.displayCols = displayCols;
    }

    /**
     * Copies the filter's criteria mode to the stored column the searches are listed by.
     */
    public void updateCriteriaMode()
    {
        // A null filter or a filter without a mode stores MASTER.
        criteriaMode = filter == null || filter.getCriteriaMode() == null ? CriteriaMode.MASTER : filter.getCriteriaMode();
    }
}
