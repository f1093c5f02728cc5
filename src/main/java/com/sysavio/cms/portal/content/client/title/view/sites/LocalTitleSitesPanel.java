/*
 * Shows one distribution site's state for a local title: a header block with the master title link
 * and targeted version, the distribution site link, a status icon and two difference icons, and
 * below it a paged table of tracking sites. The constructor builds every widget once, but the
 * panel shows only a blank label until handleGetTitleSiteRecordsSuccess receives a
 * UILocalTitleSites. That call stores the model, rebuilds the header values, hides the table when
 * there are no tracking items, refreshes the table, clears the tab's busy state and then swaps in
 * the real layout. The stored model is read again later by the difference-icon click handlers,
 * which ask the owning TitleSitesTab to open a comparison.
 */
package com.sysavio.cms.portal.content.client.title.view.sites;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.sites.UIDistributionSiteItem;
import com.sysavio.cms.portal.content.client.title.model.sites.UILocalTitleSites;
import com.sysavio.cms.portal.content.client.title.model.sites.UITrackingSiteItem;
import com.sysavio.cms.portal.content.client.util.StatusImageEditor;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.PageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

class LocalTitleSitesPanel extends SimpleContainer {

    /**
     * Owning tab. It supplies the localized messages, the view input that decides offer versus
     * title icons, the busy indicator and the comparison actions.
     */
    private TitleSitesTab parent;

    private VerticalContainer mainContainer;
    private HorizontalContainer masterTitleIdContainer;
    private HorizontalContainer masterTitleVersionContainer;
    private HorizontalContainer siteIdContainer;
    private VerticalContainer distSiteContainer;
    private HorizontalContainer diffFromMasterContainer;
    private HorizontalContainer diffFromLocalContainer;
    private HorizontalContainer distStatusContainer;
    /**
     * Built with a back-reference to this panel and later handed the same PageFeature that the
     * table uses.
     */
    private LocalTrackingSiteItemDataProvider dataProviderTrackingSites;
    private Table<UITrackingSiteItem, TrackingSiteItemRecord> tableTrackingSites;
    private PageFeature pageFeature;
    
    private LabelWidget masterTitleIdLabel;
    private LabelWidget masterTitleVersionLabel;
    private HyperlinkWidget masterTitleIdAnchor;
    private LabelWidget masterTitleVersionNumber;
    private LabelWidget distributionSiteLabel;
    private HyperlinkWidget siteIdAnchor;
    private LabelWidget distributionStatusLabel;
    private LabelWidget diffFromMasterLabel;
    private LabelWidget diffFromLocalLabel;
    /**
     * Until the first refresh, the two difference images sit at index 1 of their containers; each
     * refresh removes whatever is at that index and appends a newly built image.
     */
    ImageWidget masterDifferenceImage;
    ImageWidget distributedDifferenceImage;
    ImageWidget distributionStatusImage;

    /**
     * Sets status and difference images on ImageWidgets from a status string or an icon name.
     */
    private TitleClientBundle bundle = new TitleClientBundle();
    // ****************************************************************************
    // *** State
    // ****************************************************************************

    // To access the data we store the UILocalTitleSites...
    private UILocalTitleSites sites = null;
    private static final int DISTRIBUTION_TRACKING_SPACING = 10;
    /**
     * History token prefixes; for example, a master title id of 42 gives the token
     * "Content.Search.Id=42".
     */
    private static final String HREF_TITLE_ID = "Content.Search.Id=";
    private static final String HREF_SITE_ID = "Sites.View?id=";
    private static final String STYLE_ICON = "content-TitleOverviewWidget-icon";

	// Original Diff
	private static final String STYLE_ORIGINAL_DIFF_ICON = "content-TitleViewHeaderWidget-orginalCompareIcon";
	private static final String STYLE_ORIGINAL_DIFF_ICON_DIFFERENT = "content-TitleViewHeaderWidget-orginalCompareIcon-different";
	
	// Site Diff
	private static final String STYLE_SITE_DIFF_ICON = "content-TitleViewHeaderWidget-siteCompareIcon";
	private static final String STYLE_SITE_DIFF_ICON_DIFFERENT = "content-TitleViewHeaderWidget-siteCompareIcon-different";
	private static final String STYLE_TITLE_VIEW_SITE_HEADER = "title-view-site-header";
	
