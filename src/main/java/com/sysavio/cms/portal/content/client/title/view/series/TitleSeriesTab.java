package com.sysavio.cms.portal.content.client.title.view.series;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.title.model.series.UISeasonListItem;
import com.sysavio.cms.portal.content.client.title.model.series.UISeriesInfo;
import com.sysavio.cms.portal.content.client.title.service.ISeriesTitleService;
import com.sysavio.cms.portal.content.client.title.service.ISeriesTitleServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * This view displays the series information of the selected title, fetched from the backend service,
 * and lets the title be associated to or disassociated from a series.
 */
public class TitleSeriesTab extends TitleViewTab {

	/** Name of the tab as displayed in the UI. */
	public static final String TAB_NAME = "Series";

	/** Panel used to present series relationships. */
	private SeriesPanel mainPanel;
	/** Service proxy. */
	private ISeriesTitleServiceAsync seriesTitleService = GWT.<ISeriesTitleServiceAsync> create(ISeriesTitleService.class);

	/**
	 * Creates a series tab.
	 *
	 * @param parent
	 *            Parent view.
	 */
	public TitleSeriesTab(TitleView parent) {
		super(parent);
	}

	@Override
	protected void initialize() {
		// The panel is built once here and reused by every refresh and association callback, so
		// those callbacks rely on initialize having run first.
		mainPanel = new SeriesPanel(this);
		this.getContainer().setWidget(mainPanel);

	}

	/**
	 * This method makes a call to the backend service by passing the titleId of the selected title
	 * and refreshes the panel with the result.
	 */
	@Override
	public void refreshTab() {
		// The busy indicator shown here is hidden on both the success and the failure path, so
		// every exit of the callback must end with hideBusyIndicator.
		showBusyIndicator();

		Long titleId = this.getViewInput().getTitleId();

		// The call is asynchronous; the panel is only refreshed when the callback runs, so the tab
		// may show stale data until then.
		seriesTitleService.getSeriesTitleInfos(titleId, new NeptuneAsyncCallback<UISeriesInfo>() {

			@Override
			public void onNeptuneSuccess(UISeriesInfo result) {
				mainPanel.refresh(result);
				// The panel is put back into the container because the failure path may have
				// replaced it with an error panel.
				TitleSeriesTab.this.getContainer().setWidget(mainPanel);
				updateTitleHeader(result.titleOverView);
				hideBusyIndicator();
			}

			@Override
			public void onNeptuneFailure(Throwable caught) {
				// A deleted title is reported as a severe error with the server message, while any
				// other failure shows the localized message inside an error panel.
				if (caught instanceof ReadDeletedTitleException) {
					showSevereError(caught.getMessage());
				} else {
					String error = caught.getLocalizedMessage();
					String message = getViewMessages().propertiesFetchError(error);
					showErrorPanel(message);
				}

				hideBusyIndicator();

			}
		});
	} // END refreshTab

	@Override
	protected String getTabName() {
		return TAB_NAME;
	} // END getTabName

	/**
	 * Refreshes the seasons besides series dropdown in the UI form panel.
	 *
	 * @param seriesDocId
	 *            - document id of the selected series.
	 */

	public void updateSeasons(String seriesDocId) {
		showBusyIndicator();

		// Success only refreshes the season list; the rest of the panel and the container widget
		// are left as they are.
		seriesTitleService.getSeasonList(seriesDocId, new NeptuneAsyncCallback<List<UISeasonListItem>>() {

			@Override
			public void onNeptuneSuccess(List<UISeasonListItem> result) {
				mainPanel.refreshSeasons(result);
				hideBusyIndicator();
			}

			@Override
			public void onNeptuneFailure(Throwable caught) {
				// Any failure, deleted title or not, is shown as a severe error here, unlike the
				// other service calls in this tab.
				showSevereError(caught.getMessage());
				hideBusyIndicator();

			}
		});
	} // END updateSeasons

	/**
	 * Associates the current title as an episode to the selected series and season.
	 *
	 * @param seriesTitleId
	 * @param seriesDocumentId
	 * @param seasonAssetId
	 */
	public void asscociateEpisodeToSeries(final long seriesTitleId, Long seriesDocumentId, Long seasonAssetId) {
		showBusyIndicator();
		Long episodeTitleId = this.getViewInput().getTitleId();
		// The episode is the title being viewed, while the series and season come from the caller;
		// seriesTitleId is not sent to the service and is only used to refresh the panel.
		seriesTitleService.associateTitleToSeries(episodeTitleId, seriesDocumentId, seasonAssetId, new NeptuneAsyncCallback<Void>() {

			@Override
			public void onNeptuneSuccess(Void ignore) {
				// The panel is refreshed before the message is set, so the message is the last
				// thing applied to the refreshed panel.
				mainPanel.refreshAfterAssociation(seriesTitleId, seriesDocumentId, seasonAssetId);
				mainPanel.refreshAssociateMessage(seriesTitleId);
				TitleSeriesTab.this.getContainer().setWidget(mainPanel);
				hideBusyIndicator();

			}

			@Override
			public void onNeptuneFailure(Throwable caught) {
				if (caught instanceof ReadDeletedTitleException) {
					showSevereError(caught.getMessage());
				} else {
					String error = caught.getLocalizedMessage();
					String message = getViewMessages().propertiesFetchError(error);
					showErrorPanel(message);
				}

				hideBusyIndicator();
			}
		});

	} // END asscociateEpisodeToSeries

	/**
	 * Disassociates the current title from its series, then refreshes the panel and displays
	 * the disassociate success message.
	 */
	public void disasscociateEpisodeFromSeries(final Long assocSeriesTitleId) {
		showBusyIndicator();

		Long episodeTitleId = this.getViewInput().getTitleId();
		// Only the episode id is sent; assocSeriesTitleId is used just for the success message.
		seriesTitleService.disassociateTitleFromSeries(episodeTitleId, new NeptuneAsyncCallback<Void>() {

			@Override
			public void onNeptuneSuccess(Void ignore) {
				// The panel is cleared of the association before the disassociate message is set,
				// so the message is not wiped by the refresh.
				mainPanel.refreshAfterDissociation();
				mainPanel.refreshDisassociateMessage(assocSeriesTitleId);
				TitleSeriesTab.this.getContainer().setWidget(mainPanel);
				hideBusyIndicator();

			}

			@Override
			public void onNeptuneFailure(Throwable caught) {
				if (caught instanceof ReadDeletedTitleException) {
					showSevereError(caught.getMessage());
				} else {
					String error = caught.getLocalizedMessage();
					String message = getViewMessages().propertiesFetchError(error);
					showErrorPanel(message);
				}

				hideBusyIndicator();

			}
		});

	} // END disasscociateEpisodeFromSeries

	@Override
	public String getTabDisplayName() {
		return getViewMessages().seriesTabName();
	}

} // END class TitleSeriesTab
