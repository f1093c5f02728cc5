/*
 * Drives the Standard Fields screen through the Browser's chained calls. Each run opens the
 * screen, waits for the loading notice to go, switches to a tab and works on a key made unique by
 * the clock, so earlier runs leave no clash. The parameterized test creates, edits and deletes one
 * item per tab. The second test saves one rating key under two rating systems and deletes both
 * rows in one go.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.htmlunit.html.HtmlElement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Standard fields (Content > Configuration > Standard Fields): on each tab, create an item (after
 * the empty key is refused), edit it and delete it.
 */
class StandardFieldsJobsIT
{
    @ParameterizedTest
    @CsvSource({
        "App Types, App Type, Notes, The app type must not be empty., ''",
        "Content Advisories, Content Advisory, Description, The content advisory must not be empty., ''",
        "Genres, Genre, Description, The genre must not be empty., ''",
        "Products, Product Code, Description, The product code must not be empty., ''",
        "Ratings, Rating, Description, The rating must not be empty., Rating System",
        "Studios, Display Name, Description, The display name must not be empty., Organization Name"})
    void createEditAndDelete(String tab, String keyLabel, String textLabel, String blankError, String otherLabel)
        throws Exception
    {
        String key = "K" + System.nanoTime();
        try (Browser b = new Browser().open("Content.Configuration.StandardFields"))
        {
            b.settle();
            // Saving the new form before typing anything must show the tab's blank-key error; only
            // after that are the fields filled in.
            b.waitGone("Please wait...").click(tab).click("Create").click("Save").waitFor(blankError);
            b.type(b.field(keyLabel), key).type(b.field(textLabel), "first");
            // Only Ratings and Studios need a third field; the CSV gives '' for the other tabs, so
            // this check skips it.
            if (!otherLabel.isEmpty())
            {
                b.type(b.field(otherLabel), "Other");
            }
            b.click("Save").waitFor(key);
            b.click(key).type(b.field(textLabel), "second").click("Save").waitFor("second");
            // For ratings the message names the key with its system, e.g. "Ratings deleted: [K123,
            // Other]"; every other tab names the key alone.
            b.click(b.rowCheckBox(key)).click("Delete")
                .waitFor(tab + " deleted: " + (otherLabel.startsWith("Rating") ? "[" + key + ", Other]" : key));
            assertNull(b.find(key));
        }
    }

    @Test
    void deleteOneRatingUnderTwoRatingSystems() throws Exception
    {
        String key = "K" + System.nanoTime();
        try (Browser b = new Browser().open("Content.Configuration.StandardFields"))
        {
            b.settle();
            b.waitGone("Please wait...").click("Ratings");
            for (String system : new String[] {"One", "Two"})
            {
                b.click("Create").type(b.field("Rating"), key).type(b.field("Rating System"), system);
                b.click("Save").waitFor(system);
            }
            // not(.//tr) keeps only the innermost rows, so each checkbox clicked belongs to one of
            // the two rows holding the key and not to an enclosing table row.
            for (HtmlElement box : b.all("//tr[not(.//tr)][.//*[normalize-space(text())='" + key + "']]//input[@type='checkbox']"))
            {
                b.click(box);
            }
            b.click("Delete").waitGone(key);
        }
    }
}