    // ****************************************************************************
    // *** CTORs
    // ****************************************************************************

    public LocalTitleSitesPanel(TitleSitesTab parent) {
    	this.parent = parent;
		// Must be created before init(), because init passes it to the Table constructor; in the
		// other order the table would receive null.
		this.dataProviderTrackingSites = new LocalTrackingSiteItemDataProvider(this);
        init();
    }

    // ****************************************************************************
    // *** Init
    // ****************************************************************************
    private void init() {

        // Build the main container...
        this.mainContainer = new VerticalContainer();
        this.mainContainer.setSpacing(DISTRIBUTION_TRACKING_SPACING);

        // Build the distribution site panel....
        // first the two top containers...
        this.masterTitleIdContainer = new HorizontalContainer();
        this.masterTitleVersionContainer = new HorizontalContainer();

        // Then the middle...
        this.distSiteContainer = new VerticalContainer();
        this.siteIdContainer = new HorizontalContainer();

        // Then the bottom...
        this.distStatusContainer = new HorizontalContainer();
        this.diffFromMasterContainer = new HorizontalContainer();
        this.diffFromLocalContainer = new HorizontalContainer();

        // Then build all of the labels...
        // the two top containers...
        this.masterTitleIdLabel = new LabelWidget();
        this.masterTitleIdAnchor = new HyperlinkWidget();
        this.masterTitleVersionLabel = new LabelWidget();
        this.masterTitleVersionNumber = new LabelWidget();

        // Then the middle...
        this.distributionSiteLabel = new LabelWidget(this.parent.getViewMessages().distributionSiteLabel());
        this.siteIdAnchor = new HyperlinkWidget();

        // Then the bottom...
        this.distributionStatusImage = new ImageWidget();
        this.distributionStatusLabel = new LabelWidget(this.parent.getViewMessages().distributionStatusLabel());
        // The status image is never replaced; refreshDistributionSitesLabels only updates it in
        // place.
        this.distStatusContainer.add(distributionStatusLabel);
        this.distStatusContainer.add(distributionStatusImage);
        
        // Create the Status Icons
        this.masterDifferenceImage = new ImageWidget();
        this.diffFromMasterLabel = new LabelWidget(this.parent.getViewMessages().differentFromMasterLabel());
        // Label at index 0 and image at index 1; the refresh logic relies on the image being at
        // index 1.
        this.diffFromMasterContainer.add(diffFromMasterLabel);
        this.diffFromMasterContainer.add(masterDifferenceImage);
        
        // Create the Distribution Icon
        this.diffFromLocalLabel = new LabelWidget(this.parent.getViewMessages().differentFromLocalLabel());
        this.distributedDifferenceImage = new ImageWidget();
        this.diffFromLocalContainer.add(diffFromLocalLabel);
        this.diffFromLocalContainer.add(distributedDifferenceImage);

        
        // Now add labels and 
        // containers to each of the
        // containers (all the way down)
        // First the top 2 containers..
        this.masterTitleIdContainer.add(masterTitleIdLabel);
        this.masterTitleIdContainer.add(masterTitleIdAnchor);
        this.masterTitleVersionContainer.add(masterTitleVersionLabel);
        this.masterTitleVersionContainer.add(masterTitleVersionNumber);

        // Then the middle...
        this.distSiteContainer.add(this.masterTitleIdContainer);
        this.distSiteContainer.add(this.masterTitleVersionContainer);
        this.siteIdContainer.add(distributionSiteLabel);
        this.siteIdContainer.add(siteIdAnchor);
        this.distSiteContainer.add(siteIdContainer);
        this.distSiteContainer.add(distStatusContainer);        
        this.distSiteContainer.add(diffFromMasterContainer);
        this.distSiteContainer.add(diffFromLocalContainer);
        
        // The header style applies to the whole upper block, not to the tracking table.
        this.distSiteContainer.addStyleName(STYLE_TITLE_VIEW_SITE_HEADER);

        // Build the tracking sites table...
        this.tableTrackingSites = new Table<UITrackingSiteItem, TrackingSiteItemRecord>(this.dataProviderTrackingSites);
        this.pageFeature = new PageFeatureImpl();
        // The provider and the table are given the same PageFeature instance.
        dataProviderTrackingSites.setParentPageFeature(this.pageFeature);
        this.tableTrackingSites.addPageFeature(this.pageFeature);

        // Now add all of the containers
        this.mainContainer.add(distSiteContainer);
        this.mainContainer.add(tableTrackingSites);

        // Placeholder shown until data arrives; mainContainer is installed only on the first
        // successful load.
        LabelWidget blankLabel = new LabelWidget("");
        this.setWidget(blankLabel);
    }

