/*
 * Builds a PACKAGE group with one TITLE item and sets each xpath/value pair on that item. It then
 * prepares the tree and saves it as a CREATED revision of a new title inside one Hibernate
 * execute, returning the title id.
 */
package com.sysavio.cms.title.search;

import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.watchpoint.pmm.core.TitleStore;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Stores package titles for the tests: a PACKAGE with a TITLE item holding the given fields (xpath, value pairs).
 */
public final class TestTitles
{
    private TestTitles()
    {
    }

    /**
     * fields must alternate xpath and value; an odd count makes fields[i + 1] run past the end of
     * the array. Every title gets content class id 1.
     */
    public static Long create(long partnerId, String... fields)
    {
        return HibernateContext.getContext().execute(session -> {
            Group root = new Group("PACKAGE");
            Item item = new Item("TITLE");
            root.addChild(item);
            for (int i = 0; i < fields.length; i += 2)
            {
                item.setFieldValue(fields[i], fields[i + 1]);
            }
            Title title = new Title();
            title.setPartnerId(partnerId);
            title.setContentClassId(1L);
            TitleStore.prepareTree(root);
            TitleStore.saveRevision(title, root, false, "CREATED", "test", null);
            return title.getId();
        });
    }
}
