/*
 * Feeds the episode table of a series view: init asks the series service for episode column
 * definitions and builds the column list, and getRecords asks it for the episodes of the tree's
 * root title, narrowed to a season when a season is selected, wrapping each result row in a
 * TitleRecord. Each remote call shows the view's busy indicator and hides it on success and on
 * failure before passing the outcome to the caller's callback. The column list always starts with
 * a locally built title-id link column, followed by one EpisodeTableColumn per server column.
 */
package com.sysavio.cms.portal.content.client.title.view.series;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.service.ISeriesTitleService;
import com.sysavio.cms.portal.content.client.title.service.ISeriesTitleServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpisodeTitleTableDataProvider
		implements DataProvider<Long, TitleRecord> {

	private EpisodesPanel view;
	/**
	 * Empty until init succeeds; setDisplayColumns replaces the list outright rather than adding
	 * to it.
	 */
	private List<Column<?, TitleRecord>> columns = new ArrayList<Column<?, TitleRecord>>();

	public static final String TITLE_ID_COLUMN_NAME = "titleId";

	private ISeriesTitleServiceAsync seriesTitleService = (ISeriesTitleServiceAsync)GWT.create(ISeriesTitleService.class);

	public EpisodeTitleTableDataProvider(EpisodesPanel view) {
		this.view = view;
	}


	/**
	 * Must complete before getColumns returns anything useful; each successful call appends a full
	 * new set of columns to the existing list.
	 */
	public void init(final AsyncCallback<Void> callback) {
		view.showBusyIndicator();
		seriesTitleService.getEpisodeSearchColumns(
				new NeptuneAsyncCallback<List<UiColumn>>() {
                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        view.hideBusyIndicator();
                        callback.onFailure(caught);
                    }

					public void onNeptuneSuccess(List<UiColumn> result) {
						view.hideBusyIndicator();
						// Columns are built before the callback fires, so the caller sees them as
						// soon as it is notified.
						initializeColumns(result);
						callback.onSuccess(null);
					}
				});
	}

	private void initializeColumns(List<UiColumn> searchResultsColumns) {

		this.columns.add(prepareTitleIdColumn());
		
		for (UiColumn uiColumn : searchResultsColumns) {
			EpisodeTableColumn column = new EpisodeTableColumn(uiColumn);
			column.setCellStyle(column.getColumnCellStyle());
			this.columns.add(column);
		}
	}


	private Column<String, TitleRecord> prepareTitleIdColumn() {
		ColumnBase<String, TitleRecord> column = null;

		String displayName = this.view.getTitleViewMessages()
				.episodesTableTitleIdColumn();

		column = new ColumnBase<String, TitleRecord>(TITLE_ID_COLUMN_NAME, displayName) {
			public View<String> getView(TitleRecord titleRecord) {
				// Reads the title id from the record itself, so this column never depends on the
				// returned field list.
				return new TitleHyperLinkView(titleRecord.getTitle().getId());
			}
		};
		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		return (Column<String, TitleRecord>)column;
		

	}

	public boolean isRecordCountEnabled() {
		return true;
	}

	public void setDisplayColumns(List<Column<?, TitleRecord>> columns) {
		this.columns = columns;
	}

	/**
	 * Completes at once without loading anything; the columns come from init.
	 */
	public void initialize(AsyncCallback<Void> callback) {
		callback.onSuccess(null);
	}

	public List<Column<?, TitleRecord>> getColumns() {
		return this.columns;
	}

	public boolean isCheckboxEnabled() {
		return false;
	}

	/**
	 * Example: root title 42 with a selected SEASON asset of id 7 requests (42, 7); a non-season
	 * selection requests (42, null); a season with a null id, or a null root title id, returns an
	 * empty list without any remote call.
	 */
	public void getRecords(final AsyncCallback<List<TitleRecord>> callback) {
		
		Long seriesDocumentId = null;
		Long seasonAssetId = null;
		
		AssetTree.AssetInfo input = view.getRootAssetInfo();
		UIAsset rootAsset = input.getAsset();		
		UIAsset selectedAsset = view.getSelectedAssetInfo().getAsset();
		
		seriesDocumentId = input.getInput().getTitleId();
		// The asset type comparison ignores case, so "Season" also counts.
		if(selectedAsset.getAssetType().equalsIgnoreCase("SEASON")){
			seasonAssetId = selectedAsset.getId();
			if(seasonAssetId == null) {
				seriesDocumentId = null;
			}
		}
		
		if(seriesDocumentId == null) {
			callback.onSuccess(new ArrayList<TitleRecord>());
			return;
		}
		
		this.view.showBusyIndicator();
		seriesTitleService.getEpisodeTitles(
				seriesDocumentId, seasonAssetId,
				new NeptuneAsyncCallback<UISearchResult>() {
                    
                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        view.hideBusyIndicator();
                        callback.onFailure(caught);
                    }
					public void onNeptuneSuccess(UISearchResult result) {
						view.hideBusyIndicator();
						List<TitleRecord> records = new ArrayList<TitleRecord>();
						// A null title list is reported as an empty list rather than passed on as
						// null.
						if(result.getTitles() == null) {
							callback.onSuccess(records);
							return;
						}
						for (UISearchResultRec t : result.getTitles()) {
							records.add(new TitleRecord(t));
						}
						callback.onSuccess(records);
					}
				});		
	}

	public void getRecord(Long key, AsyncCallback<TitleRecord> callback) {
		// Single-record lookup is not available here; any call throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows the title id as a GWT Hyperlink, which changes the history token when clicked instead
	 * of loading a new page.
	 */
	private class TitleHyperLinkView implements View<String> {

		long titleId;

		public TitleHyperLinkView(long titleId) {
			this.titleId = titleId;
		}

		public Widget getWidget() {
			Map<String, String> anchorTokens = new HashMap<String, String>();
			anchorTokens.put("Id", String.valueOf(this.titleId));
			// The link carries the current history token under "returnAnchor" next to the title
			// id.
			anchorTokens.put("returnAnchor", History.getToken());
			// The token is "Content.Search." followed by the AnchorTokenizer encoding of both
			// entries.
			String token = "Content.Search."
					+ (new AnchorTokenizer()).buildAnchor(anchorTokens);

			Hyperlink hyperlink = new Hyperlink(String.valueOf(this.titleId),
					token);
			return hyperlink;
		}

		public String getStyleName() {
			return "table-data-link";
		}

		public void release() {

		}
	}

}
