/*
 * Drives the lookup key list in a browser. Each test first calls open(), which waits until the
 * default key is listed and the loading notice is gone. The tests then work the create, edit and
 * delete forms and wait for the text each step should show. Key names end in System.nanoTime(), so
 * names from earlier runs are not reused.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * Lookup keys (Content > Lookup Keys): list, create, edit and delete them; a key needs a name of its
 * own, and the default key cannot be deleted.
 */
class LookupKeyJobsIT
{
    @Test
    void createAndEditALookupKey() throws Exception
    {
        String name = "Key" + System.nanoTime();
        try (Browser b = open())
        {
            b.click("Create").waitFor("Create Lookup Key");
            // Saving with the name still empty has to give the required-name message before a
            // valid save is tried.
            b.click("Save").waitFor("A name is required.");
            b.type(b.field("Name"), name).type(b.field("Description"), "For posters").click(b.waitFor("Poster"));
            b.click("Save").waitFor(name);
            // The saved row shows the choice made by clicking "Poster" as POSTER.
            b.waitFor("POSTER");
            b.click(name).waitFor("Lookup Key " + name);
            // Renaming to the default key's name has to trip the duplicate-name check, which
            // leaves the form open for the next step.
            b.type(b.field("Name"), "Default").click("Save").waitFor("A lookup key with the name Default already exists.");
            // The original name is put back in the same form, so the save goes through and the new
            // description shows.
            b.type(b.field("Description"), "Changed").type(b.field("Name"), name).click("Save").waitFor("Changed");
        }
    }

    @Test
    void deleteALookupKeyButNotTheDefaultOne() throws Exception
    {
        String name = "Gone" + System.nanoTime();
        try (Browser b = open())
        {
            b.click("Create").type(b.field("Name"), name).click("Save").waitFor(name);
            // The default row offers no checkbox, so it cannot be selected for deletion.
            assertNull(b.rowCheckBox("Default"));
            b.click(b.rowCheckBox(name)).click("Delete").waitFor("Deleted lookup keys: [" + name + "]");
            assertNull(b.find(name));
            assertNotNull(b.find("Default"));
        }
    }

    private static Browser open() throws Exception
    {
        // Opens the lookup key list and returns it only once the list has loaded, so tests start
        // on a list that is not busy.
        Browser b = new Browser().open("Content.LookupKey");
        b.waitFor("Default");
        b.settle();
        b.waitGone("Please wait...");
        return b;
    }
}
