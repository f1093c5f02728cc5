package com.sysavio.cms.portal.content.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIItemAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.DomText;
import org.htmlunit.html.HtmlElement;

/**
 * Data and page reading for the title page tab tests (TitleTabsJobsIT ...): titles made through the
 * title-view RPC, and the text of the shown tab only (hidden tabs and widgets left out).
 */
final class TabsData
{
    private TabsData()
    {
    }

    /**
     * Creates a title of the content class (1 Package, 2 Series, 4 Offer) and returns its id (read from the
     * modified titles portlet of the overview the browser shows afterwards).
     */
    static long newTitle(Browser browser, long contentClassId, String rootType, String name, Long... referenced)
        throws Exception
    {
        UITitle title = title(null, contentClassId, rootType, name);
        // Referenced titles are set on the root group only when some are given. The list is a
        // mutable ArrayList copy.
        if (referenced.length > 0)
        {
            ((UIGroupAsset) title.getMetadata().getRootAsset()).setReferencedTitleIds(
                new java.util.ArrayList<Long>(java.util.Arrays.asList(referenced)));
        }
        create(title);
        // Reopening the overview lists the new title in the modified titles portlet. It is found
        // there by its trimmed name, so the name should be unique.
        browser.open("");
        return OverviewData.idInModifiedPortlet(browser, name.trim());
    }

    /** Saves a new revision of the title with another display title (as draft: may be invalid). */
    static void update(long id, long contentClassId, String rootType, String name, boolean draft) throws Exception
    {
        UITitle title = title(id, contentClassId, rootType, name);
        // The draft save takes the title alone. The full update takes four more arguments, passed
        // here as null.
        String answer = draft
            ? Rpc.call("service/content/title/ITitleViewService", ITitleViewService.class, "updateTitleMetadataAsDraft", title)
            : Rpc.call("service/content/title/ITitleViewService", ITitleViewService.class, "updateTitleMetadata", title,
                null, null, null, null);
        // A GWT-RPC answer starting with //OK means success. Anything else fails, with the answer
        // as the message.
        assertTrue(answer.startsWith("//OK"), answer);
    }

    /** Creates a series (content class 2) with one season. */
    static void newSeries(String name, String season) throws Exception
    {
        // A SERIES root of content class 2. The season is a SEASON group below it, with its own
        // display title.
        UITitle title = title(null, 2, "SERIES", name);
        UIGroupAsset seasonAsset = new UIGroupAsset();
        seasonAsset.setAssetType("SEASON");
        displayTitle(seasonAsset, season);
        ((UIGroupAsset) title.getMetadata().getRootAsset()).addChild(seasonAsset);
        create(title);
    }

    /** Creates the title through the title-view RPC. */
    static void create(UITitle title) throws Exception
    {
        String answer = Rpc.call("service/content/title/ITitleViewService", ITitleViewService.class, "createTitle",
            title, null);
        assertTrue(answer.startsWith("//OK"), answer);
    }

    /**
     * @return a title of the content class for partner 1: a root asset of the type with a TITLE item
     *         holding the display title
     */
    static UITitle title(Long id, long contentClassId, String rootType, String name)
    {
        UIGroupAsset root = new UIGroupAsset();
        root.setAssetType(rootType);
        root.addChild(titleItem(name));
        UITitleMetadata metadata = new UITitleMetadata();
        metadata.setRootAsset(root);
        UITitle title = new UITitle();
        title.setId(id);
        title.setContentClassId(contentClassId);
        // Always partner 1. SearchSteps.createTitle sets another partner afterwards when asked.
        title.setPartnerId(1L);
        title.setMetadata(metadata);
        return title;
    }

    private static UIItemAsset titleItem(String name)
    {
        UIItemAsset item = new UIItemAsset();
        item.setAssetType("TITLE");
        displayTitle(item, name);
        return item;
    }

