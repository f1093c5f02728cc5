/*
 * Integration tests that drive a title page's asset tree and file table through the Browser and
 * TitlePages helpers. Each test opens its own Browser in a try-with-resources block, creates a
 * package title, adds child assets from the context menus and acts on them. Most then save and
 * reopen the title by its id, so the checks see what was stored rather than the unsaved tree. The
 * private helpers build the saved title, run the image editor and write small temporary files to
 * upload.
 */
package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlSelect;
import org.junit.jupiter.api.Test;

/**
 * Jobs of the title page's asset tree and files: child assets, key frames, the
 * video tools behind the refused licence, uploads, images, text files, video preview, lookup keys.
 */
class TitleAssetJobsIT
{
    /** The text boxes of the asset's file table; in an asset with no files, the blank row's File Type, then File Path */
    private static final String FILE_ROW =
        "//*[normalize-space(text())='File Type']/ancestor::table[1]//input[contains(@class,'gwt-TextBox')]";

    /**
     * The nanoTime suffix keeps title names from repeating across runs; under JUnit's default
     * per-method lifecycle each test gets a fresh instance and so its own value.
     */
    private final String name = "Assets " + System.nanoTime();

    @Test
    void addAndRemoveChildAssets() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = TitlePages.create(browser, "Package", name);
            TitlePages.menu(browser, "Package", "Add", "Poster");
            TitlePages.asset(browser, "Poster");
            // In an asset with no files, FILE_ROW index 0 is the blank row's File Type box, so
            // only the type is entered before the first save.
            browser.type(browser.all(FILE_ROW).get(0), "Poster JPEG");
            browser.click(TitlePages.button(browser, "Save"));
            // The first save is expected to report the Poster's File Path, after which the path
            // box at index 1 can be filled and the title saved again.
            browser.waitFor("Poster: File Path");
            browser.type(browser.all(FILE_ROW).get(1), "posters/p1.jpg");
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
            TitlePages.open(browser, id);
            // Removal takes effect in the tree at once, before saving; the reopen after the save
            // shows whether the removal was stored.
            TitlePages.menu(browser, "Poster", "Remove");
            assertTrue(browser.all("//div[contains(@class,'gwt-TreeItem') and normalize-space(.)='Poster']").isEmpty());
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
            TitlePages.open(browser, id);
            assertEquals(0, browser.all("//div[contains(@class,'gwt-TreeItem') and normalize-space(.)='Poster']").size());
        }
    }

    @Test
    void markAClipAndSetAnImageFromKeyframes() throws Exception
    {
        try (Browser browser = new Browser())
        {
            TitlePages.create(browser, "Package", name);
            TitlePages.menu(browser, "Package", "Add", "Poster");
            TitlePages.menu(browser, "Poster", "Set Image from Keyframes");
            // A fresh Poster has no keyframes to pick from, so the dialog reports "No data" and is
            // cancelled.
            browser.waitFor("No data");
            browser.click("Cancel");
            TitlePages.menu(browser, "Package", "Add", "Movie");
            TitlePages.menu(browser, "Movie", "Add", "Logical Clip");
            TitlePages.menu(browser, "Logical Clip", "Set Mark-in/Mark-out from Keyframes");
            browser.waitFor("Enter the mark-in and mark-out times");
            List<HtmlElement> times = browser.all("//table[contains(@class,'LogicalClipPanel')]//input[@type='text']");
            // The mark-out is first set before the mark-in to bring up the order check, then
            // corrected to 00:03:00.
            browser.type(times.get(0), "00:02:00");
            browser.type(times.get(1), "00:01:00");
            browser.click("Done");
            browser.waitFor("The mark-out time must be after the mark-in time.");
            browser.type(times.get(1), "00:03:00");
            browser.click("Done");
            // The stored mark-in gains a fourth part, so "00:02:00" reads back as "00:02:00:00".
            assertEquals("00:02:00:00", TitlePages.value(browser, "/Fields/MarkIn"));
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
        }
    }

    @Test
    void videoToolsStayUnavailableWithoutTheLicence() throws Exception
    {
        try (Browser browser = new Browser())
        {
            // The title is only started, never saved, because this test inspects menu items and
            // nothing is stored.
            TitlePages.startCreate(browser, "Package");
            TitlePages.menu(browser, "Package", "Add", "Movie");
            TitlePages.menu(browser, "Movie");
            for (String tool : new String[] {"Create Image from Video", "Set Avail Time Codes from Video"})
            {
                // Each tool's menu cell must carry the disabled class, and it is clicked anyway so
                // the check after the loop can show that no tool panel opened.
                HtmlElement item = browser.all("//td[normalize-space(.)='" + tool + "']").get(0);
                assertTrue(item.getAttribute("class").contains("content-AssetPanel-contextMenu-disabled"), tool);
                browser.click(item);
            }
            assertTrue(browser.all("//*[contains(@class,'VideoSnapshotPanel') or contains(@class,'VideoAvailTimeCodePanel')]")
                .isEmpty());
        }
    }

    @Test
    void uploadPreviewAndEditAnImage() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = createWith(browser, "Poster");
            String path = TitlePages.upload(browser, "Poster", image("poster.png"));
            // Uploads are expected under /content/studio.local/<digits>/ with the original file
            // name kept.
            assertTrue(path.matches("/content/studio.local/\\d+/poster.png"), path);

            browser.click(TitlePages.fileButton(browser, path, "Preview"));
            HtmlElement preview = browser.all("//img[contains(@class,'content-FileView-previewImage')]").get(0);
            // The preview image loads the stored path with an access_token query appended.
            assertTrue(preview.getAttribute("src").startsWith(path + "?access_token="), preview.getAttribute("src"));
            // The first button of the open dialog box is clicked before the image editor is used.
            browser.click(browser.all("//div[contains(@class,'gwt-DialogBox')]//button").get(0));

            editImage(browser, path, "poster_turned.png");
            TitlePages.open(browser, id);
            // The edited copy is expected in the same folder as the original, under the name given
            // in the editor.
            TitlePages.waitForFile(browser, "Poster", path.replace("poster.png", "poster_turned.png"));
        }
    }

    @Test
    void editAnImageUnderTheMappedFolder() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = createWith(browser, "Poster");
            String folder = "edited" + System.nanoTime();
            // The content server's directories are prepared by hand: derived/<folder> must exist
            // for the edited copy, and mapped/<folder> holds the source image.
            File root = new File("target/content-server/content");
            Files.createDirectories(new File(root, "derived/" + folder).toPath());
            File mapped = new File(root, "mapped/" + folder);
            Files.createDirectories(mapped.toPath());
            Files.copy(image("mapped.png").toPath(), new File(mapped, "mapped.png").toPath());
            String path = "/content/mapped/" + folder + "/mapped.png";
            TitlePages.asset(browser, "Poster");
            // The asset already has a file row from createWith, so index 1 is that row's File Path
            // box.
            browser.type(browser.all(FILE_ROW).get(1), path);
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
            TitlePages.open(browser, id);
            TitlePages.waitForFile(browser, "Poster", path);

            editImage(browser, path, "mapped_edited.png");
            TitlePages.open(browser, id);
            // Editing a file under mapped/ writes the result under derived/ with the same folder
            // name, not next to the source.
            TitlePages.waitForFile(browser, "Poster", "/content/derived/" + folder + "/mapped_edited.png");
        }
    }

    @Test
    void viewATextFile() throws Exception
    {
        try (Browser browser = new Browser())
        {
            createWith(browser, "Document");
            String path = TitlePages.upload(browser, "Document", file("notes.txt", "Running order: scene 4 first"));
            browser.click(TitlePages.fileButton(browser, path, "View File"));
            TitlePages.waitContains(browser, "Running order: scene 4 first");
        }
    }

    @Test
    void previewAVideo() throws Exception
    {
        try (Browser browser = new Browser())
        {
            createWith(browser, "Movie");
            // The bytes are not a real video; only the player's source address is checked, not
            // playback.
            String path = TitlePages.upload(browser, "Movie", file("clip.mp4", "not really a video"));
            browser.click(TitlePages.fileButton(browser, path, "Preview"));
            HtmlElement source = browser.all("//video[@id='html_video_player']/source").get(0);
            assertTrue(source.getAttribute("src").startsWith(path + "?access_token="), source.getAttribute("src"));
        }
    }

    @Test
    void pickALookupKeyAndRemoveAFile() throws Exception
    {
        try (Browser browser = new Browser())
        {
            long id = createWith(browser, "Poster");
            String path = TitlePages.upload(browser, "Poster", image("keyed.png"));
            // The second enclosing tr of the path's input is the file's whole row, which also
            // holds its lookup key list.
            String row = "//input[@title='" + path + "']/ancestor::tr[2]";
            browser.select(TitlePages.listWith(browser, row, "Default"), "Default");
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
            TitlePages.open(browser, id);
            TitlePages.waitForFile(browser, "Poster", path);
            // After the reopen, the list must still show Default as its selected option.
            assertEquals("Default", ((HtmlSelect) TitlePages.listWith(browser, row, "Default")).getSelectedOptions()
                .get(0).getText());

            HtmlElement delete = browser.all(row + "//*[contains(@class,'content-AssetContent-deleteButton')]").get(0);
            // The delete button is hovered before it is clicked, the same pointer sequence a user
            // makes.
            delete.mouseOver();
            browser.click(delete);
            browser.click(TitlePages.button(browser, "Save"));
            browser.waitFor("The title has been saved.");
            TitlePages.open(browser, id);
            TitlePages.asset(browser, "Poster");
            // No input titled with the path may remain once the saved title is reopened and the
            // Poster selected.
            assertTrue(browser.all("//input[@title='" + path + "']").isEmpty());
        }
    }

    /**
     * Creates a package title with a child asset of the type and saves it.
     *
     * @return the title's id
     */
    private long createWith(Browser browser, String asset) throws Exception
    {
        long id = TitlePages.create(browser, "Package", name);
        TitlePages.menu(browser, "Package", "Add", asset);
        // The save stores the new child asset before callers upload files to it or reopen the
        // title by id.
        browser.click(TitlePages.button(browser, "Save"));
        browser.waitFor("The title has been saved.");
        return id;
    }

    /**
     * Opens the image editor on the file of the path, turns the image right and saves it under the name.
     */
    private static void editImage(Browser browser, String path, String saveAs) throws Exception
    {
        browser.click(TitlePages.fileButton(browser, path, "Edit Image"));
        // The "Save as:" label shows the editor dialog is ready before the rotate button is
        // pressed.
        browser.waitFor("Save as:");
        browser.click(browser.byId("imageeditor-rotate-right"));
        HtmlElement fileName = browser.all("//div[contains(@class,'gwt-DialogBox')]//input[@type='text']").get(0);
        browser.type(fileName, saveAs);
        browser.click(browser.all("//div[contains(@class,'gwt-DialogBox')]//button[.='Save']").get(0));
        // settle gives the editor's save time to finish before the caller reopens the title and
        // looks for the new file.
        browser.settle();
    }

    private static File file(String fileName, String text) throws Exception
    {
        // Each call makes its own temporary directory, so the file keeps exactly the requested
        // name even when names repeat.
        File file = new File(Files.createTempDirectory("titlepage").toFile(), fileName);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * @return a new PNG image file with the name
     */
    private static File image(String fileName) throws Exception
    {
        File file = new File(Files.createTempDirectory("titlepage").toFile(), fileName);
        // A 4 by 2 RGB image with one red pixel at the top-left makes a small, valid PNG whose
        // rotation changes its pixels.
        BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff0000);
        ImageIO.write(image, "png", file);
        return file;
    }
}
