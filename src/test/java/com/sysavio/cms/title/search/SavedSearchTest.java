/*
 * Drives UiTitleCriteriaServiceImpl through the life of one saved search. It saves a quick search,
 * reads it back, updates it by id with a new filter and columns, and lists it by owner and mode.
 * It then tries a duplicate name and a foreign owner, and finally deletes the search. The tx
 * helper wraps every call in its own Hibernate execute. The steps depend on their order: later
 * steps reuse the id from the first save and the name Nineties set by the update.
 */
package com.sysavio.cms.title.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.sysavio.cms.portal.content.client.tab.search.SearchNotFoundException;
import com.sysavio.cms.portal.content.client.tab.search.TitleSearchNameUniqueException;
import com.sysavio.cms.portal.content.server.title.UiTitleCriteriaServiceImpl;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.IUITitleFilterNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UISortOrder;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterLogicalNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterValueNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearchBase;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.security.InsufficientRolesException;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

/**
 * Saved searches through the criteria RPC service on H2: save, read back, update (its Session work), list,
 * unique names, owner check and delete. Each call runs in a transaction, as the dispatcher runs them.
 */
class SavedSearchTest
{
    private final UiTitleCriteriaServiceImpl service = new UiTitleCriteriaServiceImpl();

    /**
     * Runs the supplier inside HibernateContext.execute and returns its value; the session
     * argument goes unused.
     */
    private static <T> T tx(Supplier<T> call)
    {
        return HibernateContext.getContext().execute(session -> call.get());
    }

    /**
     * Builds display columns that carry only internal names. With no names it returns an empty
     * list, which the refused saves below use.
     */
    private static List<UiColumn> columns(String... names)
    {
        List<UiColumn> columns = new ArrayList<UiColumn>();
        for (String name : names)
        {
            UiColumn column = new UiColumn();
            column.setInternalName(name);
            columns.add(column);
        }
        return columns;
    }

    @Test
    void savedSearchesAreStoredUpdatedListedAndDeleted()
    {
        UITitleFilter quick = new UITitleFilter();
        quick.setRootNode(new UITitleFilterQuickSearch("night"));
        // The constructor without an id creates a new search, and the returned id is kept for
        // every later step.
        int id = tx(() -> service.saveTitleSearch(new UITitleSearch("admin", "My nights", quick, false, columns("status"))));

        UITitleSearch stored = tx(() -> service.getTitleSearch(id));
        assertEquals("night", ((UITitleFilterQuickSearch) stored.getTitleFilter().getRootNode()).getSearchText());
        assertEquals("status", stored.getDisplayColumns().get(0).getInternalName());

        // A single OR node holding one BETWEEN on Year lets the read-back check that the operator,
        // both values and the negation survive storage.
        UITitleFilter criteria = new UITitleFilter(new UITitleFilterLogicalNode(UITitleFilterLogicalNode.Operator.OR,
            Arrays.<IUITitleFilterNode> asList(new UITitleFilterValueNode("/Fields/Year", "TITLE", UIFieldType.ASSET,
                BaseOperator.BETWEEN, Arrays.asList("1990", "2000"), "range", false, true, UIDataType.INTEGER, "", "", ""))),
            "id", "", UISortOrder.ASCENDING, UIFieldType.PMM_TITLE, UiCriteriaMode.EPISODE);
        // Passing the existing id makes this an update, so the same id must come back rather than
        // a new one.
        assertEquals(id, (int) tx(() -> service.saveTitleSearch(new UITitleSearch(id, "admin", "Nineties", criteria, true,
            columns("id", "TITLE:/Fields/Year")))));

        UITitleSearch updated = tx(() -> service.getTitleSearch(id));
        assertEquals("Nineties", updated.getName());
        assertEquals(Arrays.asList("id", "TITLE:/Fields/Year"), Arrays.asList(updated.getDisplayColumns().get(0)
            .getInternalName(), updated.getDisplayColumns().get(1).getInternalName()));
        UITitleFilterLogicalNode root = (UITitleFilterLogicalNode) updated.getTitleFilter().getRootNode();
        UITitleFilterValueNode year = (UITitleFilterValueNode) root.getChildren().get(0);
        assertEquals(UITitleFilterLogicalNode.Operator.OR, root.getOperator());
        assertEquals(Arrays.asList("1990", "2000"), year.getValues());
        assertTrue(year.isNegated());
        // Listing for owner admin in EPISODE mode, with 0 and 0 as the first two arguments, must
        // include the renamed search.
        assertTrue(tx(() -> service.getTitleSearches(0, 0, "admin", UiCriteriaMode.EPISODE)).stream()
            .map(UITitleSearchBase::getName).anyMatch("Nineties"::equals));

        // A second search named Nineties for the same owner is refused even though its filter
        // differs.
        assertThrows(TitleSearchNameUniqueException.class,
            () -> tx(() -> service.saveTitleSearch(new UITitleSearch("admin", "Nineties", quick, false, columns()))));
        // Saving under owner bob fails with InsufficientRolesException instead of storing the
        // search.
        assertThrows(InsufficientRolesException.class,
            () -> tx(() -> service.saveTitleSearch(new UITitleSearch("bob", "Theirs", quick, false, columns()))));

        tx(() -> {
            service.deleteTitleSearch(id);
            return null;
        });
        // After the delete, reading the id throws SearchNotFoundException rather than returning
        // null.
        assertThrows(SearchNotFoundException.class, () -> tx(() -> service.getTitleSearch(id)));
    }
}
