/*
 * Browser tests of the content class screen, each opening its own Browser through open, which
 * waits until the class list has loaded. They check validation messages, asset and field edits
 * that survive a save, that the search rejects a bad Year value, and that only classes created by
 * the tests offer a delete check box. They also check that a partner's field lock and summary
 * survive a reload. Names built from System.nanoTime keep the created classes apart across runs.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlSelect;
import org.junit.jupiter.api.Test;

/**
 * Content classes (Content > Content Classes): list, create, edit and delete them, and edit a
 * partner's overrides of one. A class needs a name of its own; only added package classes can be
 * deleted.
 */
class ContentClassJobsIT
{
    /**
     * This confirmation text is how the tests know a save went through.
     */
    private static final String SAVED = "The content class has been saved.";

    @Test
    void createAContentClass() throws Exception
    {
        try (Browser b = open())
        {
            b.click("Create").waitFor("New Content Class");
            // With the name empty, the validation message comes first and nothing is sent.
            b.click("Save").waitFor("Fix the validation errors before saving. The content class name must not be empty.");
            // Package is a shipped class, so its name is taken and the server refuses the save.
            b.type(b.field("Name"), "Package").click("Save")
                .waitFor("Unable to save the content class: A content class with this name already exists.");
            String name = "CC" + System.nanoTime();
            b.type(b.field("Name"), name).type(b.field("Description"), "Made by a test").click("Save").waitFor(SAVED);
            b.waitFor("Edit Content Class " + name);
        }
    }

    @Test
    void editTheAssetsAndFieldsOfAContentClass() throws Exception
    {
        try (Browser b = open())
        {
            create(b);
            // The toggle label changing to "Enable This Asset" confirms the asset was disabled.
            b.click("Movie").click("Disable This Asset").waitFor("Enable This Asset");
            b.click("Title").click("Fields");
            b.click(contextMenu(b, "Year")).click("Properties");
            b.select(b.field("Field Type"), "Text Area");
            // The Save button is taken from the properties dialog so that the page's own Save is
            // not clicked.
            b.click(b.all("//div[contains(@class,'FieldPropertiesDialog')]//button[.='Save']").get(0));
            b.click(contextMenu(b, "Year")).click("Mark Required");
            b.click("Save").waitFor(SAVED);
            // After the save the Movie asset must still show as disabled.
            b.waitGone("Please wait...").click("Movie").waitFor("Enable This Asset");
            b.click("Title").click("Fields").waitFor("Year");
            // A required field's label gains a "* " prefix, and the Year field must now render as
            // a text area.
            assertFalse(b.all("//tr[td[1][normalize-space(.)='* Year']]//textarea").isEmpty());
        }
        try (Browser search = SearchSteps.open("Content.Search"))
        {
            // Finds the row of the Basic fieldset whose field list offers Short Summary, then
            // switches that list to Year.
            String row = "//fieldset[legend='Basic']//select[option='Short Summary']/ancestor::tr[1]";
            search.select((HtmlSelect) SearchSteps.first(search, row + "//select"), "Year");
            search.type(SearchSteps.first(search, row + "//input[@type='text']"), "19x9");
            search.click(SearchSteps.first(search, "//fieldset[legend='Basic']//button[text()='Search']"));
            // The search must refuse "19x9" as a Year value and highlight it.
            SearchSteps.waitForText(search, "Please correct the highlighted search values.");
        }
    }

    @Test
    void listAndDeleteOnlyTheDeletableContentClasses() throws Exception
    {
        try (Browser b = open())
        {
            for (String shipped : new String[] {"Package", "Series", "Category", "Offer"})
            {
                // Shipped classes have no row check box, so rowCheckBox returns null for them.
                assertNull(b.rowCheckBox(shipped), shipped);
            }
            String name = create(b);
            b.click("Cancel").waitFor(name);
            // After Delete, the created class's name must disappear while Package stays listed.
            b.click(b.rowCheckBox(name)).click("Delete").waitGone(name);
            assertNotNull(b.find("Package"));
        }
    }

    @Test
    void editThePartnerOverridesOfAContentClass() throws Exception
    {
        try (Browser b = open())
        {
            String name = create(b);
            String partnerView = "Edit the content class " + name + " for the partner Sample Studio";
            b.click(partnerView).waitFor(partnerView);
            // The page must be idle before the Title asset and the Year field's menu are used.
            b.waitGone("Please wait...").click("Title").click(contextMenu(b, "Year")).click("Lock");
            b.type(summary(b), "Partner summary").click("Save").waitFor("The partner settings of the content class have been saved.");
            b.click("Cancel").waitFor("Edit Content Class " + name);
            b.click(partnerView).waitFor(partnerView);
            b.waitGone("Please wait...").click("Title");
            // After cancelling and reopening the partner view, the summary must still hold the
            // partner value.
            assertEquals("Partner summary", ((HtmlInput) summary(b)).getValue());
            // The Year menu offers Unlock only because the lock was saved.
            b.click(contextMenu(b, "Year")).waitFor("Unlock");
        }
    }

    private static Browser open() throws Exception
    {
        Browser b = new Browser().open("Content.ContentClass");
        // Package is always listed, so its text shows that the list has loaded.
        b.waitFor("Package");
        b.settle();
        b.waitGone("Please wait...");
        return b;
    }

    /** Creates a class through the screen; its edit view is shown after. */
    private static String create(Browser b) throws Exception
    {
        String name = "CC" + System.nanoTime();
        // Saving a new class opens its edit view, where the following steps run.
        b.click("Create").type(b.field("Name"), name).click("Save").waitFor(SAVED);
        b.settle();
        b.waitGone("Please wait...");
        return name;
    }

    private static HtmlElement contextMenu(Browser b, String field)
    {
        // The row may not be drawn yet; get(0) fails if the field has no image link.
        b.waitFor(field);
        return b.all("//tr[td[1][normalize-space(.)='" + field + "']]//a[img]").get(0);
    }

    /** The Short Summary box; its group (Summary) is opened first when it is closed. */
    private static HtmlElement summary(Browser b) throws Exception
    {
        b.waitFor("Summary");
        // find returns null while the Summary group is closed, so clicking its heading opens it.
        if (b.find("Short Summary") == null)
        {
            b.click("Summary");
        }
        // The first input of the Short Summary row is its text box.
        return b.all("//tr[td[1][normalize-space(.)='Short Summary']]//input").get(0);
    }
}
