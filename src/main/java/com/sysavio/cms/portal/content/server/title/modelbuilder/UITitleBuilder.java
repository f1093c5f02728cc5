package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;

import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * Builds {@link UITitle}s and {@link UITitleOverview}s
 */
public class UITitleBuilder {

	private final ISiteManager siteManager;
	private final ITitleCopyService titleCopyService;
	private static final IContentClassService contentClassService = ServiceLocator
			.getService("ContentClassService", IContentClassService.class);
	private static final String TITLE_HEADING_ASSET_TYPE = Item.ItemType.TITLE
			.name();
	private static final String TITLE_HEADING_FIELD_XPATH = "/Fields/Title/DisplayTitle/Value";

	/**
	 * Constructor
	 * 
	 * @param siteManager
	 * @param titleCopyService
	 */
	public UITitleBuilder(ISiteManager siteManager,
			ITitleCopyService titleCopyService) {
		this.siteManager = siteManager;
		this.titleCopyService = titleCopyService;
	}

	/**
	 * Builds a {@link UITitle} for the given media item
	 * 
	 * @param title
	 * @return
	 */
	public UITitle buildUITitle(Title title) {

		UITitle uiTitle = new UITitle();
		uiTitle.setId(title.getId());
		uiTitle.setContentClassId(title.getContentClassId());
		uiTitle.setPartnerId(title.getPartnerId());
		uiTitle.setOverview(buildUITitleOverview(title));
		return uiTitle;
	}

	/**
	 * Builds a {@link UITitleOverview} for the given title; copies that belong
	 * to a distribution site get the site's distribution details
	 * 
	 * @param title
	 * @return
	 */
	public UITitleOverview buildUITitleOverview(Title title) {

		// A copy tied to a distribution site shows site details from the site record; a copy
		// without one falls back to the plain overview and gets no distribution or processing
		// status.
		if (title.isCopy()) {
			DistributionSiteTitle siteTitle = siteManager
					.getDistributionSiteTitle(title.getId());

			if (siteTitle != null) {
				// The original may be null; the site overview then omits the current original
				// version.
				final Title original = titleCopyService.getOriginalTitle(title
						.getId());

				return buildSiteTitleOverview(siteTitle, original);
			} else {
				return buildTitleOverview(title);
			}
		} else {
			final UITitleOverview overview = buildTitleOverview(title);
			// Only non-copies take distribution and processing status from the title itself; both
			// must be non-null.
			overview.setDistributionStatus(title.getDistributionStatus()
					.toString());
			overview.setProcessingStatus(title.getProcessingStatus().toString());
			return overview;
		}
	}

	/**
	 * Builds a {@link UITitleOverview} for the given title
	 * 
	 * @return the {@link UITitleOverview} that was built
	 */
	private UITitleOverview buildTitleOverview(Title title) {
		final UITitleOverview overview = new UITitleOverview();
		overview.setId(title.getId());
		overview.setOriginalId(title.getOriginalId());
		// The title must have an asset here, unlike getHeading, which tolerates a missing one.
		overview.setVersion(title.getAsset().getVersion());
		overview.setOriginalVersion(title.getOriginalVersion());
		overview.setHeading(getHeading(title));
		overview.setStatus(UIEnumerationBuilder.getUIStatusEnumValue(
				title.getStatus(), UITitleStatus.values()));

		// Any lookup failure, including a null content class, is rethrown unchecked with only the
		// message, so the original stack trace is lost.
		try {
			final ContentClass contentClass = contentClassService
					.getContentClassById(title.getContentClassId());
			overview.setContentClassName(contentClass.getName());
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return overview;
	}

	/**
	 * Builds a {@link UITitleOverview} for the given site title
	 * 
	 * @return the {@link UITitleOverview} that was built
	 */
	private UITitleOverview buildSiteTitleOverview(
			DistributionSiteTitle siteTitle, Title originalTitle) {
		// The overview is built from the site record's title, not the title passed to
		// buildUITitleOverview.
		final UITitleOverview overview = buildTitleOverview(siteTitle.getTitle());
		overview.setSiteID(siteTitle.getDistributionSite().getId());
		overview.setSiteName(siteTitle.getDistributionSite().getName());
		if(originalTitle != null) {
			overview.setCurrentOriginalVersion(originalTitle.getAsset().getVersion());
		}
		overview.setDistributedVersion(siteTitle.getDistributedVersion());
		overview.setDistributionStatus(siteTitle.getStatus().toString());
		overview.setChangedAfterDistribution(siteTitle.isChangedAfterDistribution());
		overview.setDistributionStatusDetail(siteTitle.getStatusDetail());

		// A missing failure reason becomes an empty string, so the UI never receives null here.
		overview.setFailureReason(siteTitle.getFailureReason() == null ? ""
				: siteTitle.getFailureReason());

		return overview;
	}

	/**
	 * Returns the text that should be displayed as the heading for this title.
	 * this text is sourced from the display title field in the <code>Asset</code> 
	 * @param title
	 * @return
	 */
	private String getHeading(Title title) {
		// Stays null when there is no asset or no display title field.
		String headingValue = null;
		final Asset rootAsset = title.getAsset();
		if (rootAsset != null) {
			final List<Field> fields = rootAsset.getAllFieldsForXpath(
					TITLE_HEADING_ASSET_TYPE, TITLE_HEADING_FIELD_XPATH);
			if (!CollectionUtils.isEmpty(fields)) {
				// only one heading can be shown, so the first field is used
				headingValue = fields.get(0).getValue();

			}
		}
		return headingValue;
	}
}
