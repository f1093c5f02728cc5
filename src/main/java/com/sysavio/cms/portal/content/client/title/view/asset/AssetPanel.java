/*
 * Shows a tree of assets on the left and, on the right, an editor for the selected tree node.
 * Editors are built on first use and kept in a map keyed by AssetInfo. Each editor, and the
 * referenced-titles panel, reports changes through one shared handler. That handler re-fires a
 * ViewChangeEvent to this panel's listeners and marks every cached editor dirty. Right-clicking a
 * node builds a context menu from the node's definition; each entry is a Command inner class that
 * edits the model and tree, or swaps a tool panel into the right scroll area. Panel heights are
 * recomputed in deferred commands on window resize and after the tree grows.
 */
package com.sysavio.cms.portal.content.client.title.view.asset;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Overflow;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.ContextMenuEvent;
import com.google.gwt.event.dom.client.ContextMenuHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.MenuItem;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.ContentComponent;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFilePath;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.HasViewChangeHandlers;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree.AssetInfo;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.keyframes.KeyframesLogicalClipPanel;
import com.sysavio.cms.portal.content.client.title.view.keyframes.KeyframesSetImagePanel;
import com.sysavio.cms.portal.content.client.title.view.referencedtitles.RefTitlesPanel;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.SetVideoImagePanel;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.VideoAvailTimeCodePanel;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.VideoLogicalClipPanel;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.VideoPlayerHelper;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.VideoSnapshotPanel;
import com.sysavio.cms.portal.ui.title.client.criteria.TreeResource;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIGroupAssetDefinition;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Title pane for specifying asset metadata. 
 * This is a container for asset tree control.
 */
public class AssetPanel extends Composite implements HasViewChangeHandlers {
    
    /**
     * Static messages used only to recognise the referenced-titles tree item by its title text in
     * the selection handler.
     */
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * Widgets whose rendered heights are subtracted from the available height each time the
     * deferred sizing in updateSize runs.
     */
    private List<Widget> offsettingWidgets = new ArrayList<Widget>();
    
	private TitleView titleView;
	private SimpleContainer container;
	private AssetTree assetTree;
	private ScrollPanel leftScrollPanel;
	private ScrollPanel rightScrollPanel;
	private SimpleContainer assetContent;
	// SPECIFIES IF THE VIEW IS USED FOR READ ONLY
	private boolean readOnly = false;
	
	/**
	 * The AssetInfo given at construction. The tree is built from it and it is selected at the end
	 * of initialize. Its batch-edit flag chooses the min/max counts in the context menu and is
	 * passed to newly created assets.
	 */
	private AssetInfo input;
	
	// FILE PATHS
	private List<UIAssetFilePath> filePaths;
	
	/**
	 * Creates the new asset model objects for AddAssetCommand.
	 */
	private IUIAssetFactory assetFactory = new UIAssetFactory();
	
	/**
	 * Editor cache per tree node. redraw(AssetInfo) can leave a key mapped to null, which makes
	 * getAssetContent build a fresh editor; fireViewChangeEvent therefore skips null values.
	 */
	private final Map<AssetInfo, AssetContent> assetInfoWidgets = new HashMap<AssetInfo, AssetContent>();
	/**
	 * One popup reused for every right-click; showContextMenu clears it and fills it again. The
	 * true argument makes it auto-hide when the user clicks outside it.
	 */
	private PopupPanel contextMenu;
	
  private I18nTitleViewMessages constants;
  
  // Referenced titles panel, created lazily for offer titles
  private RefTitlesPanel refTitlesPanel = null;
  
	/** Object listening to asset content change event. */
	private ViewChangeHandler handler = new EventHandler();

	/** Whether this title pane contains modified data. */
	private boolean dirty = false;

	private static final String STYLE_NAME = "content-AssetPanel";
	private static final String STYLE_CONTEXT_MENU = STYLE_NAME + "-contextMenu";
	private static final String STYLE_CONTEXT_MENU_DISABLED = STYLE_CONTEXT_MENU + "-disabled";

    /**
     * Set in onLoad and removed in onUnload, so the window resize listener exists only while the
     * panel is attached.
     */
    private HandlerRegistration windowRegistration;
    
    private static final String DOWN_ICON = "cms_contentmgmt_ui/resources/images/child-collapseAll-normalState.png";
    private static final String UP_ICON = "cms_contentmgmt_ui/resources/images/child-expandAll-normalState.png";
    
