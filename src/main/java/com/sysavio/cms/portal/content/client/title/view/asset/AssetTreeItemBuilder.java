/*
 * Builds tree items for assets by walking asset definitions with a visitor. buildTreeItem makes an
 * item for one asset and, for a group definition, visits each child definition in order. Each
 * visit creates items for the parent's child groups or items of that type, recursing through
 * buildTreeItem. The parent asset and parent item reach the visit methods through two fields that
 * are set before and cleared after each accept call. A Package group asset of an offer title
 * outside bulk edit gets an extra reference-titles child, kept in a public field.
 */
package com.sysavio.cms.portal.content.client.title.view.asset;

import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIItemAsset;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree.AssetInfo;
import com.sysavio.cms.portal.content.client.title.view.thumbnail.TitleThumbnailWidget;
import com.sysavio.cms.portal.ui.title.client.model.specification.IUIAssetDefinitionVisitor;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIGroupAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIItemAssetDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

public class AssetTreeItemBuilder implements IUIAssetDefinitionVisitor {

	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
	
    /**
     * Context for the next visit call; set only during accept in buildChildTreeItems and null
     * otherwise.
     */
    protected transient AssetInfo parentAssetInfo;

    protected transient TreeItem parentTreeItem;

    private static final String STYLE_ITEM = "content-AssetTree-item";
    private static final String STYLE_ITEM_LABEL = "content-AssetTree-itemLabel";
    private static final String STYLE_ITEM_THUMBNAIL = "content-AssetTree-itemThumbnail";
    
    /**
     * Overwritten by each qualifying build and never cleared, so it holds the last
     * reference-titles item built.
     */
    public TreeItem refTitleIdItem;
    
    public TreeItem buildTreeItem( AssetInfo assetInfo ) {
        final TreeItem item = new TreeItem( buildTreeItemWidget( assetInfo ) );
        // Lets AssetTree map items back to their assets.
        item.setUserObject( assetInfo );
        buildChildTreeItems( item, assetInfo );
        // Items start expanded.
        item.setState( true );
        
        //Build reference Title Item
        if(assetInfo.getAsset() instanceof UIGroupAsset) {
			UIGroupAsset root = (UIGroupAsset) assetInfo.getAsset();
			// The type check ignores case. The reference item is added after the child items, so
			// it is the last child, and it shares the package's AssetInfo.
			if(root.getAssetType().equalsIgnoreCase("Package") && assetInfo.getInput().isOfferTitle() && !assetInfo.getInput().isBulkEdit()) {
				refTitleIdItem = new TreeItem(buildTreeItemWidgetForRefTitleIDs());
				refTitleIdItem.setUserObject(assetInfo);
				refTitleIdItem.setTitle(MESSAGES.titleRefTitles());
				item.addItem(refTitleIdItem);
			}
        }
        
        return item;
    }

    public TreeItem getReferenceTitleTreeItem() {
    	return this.refTitleIdItem;
    }
    
    private Widget buildTreeItemWidget( AssetInfo assetInfo ) {
        HorizontalContainer container = new HorizontalContainer();
        container.addStyleName( STYLE_ITEM );
        container.setVerticalAlignment( HasVerticalAlignment.ALIGN_MIDDLE );
        {
            // The label shows the definition's display name, not a value taken from the asset.
            Label label = new LabelWidget( assetInfo.getDefinition().getDisplayName() );
            label.addStyleName( STYLE_ITEM_LABEL );
            container.add( label );
        }
        // A thumbnail, identified by title id and asset id, is added only when the asset reports
        // one available.
        if ( assetInfo.getAsset().isThumbnailAvailable() ) {
            final SimpleContainer thumbnailHolder = new SimpleContainer();
            thumbnailHolder.setStyleName( STYLE_ITEM_THUMBNAIL );
            final TitleThumbnailWidget thumbnailImage = new TitleThumbnailWidget();
            thumbnailImage.setInput(assetInfo.getInput().getTitleId(), assetInfo.getAsset().getId() );
            thumbnailHolder.setWidget( thumbnailImage );
            container.add( thumbnailHolder );
        }

        return container;
    }

    protected void buildChildTreeItems( TreeItem treeItem, AssetInfo assetInfo ) {
        final UIAssetDefinition definition = assetInfo.getDefinition();
        // Only group definitions have children, so any other definition ends the recursion here.
        if ( definition instanceof UIGroupAssetDefinition == false ) {
            return;
        }
        final UIGroupAssetDefinition groupDefinition = ( UIGroupAssetDefinition ) definition;
        for ( UIAssetDefinition childDefinition : groupDefinition.getChildren() ) {
            // Set anew for each child because the nested buildTreeItem calls made during accept
            // run this method again and reset the fields to null.
            this.parentAssetInfo = assetInfo;
            this.parentTreeItem = treeItem;

            childDefinition.accept( this );

            this.parentAssetInfo = null;
            this.parentTreeItem = null;
        }
    }

    public void visit( UIGroupAssetDefinition assetDefinition ) {
        // Copied to locals first, because the buildTreeItem calls in the loop recurse into
        // buildChildTreeItems, which overwrites and then nulls the fields.
        final AssetInfo parentAssetInfo = this.parentAssetInfo;
        final TreeItem parentTreeItem = this.parentTreeItem;

        // Assumes a parent with a group definition holds a group asset.
        final UIGroupAsset parentAsset = ( UIGroupAsset ) parentAssetInfo.getAsset();
        // Only child groups of this definition's type are added, in the order returned, and each
        // inherits the parent's input and batch-edit flag.
        for ( UIGroupAsset asset : parentAsset.getChildGroups( assetDefinition.getAssetType() ) ) {
            final AssetInfo childAssetInfo = new AssetInfo( parentAssetInfo.getInput(), asset, assetDefinition, parentAssetInfo.isBatchEdit());
            parentTreeItem.addItem( buildTreeItem( childAssetInfo ) );
        }
    }

    public void visit( UIItemAssetDefinition assetDefinition ) {
        final AssetInfo parentAssetInfo = this.parentAssetInfo;
        final TreeItem parentTreeItem = this.parentTreeItem;

        final UIGroupAsset parentAsset = ( UIGroupAsset ) parentAssetInfo.getAsset();
        // Same as the group visit, but for the parent's child items of this definition's type.
        for ( UIItemAsset asset : parentAsset.getChildItems( assetDefinition.getAssetType() ) ) {
            final AssetInfo childAssetInfo = new AssetInfo( parentAssetInfo.getInput(), asset, assetDefinition, parentAssetInfo.isBatchEdit() );
            parentTreeItem.addItem( buildTreeItem( childAssetInfo ) );
        }
    }
    
    /**
     * A label-only widget with the same item styles and no thumbnail.
     */
    private Widget buildTreeItemWidgetForRefTitleIDs() {
        HorizontalContainer container = new HorizontalContainer();
        container.addStyleName(STYLE_ITEM);
        container.setVerticalAlignment( HasVerticalAlignment.ALIGN_MIDDLE );
        {
            Label label = new LabelWidget(MESSAGES.labelRefTitles());
            label.addStyleName( STYLE_ITEM_LABEL );
            container.add( label );
        }
        return container;
    }
    
}
