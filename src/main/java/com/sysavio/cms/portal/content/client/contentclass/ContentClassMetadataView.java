package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.cms.portal.content.client.contentclass.widget.AssetTreeItemWidget;
import com.sysavio.cms.portal.content.client.contentclass.widget.ContentClassComplexFieldWidget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.ui.title.client.criteria.TreeResource;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.TreeWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.TabContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.Iterator;
import java.util.List;

/**
 * Manages the Metadata portion of the content class edit/create view.
 *
 */
public class ContentClassMetadataView  {

	private BusyIndicator busyIndicator;	
	private SimplePanel assetsViewPanel;	
	private TabContainer tabContainer;
	private AssetPropertiesView assetPropertiesView;
	private SimplePanel fieldsViewPanel;
	private I18nTitleViewMessages titleViewMessages= new I18nTitleViewMessages();
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
	private boolean isEditable;
	private Widget fieldsViewWidget = null;
	private UIContentClass contentClass;
	private VerticalContainer leftPanel;
	private static final String DOWN_ICON = "cms_contentmgmt_ui/resources/images/child-collapseAll-normalState.png";
	private static final String UP_ICON = "cms_contentmgmt_ui/resources/images/child-expandAll-normalState.png";
	HorizontalPanel horizontalPanel;
	private TreeWidget tree;

	/**
	 * Constructor.
	 */
	public ContentClassMetadataView() 
	{
		busyIndicator = new BusyIndicator();
		
		assetsViewPanel = new SimplePanel();
		assetsViewPanel.addStyleName( "AssetsViewPanel" );
		leftPanel = new VerticalContainer();
		
		// At this point contentClass is still null; the real class is passed in later through
		// setContentClass during refresh.
		assetPropertiesView = new AssetPropertiesView( contentClass );
		assetPropertiesView.setController( new IAssetPropertiesController(){

			@Override
			public void onDisableAsset( UIContentClassAsset asset ) {
				// Tab index 1 is the Fields tab, so disabling an asset also blocks access to its
				// fields.
				tabContainer.getTabBar().setTabEnabled(1, false);	//Disable the Fields tab
			}

			@Override
			public void onEnableAsset( UIContentClassAsset asset ) {
				tabContainer.getTabBar().setTabEnabled(1, true);		//enable the Fields tab
			}
		});
		
		fieldsViewPanel = new SimplePanel();
		fieldsViewPanel.addStyleName( "FormPanel" );
			
		tabContainer = new TabContainer();
		tabContainer.addStyleName( "MetadataTabContainer" );
		tabContainer.add( assetPropertiesView, MESSAGES.tabAsset() );
		tabContainer.add( fieldsViewPanel, MESSAGES.tabFields() );
		tabContainer.selectTab( 0 );	//0 is the asset(properties) tab
		tabContainer.addBeforeSelectionHandler(new BeforeSelectionHandler<Integer>(){
			
			public void onBeforeSelection(BeforeSelectionEvent<Integer> event) {
				// Selecting the Fields tab builds its widget lazily, just before the tab is shown.
				if ( event.getItem() == 1 ) 
				{
					//Fields tab
					beforeShowFieldsTab();
				}
			}		
		});
					
	}
	
	/**
	 * Get the Left Panel Widget
	 * @return
	 * 			Widget representing the left panel Widget
	 */
	public Widget getLeftWidget() {
		return leftPanel;
	}
	
	/**
	 * Get the right Panel widget
	 * @return
	 * 			Widget representing the right panel widget
	 */
	public Widget getRightWidget() {
		return tabContainer;
	}
		
