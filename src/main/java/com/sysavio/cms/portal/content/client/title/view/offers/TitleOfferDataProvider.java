/*
 * Supplies the columns and rows of a table that lists the offer titles linked to the current
 * title, and lets the user remove such a link. init loads column definitions from the offers
 * service and builds the columns: a title id link first, then one column per definition, then a
 * dereference button. getRecords fetches the current title, stores it in uiTitle, uses its
 * site-title flag to request offer titles, and wraps each result in a TitleRecord. The button
 * cells read uiTitle, so getRecords must have succeeded before they are drawn; a confirmed removal
 * calls the service and schedules the timer passed in by the caller.
 */
package com.sysavio.cms.portal.content.client.title.view.offers;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.tab.list.assettable.SearchResultTableColumn;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleService;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.PushButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.PopupContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitleOfferDataProvider implements DataProvider<Long, TitleRecord> {

	/**
	 * Gives access to the tab (busy indicator, error panel, view input, messages) and receives the
	 * outcome of each record load.
	 */
	private TitleOfferPanel parent;
	/**
	 * Starts empty and init appends to it without clearing, so each successful init adds another
	 * full set of columns; setDisplayColumns replaces the list.
	 */
	private List<Column<?, TitleRecord>> columns = new ArrayList<Column<?, TitleRecord>>();

	/** The title id column name. */
	public static final String TITLE_ID_COLUMN_NAME = "titleId";

	/** Column cell dereference style. */
	public static final String CELL_DELETE_COLUMN_STYLE = "content-cell-body-delete";

	/** Dereference button style. */
	public static final String DELETE_BUTTON_ENABLE_STYLE = "delete-button-enable";

	/** Dereference button disable style. */
	public static final String DELETE_BUTTON_DISABLE_STYLE = "delete-button-disable";

	private IOffersTitleServiceAsync offersTitleService;

	private ITitleViewServiceAsync viewService;
	
	private I18nContentConstants displayConstants;
	
	/** The display messages. */
	private I18nContentMessages displayMessages;
	
	/**
	 * Null until the first getRecords lookup succeeds; buildDereferenceButton reads it for every
	 * button cell.
	 */
	private UITitle uiTitle;
	
	/**
	 * Owned by the caller; this class only schedules it, 1000 ms after a successful removal.
	 */
	private Timer timer;

	public TitleOfferDataProvider(TitleOfferPanel parent, Timer timer) {
		this.parent = parent;
		this.offersTitleService = GWT.create(IOffersTitleService.class);
		this.viewService = GWT.create(ITitleViewService.class);
		this.displayConstants = new I18nContentConstants("content");
		this.displayMessages = new I18nContentMessages();
		this.timer = timer;
	}

	/**
	 * initialize this dataProvider
	 */
	public void init(final AsyncCallback<Void> callback) {
		// show busy indicator
		parent.getTab().showBusyIndicator();
		// The busy indicator shown above is hidden on both paths before the caller's callback
		// runs.
		this.offersTitleService.getRefTitleSearchColumns(new NeptuneAsyncCallback<List<UiColumn>>() {

			public void onNeptuneFailure(Throwable caught) {
				parent.getTab().hideBusyIndicator();
				callback.onFailure(caught);
			}

			@Override
			public void onNeptuneSuccess(List<UiColumn> result) {
				parent.getTab().hideBusyIndicator();
				// Columns are built before onSuccess so that the caller finds them complete
				// through getColumns.
				initializeColumns(result);
				callback.onSuccess(null);
			}
		});
	}

	/**
	 * Initialize the columns
	 * 
	 * @param searchResultsColumns
	 */
	@SuppressWarnings("rawtypes")
	private void initializeColumns(List<UiColumn> searchResultsColumns) {
		// add the title id column first
		columns.add(prepareTitleIdColumn());

		// Each definition becomes one SearchResultTableColumn, created with a null second
		// argument, in the order the service returned them.
		for (UiColumn uiColumn : searchResultsColumns) {
			SearchResultTableColumn column = new SearchResultTableColumn(uiColumn, null);
			// Use the column's own cell style.
			column.setCellStyle(column.getColumnCellStyle());
			columns.add(column);
		}
		// add dereference column
		columns.add(prepareDereferenceColumn());
	}

	/**
	 * initialize this dataProvider
	 */
	public void initialize(final AsyncCallback<Void> callback) {
		// Only reports success at once; the column loading happens in init.
		callback.onSuccess(null);
	}

	/* (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider#getColumns()
	 */
	@Override
	public List<Column<?, TitleRecord>> getColumns() {
		return columns;
	}

	@Override
	public void getRecords(final AsyncCallback<List<TitleRecord>> callback) {
		// Read at call time, so each load follows the title currently in the view input.
		Long titleId = getTitleId();
		this.parent.getTab().showBusyIndicator();
		
		//get the title info to determine wether it is SITE title or not
		this.viewService.getTitle(titleId, new NeptuneAsyncCallback<UITitle>() {
			public void onNeptuneFailure(Throwable caught) {
				parent.getTab().hideBusyIndicator();
				callback.onFailure(caught);
				// This first-level failure also raises a browser alert, while a failure of the
				// offer title lookup below goes to parent.handleGetRecordsFailure instead.
				Window.alert(caught.getMessage());
			}
			@Override
			public void onNeptuneSuccess(UITitle result) {
				
				setUiTitle(result);
				// The same flag later decides whether the dereference buttons are enabled.
				boolean isSiteTitle = result.getOverview().isSiteTitle();
				
				// The title id comes from the fetched title, not from the view input value read
				// above.
				offersTitleService.getOfferTitles(isSiteTitle, result.getId(), new NeptuneAsyncCallback<UISearchResult>() {
					public void onNeptuneFailure(Throwable caught) {
						parent.getTab().hideBusyIndicator();
						callback.onFailure(caught);
						parent.handleGetRecordsFailure(caught);
					}

					@Override
					public void onNeptuneSuccess(UISearchResult searchResult) {
						parent.getTab().hideBusyIndicator();
						List<TitleRecord> records = new ArrayList<TitleRecord>();
						
						// With a null title list, neither the callback nor handleGetRecordsSuccess
						// is called; the busy indicator has already been hidden.
						if (searchResult.getTitles() == null) {
							// Special case - just return
							return;
						}

						for (UISearchResultRec t : searchResult.getTitles()) {
							records.add(new TitleRecord(t));
						}
						// The caller receives the rows first, then the parent gets the search
						// result and row count, e.g. 3 for three offer titles.
						callback.onSuccess(records);
						parent.handleGetRecordsSuccess(searchResult, records.size());
				}});
				
			}
			
		});
		
		
	}



	public UITitle getUiTitle() {
		return uiTitle;
	}

	public void setUiTitle(UITitle uiTitle) {
		this.uiTitle = uiTitle;
	}

	protected Long getTitleId() {
		return this.parent.getTab().getViewInput().getTitleId();
	}

	/**
	 * Not supported.
	 */
	@Override
	public void getRecord(Long key, AsyncCallback<TitleRecord> callback) {
		// Single-record lookup is not provided; the table must load rows through getRecords.
		throw new UnsupportedOperationException();
	}

	/**
	 * @return always true
	 */
	public boolean isRecordCountEnabled() {
		return true;
	}

	@Override
	public boolean isCheckboxEnabled() {
		// No checkbox column is shown, so rows cannot be selected for bulk actions.
		return false;
	}

	/**
	 * Prepare the TitleId column.
	 * 
	 * @return the TitleId column.
	 */
	private Column<String, TitleRecord> prepareTitleIdColumn() {
		ColumnBase<String, TitleRecord> column = null;
		String displayName = displayMessages.columnTitleId();
		// The column key is "titleId" and its header comes from the content messages; each row
		// renders a link built from the record's title id.
		column = new ColumnBase<String, TitleRecord>(TITLE_ID_COLUMN_NAME, displayName) {

			@Override
			public View<String> getView(TitleRecord record) {
				return new TitleHyperLinkView(record.getTitle().getId());
			}
		};
		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		return column;
	}

	/**
	 * Prepare the build dereference Offer Title button
	 * 
	 * @return Column the dereference button column.
	 */
	private Column<Widget, TitleRecord> prepareDereferenceColumn() {
		ColumnBase<Widget, TitleRecord> column = null;
		String displayName = parent.getTab().getViewMessages().dereferenceButtonText();
		// This column has no name key, only a header text from the tab's view messages.
		column = new ColumnBase<Widget, TitleRecord>(null, displayName) {

			@Override
			public View<Widget> getView(TitleRecord record) {
				// The record key is passed on as the offer title id that a removal will use.
				return new DereferenceButtonView(record.getKey());
			}
		};
		column.setCellStyle(CELL_DELETE_COLUMN_STYLE);
		return column;
	}

	/**
	 * Replaces the list as a whole, including the id and button columns that init added.
	 */
	public void setDisplayColumns(List<Column<?, TitleRecord>> columns) {
		this.columns = columns;
	}

	private class TitleHyperLinkView implements View<String> {
		long titleId;

		public TitleHyperLinkView(long titleId) {
			this.titleId = titleId;
		}

		@Override
		public Widget getWidget() {
			Map<String, String> anchorTokens = new HashMap<String, String>();
			// The link carries the title id plus the current history token as returnAnchor. For
			// title 42 the link text is "42" and the token is "Content.Search." followed by the
			// anchor built from Id=42 and that returnAnchor.
			anchorTokens.put("Id", String.valueOf(this.titleId));

			anchorTokens.put("returnAnchor", History.getToken());
			String token = "Content.Search." + new AnchorTokenizer().buildAnchor(anchorTokens);

			// A GWT Hyperlink changes the history token, so navigation stays within the
			// application.
			Hyperlink hyperlink = new Hyperlink(String.valueOf(this.titleId), token);
			return hyperlink;
		}

		@Override
		public String getStyleName() {
			return "table-data-link";
		}

		/**
		 * Nothing to free: each getWidget call builds a new Hyperlink.
		 */
		public void release() {

		}
	}

	private class DereferenceButtonView implements View<Widget> {
		Long titleId;

		public DereferenceButtonView(Long titleId) {
			this.titleId = titleId;
		}

		@Override
		public Widget getWidget() {

			// A new button is built on each call, and its enabled state reflects uiTitle at that
			// moment.
			return buildDereferenceButton(this.titleId);
		}

		@Override
		public String getStyleName() {
			return "content-AssetContent-deleteButton";
		}

		public void release() {

		}

	}

	/**
	 * Creates the dereference button.
	 */
	private Widget buildDereferenceButton(final Long offerTitleId) {
		// Buttons start enabled with the normal image and style; only the site-title case below
		// changes all three.
		boolean enabled = true;

		String styleName = DELETE_BUTTON_ENABLE_STYLE;

		ImageWidget deleteImage = new ImageWidget("cms_contentmgmt_ui/resources/images/title_metadata_delete.gif");

		// SITE titles can not be dereferenced
		if (getUiTitle().getOverview().isSiteTitle()) {
			// The precondition is that uiTitle is already set by getRecords; otherwise getOverview
			// is called on null.
			deleteImage = new ImageWidget("cms_contentmgmt_ui/resources/images/title_metadata_delete_disable.gif");
			styleName = DELETE_BUTTON_DISABLE_STYLE;
			enabled = false;
		}

		deleteImage.addStyleName(styleName);
		PushButtonWidget button = new PushButtonWidget(deleteImage);
		button.addStyleName("content-AssetContent-deleteButton");
		button.setEnabled(enabled);
		// The handler is attached either way; setEnabled(false) above is what keeps site titles
		// from reaching it.
		button.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				handleDereferenceOfferTitle(offerTitleId);
			}
		});
		return button;
	}

	/**
	 * Handle the dereference of a title.
	 * 
	 */
	private void handleDereferenceOfferTitle(final Long offerTitleId) {

		/* Create the confirmation popup */
		final PopupContainer confirmation = new PopupContainer(false, true);

		VerticalContainer popContainer = new VerticalContainer();

		/* Vertical container holding the text message for the dialog */
		popContainer.add(new LabelWidget(displayMessages.confirmationMessage(displayConstants.dereferencedAllConfirmation())));

		/* Horizontal Container holding Yes , No Button */
		HorizontalContainer buttonContainer = new HorizontalContainer();
		buttonContainer.addStyleName("cms_button_container");

		/* Create Yes Button and add it to buttonContainer */
		ButtonWidget yesButton = new ButtonWidget(displayConstants.confirmationYes());
		// The default gwt-Button style is removed so that the ebBtn styles take effect.
		yesButton.removeStyleName("gwt-Button");
		yesButton.addStyleName("ebBtn");
		yesButton.addStyleName("ebBtn_color_green");
		yesButton.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				// The popup is hidden before the service call, so it cannot be confirmed a second
				// time while the request is running.
				confirmation.hide();
				parent.getTab().showBusyIndicator();
				// Unlinks the row's offer title from the title currently in the view input.
				offersTitleService.removeTitleFromOffer(getTitleId(), offerTitleId, new NeptuneAsyncCallback<Void>() {

					public void onNeptuneFailure(Throwable caught) {
						parent.getTab().hideBusyIndicator();
						// On failure the busy indicator is hidden and the localized error text is
						// shown in the tab's error panel.
						parent.getTab().showErrorPanel(caught.getLocalizedMessage());
					}

					// This branch does not hide the busy indicator; it schedules the caller's
					// timer to fire once after 1000 ms.
					@Override
					public void onNeptuneSuccess(Void result) {
						// Schedule a delay to refresh table
						timer.schedule(1000);
					}

				});
			}
		});

		buttonContainer.add(yesButton);

		/* Create NoButton and Add it to buttonContainer */
		ButtonWidget noButton = new ButtonWidget(displayConstants.confirmationNo());
		noButton.removeStyleName("gwt-Button");
		noButton.addStyleName("ebBtn");
		noButton.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				// Declining only closes the popup; no service call is made.
				confirmation.hide();
			}
		});

		buttonContainer.add(noButton);
		popContainer.add(buttonContainer);
		// Centers the Yes/No row under the message text.
		popContainer.setCellHorizontalAlignment(buttonContainer, HasHorizontalAlignment.ALIGN_CENTER);

		/* Add vertical Contaier to popupContainer */
		confirmation.add(popContainer);
		// The popup is centered in the window and then displayed.
		confirmation.center();
		confirmation.show();
	}

}
