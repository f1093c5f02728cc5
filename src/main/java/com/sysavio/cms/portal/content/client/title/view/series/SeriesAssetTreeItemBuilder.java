package com.sysavio.cms.portal.content.client.title.view.series;

import com.google.gwt.user.client.ui.TreeItem;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIItemAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree.AssetInfo;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTreeItemBuilder;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIItemAssetDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;

/**
 * Builds the tree of a series for its episode list: the series and its seasons (group assets only), each
 * named by its type and its display title (a season's own, the series' TITLE item's).
 */
public class SeriesAssetTreeItemBuilder extends AssetTreeItemBuilder
{
    /**
     * Field names followed from the asset's root field: Title, then DisplayTitle, then Value.
     */
    private static final String[] DISPLAY_TITLE_PATH = { "Title", "DisplayTitle", "Value" };

    @Override
    public TreeItem buildTreeItem(AssetInfo assetInfo)
    {
        String label = assetInfo.getDefinition().getDisplayName();
        String title = displayTitle(assetInfo);
        // For example, label "Season" and title "Pilot" give "Season: Pilot". With no title, the
        // label alone is shown.
        LabelWidget labelWidget = new LabelWidget(title == null ? label : label + ": " + title);
        labelWidget.addStyleName("content-AssetTree-itemLabel");
        TreeItem item = new TreeItem(labelWidget);
        item.setUserObject(assetInfo);
        buildChildTreeItems(item, assetInfo);
        // Expanded, so every season is visible at once.
        item.setState(true);
        return item;
    }

    /** Items (TITLE, POSTER...) are left out: only the series and its seasons are shown. */
    @Override
    public void visit(UIItemAssetDefinition assetDefinition)
    {
    }

    /** @return the display title of the asset, or else of its TITLE item */
    private static String displayTitle(AssetInfo assetInfo)
    {
        // The asset's own display title comes first. The TITLE items are read only when it has
        // none.
        String title = displayTitle(assetInfo.getAsset().getRootField());
        if (title == null && assetInfo.getAsset() instanceof UIGroupAsset)
        {
            // With several TITLE items the last one decides, even when it has no display title.
            for (UIItemAsset titleItem : ((UIGroupAsset) assetInfo.getAsset()).getChildItems("TITLE"))
            {
                title = displayTitle(titleItem.getRootField());
            }
        }
        return title;
    }

    private static String displayTitle(UIField field)
    {
        for (String name : DISPLAY_TITLE_PATH)
        {
            // Once a step finds no complex field, field stays null for the remaining steps.
            field = field instanceof UIComplexField ? ((UIComplexField) field).getChildren().getField(name) : null;
        }
        // Only a simple field with a value gives a title; its value is turned into text.
        return field instanceof UISimpleField && ((UISimpleField<?>) field).getValue() != null
            ? ((UISimpleField<?>) field).getValue().toString() : null;
    }
}
