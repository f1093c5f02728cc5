/*
 * Builds the header strip of a title detail page for one title overview: a thumbnail, the site
 * name, the content class, a heading and a row of type and status icons. The constructor creates
 * every child widget once and wires its click handler. refresh() then clears the horizontal row
 * and rebuilds it from this widget's input and the parent view's input, so setInput must be called
 * before refresh for the row to show anything. Icons are drawn through the parent view's bundle.
 * Clicks either ask the parent view to open a version comparison or push a history token that
 * navigates to the content search view. Site titles get a distribution status icon and two
 * difference icons; other non-series titles that have a title id get processing and distribution
 * status icons.
 */
package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;
import com.sysavio.cms.portal.content.client.title.view.thumbnail.TitleThumbnailWidget;
import com.sysavio.cms.portal.content.client.util.StatusImageEditor;
import com.sysavio.cms.portal.ui.title.client.model.title.UIDistributionStatus;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

public class TitleViewHeaderWidget extends Composite {

	private final SimpleContainer container;
	/**
	 * Parent view that supplies the icon bundle, the view messages and its own input (offer,
	 * bulk-edit and series flags, content class, title id). refresh reads that input's offer flag
	 * first, so the view's input must be set before refresh runs.
	 */
	private final TitleView view;
	
	/**
	 * Horizontal row that is emptied and refilled on every refresh; outerContents above it keeps
	 * the fixed content class label, which refresh never removes.
	 */
	private HorizontalContainer contents;
	private VerticalContainer outerContents;
	
	/**
	 * May be null; refresh then leaves the row empty and the click handlers return early.
	 */
	private UITitleOverview input;
	
	/**
	 * These image widgets are created once and reused across refreshes, and refresh adds their
	 * icon style names again after each bundle update.
	 */
	private ImageWidget titleTypeImage;
	private ImageWidget statusImage;
	private ImageWidget distributionStatusImage;
	private ImageWidget processingStatusImage;
	private ImageWidget originalDifferenceImage;
	private ImageWidget distributionDifferenceImage;
	
	private SimpleContainer thumbnailHolder;
	private TitleThumbnailWidget thumbnailImage;
	
	private I18nTitleViewMessages messages = new I18nTitleViewMessages();
	
	private LabelWidget headingLabel;
	private LabelWidget statusLabel;
    private LabelWidget contentClassLabel;
	
	/**
	 * When true, the title status is shown as an icon; otherwise it is shown as the status name in
	 * square brackets in statusLabel.
	 */
	private boolean showStatusImage = true;	
	
	private static final String STYLE_NAME = "content-TitleViewHeaderWidget";
	private static final String STYLE_NWT_HEADER = "nwt-HeaderPanel";
	private static final String STYLE_CONTENTS = "content-TitleViewHeaderWidget-contents";

	private static final String STYLE_NWT_HEADING_LABEL = "nwt-HeaderPanel-label";
	private static final String STYLE_HEADING_LABEL = "content-TitleViewHeaderWidget-headingLabel";

	private static final String STYLE_ICON = "content-TitleViewHeaderWidget-icon";
	private static final String STYLE_TITLE_TYPE_ICON = "content-TitleViewHeaderWidget-typeIcon";
	
	private static final String STYLE_TITLE_THUMBNAIL = "content-TitleViewHeaderWidget-thumbnail";
	
	private static final String STYLE_STATUS_ICON = "content-TitleViewHeaderWidget-statusIcon";
	private static final String STYLE_STATUS_LABEL = "content-TitleViewHeaderWidget-statusLabel";
	
	private static final String STYLE_DISTRIBUTION_STATUS_ICON = "content-TitleViewHeaderWidget-distributionStatusIcon";
	
	private static final String STYLE_PROCESSING_STATUS_ICON = "content-TitleViewHeaderWidget-processingStatusIcon";
	
	private static final String STYLE_ORIGINAL_DIFF_ICON = "content-TitleViewHeaderWidget-orginalCompareIcon";
	private static final String STYLE_SITE_DIFF_ICON = "content-TitleViewHeaderWidget-siteCompareIcon";

	/**
	 * History token prefix followed by a title id; for example, id 42 gives
	 * "Content.Search.Id=42".
	 */
	private static final String CONTENT_VIEW_ANCHOR = "Content.Search.Id=";