	/**
	 * True while the referenced-titles panel is shown with hidden overflow and 100% height. The
	 * next ordinary selection restores auto overflow and a pixel height, then clears it.
	 */
	private boolean heightChange = false;
	/**
	 * Last value computed by the deferred command in updateSize; zero until that command first
	 * runs.
	 */
	public int height;
	public int lastLeftPanelHeight = 0;
	
	/**
	 * Construct AssetPanel for the specified title pane and title pane input.
	 * @param titleView The immediate container title pane.
	 * @param input The title pane input used for this title pane.
	 * @param filePaths  File Paths
	 * @param readOnly Is it for read only
	 */
	public AssetPanel(final TitleView titleView, final AssetInfo input, final List<UIAssetFilePath> filePaths, boolean readOnly) {
		// The fields must be set before initialize runs, because initialize builds the tree from
		// input.
		this.titleView = titleView;
		this.readOnly = readOnly;
		this.filePaths = filePaths;
		this.input = input;
		initialize();
	}
	
	/**
	 * Takes effect only at the next updateSize call, which reads each registered widget's offset
	 * height.
	 */
	public void addOffsettingWidget(Widget widget) {
	    offsettingWidgets.add(widget);
	}
	
	// GUI INITIALIZATION
	private void initialize() {
		// Loaded first because the expand/collapse labels and the menu texts are taken from it.
		constants = TitleViewMessageCache.getMessages();

		// Root container of this title pane
		container = new SimpleContainer();
		container.setStyleName(STYLE_NAME);
		// Registers the container as this composite's root widget; the remaining setup fills it.
		initWidget(container);
		
    TreeResource images = new TreeResource();
    // The tree is built from the same input that becomes the initial selection at the end of this
    // method.
    assetTree = new AssetTree(images, input);

    // TOP PANEL, CONTAINS THE EXPAND/COLLAPSE ALL LINKS
    VerticalContainer vc = new VerticalContainer();
    LabelWidget textLabelExpand = new LabelWidget(constants.expandAll());
    textLabelExpand.setStyleName("settings-view-expand-collapse-style");
    // Expand all: opens every item returned by treeItemIterator. The UP_ICON image below does the
    // same thing.
    textLabelExpand.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        Iterator<TreeItem> i = assetTree.treeItemIterator();
        while(i.hasNext()) {
          TreeItem item = i.next();
          item.setState(true);
        }
      }
    });
    
    LabelWidget textLabelCollapse = new LabelWidget(constants.collapseAll());
    textLabelCollapse.setStyleName("settings-view-expand-collapse-style");
    // Collapse all: closes every item returned by treeItemIterator. The DOWN_ICON image below does
    // the same thing.
    textLabelCollapse.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        Iterator<TreeItem> i = assetTree.treeItemIterator();
        while(i.hasNext()) {
          TreeItem item = i.next();
          item.setState(false);
        }
      }
    });

    // The DOWN_ICON image collapses and the UP_ICON image expands, matching the text links placed
    // next to them.
    ImageWidget dropDownImgCollapse = new ImageWidget(DOWN_ICON);
    dropDownImgCollapse.setStyleName("drop-arrow-asset-collapse-all");
    dropDownImgCollapse.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        Iterator<TreeItem> i = assetTree.treeItemIterator();
        while (i.hasNext()) {
          TreeItem item = i.next();
          item.setState(false);
        }
      }
    });

    ImageWidget dropDownImgExpand = new ImageWidget(UP_ICON);
    dropDownImgExpand.setStyleName("drop-arrow-expand-all");
    dropDownImgExpand.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        Iterator<TreeItem> i = assetTree.treeItemIterator();
        while(i.hasNext()) {
          TreeItem item = i.next();
          item.setState(true);
        }
      }
    });

    // Row order: expand icon, expand label, collapse icon, collapse label.
    HorizontalPanel horizontalPanel = new HorizontalPanel();
    horizontalPanel.add(dropDownImgExpand);
    horizontalPanel.add(textLabelExpand);
    horizontalPanel.add(dropDownImgCollapse);
    horizontalPanel.add(textLabelCollapse);
    vc.add(horizontalPanel);
	  
	  leftScrollPanel = new ScrollPanel(assetTree);

	  // The tree keeps a fixed width, and the right editor area takes 97% of the rest.
	  leftScrollPanel.setWidth("250px");

	  assetContent = new SimpleContainer();
	  
	  rightScrollPanel = new ScrollPanel(assetContent);
	  rightScrollPanel.addStyleName("RightPanel");
	  rightScrollPanel.setWidth("97%");
	  
	  // Add handler to tree's item selection event
      assetTree.addSelectionHandler(new SelectionHandler<TreeItem>() {
    	  	// The referenced-titles node is recognised by comparing the item's title with a
    	  	// message string. If that panel already exists, it is refreshed and shown, and the
    	  	// right scroll area is switched to hidden overflow and full height after the panel's
    	  	// own updateSize call. If the panel is still null, nothing changes. Any other item
    	  	// first restores auto overflow and a pixel height when heightChange is set, then shows
    	  	// the cached or newly built editor.
    	  	public void onSelection(SelectionEvent<TreeItem> event) {
	            AssetContent widget = null;
	            if(event.getSelectedItem().getTitle().equals(MESSAGES.titleRefTitles())) {
	            	if (refTitlesPanel != null) {
		            	refTitlesPanel.refresh();
		                assetContent.setWidget(refTitlesPanel);
		                
		                refTitlesPanel.updateSize();
						Style style = rightScrollPanel.getElement().getStyle();
						style.setOverflow(Overflow.HIDDEN);
						rightScrollPanel.setHeight("100%");						
						heightChange = true;
	            	}
	            }
	            else {
	            	if (heightChange) {
						Style style = rightScrollPanel.getElement().getStyle();
						style.setOverflow(Overflow.AUTO);
						// updateSize is deferred, so the pixel height is applied after this
						// handler returns.
						updateSize();		
						heightChange = false;
	            	}
	            	
		            // getAssetContent may also create refTitlesPanel when this is an offer title's
		            // Package group. The referenced-titles panel therefore exists only after that
		            // node has been selected or validated once.
		            widget = getAssetContent(event.getSelectedItem());
		            assetContent.setWidget(widget);
	            }
	            
	          }
      });
      
    contextMenu = new PopupPanel(true);
    contextMenu.addStyleName(STYLE_CONTEXT_MENU);

    // showContextMenu reads the tree's current selection, not the item under the pointer, so the
    // menu always acts on the selected node.
    assetTree.addContextMenuHandler(new ContextMenuHandler() {
      public void onContextMenu(ContextMenuEvent event) {
        showContextMenu(event);
      }
    });
    HorizontalPanel splitContainer = new HorizontalPanel();
    splitContainer.setStyleName("ScrollPanelContainer");
    
    VerticalContainer verticalContainer = new VerticalContainer();
    verticalContainer.add(horizontalPanel);
    verticalContainer.add(leftScrollPanel);
    verticalContainer.addStyleName("LeftPanel");
    
    splitContainer.add(verticalContainer);
    splitContainer.add(rightScrollPanel);
    container.setWidget(splitContainer);
    // Selects the input node only after the tree, handlers and layout are in place.
    assetTree.setSelectedAssetInfo(input);
  }
	
	/**
	 * Validate metadata entered in AssetPanel.
	 * @return List of validation messages. The list is empty if validation succeeded.
	 */
	public List<AssetValidationMessage> validate(boolean draft) {
		// Resets the static required-xpath state before every field widget is validated again.
		SimpleFieldWidget.clearRequiredXpaths();
		List<AssetValidationMessage> messages = new ArrayList<AssetValidationMessage>();
		List<TreeItem> treeItems = new ArrayList<TreeItem>();
		// Seeds the walk with the top-level items only; the private overload reaches their
		// descendants.
		for (int index = 0; index < assetTree.getItemCount(); index++) {
			treeItems.add(assetTree.getItem(index));
		}
		validate(treeItems, messages, draft);
		return messages;
	}

	/**
	 * Breadth-first walk that consumes the given list: it takes from the front and appends
	 * children to the back. For roots A and B, where A has children A1 and A2, the order is A, B,
	 * A1, A2. Every node gets an editor through getAssetContent, even one the user never opened,
	 * so unvisited nodes are validated too.
	 */
	private void validate(List<TreeItem> allTreeItems, List<AssetValidationMessage> messages, boolean draft) {
		while (allTreeItems.size() > 0) {
			TreeItem currentTreeItem = allTreeItems.remove(0);
			AssetContent widget = getAssetContent(currentTreeItem);
			messages.addAll(widget.validate(draft));

			// Queue tree item's children for processing
			for (int index = 0; index < currentTreeItem.getChildCount(); index++) {
				allTreeItems.add(currentTreeItem.getChild(index));
			}
		}
	}

	/**
	 * Set focus to the asset tree node associated with the specified validation message.
	 * Set focus to the UI component associated with the specified validation message.
	 * @param message The specified validation message. 
	 */
	public void setFocus(AssetValidationMessage message) {
		// Messages without an asset are ignored.
		AssetInfo assetInfo = message.getAsset();
		if (assetInfo != null) {
			assetTree.setSelectedAssetInfo(message.getAsset());
			
			final AssetContent widget = assetInfoWidgets.get(message.getAsset());
			final Widget fieldWidget = message.getFieldWidget();
			// Focus is set in a deferred command so the editor shown by the new selection is in
			// place before it is asked to focus the field.
			Scheduler.get().scheduleDeferred(new ScheduledCommand() {
      	public void execute() {
      		widget.setFocus(fieldWidget);
      	}
			});
		}
	}
		
	/**
	 * Get selected AssetInfo
	 * @return AssetInfo
	 */
	public AssetInfo getSelectedAssetInfo() {
	  return assetTree.getSelectedAssetInfo();
	}

	private void showContextMenu(ContextMenuEvent event) {
		TreeItem selectedTreeItem = assetTree.getSelectedItem();
		AssetInfo selectedAssetInfo = assetTree.getSelectedAssetInfo();
		// Check if context menu selection should be processed
		if (!readOnly && (selectedAssetInfo != null)) {
			contextMenu.clear();
			boolean hasItems = false;
			MenuBar menuBar = new MenuBar(true);
			MenuBar addItemBar = new MenuBar(true);

			// The Add submenu is built only for group definitions. It gets one entry per child
			// definition whose remaining count is above zero.
			UIAssetDefinition assetDefinition = selectedAssetInfo.getDefinition();
			if (assetDefinition instanceof UIGroupAssetDefinition) {
				UIGroupAssetDefinition groupAssetDefinition = (UIGroupAssetDefinition)assetDefinition;
				UIGroupAsset asset =(UIGroupAsset)selectedAssetInfo.getAsset();

        boolean hasAddMenuItem = false;
				// Check if selected to add context menu item(s)
				for (Iterator iterator = groupAssetDefinition.getChildren().iterator();
						iterator.hasNext(); ) {
					UIAssetDefinition assetDef = (UIAssetDefinition)iterator.next();
					String assetType = assetDef.getAssetType();
					
					// Include only asset types which has not reached the specified maximum count
					int existingCount = asset.getChildItems(assetType).size();
					
					int maximumCount = assetDef.getMaximumCount();
					if(input.isBatchEdit()) {
					    maximumCount = assetDef.getBatchMaximumCount();
					}
					
					// Example: maximum 3 and 2 existing children give amountLeft 1, so an entry is
					// added; with 3 existing, amountLeft is 0 and the entry is omitted. Batch edit
					// uses the batch maximum instead.
					int amountLeft = maximumCount - existingCount;
					if (amountLeft > 0) {
						hasAddMenuItem = true;
						Command addCommand = new AddAssetCommand(selectedTreeItem, asset, assetDef);
						addItemBar.addItem(assetDef.getDisplayName(), addCommand);
					}
				}
				if (hasAddMenuItem) {
					menuBar.addItem(new MenuItem(constants.assetTreeMenuItemAddText(), addItemBar));
					hasItems = true;
				}
			}
			
			// Batch edit uses the batch minimum instead of the normal minimum.
			int minimumCount = assetDefinition.getMinimumCount();
			if(input.isBatchEdit()) {
			    minimumCount = assetDefinition.getBatchMinimumCount();
            }
			
			// Include remove only if the parent's child count for this asset type is greater than the minimum count
			UIAsset asset = selectedAssetInfo.getAsset();
			UIGroupAsset parent = asset.getParentAsset();
			// Remove appears only when the parent holds more children of this type than the
			// minimum. With minimum 1, two siblings show Remove and one sibling does not. An asset
			// with no parent is never removable.
			if ((parent != null) && (parent.getChildItems(asset.getAssetType()).size() > minimumCount)) {
			        String text = constants.assetTreeMenuItemRemoveText();
				menuBar.addItem(new MenuItem(text, new RemoveAssetCommand(selectedTreeItem)));
				hasItems = true;
			}
			
			// Enable set image from keyframes and from video snapshot
			// for image asset types
			NeptuneApplication application = NeptuneApplication.getApplication();
			ContentComponent component = application.getComponent(ContentComponent.class);
			List<String> imageAssetTypes = component.getImageAssetTypes();
      boolean isLicensed = component.isLicensedForVideoPreview();
			
      String assetType = asset.getAssetType();
			// Image types always get the keyframes entry. The snapshot entry is active only when
			// licensed; otherwise it is shown greyed out and backed by DoNothingCommand.
			if (imageAssetTypes.contains(assetType)) {
				String text = constants.assetTreeMenuItemSetImageFromKeyframesText();
				menuBar.addItem(new MenuItem(text, new SetImageFromKeyframesCommand(selectedTreeItem)));
				
				text = constants.assetTreeMenuItemSetImageFromSnapshotsText();
				if (isLicensed) {
	                menuBar.addItem(new MenuItem(text, new SetImageFromSnapshotsCommand(selectedTreeItem)));
				}
				else {
					MenuItem item = new MenuItem(text, new DoNothingCommand(selectedTreeItem));
					item.setStyleName(STYLE_CONTEXT_MENU_DISABLED);
					menuBar.addItem(item);
				}
				hasItems = true;
			}
			
			// Set mark in/mark out from keyframes or video
			// for logical clip asset type
			if ("LOGICALCLIP".equals(assetType)) {
				String text = constants.assetTreeMenuItemSetMarkInMarkOutFromKeyframesText();
				String text2 = constants.assetTreeMenuItemSetMarkInMarkOutFromVideoText();
				
				menuBar.addItem(new MenuItem(text, new SetMarkInMarkOutFromKeyframesCommand(selectedTreeItem)));
				
				if (isLicensed) {
					menuBar.addItem(new MenuItem(text2, new SetMarkInMarkOutFromVideoCommand(selectedTreeItem)));
	            }
	            else {
					MenuItem item = new MenuItem(text2, new DoNothingCommand(selectedTreeItem));
					item.setStyleName(STYLE_CONTEXT_MENU_DISABLED);
					menuBar.addItem(item);
	            }
				hasItems = true;
			}
			
			List<String> videoAssetTypes = component.getVideoAssetTypes();
			if (videoAssetTypes.contains(assetType)) {
				String text = constants.assetTreeMenuItemCreateImageFromVideoText();
				String text2 = constants.assetTreeMenuItemSetAvailTimeCodesFromVideoText();

				// Both video entries depend on the licence; without it, both are added greyed out.
				if (isLicensed) {
				    menuBar.addItem(new MenuItem(text, new CreateImageFromVideoCommand(selectedTreeItem)));
					menuBar.addItem(new MenuItem(text2, new SetAvailTimeCodesFromVideoCommand(selectedTreeItem)));
	            }
	            else {
					MenuItem item = new MenuItem(text, new DoNothingCommand(selectedTreeItem));
					item.setStyleName(STYLE_CONTEXT_MENU_DISABLED);
					menuBar.addItem(item);
	
					item = new MenuItem(text2, new DoNothingCommand(selectedTreeItem));
					item.setStyleName(STYLE_CONTEXT_MENU_DISABLED);
					menuBar.addItem(item);
	            }
				hasItems = true;
			}
            
			// Show context menu if one or more menu items are available
			// Otherwise, do not show empty context menu
			event.preventDefault();
			event.stopPropagation();
			
			if (hasItems) {
				contextMenu.add(menuBar);
	
				// Client coordinates plus window scroll offsets give page coordinates for the
				// popup.
				int x = event.getNativeEvent().getClientX() + Window.getScrollLeft();
				int y = event.getNativeEvent().getClientY() + Window.getScrollTop();
	
				// Ensure left and top coordinates are not negative 
				if (x < 0) {
					x = 0;
				}
	
				if (y < 0) {
					y = 0;
				}
	
				contextMenu.setPopupPosition(x, y);
				contextMenu.show();
			}
		}
	}
	
  /**
   * Maps the tree item to its AssetInfo through the tree, then uses the cache lookup below.
   */
  private AssetContent getAssetContent (TreeItem treeItem) {
		return getAssetContent(assetTree.getAssetInfo(treeItem));
  }

  /**
   * Returns the cached editor, or builds one the first time. Apart from the cache, the first time
   * this sees a Package group of an offer title (matched case-insensitively), it creates the
   * referenced-titles panel once and starts loading its data asynchronously.
   */
  private AssetContent getAssetContent(AssetInfo assetInfo) {
    	
    AssetContent widget = assetInfoWidgets.get(assetInfo);
    
    if (widget == null) {
      if(assetInfo != null ){
        widget = new AssetContent(titleView, assetInfo, filePaths, readOnly);
        // New editors copy the panel's dirty state, so editors built after a change also show
        // modified data.
        if (dirty) {
          widget.markDirty();
        }
        widget.addViewChangeHandler(handler);
        assetInfoWidgets.put(assetInfo, widget);
      }
    }

	if ((assetInfo.getAsset() instanceof UIGroupAsset)) {
		UIGroupAsset root = (UIGroupAsset)assetInfo.getAsset();
		if (root.getAssetType().equalsIgnoreCase("Package") && assetInfo.getInput().isOfferTitle()) {
			if (refTitlesPanel == null) {
				refTitlesPanel = new RefTitlesPanel(assetInfo, this);
		        // On failure the localized error text is shown in a browser alert. On success the
		        // reference-titles item may be reselected.
		        refTitlesPanel.initDataProvider(new NeptuneAsyncCallback<Void>() {
		            public void onNeptuneFailure(Throwable caught) {
		                Window.alert(caught.getLocalizedMessage());
		            }
					@Override
					public void onNeptuneSuccess(Void result) {
						handleAfterAddTitleToOffer();
					}
		        });
		        refTitlesPanel.addViewChangeHandler(handler);
			}
		}
	}
	
    return widget;
  }    

	public void handleAfterAddTitleToOffer() {
		// Acts only when the title view's input names the asset "ReferenceTitles", compared
		// case-insensitively.
		if ((titleView.getInput().getAssetName() != null) && 
				(titleView.getInput().getAssetName().equalsIgnoreCase("ReferenceTitles"))) {
			assetTree.setSelectedItem(assetTree.getReferenceTitleAssetTreeItem(), true);
		}		
	}

	public void redraw() {
    	// Puts assetContent back after a tool panel replaced it through
    	// showWidgetInRightScrollPanel, then recomputes the heights.
    	showWidgetInRightScrollPanel(this.assetContent);
    	updateSize();
	}

	private void showWidgetInRightScrollPanel(Widget widget) {
	  // Replaces the scroll area's only child, so assetContent and its current editor stay
	  // detached until redraw() puts them back.
	  rightScrollPanel.setWidget(widget);
	}

	/**
	 * Redraw the Asset Panel content for the specified AssetInfo.
	 * @param assetInfo AssetInfo for asset content to redraw.
	 */
	public void redraw(AssetInfo assetInfo) {
	  // Storing null instead of removing the key makes getAssetContent build a new editor for this
	  // node and drop the old one.
	  assetInfoWidgets.put(assetInfo, null);
	  assetContent.setWidget(getAssetContent(assetInfo));
	  redraw();
	  fireViewChangeEvent();
	}

	/**
	 * Notifies listeners, then sets dirty so editors built later start dirty, and marks every
	 * cached editor dirty. This includes the editor just rebuilt by redraw(AssetInfo).
	 */
	private void fireViewChangeEvent() {
		fireEvent(new ViewChangeEvent());
		dirty = true;
		for (AssetContent content : assetInfoWidgets.values()) {
			if (content != null) {
				content.markDirty();
			}
		}
	}

	// ACTION EVENT HANDLER FOR ASSET
	private class EventHandler 
	implements ViewChangeHandler {

		public EventHandler() {
		}

		/**
		 * @see ViewChangeHandler#onViewChange(ViewChangeEvent)
		 */
		@Override
		public void onViewChange(ViewChangeEvent event) {
			// Re-fires any child change as a change of this panel.
			fireViewChangeEvent();
		}
	}

	/**
	 * Holds what the menu captured when it was built: the group tree item, its model and the
	 * chosen child definition.
	 */
	private final class AddAssetCommand implements Command {
		private final TreeItem parentTreeItem;
		private final UIGroupAsset parentAsset;
		private final UIAssetDefinition assetDef;

		public AddAssetCommand(TreeItem treeItem, UIGroupAsset parentAsset, UIAssetDefinition assetDefinition) {
			this.parentTreeItem = treeItem;
			this.parentAsset = parentAsset;
			this.assetDef = assetDefinition;
		}

		public void execute() {
			// Runs in order: create the model with the batch flag, attach it to the parent model,
			// wrap it in an AssetInfo, add the tree item, hide the menu, fire the change, then
			// resize because the tree grew.
			UIAsset newAsset = assetFactory.createAsset(assetDef, true, input.isBatchEdit());
			parentAsset.addChild(newAsset);

			AssetInfo assetInfo = new AssetInfo(input.getInput(), newAsset, assetDef,
			        input.isBatchEdit());
			assetTree.addTreeItem(assetInfo, parentTreeItem);
			contextMenu.hide();
			fireViewChangeEvent();
			updateSize();
		}
	}

	private final class RemoveAssetCommand implements Command {
		private final TreeItem treeItem;

		public RemoveAssetCommand(TreeItem treeItem) {
			this.treeItem = treeItem;
		}

		/**
		 * Removes the model from its parent's model, then removes the tree items and selects the
		 * parent, so the right side no longer shows the removed editor. Removal is offered only
		 * for assets that have a parent group.
		 */
		public void execute() {
			AssetInfo object = assetTree.getAssetInfo(treeItem);
			AssetInfo parentObject = assetTree.getAssetInfo(treeItem.getParentItem());
			((UIGroupAsset) parentObject.getAsset()).removeChild(object.getAsset());
			removeTreeItem(treeItem);
			assetTree.setSelectedAssetInfo(parentObject);
			contextMenu.hide();
			fireViewChangeEvent();
		}

		/**
		 * Recurses into children before removing the node itself, going from the last index to the
		 * first because removing a child shifts the ones after it. For children c0, c1 and c2, the
		 * order is c2, c1, c0. Each removed node's editor is dropped from the cache.
		 */
		private void removeTreeItem(TreeItem treeItem) {
			// Iterate backwards since removing a child shifts the remaining children
			for (int index = treeItem.getChildCount() - 1; index >= 0; index--) {
				removeTreeItem(treeItem.getChild(index));
			}
			treeItem.remove();
			assetInfoWidgets.remove(assetTree.getAssetInfo(treeItem));
		}
	}

	private final class SetImageFromKeyframesCommand implements Command {
		private final TreeItem treeItem;

		public SetImageFromKeyframesCommand(TreeItem treeItem) {
			this.treeItem = treeItem;
		}

		/**
		 * Shows the keyframe image tool in place of assetContent and gives it this panel; redraw()
		 * brings the editor back.
		 */
		public void execute() {
			AssetInfo object = assetTree.getAssetInfo(treeItem);
			KeyframesSetImagePanel keyframesSetImagePanel = new KeyframesSetImagePanel();
			showWidgetInRightScrollPanel(keyframesSetImagePanel);
      		keyframesSetImagePanel.setAssetInfo(object);
      		keyframesSetImagePanel.setAssetPanel(AssetPanel.this);
			contextMenu.hide();
		}
	}

	private final class SetMarkInMarkOutFromKeyframesCommand implements Command {
		private final TreeItem treeItem;

		public SetMarkInMarkOutFromKeyframesCommand(TreeItem treeItem) {
			this.treeItem = treeItem;
		}

		/**
		 * Shows the keyframe mark-in/mark-out tool in place of assetContent and gives it this
		 * panel.
		 */
		public void execute() {
			AssetInfo object = assetTree.getAssetInfo(treeItem);
			KeyframesLogicalClipPanel keyframesLogicalClipPanel = new KeyframesLogicalClipPanel();
			showWidgetInRightScrollPanel(keyframesLogicalClipPanel);
      		keyframesLogicalClipPanel.setAssetPanel(AssetPanel.this);
      		keyframesLogicalClipPanel.setAssetInfo(object);
			contextMenu.hide();
		}
	}

	private final class SetMarkInMarkOutFromVideoCommand implements Command {
		private final TreeItem treeItem;

		public SetMarkInMarkOutFromVideoCommand(TreeItem treeItem) {
			this.treeItem = treeItem;
		}

		/**
		 * VideoPlayerHelper.init runs before the video panel is built; the video commands below do
		 * the same.
		 */
		public void execute() {
			AssetInfo object = assetTree.getAssetInfo(treeItem);
			VideoPlayerHelper.init();
			VideoLogicalClipPanel videoLogicalClipPanel = new VideoLogicalClipPanel();
			showWidgetInRightScrollPanel(videoLogicalClipPanel);
      		videoLogicalClipPanel.setTitleView(titleView);
      		videoLogicalClipPanel.setAssetPanel(AssetPanel.this);
      		videoLogicalClipPanel.setAssetInfo(object);
			contextMenu.hide();
		}
	}

	private final class CreateImageFromVideoCommand implements Command {
		private final TreeItem treeItem;

		public CreateImageFromVideoCommand(TreeItem treeItem) {
			this.treeItem = treeItem;
		}

		/**
		 * Shows the snapshot tool with the title view, this panel and the selected AssetInfo.
		 */
		public void execute() {
			AssetInfo object = assetTree.getAssetInfo(treeItem);
			VideoPlayerHelper.init();
			VideoSnapshotPanel videoSnapshotPanel = new VideoSnapshotPanel();
			showWidgetInRightScrollPanel(videoSnapshotPanel);
      videoSnapshotPanel.setTitleView(titleView);
      videoSnapshotPanel.setAssetPanel(AssetPanel.this);
      videoSnapshotPanel.setAssetInfo(object);
      contextMenu.hide();
		}
	}  

	private final class SetAvailTimeCodesFromVideoCommand implements Command {
		private final TreeItem treeItem;

		public SetAvailTimeCodesFromVideoCommand(TreeItem treeItem) {
			this.treeItem = treeItem;
		}

		/**
		 * Shows the avail time code tool with the title view, this panel and the selected
		 * AssetInfo.
		 */
		public void execute() {
			AssetInfo object = assetTree.getAssetInfo(treeItem);
			VideoPlayerHelper.init();
			VideoAvailTimeCodePanel videoAvailTimeCodePanel = new VideoAvailTimeCodePanel();
	    	showWidgetInRightScrollPanel(videoAvailTimeCodePanel);
			videoAvailTimeCodePanel.setTitleView(titleView);
			videoAvailTimeCodePanel.setAssetPanel(AssetPanel.this);			
			videoAvailTimeCodePanel.setAssetInfo(object);			
			contextMenu.hide();
		}
	}

	private final class SetImageFromSnapshotsCommand implements Command {
		private final TreeItem treeItem;

		public SetImageFromSnapshotsCommand(TreeItem treeItem) {
			this.treeItem = treeItem;
		}

		/**
		 * Shows the set-image-from-snapshots tool; this entry is reachable only when video preview
		 * is licensed.
		 */
		public void execute() {
			AssetInfo object = assetTree.getAssetInfo(treeItem);
			SetVideoImagePanel setImageFromSnapshotsPanel = new SetVideoImagePanel();
			showWidgetInRightScrollPanel(setImageFromSnapshotsPanel);
			setImageFromSnapshotsPanel.setAssetInfo(object);			

			setImageFromSnapshotsPanel.setAssetPanel(AssetPanel.this);
			contextMenu.hide();
		}
	}

	/**
	 * Backs the greyed-out unlicensed entries. It does not hide the menu, so clicking one leaves
	 * the popup open.
	 */
	private final class DoNothingCommand implements Command {
		public DoNothingCommand(TreeItem treeItem) {
			// Nothing to do
		}

		public void execute() {
			// Nothing to do
		}
	}

    public AssetInfo getInput() {
        return input;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Registers the resize listener each time the panel is attached.
        windowRegistration = Window.addResizeHandler(new ResizeHandler() {
            public void onResize(ResizeEvent event) {
                updateSize();
            }
        });
    }

    @Override
    protected void onUnload() {
        // Hides the popup so it does not outlive the panel, then removes the listener that onLoad
        // registered.
        contextMenu.hide();

        windowRegistration.removeHandler();
        windowRegistration = null;

        super.onUnload();
    }
    
    /**
     * Deferred so offset heights are read after the browser lays out. Example: client height 900
     * gives 900-265-31-30 = 574; an offsetting widget 40 high leaves 534. A left panel 480 high
     * gives 514, which is below 534, so the left panel is set to 100%. A left panel 520 high gives
     * 554, which is at least 534, so it is set to 500px. The right panel gets 534px.
     */
    public void updateSize() {
        Scheduler.get().scheduleDeferred(new ScheduledCommand() {
            public void execute() {
                // Subtract the fixed page areas above the panel
                height = Window.getClientHeight() - 265 - 31 - 30;
                
                for(Widget w : offsettingWidgets) {
                    height -= w.getOffsetHeight();
                }
                
	            if((getLeftScrollPanelHeight() + 34) >= height) {
	               	leftScrollPanel.setHeight((height - 34) + "px");
	            }
	            else {
	               	leftScrollPanel.setHeight("100%");
	            }

                rightScrollPanel.setHeight((height) + "px");
            }
        });
    }
    
    public int getLeftScrollPanelHeight() {
    	// The rendered client height, which reflects the last height set before this deferred
    	// command runs.
    	return leftScrollPanel.getElement().getClientHeight();
    }
    
    /**
     * The last value computed by updateSize; zero before its first deferred run.
     */
    public int getHeight() {
    	return height;
    }

	/**
	 * Adds a ViewChangeHandler.
	 * @param handler the handler
	 * @return the handler registration
	 */
	@Override
	public HandlerRegistration addViewChangeHandler(ViewChangeHandler handler) {
		// The listeners registered here receive the events sent by fireViewChangeEvent.
		return addHandler(handler, ViewChangeEvent.getType());
	}

}