	protected TitleSitesTab getTab() {
		return this.parent;
	}

	/**
	 * Entry point after a successful fetch of the site records. The model is stored first because
	 * both refresh methods read this.sites. The argument, its tracking list and its distribution
	 * item must be non-null, since they are dereferenced here and in the refresh. Visibility is
	 * set before the table refresh, so an empty result hides the table but it is still refreshed.
	 */
	void handleGetTitleSiteRecordsSuccess(UILocalTitleSites sites) {
		this.sites = sites;

		// Reset the labels...
		refreshDistributionSitesLabels();

		// Show the tracking table if
		// there are tracking sites, otherwise
		// don't...
		boolean hasTrackingSiteItems = !sites.getTrackingSiteItems().isEmpty();
		this.tableTrackingSites.setVisible(hasTrackingSiteItems);
		refreshTrackingSitesTable();
		
		// No longer busy
		getTab().hideBusyIndicator();
		getTab().markUpdated();
		// Identity check, so later loads keep the already installed container instead of setting
		// it again.
		if (this.getWidget() != this.mainContainer) {
			this.setWidget(mainContainer);
		}
	}
	
	UILocalTitleSites getUILocalTitleSite(){
		return sites;
	}

	// ****************************************************************************
	// *** Internal
	// ****************************************************************************

	/**
	 * Refresh labels from the parent...
	 */
	private void refreshDistributionSitesLabels() {

		masterTitleIdLabel.setText(parent.getViewMessages().masterTitleIdLabel());
		masterTitleVersionLabel.setText(parent.getViewMessages().masterTitleVersionLabel());

		// The master id is dereferenced with toString() for the link text, so it must be non-null
		// here; the history token below uses string concatenation instead.
		this.masterTitleIdAnchor.setText(this.sites.getMasterTitleId().toString());
		this.masterTitleVersionNumber.setText(this.sites.getDistributionSiteItem().getMasterTargetedVersion());
		this.masterTitleIdAnchor.setTargetHistoryToken(HREF_TITLE_ID + this.sites.getMasterTitleId());

		this.siteIdAnchor.setText(this.sites.getDistributionSiteItem().getName());
		this.siteIdAnchor.setTargetHistoryToken(HREF_SITE_ID + this.sites.getDistributionSiteItem().getSiteId());

		// Distribution status image/icon...
		UIDistributionSiteItem item = this.sites.getDistributionSiteItem();
		// The icon is chosen from the status string; only a status equal to "FAILED", ignoring
		// case (so "failed" matches too), also attaches the status detail and failure reason to
		// the image.
		bundle.updateDistributionStatusIcon(this.distributionStatusImage, item.getStatus());
		if (item.getStatus().equalsIgnoreCase("FAILED")) {
			StatusImageEditor.setDistributionFailureReason(this.distributionStatusImage, item.getStatusDetail(), item.getFailureReason());
		}
		// Original diff icon/label...
		Widget w = this.diffFromMasterContainer.getWidget(1);
        if (w != null) {
        	this.diffFromMasterContainer.remove(1);
        }
		this.diffFromMasterContainer.add(getIsMasterDifferentImage(sites.getDistributionSiteItem().getIsDifferentFromMaster()));

		// Site difference status...
		w = this.diffFromLocalContainer.getWidget(1);
        if (w != null) {
        	this.diffFromLocalContainer.remove(1);
        }
        this.diffFromLocalContainer.add(getIsDistributedDifferentImage(sites.getDistributionSiteItem().getIsDifferentFromDistributed()));
	}

