/*
 * Shows a title's asset hierarchy as an expandable tree in which each item carries an AssetInfo as
 * its user object. A shared AssetTreeItemBuilder makes every item and its subtree, both at
 * construction and when items are added later. Lookups match AssetInfo by asset equality through a
 * depth-first search. addTreeItem places a new child among its siblings in the order of asset
 * types given by the parent's group definition. Right-button presses are turned into left-button
 * presses, and context-menu listeners attach as DOM handlers.
 */
package com.sysavio.cms.portal.content.client.title.view.asset;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ContextMenuEvent;
import com.google.gwt.event.dom.client.ContextMenuHandler;
import com.google.gwt.event.dom.client.HasContextMenuHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.TreeItem;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.view.TitleViewInput;
import com.sysavio.cms.portal.ui.title.client.criteria.TreeResource;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIGroupAssetDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.TreeWidget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Custom widget which displays asset hierarchies. Individual asset items in the tree can be selected.
 */
public class AssetTree extends TreeWidget implements HasContextMenuHandlers {

    private static final String STYLE_NAME = "content-AssetTree";

    /**
     * Every createItem call uses this builder, which also keeps the latest reference-titles item
     * it built; getReferenceTitleAssetTreeItem returns that item.
     */
    protected AssetTreeItemBuilder itemBuilder = new AssetTreeItemBuilder();


    public AssetTree( AssetInfo rootAsset ) {
        addStyleName( STYLE_NAME );
        
        TreeItem rootItem = createItem( rootAsset );
        addItem( rootItem );
    }
    
    public AssetTree(TreeResource myResource, AssetInfo rootAsset ) {
    	super(myResource);
        addStyleName( STYLE_NAME );
        
        TreeItem rootItem = createItem( rootAsset );
        addItem( rootItem );
    }
    
    /**
     * Add a TreeItem to the Tree
     * @param rootAsset
     */
    public void addItem(AssetInfo rootAsset) {
    	// Builds the item with its whole subtree for the given asset and appends it as another
    	// top-level item; the style name is added again on each call.
    	addStyleName(STYLE_NAME);
    	TreeItem rootItem = createItem( rootAsset );
    	addItem(rootItem);
    }

    /**
     * Returns null when the item is null or its user object is not an AssetInfo.
     */
    public AssetInfo getAssetInfo( TreeItem treeItem ) {
        AssetInfo assetInfo = null;
        if ( treeItem != null && treeItem.getUserObject() instanceof AssetInfo ) {
            assetInfo = ( AssetInfo ) treeItem.getUserObject();
        }
        return assetInfo;
    }
    
    /**
     * Returns the reference-titles item the builder built most recently, or null if it has built
     * none.
     */
    public TreeItem getReferenceTitleAssetTreeItem() {
    	return itemBuilder.getReferenceTitleTreeItem();
    }
   
    public AssetInfo getSelectedAssetInfo() {
        return getAssetInfo( getSelectedItem() );
    }

    public void setSelectedAssetInfo( AssetInfo assetInfo ) {
        // A null asset is ignored, and an asset not found in the tree also leaves the current
        // selection unchanged.
        if ( assetInfo == null ) {
            return;
        }
        TreeItem item = findItem( assetInfo );
        if ( item != null ) {
            setSelectedItem( item );
        }
    }




    @Override
    public void onBrowserEvent( Event event ) {
        final int evType = DOM.eventGetType( event );
        switch ( evType ) {
            case Event.ONMOUSEDOWN:
                // A right-button press is not passed to the superclass; a left-button mousedown
                // with the same coordinates and modifier keys is dispatched on the target element
                // instead, so the tree receives a left press.
                if ( DOM.eventGetButton( event ) == Event.BUTTON_RIGHT ) {
                    final NativeEvent nativeEvent = Document.get().createMouseDownEvent(-1, event.getScreenX(), event.getScreenY(), event.getClientX(), event.getClientY(),
                        event.getCtrlKey(), event.getAltKey(), event.getShiftKey(), event.getMetaKey(), Event.BUTTON_LEFT);
                	Element el = DOM.eventGetTarget(event);
                	el.dispatchEvent(nativeEvent);
                } else {
                    super.onBrowserEvent( event );
                }
                break;
            default:
                super.onBrowserEvent( event );
                break;
        }
    }

    @Override
    public HandlerRegistration addContextMenuHandler( ContextMenuHandler handler ) {
        // Context-menu listeners are attached as DOM handlers on the tree's element.
        return addDomHandler( handler, ContextMenuEvent.getType() );
    }

    /**
     * Add a new tree item.
     *
     * @param assetInfo the new tree asset
     * @param parentAssetInfo parent item of the new item
     */
    public void addTreeItem( AssetInfo assetInfo, AssetInfo parentAssetInfo ) {
        // The parent is looked up by asset equality; it must be in the tree and hold a group
        // definition, because the overload below uses its AssetInfo without a null check.
        addTreeItem( assetInfo, findItem( parentAssetInfo ) );
    }

