/*
 * Runs normalization rules on a stored title inside one Hibernate session and checks the field
 * values after each run. The title is created with a padded display title, a lowercase rating
 * system and the rating Unrated. The general run collapses the spaces and uppercases the system
 * but leaves the rating alone; a later run of rule set 3 maps the rating to NR.
 */
package com.sysavio.cms.rules.service.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.sysavio.cms.title.search.TestTitles;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

/**
 * Normalization rule sets change a title's metadata: the enabled global ones, or a chosen (even disabled) one.
 */
class NormalizationTest
{
    private static final String TITLE = "/Fields/Title/DisplayTitle/Value";

    /**
     * Reads the value of the first TITLE field at the xpath; get(0) fails with an exception if the
     * field is missing.
     */
    private static String value(Title title, String xpath)
    {
        return title.getAsset().getAllFieldsForXpath("TITLE", xpath).get(0).getValue();
    }

    @Test
    void rulesChangeTheTitle()
    {
        Long id = TestTitles.create(2, TITLE, "  Spaced   Out ", "/Fields/Rating/System", "mpaa", "/Fields/Rating/Value",
            "Unrated");
        IRuleExecutionHandler rules = InjectionUtil.injectInstance("cms/EventHandler/local", IRuleExecutionHandler.class);
        // Loading the title, running both rule passes and asserting all happen in one execute, so
        // each check reads the same in-memory entity that the rules changed.
        HibernateContext.getContext().execute(session -> {
            Title title = InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class).get(id);
            rules.testNormalization(title);
            assertEquals("Spaced Out", value(title, TITLE));
            assertEquals("MPAA", value(title, "/Fields/Rating/System"));
            assertEquals("Unrated", value(title, "/Fields/Rating/Value"));
            rules.testNormalization(title, 3);
            assertEquals("NR", value(title, "/Fields/Rating/Value"));
            return null;
        });
    }
}