	private void refreshTrackingSitesTable() {
		// Initialization is asynchronous, so the first call refreshes inside the success callback
		// and later calls refresh directly.
		if (!this.tableTrackingSites.isInitialized()) {
			this.tableTrackingSites.initialize(new NeptuneAsyncCallback<Void>() {

				@Override
				public void onNeptuneFailure(Throwable caught) {
					// Nothing to do...
				}

				@Override
				public void onNeptuneSuccess(Void result) {
					LocalTitleSitesPanel.this.tableTrackingSites.refresh();
				}
			});
		} else {
			LocalTitleSitesPanel.this.tableTrackingSites.refresh();
		}
	}
	
	/**
	 * Builds a new "different from master" icon. The style and icon name depend on the difference
	 * flag and on whether the view input is an offer. For example, an offer that differs gets
	 * "originalOfferDifferent", the -different style and a click handler, while a title that does
	 * not differ gets "originalTitleNotDifferent" and no handler.
	 */
	private ImageWidget getIsMasterDifferentImage(boolean isDifferent){
		    	
    	ImageWidget image = new ImageWidget();
    	image.addStyleName(STYLE_ICON);

    	if (isDifferent == true) {
    		image.addStyleName(STYLE_ORIGINAL_DIFF_ICON_DIFFERENT);
    	} else {
    		image.addStyleName(STYLE_ORIGINAL_DIFF_ICON);
    	}
        boolean isOffer = parent.getViewInput().isOffer();
		String iconName;
		if(isOffer)
			iconName = isDifferent ? "originalOfferDifferent" : "originalOfferNotDifferent" ;
		else
			iconName = isDifferent ? "originalTitleDifferent" : "originalTitleNotDifferent" ;
	    
	    bundle.updateIcon(image, iconName);

		// Make it clickable
        if (isDifferent) {
        	image.addClickHandler(new ClickHandler() {
				
				@Override
				public void onClick(ClickEvent event) {
					handleMasterDifferenceLabelClick();
				}
			});
        }
        
        return image;
	}
	
	/**
	 * Same scheme for the "different from distributed" icon, using the site-compare styles and the
	 * "distributed..." icon names; only a differing item gets a click handler.
	 */
	private ImageWidget getIsDistributedDifferentImage(boolean isDifferent){
		

    	ImageWidget image = new ImageWidget();
    	image.addStyleName(STYLE_ICON);
    	if (isDifferent == true) {
    		image.addStyleName(STYLE_SITE_DIFF_ICON_DIFFERENT);
    	} else {
    		image.addStyleName(STYLE_SITE_DIFF_ICON);
    	}
        boolean isOffer = parent.getViewInput().isOffer();
		String iconName;
		if(isOffer)
			iconName = isDifferent ? "distributedOfferDifferent" : "distributedOfferNotDifferent" ;
		else
			iconName = isDifferent ? "distributedTitleDifferent" : "distributedTitleNotDifferent" ;
	    
	    bundle.updateIcon(image, iconName);

		// Make it clickable
        if (isDifferent) {
        	image.addClickHandler(new ClickHandler() {
				
				@Override
				public void onClick(ClickEvent event) {
					handleLocalDifferenceLabelClick();
				}
			});
        }
        
        return image;
	}

	/**
	 * Called when the 'different from master' icon is clicked.
	 */
	private void handleMasterDifferenceLabelClick() {
		// Checks the model again at click time. It returns with no action when nothing is loaded,
		// when there is no distribution item or when the item no longer differs. The id passed on
		// is the item's own master title id.
		UIDistributionSiteItem siteItem = this.sites != null ? this.sites.getDistributionSiteItem() : null;
		if ((siteItem == null) || (!siteItem.getIsDifferentFromMaster())) {
			// Nothing to do!
			return;
		}

		Long titleId = siteItem.getMasterTitleId();
		String version = siteItem.getMasterTargetedVersion();
		getTab().showMasterTitleComparison(titleId, version);
	}

	/**
	 * Called when the 'different from distributed' icon is clicked.
	 */
	private void handleLocalDifferenceLabelClick() {
		// Same guard as the master case, but the comparison uses the item's title id and its
		// distributed version.
		UIDistributionSiteItem siteItem = this.sites != null ? this.sites.getDistributionSiteItem() : null;
		if ((siteItem == null) || (!siteItem.getIsDifferentFromDistributed())) {
			// Nothing to do!
			return;
		}

		Long titleId = siteItem.getTitleId();
		String version = siteItem.getDistributedVersion();
		getTab().showDistributedTitleComparison(titleId, version);
	}
}