    /**
     * Add a new tree item.
     *
     * @param assetInfo the new tree asset
     * @param parentTreeItem parent item of the new item
     */
    public void addTreeItem( AssetInfo assetInfo, TreeItem parentTreeItem ) {
        {
            // Kept so the selection can be restored after the children are removed and re-added
            // below.
            final TreeItem oldSelection = getSelectedItem();

            final TreeItem newTreeItem = createItem( assetInfo );
            final AssetInfo parentAssetInfo = getAssetInfo( parentTreeItem );

            final String assetType = assetInfo.getDefinition().getAssetType();
            // Its child definitions fix the order of asset types among the siblings.
            final UIGroupAssetDefinition definition = ( UIGroupAssetDefinition ) parentAssetInfo.getDefinition();
            // Collects the child types up to and including the new item's type; if that type is
            // not among them, every type is collected and the new item ends up last.
            final Set< String > precedingAssetTypes = new HashSet< String >();
            for ( UIAssetDefinition childDefinition : definition.getChildren() ) {
                precedingAssetTypes.add( childDefinition.getAssetType() );
                if ( childDefinition.getAssetType().equals( assetType ) ) {
                    break;
                }
            }

            // The new item goes just before the first existing child whose type is not in the set.
            // Example: definition order A, B, C, new type B gives the set {A, B}, and existing
            // children A, B, C become A, B, new, C.
            final List< TreeItem > childTreeItems = new ArrayList< TreeItem >();
            boolean inserted = false;
            for ( int index = 0 ; index < parentTreeItem.getChildCount() ; index++ ) {
                TreeItem childTreeItem = parentTreeItem.getChild( index );
                // Each child must hold an AssetInfo; the reference-titles child holds its
                // package's own AssetInfo, so it is judged by the package's type.
                final String currentAssetType = getAssetInfo( childTreeItem ).getDefinition().getAssetType();
                if ( !inserted && !precedingAssetTypes.contains( currentAssetType ) ) {
                    childTreeItems.add( newTreeItem );
                    inserted = true;
                }
                childTreeItems.add( childTreeItem );
            }
            // No child of a later type was found, so the new item is appended.
            if ( !inserted ) {
                childTreeItems.add( newTreeItem );
            }


            // The children are cleared and re-added in the computed order, which may change the
            // selection.
            parentTreeItem.removeItems();
            for ( TreeItem childTreeItem : childTreeItems ) {
                parentTreeItem.addItem( childTreeItem );
            }


            if ( oldSelection != null && oldSelection != getSelectedItem() ) {
                setSelectedItem( oldSelection );
            }
        }


    }

    /**
     * Subclasses can override this; the default item from the builder includes the full subtree
     * and starts expanded.
     */
    protected TreeItem createItem( AssetInfo assetInfo ) {
        return itemBuilder.buildTreeItem( assetInfo );
    }

    // Finds a TreeItem by its UIAsset
    private TreeItem findItem( AssetInfo assetInfo ) {
        // Top-level items are searched in order, and the first match is returned, or null when
        // none matches.
        TreeItem treeItem = null;

        for ( int i = 0 ; i < this.getItemCount() ; i++ ) {
            treeItem = findItem( assetInfo, this.getItem( i ) );
            if ( treeItem != null ) {
                break;
            }
        }

        return treeItem;
    }

    /**
     * Searches depth-first and tests a parent before its children, so a package item is found
     * before its reference-titles child, which carries the same AssetInfo.
     */
    private TreeItem findItem( AssetInfo assetInfo, TreeItem item ) {
        TreeItem matchedItem = null;

        AssetInfo object = getAssetInfo( item );
        if ( assetInfo.equals( object ) ) {
            matchedItem = item;
        } else {
            for ( int i = 0 ; i < item.getChildCount() ; i++ ) {
                matchedItem = findItem( assetInfo, item.getChild( i ) );
                if ( matchedItem != null ) {
                    break;
                }
            }
        }

        return matchedItem;
    }


    /**
     * Couples an asset with its definition, the title view input and a batch-edit flag; the tree
     * stores one as each item's user object.
     */
    public static final class AssetInfo {

        private final TitleViewInput input;

        private final UIAsset asset;

        private final UIAssetDefinition assetDefinition;

        private final boolean isBatchEdit;



        public AssetInfo( TitleViewInput input, UIAsset asset, UIAssetDefinition assetDefinition ) {
            // Batch edit defaults to false.
            this( input, asset, assetDefinition, false);
        }

        public AssetInfo( TitleViewInput input, UIAsset asset, UIAssetDefinition assetDefinition, boolean isBatchEdit ) {
            this.input = input;
            this.asset = asset;
            this.assetDefinition = assetDefinition;
            this.isBatchEdit = isBatchEdit;
        }


        public UIAsset getAsset() {
            return asset;
        }

        public UIAssetDefinition getDefinition() {
            return assetDefinition;
        }

        public boolean isBatchEdit() {
            return isBatchEdit;
        }

        public TitleViewInput getInput() {
            return input;
        }

        @Override
        public boolean equals( Object other) {
            // Equality depends only on the wrapped assets, so findItem matches an item even when
            // definition, input or flag differ.
            if (other != null && other instanceof AssetInfo) {
            	return ((AssetInfo) other).getAsset().equals( getAsset() );
            }
            return false;
        }
    }

}
