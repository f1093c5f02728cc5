package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlSelect;
import org.junit.jupiter.api.Test;

/**
 * Custom fields (Content > Configuration > Custom Fields): add a group with a field to the package's
 * title (a group and a field need names, a field name no special characters), see the field in a
 * title's metadata, and delete a group.
 */
class CustomFieldJobsIT
{
    private static final String SAVED = "The custom field groups have been saved.";

    @Test
    void addACustomFieldAndFillItInATitle() throws Exception
    {
        String id = String.valueOf(System.nanoTime());
        try (Browser b = open())
        {
            // An empty group display name is refused.
            b.click("Add Group").click("Save").waitFor("The group display name must not be empty.");
            // The first text box of the last group is its display name. "Add New" adds a field row
            // to that group.
            b.type(inLastGroup(b, "input").get(0), "Group " + id).click(inLastGroup(b, "a[text()='Add New']").get(0));
            b.click("Save").waitFor("The field name must not be empty.");
            // Box 0 is the field name and box 1 its display name. A space in the name counts as a
            // special character.
            b.type(lastRow(b).get(0), "bad name").type(lastRow(b).get(1), "Field " + id).click("Save")
                .waitFor("The custom field bad name of the asset Title contains special characters.");
            b.type(lastRow(b).get(0), "F" + id);
            b.select(inLastGroup(b, "table[contains(@class,'FormFieldTable')]//tr[last()]//select").get(0), "Drop Down");
            // Box 2 holds the Drop Down options, comma-separated.
            b.type(lastRow(b).get(2), "Alice, Bob").click("Save").waitFor(SAVED);

            b.go("Content.Create").waitFor("Create Content");
            b.settle();
            // The second list on the create screen takes the content class.
            b.select(b.all("//select").get(1), "Package");
            b.click(b.all("//button[normalize-space(.)='Create Content']").get(0)).waitFor("Title Details");
            b.waitGone("Please wait...").click("Title");
            b.type(b.field("* Display Title"), "Title " + id).select(b.field("Field " + id), "Bob");
            b.click("Save").waitFor("The title has been saved.");
            b.waitGone("Please wait...").click("Title");
            assertEquals("Bob", ((HtmlSelect) b.field("Field " + id)).getSelectedOptions().get(0).getText());
        }
    }

    @Test
    void deleteACustomFieldGroup() throws Exception
    {
        String group = "Group " + System.nanoTime();
        try (Browser b = open())
        {
            b.click("Add Group").type(inLastGroup(b, "input").get(0), group).click(inLastGroup(b, "a[text()='Add New']").get(0));
            b.type(lastRow(b).get(0), "G" + System.nanoTime()).type(lastRow(b).get(1), "Gone").click("Save").waitFor(SAVED);
            assertTrue(groupShown(b, group));
            b.waitGone("Please wait...").click(inLastGroup(b, "a[text()='Delete']").get(0));
            // Deleting can show the busy indicator after a delay, so the scripts run before and
            // after waiting for it.
            b.settle();
            b.waitGone("Please wait...").settle();
            assertFalse(groupShown(b, group));
        }
    }

    /** Opens the custom fields of the package's title. */
    private static Browser open() throws Exception
    {
        Browser b = new Browser().open("Content.Configuration.CustomField");
        b.waitFor("Package");
        b.settle();
        b.waitGone("Please wait...").click("Title");
        return b;
    }

    private static boolean groupShown(Browser b, String group)
    {
        // Looks only at the last group. After the delete, the last group is another one, so the
        // name is no longer found.
        return inLastGroup(b, "input").stream().anyMatch(box -> group.equals(((HtmlInput) box).getValue()));
    }

    /** The elements of the last group's editor that match the relative XPath. */
    private static List<HtmlElement> inLastGroup(Browser b, String xpath)
    {
        // The brackets make last() pick the last group editor on the whole page, not the last one
        // under each parent.
        return b.all("(//fieldset[contains(@class,'content-CustomFieldGroup')])[last()]//" + xpath);
    }

    /** The text boxes (name, display name, options) of the last field row of the last group. */
    private static List<HtmlElement> lastRow(Browser b)
    {
        return inLastGroup(b, "table[contains(@class,'FormFieldTable')]//tr[last()]//input[@type='text']");
    }
}