	/**
	 * Marks an icon as clickable; refresh strips it from the four clickable images and adds it
	 * back only where the matching click handler will act.
	 */
	private static final String STYLE_IMAGE_LINK = "imageLink";
	
	
	/**
	 * initWidget must run before initialize, because initialize sets style names on the composite,
	 * and that needs the wrapped widget in place.
	 */
	public TitleViewHeaderWidget(TitleView parentView) {
		view = parentView;
		container = new SimpleContainer();
		initWidget(container);
		initialize();
	}
	
	/**
	 * Only the content class label and the row are attached here; the other widgets are built now
	 * but placed into the row by refresh.
	 */
	private void initialize() {
		addStyleName(STYLE_NWT_HEADER);
		addStyleName(STYLE_NAME);
		
        outerContents = new VerticalContainer();
        container.add(outerContents);
        
        
        contentClassLabel = new LabelWidget();
        contentClassLabel.setStyleName("content-create-header-style");
        contentClassLabel.setText(messages.titleDetailPageTitle());
        outerContents.add(contentClassLabel);
 
        
        contents = new HorizontalContainer();
        contents.setVerticalAlignment(HasVerticalAlignment.ALIGN_BOTTOM);
        contents.addStyleName(STYLE_CONTENTS);
        outerContents.add(contents);
        
        titleTypeImage = new ImageWidget();
        titleTypeImage.addStyleName(STYLE_ICON);
        titleTypeImage.addStyleName(STYLE_TITLE_TYPE_ICON);
        // Each handler delegates to a method that checks the current input again, so clicks on
        // icons not styled as links do nothing.
        titleTypeImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleTitleTypeImageClick();
			}
		});
        
        thumbnailHolder = new SimpleContainer();
        thumbnailHolder.setStyleName(STYLE_TITLE_THUMBNAIL);
        thumbnailImage =  new TitleThumbnailWidget();
        thumbnailImage.addStyleName(STYLE_ICON);
        thumbnailHolder.setWidget(thumbnailImage);
        
        headingLabel = new LabelWidget();
        headingLabel.addStyleName(STYLE_NWT_HEADING_LABEL);
        headingLabel.addStyleName(STYLE_HEADING_LABEL);
        
        statusImage = new ImageWidget();
        statusImage.addStyleName(STYLE_ICON);
        statusImage.addStyleName(STYLE_STATUS_ICON);
        
        statusLabel = new LabelWidget();
        statusLabel.addStyleName(STYLE_STATUS_LABEL);
       
        processingStatusImage = new ImageWidget();
        processingStatusImage.addStyleName(STYLE_ICON);
        processingStatusImage.addStyleName(STYLE_PROCESSING_STATUS_ICON);
        
        distributionStatusImage = new ImageWidget();
        distributionStatusImage.addStyleName(STYLE_ICON);
        distributionStatusImage.addStyleName(STYLE_DISTRIBUTION_STATUS_ICON);
        distributionStatusImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleDistributionStatusImageClick();
			}
		});
        
        originalDifferenceImage = new ImageWidget();
        originalDifferenceImage.addStyleName(STYLE_ICON);
        originalDifferenceImage.addStyleName(STYLE_ORIGINAL_DIFF_ICON);
        originalDifferenceImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleOriginalDifferenceImageClick();
			}
		});
        
        
        distributionDifferenceImage = new ImageWidget();
        distributionDifferenceImage.addStyleName(STYLE_ICON);
        distributionDifferenceImage.addStyleName(STYLE_SITE_DIFF_ICON);
        distributionDifferenceImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleDistributionDifferenceImageClick();
			}
		});
        
	}

	public UITitleOverview getInput() {
		return this.input;
	}

	public void setInput(UITitleOverview input) {
		this.input = input;
	}
	
	private TitleView getView() {
		return view;
	}
	
	public void refresh() {
		
		// Detaches everything added by the last refresh, so re-adding the same widgets does not
		// duplicate them.
		contents.clear();
		
		// remove clicks
		titleTypeImage.removeStyleName(STYLE_IMAGE_LINK);
		originalDifferenceImage.removeStyleName(STYLE_IMAGE_LINK);
		distributionDifferenceImage.removeStyleName(STYLE_IMAGE_LINK);
		distributionStatusImage.removeStyleName(STYLE_IMAGE_LINK);
		
		// With no input, only the content class label above the emptied row remains visible.
		if (getInput() == null)
			return;
		
		// The thumbnail is loaded by the overview's id, with null as the second argument.
		thumbnailImage.setInput(getInput().getId(), null);
		contents.add(thumbnailHolder);
		
		// icon
		boolean isOffer = view.getInput().isOffer();
		String typeName;
		if (isOffer) {
			typeName = getInput().isSiteTitle() ? "siteOffer" : "originalOffer";
		} else {
			typeName = getInput().isSiteTitle() ? "siteTitle" : "originalTitle";
		}
		view.getBundle().updateIcon(titleTypeImage,typeName);
		titleTypeImage.addStyleName(STYLE_ICON);
        titleTypeImage.addStyleName(STYLE_TITLE_TYPE_ICON);
		
		// Only site titles get the link style, because handleTitleTypeImageClick ignores every
		// other title.
		if (getInput().isSiteTitle())
			titleTypeImage.addStyleName(STYLE_IMAGE_LINK);
		
		// Prefers the view's content class name and falls back to the overview's when the view's
		// is null or empty.
		String ccName =  view.getInput().getContentClassName();
		if ((ccName == null || ccName.isEmpty()) && input.getContentClassName() != null) {
			ccName = input.getContentClassName();
		}

		// A null heading becomes "" before it is passed to the contentDetails message.
		String heading = getInput().getHeading();
		if (heading == null) {
			heading = "";
		}
		// In bulk edit, the heading is the batch-edit message followed by the view's ordered title
		// ids, and the status icon or label below is skipped.
		if (view.getInput().isBulkEdit()) {
			headingLabel.setText(messages.batchEdit() + view.getInput().getOrderedBulkEditTitleIds());
		} else {
			headingLabel.setText(view.getViewMessages().contentDetails(heading));
		}
		
		// New panels are built on each refresh; the previous ones are dropped when contents is
		// cleared.
		VerticalPanel headerPanel = new VerticalPanel();
		VerticalPanel semiVP = new VerticalPanel();
		
		LabelWidget siteNameLabel;
		if (getInput().isSiteTitle()) {
			siteNameLabel = new LabelWidget(messages.labelTitleDetailSite() + " " + getInput().getSiteName());
			// Copies the heading label's style names so the site and content class lines match the
			// heading.
			siteNameLabel.setStyleName(headingLabel.getStyleName());
			semiVP.add(siteNameLabel);
		}
		
		LabelWidget ccLabel = new LabelWidget(messages.contentClass() + ": " + ccName);
		ccLabel.setStyleName(headingLabel.getStyleName());
		semiVP.add(ccLabel);
		semiVP.add(headingLabel);
		
		HorizontalPanel titleDetailsPanel = new HorizontalPanel();
		// Series titles get no type icon.
		if (view.getInput() == null || (!view.getInput().isSeriesTitle()))
			titleDetailsPanel.add(titleTypeImage);
		
		
		// A missing status is displayed as DRAFT.
		UITitleStatus titleStatus = getInput().getStatus();
		if (titleStatus == null) {
			titleStatus = UITitleStatus.DRAFT;
		}
		if (!view.getInput().isBulkEdit()) {
			if (showStatusImage) {
				view.getBundle().updateTitleStatusIcon(statusImage, titleStatus, isOffer);
				statusImage.addStyleName(STYLE_ICON);
		        statusImage.addStyleName(STYLE_STATUS_ICON);
				titleDetailsPanel.add(statusImage);
			} else {
				String name = view.getBundle().getStatusName(titleStatus);
				statusLabel.setText("[" + name + "]");
				titleDetailsPanel.add(statusLabel);
			}
		}
		semiVP.add(titleDetailsPanel);
    	
		if (getInput().isSiteTitle()) {
			// The distribution status is looked up by name through valueOf, and a null result is
			// shown as TARGETED.
			UIDistributionStatus status = UIDistributionStatus.valueOf(getInput().getDistributionStatus());
			if (status == null) {
				status = UIDistributionStatus.TARGETED;
			}
			view.getBundle().updateDistributionStatusIcon(distributionStatusImage, status);
			distributionStatusImage.addStyleName(STYLE_ICON);
			distributionStatusImage.addStyleName(STYLE_DISTRIBUTION_STATUS_ICON);
			// For FAILED, StatusImageEditor attaches the status detail and failure reason to the
			// icon.
			if (status == UIDistributionStatus.FAILED) {
				StatusImageEditor.setDistributionFailureReason(distributionStatusImage, getInput().getDistributionStatusDetail(),getInput().getFailureReason());
			}
			titleDetailsPanel.add(distributionStatusImage);
			
			
			// "Different" icons and the link style appear only when the title changed after
			// targeting, which matches the check in handleOriginalDifferenceImageClick.
			boolean different = getInput().isChangedAfterTargeting();
			String iconName;
			if (isOffer) {
				iconName = different ? "originalOfferDifferent" : "originalOfferNotDifferent";
			} else {
				iconName = different ? "originalTitleDifferent" : "originalTitleNotDifferent";
			}
			view.getBundle().updateIcon(originalDifferenceImage, iconName);
			originalDifferenceImage.addStyleName(STYLE_ICON);
			originalDifferenceImage.addStyleName(STYLE_ORIGINAL_DIFF_ICON);
			if (different)
				originalDifferenceImage.addStyleName(STYLE_IMAGE_LINK);
			
			titleDetailsPanel.add(originalDifferenceImage);
			
			
			// The same variable is reused for the distribution check, which matches the check in
			// handleDistributionDifferenceImageClick.
			different = getInput().isChangedAfterDistribution();
			if (isOffer) {
				iconName = different ? "distributedOfferDifferent" : "distributedOfferNotDifferent";
			} else {
				iconName = different ? "distributedTitleDifferent" : "distributedTitleNotDifferent";
			}
			view.getBundle().updateIcon(distributionDifferenceImage, iconName);
			distributionDifferenceImage.addStyleName(STYLE_ICON);
			distributionDifferenceImage.addStyleName(STYLE_SITE_DIFF_ICON);
			if (different)
				distributionDifferenceImage.addStyleName(STYLE_IMAGE_LINK);

			titleDetailsPanel.add(distributionDifferenceImage);
			
		} else if ((input != null) && (view.getInput() != null) && (!view.getInput().isSeriesTitle())) {
		
			// Only non-site, non-series titles with a title id reach here; each status icon is
			// preceded by a non-breaking-space spacer, and the distribution icon is always a link
			// because its handler acts for every non-site title.
			if (view.getInput().getTitleId()!=null) {
				view.getBundle().updateProcessingStatusIcon(processingStatusImage, input.getProcessingStatus());
				processingStatusImage.addStyleName(STYLE_ICON);
				processingStatusImage.addStyleName(STYLE_PROCESSING_STATUS_ICON);
				// spacer to push the icon over
				titleDetailsPanel.add(new HTML("<span>&nbsp;</span>"));
				titleDetailsPanel.add(processingStatusImage);
				
				distributionStatusImage.addStyleName(STYLE_ICON);
				distributionStatusImage.addStyleName(STYLE_DISTRIBUTION_STATUS_ICON);
				distributionStatusImage.addStyleName(STYLE_IMAGE_LINK);
				view.getBundle().updateDistributionStatusIcon(distributionStatusImage, input.getDistributionStatus());
				titleDetailsPanel.add(new HTML("<span>&nbsp;</span>"));
				titleDetailsPanel.add(distributionStatusImage);
			}
		}
		
		// The text and icon column is added after the thumbnail, so the row reads thumbnail first,
		// then details.
		headerPanel.add(semiVP);
		contents.add(headerPanel);		
	}
	
	/**
	 * Opens a comparison against the original title's id and version, but only when the title
	 * changed after targeting.
	 */
	private void handleOriginalDifferenceImageClick() {
		if ((getInput() == null) || (!getInput().isChangedAfterTargeting()))
			return;
		
		String version = getInput().getOriginalVersion();
		getView().showMasterTitleComparison(getInput().getOriginalId(), version);
	}
	
	/**
	 * Opens a comparison of this title's own id against its distributed version, but only when it
	 * changed after distribution.
	 */
	private void handleDistributionDifferenceImageClick() {
		if ((getInput() == null) || (!getInput().isChangedAfterDistribution()))
			return;
			
		String version = getInput().getDistributedVersion();
		getView().showDistributedTitleComparison(getInput().getId(), version);
	}
	
	/**
	 * Navigates to the original title's search view only for site titles, and only for users
	 * authorized for "AssetManagement_View"; for other users the click does nothing even though
	 * the icon has the link style.
	 */
	private void handleTitleTypeImageClick() {
		if ((getInput() == null) || (!getInput().isSiteTitle()))
			return;

        // only show original id on site distributed titles.
        if (ClientAuthorizationManager.isAuthorized("AssetManagement_View")) {
            History.newItem(CONTENT_VIEW_ANCHOR + getInput().getOriginalId());
        }
	}
	
	/**
	 * For non-site titles, pushes a token such as "Content.Search.Id=42&Tab=Sites" to open that
	 * title's Sites tab; site titles are ignored.
	 */
	private void handleDistributionStatusImageClick() {
		if (!getInput().isSiteTitle())
			History.newItem(CONTENT_VIEW_ANCHOR + getInput().getId() + "&Tab=Sites");
	}
	
}