	/**
	 * Builds the fields view for the current asset if it has not been built yet.
	 */
	private void beforeShowFieldsTab() 
	{
		// The widget is built only once per selected asset; showAssetPanel resets it to null so
		// that a new asset triggers a rebuild.
		if ( fieldsViewWidget == null ) 
		{
			busyIndicator.center();	
			fieldsViewPanel.setWidget( null );
			// The build is deferred so the busy indicator and the cleared panel can render before
			// the slow widget construction. The fields are copied into a new root group so the
			// widget gets a group-shaped input.
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
	            public void execute() {
	            	UIContentClassAsset asset = assetPropertiesView.getCurrentAsset();
	    			UIContentClassFieldGroup rootGroup = new UIContentClassFieldGroup();
	    			rootGroup.getFields().addAll( asset.getFields() );
	            	fieldsViewWidget = new ContentClassComplexFieldWidget( rootGroup, isEditable, contentClass );
	    			fieldsViewPanel.setWidget( fieldsViewWidget );
	    			busyIndicator.hide();
	            }
	      });
        } 		
	}
	
	
	/**
	 * Refresh this view using data from the content class object.
	 * 
	 * @param cc
	 * @param isEditable
	 */
	public void refresh( final UIContentClass cc, boolean isEditable ) 
	{
		contentClass = cc;
		
		//Save the editable flag
		this.isEditable = isEditable;
		
		TreeResource images = new TreeResource();
		tree = new TreeWidget(images);

		//Get the root asset
		UIContentClassAsset rootAsset = contentClass == null ? null : contentClass.getRootAsset();
			
		//Create the asset tree
		TreeItem rootItem = createAssetTree( rootAsset );
       
		if (rootItem == null)
		{
			return;
		}
	
		// The root is opened without firing open events, so its first level of children is visible
		// at once.
		rootItem.setState(true, false);
	
		//select the root node
		tree.setSelectedItem( rootItem );
		
		//Add root item to tree.
		tree.addItem( rootItem );			

		//Add selection handler
        tree.addSelectionHandler(new SelectionHandler<TreeItem>()
        {
            public void onSelection(SelectionEvent<TreeItem> event) 
            {					
            	//Show the asset panel
            	showAssetPanel( event.getSelectedItem());
            }
        });
        
        assetPropertiesView.setContentClass( contentClass );
		assetsViewPanel.setWidget( tree );
		// Showing the root asset explicitly fills the properties tab, since selecting the root
		// before the handler was added raised no selection event.
		showAssetPanel( rootItem );

		
	      LabelWidget textLabelExpand = new LabelWidget(titleViewMessages.expandAll());
	      textLabelExpand.setStyleName("settings-view-expand-collapse-style");
	      textLabelExpand.addClickHandler(new ClickHandler(){
				public void onClick( ClickEvent event ) 
				{
					//Expand all the items
	            	Iterator<TreeItem> i = tree.treeItemIterator();
	            	while (i.hasNext()) {
	            		 TreeItem item = i.next();
	            		 item.setState(true);
	            	}
			     }
		      }
	      );
	        
	      LabelWidget textLabelCollapse = new LabelWidget(titleViewMessages.collapseAll());
	        
	      textLabelCollapse.setStyleName("settings-view-expand-collapse-style");
	      textLabelCollapse.addClickHandler(new ClickHandler(){
				public void onClick(ClickEvent event) {
					//Collapse all the items
	            	Iterator<TreeItem> i = tree.treeItemIterator();
	            	while (i.hasNext()) {
	            		 TreeItem item = i.next();
	            		 item.setState(false);
	            	}
			     }
		        }
	      );
		     
	      ImageWidget dropDownImgCollapse = new ImageWidget(DOWN_ICON);
	      dropDownImgCollapse.setStyleName("drop-arrow-asset-collapse-all");
	      dropDownImgCollapse.addClickHandler(new ClickHandler(){
			public void onClick(ClickEvent event) {
				//Collapse all the items
            	Iterator<TreeItem> i = tree.treeItemIterator();
            	while (i.hasNext()) {
            		 TreeItem item = i.next();
            		 item.setState(false);
            	}
		     }
	      });
	      
	      ImageWidget dropDownImgExpand = new ImageWidget( UP_ICON );
	      dropDownImgExpand.setStyleName("drop-arrow-expand-all");
	      dropDownImgExpand.addClickHandler(new ClickHandler() {
	        	
					public void onClick(ClickEvent event) {
						//Expand all the items
		            	Iterator<TreeItem> i = tree.treeItemIterator();
		            	while (i.hasNext()) {
		            		 TreeItem item = i.next();
		            		 item.setState(true);
		            	}
				     }
			      });
		   
		      // Create a HorizontalPanel to store expand-collapse label and drop down
		      if (horizontalPanel==null){
			      horizontalPanel = new HorizontalPanel();
			      
			      horizontalPanel.add(dropDownImgExpand);
			      horizontalPanel.add(textLabelExpand);
			      horizontalPanel.add(dropDownImgCollapse);
			      horizontalPanel.add(textLabelCollapse);
			      
			      leftPanel.add( horizontalPanel );     
	      }
	      	
			leftPanel.add( assetsViewPanel );          
	}
	
	
	/**
	 * Loads the asset panel with properties and data from the given tree item.
	 * 
	 * @param item
	 */
	private void showAssetPanel( TreeItem item )
	{		
		UIContentClassAsset asset = ( UIContentClassAsset ) item.getUserObject();
		tabContainer.selectTab( 0 ); //The asset properties tab
		assetPropertiesView.refresh( asset, item ); 
		// Clearing the cached widget makes the Fields tab rebuild for the newly shown asset.
		fieldsViewWidget = null;
	}
	
	/**
	 * Display the busy indicator while waiting on an operation.
	 */
	public void showBusyIndicator() 
	{
		busyIndicator.center();
	}

	/**
	 * Hide the busy indicator at the end of a long running operation.
	 */
	public void hideBusyIndicator() 
	{
		busyIndicator.hide();		
	}
     
    
	/**
	 * Creates the TreeItem tree for representing all the assets of a content class.
	 * 
	 * @return
	 * 		TreeItem representing the root, or null if there is no root asset. 
	 */
	private TreeItem createAssetTree( UIContentClassAsset rootAsset ) 
	{
		if ( rootAsset == null ) 
		{
			return null;
		}
		TreeItem rootItem = createRootTreeItem( rootAsset );
		return rootItem;
	}
	
	
	/**
	 * Creates the root tree item of the asset tree.
	 * 
	 * @param asset
	 * @return
	 */
	private TreeItem createRootTreeItem( UIContentClassAsset asset ) 
	{
		// The root uses a plain TreeItem, so it does not get the selection styling that
		// AssetTreeItem adds to its children.
		TreeItem item = new TreeItem(com.google.gwt.safehtml.shared.SafeHtmlUtils.fromString(asset.getDisplayName()));
		item.setUserObject(asset);
		
		if ( asset.hasAssets() ) 
		{
			addTreeItemChildren( asset, item );
		}
		return item;
	}
	
	/**
	 * Adds all the children of an asset to the parent tree item.
	 * 
	 * @param asset
	 * @param item
	 */
	private void addTreeItemChildren( UIContentClassAsset asset, TreeItem item ) 
	{
		// This recurses through every level of assets, so the whole tree is built at once.
		List<UIContentClassAsset> list = asset.getAssets();

		for ( UIContentClassAsset childAsset : list )
		{
			TreeItem childItem = new AssetTreeItem( childAsset );
			item.addItem( childItem );
			if ( childAsset.hasAssets() ) {
				addTreeItemChildren(childAsset, childItem);
			}
		}
	}
	
	/**
	 * An extension of the TreeItem to add additional functionality for 
	 * changing the style of the selected tree item.
	 *
	 */
	private static class AssetTreeItem extends TreeItem
    {
        private static final String STYLE_TREEITEM_SELECTED = "sites-treeItem-selected";
        private static final String STYLE_TREEITEM = "sites-treeItem";

        public AssetTreeItem( UIContentClassAsset asset )
        {
        	AssetTreeItemWidget widget = new AssetTreeItemWidget( asset.getDisplayName(), asset.isDisabled() );
            widget.addStyleName( STYLE_TREEITEM );
            setWidget( widget );
            setUserObject( asset );
        }

        @Override
        public void setSelected(boolean selected)
        {
            // The selected style is set alongside the base style so that selecting and deselecting
            // only toggles the highlight.
            super.setSelected(selected);

            if (selected)
            {
            	getWidget().addStyleName(STYLE_TREEITEM_SELECTED);
            }
            else
            {
            	getWidget().removeStyleName(STYLE_TREEITEM_SELECTED);
            }
        }
    };
}