    private static void displayTitle(UIAsset asset, String name)
    {
        UIComplexField parent = asset.getRootField();
        // Nests Title, then DisplayTitle, and puts the string in Value. Example: "X" gives
        // Title/DisplayTitle/Value = "X".
        for (String field : new String[] {"Title", "DisplayTitle"})
        {
            UIComplexField child = new UIComplexField();
            child.setName(field);
            parent.addField(child);
            parent = child;
        }
        UIStringField value = new UIStringField();
        value.setName("Value");
        value.setValue(name);
        parent.addField(value);
    }

    /** Opens the title page at the tab and waits for a text of it. */
    static void openTab(Browser browser, long id, String tab, String text)
    {
        // Opens the page through the History token, with both Id and Tab in it.
        browser.go("Content.Search.Id=" + id + "&Tab=" + tab);
        waitForTabText(browser, text);
    }

    /** @return the shown text of the selected tab (widgets hidden with display:none left out) */
    static String tabText(Browser browser)
    {
        StringBuilder text = new StringBuilder();
        // Every view tab is in the DOM. Only one not hidden by itself or by an ancestor adds text.
        for (HtmlElement tab : browser.all("//div[contains(@class,'content-TitleViewTab')]"))
        {
            if (!hidden(tab))
            {
                append(tab, text);
            }
        }
        // Whitespace runs become one space, so text split across nodes still matches "a b".
        return text.toString().replaceAll("\\s+", " ");
    }

    private static void append(DomNode node, StringBuilder text)
    {
        // Only an inline style holding "display: none" (with the space) counts as hidden. The
        // whole subtree is then skipped.
        if (node instanceof HtmlElement && ((HtmlElement) node).getAttribute("style").contains("display: none"))
        {
            return;
        }
        if (node instanceof DomText)
        {
            // The space before each text node keeps neighbours apart. Example: "Year" and "1999"
            // give " Year 1999".
            text.append(' ').append(node.getTextContent());
        }
        for (DomNode child : node.getChildren())
        {
            append(child, text);
        }
    }

    static void waitForTabText(Browser browser, String text)
    {
        long end = System.currentTimeMillis() + 20000;
        // Settles until the text shows. After 20 seconds it fails with the tab text as it then
        // stands.
        while (!tabText(browser).contains(text))
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("No \"" + text + "\" in the tab: " + tabText(browser));
            }
            browser.settle();
        }
    }

    /** @return the shown element of the selected tab whose own text is the text */
    static HtmlElement inTab(Browser browser, String text)
    {
        waitForTabText(browser, text);
        // text() compares the element's own text nodes, so an element whose text sits only in a
        // child does not match.
        for (HtmlElement element : browser.all("//div[contains(@class,'content-TitleViewTab')]//*[normalize-space(text())='"
            + text + "']"))
        {
            if (!hidden(element))
            {
                return element;
            }
        }
        throw new AssertionError("No element \"" + text + "\" in the tab");
    }

    /** @return the shown elements of the selected tab that match the XPath (relative to the tab, e.g. .//select) */
    static java.util.List<HtmlElement> inTab(Browser browser, String xpath, int atLeast)
    {
        long end = System.currentTimeMillis() + 20000;
        java.util.List<HtmlElement> found = new java.util.ArrayList<HtmlElement>();
        // The list is rebuilt each round. With atLeast 0, one pass is made and whatever it found
        // is returned.
        while (found.size() < atLeast)
        {
            found.clear();
            // The XPath must start with '.', which is dropped. Example: ".//select" becomes
            // "//div[...TitleViewTab')]//select".
            for (HtmlElement element : browser.all("//div[contains(@class,'content-TitleViewTab')]" + xpath.substring(1)))
            {
                if (!hidden(element))
                {
                    found.add(element);
                }
            }
            if (found.size() < atLeast && System.currentTimeMillis() > end)
            {
                throw new AssertionError("No " + xpath + " in the tab: " + tabText(browser));
            }
            browser.settle();
        }
        return found;
    }

    static boolean hidden(DomNode node)
    {
        // Walks up to the document. Any element on the way with an inline display: none hides the
        // node.
        for (DomNode n = node; n != null; n = n.getParentNode())
        {
            if (n instanceof HtmlElement && ((HtmlElement) n).getAttribute("style").contains("display: none"))
            {
                return true;
            }
        }
        return false;
    }
}
