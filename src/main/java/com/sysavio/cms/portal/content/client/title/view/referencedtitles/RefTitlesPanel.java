/*
 * Shows the titles referenced by one asset: a record-count header with a validation message area,
 * a scrollable paged table, and quick and advanced search buttons. The constructor only stores its
 * inputs. Nothing is built until initDataProvider succeeds. That success path builds the widgets
 * and then hands the caller's callback to the search popup's own data provider setup. Until then
 * refresh returns early. The record count arrives through the package-private setTotalRecordCount.
 * The scroll area's height follows the parent view's height, and it is recomputed in a deferred
 * command when the widgets are first built and on every window resize while the panel is attached.
 */
package com.sysavio.cms.portal.content.client.title.view.referencedtitles;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessageType;
import com.sysavio.cms.portal.content.client.title.view.HasViewChangeHandlers;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetPanel;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.referencedtitles.quicksearch.SearchPopup;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.CookieStoreBasedPageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

public class RefTitlesPanel extends Composite implements HasViewChangeHandlers {
    private RefTitleTableDataProvider dataProvider;
    /**
     * Built eagerly with a reference back to this panel, so it exists before any widget here and
     * can be reset and shown from the quick search button.
     */
    private SearchPopup searchPopup = new SearchPopup(this);
    private AssetPanel parentView;
    private Table<Long, TitleRecord> refTitleTable;
    private final BusyIndicator busyIndicator = new BusyIndicator();
    private final AssetTree.AssetInfo asset;
    private LabelWidget numRecordsLabel;
    private HorizontalContainer topPanel;
    /**
     * Null means the count is unknown and the label shows nothing; it is only ever set to a
     * non-negative value.
     */
    private Integer totalRecordCount = null;
    private RefTitleValidationView messageView;
    private HandlerRegistration windowRegistration;
    private ScrollPanel scrollPanel;

    private static final String STYLE_NAME = "content-AssetContent";
    private static final String REF_ASSET_PANEL_STYLE = "ref-AssetPanel";
    private static final String REF_BUTTON_CONTAINER_STYLE = "ref-AssetPanel-button-container";
    private static final String REF_SEARCH_BUTTON_STYLE = "ref-AssetPanel-search-button";
    private static final String REF_TABLE_COUNT_STYLE = "ref-OrdertableTable-count";
    private static final String REF_TABLE_COUNT_LABEL_STYLE = "ref-OrdertableTable-count-label";

    private I18nContentConstants displayConstants = new I18nContentConstants("content");
    private I18nContentMessages contentMessages = new I18nContentMessages();

    /**
     * No widget is created here, so initWidget is not called until initDataProvider succeeds; the
     * panel cannot be attached before then.
     */
    public RefTitlesPanel(AssetTree.AssetInfo assetInfo, AssetPanel parentView) {
        this.asset = assetInfo;
        this.parentView = parentView;
    }

    private void initWidgets() {
        // The table is built first because it needs the data provider, and messageView must exist
        // before initTopPanel adds it to the top panel.
        initRefTilesTable();
        messageView = new RefTitleValidationView();

        VerticalContainer mainContainer = new VerticalContainer();
        mainContainer.addStyleName(STYLE_NAME);
        mainContainer.setWidth("100%");

        initWidget(mainContainer);

        initTopPanel();
        mainContainer.add(topPanel);
        scrollPanel = new ScrollPanel(refTitleTable);
        scrollPanel.setWidth("96%");
        scrollPanel.addStyleName(REF_ASSET_PANEL_STYLE);
        // The sizing runs deferred, so by the time it executes the scroll panel has already been
        // added below.
        updateSize();
        mainContainer.add(scrollPanel);

        mainContainer.add(createItemsButtonPanel());
    }

    private void initRefTilesTable() {
        // dataProvider must already be set by initDataProvider; the table pulls its rows from it.
        refTitleTable = new Table<Long, TitleRecord>(dataProvider);
        refTitleTable.addRefreshListener(new Table.RefreshListener() {

            @Override
            public void updated() {
                // Reset the scroll position after a refresh
                scrollPanel.scrollToBottom();
                scrollPanel.scrollToTop();
            }
        });
        // The same page feature object goes to both the data provider and the table, so both see
        // one paging state, stored under the cookie key refTitleList; reset makes each fresh build
        // start from its default page.
        CookieStoreBasedPageFeatureImpl pageFeature = new CookieStoreBasedPageFeatureImpl("refTitleList", true);
        pageFeature.reset();
        dataProvider.setPageFeature(pageFeature);
        refTitleTable.addPageFeature(pageFeature);

        refTitleTable.initialize(null);
    }

    private void initTopPanel() {
        numRecordsLabel = new LabelWidget("");
        numRecordsLabel.setStyleName(REF_TABLE_COUNT_STYLE);
        Label numRecordsLabelFront = new Label(displayConstants.referencedTitlesCount());
        numRecordsLabelFront.setStyleName(REF_TABLE_COUNT_LABEL_STYLE);

        HorizontalContainer recordCountContainer = new HorizontalContainer();
        recordCountContainer.add(numRecordsLabelFront);
        recordCountContainer.add(numRecordsLabel);

        topPanel = new HorizontalContainer();
        topPanel.add(recordCountContainer);
        topPanel.add(messageView);
        topPanel.setStylePrimaryName("nwt-TableListViewPanel-recordCount");
    }

    public void showMessage(UITitleValidationMessage message) {
        messageView.showMessage(message);
    }

    void setTotalRecordCount(Integer recordCount) {
        // Null or negative input clears the count: 5 gives "(5)" in the label, while -1 or null
        // gives an empty label.
        if (recordCount != null && recordCount >= 0) {
            this.totalRecordCount = recordCount;
            updateRecordCountLabel();
        } else {
            resetTotalRecordCount();
        }
    }

    Integer getTotalRecordCount() {
        return this.totalRecordCount;
    }

    void updateRecordCountLabel() {
        if (this.totalRecordCount == null) {
            numRecordsLabel.setText("");
        } else {
            numRecordsLabel.setText("(" + this.totalRecordCount + ")");
        }
    }

    private void resetTotalRecordCount() {
        this.totalRecordCount = null;
        updateRecordCountLabel();
    }

    private Widget createItemsButtonPanel() {
        SimplePanel buttonPanel = new SimplePanel();
        HorizontalContainer buttonContainer = new HorizontalContainer();
        buttonContainer.addStyleName(REF_BUTTON_CONTAINER_STYLE);

        buttonContainer.add(createQuickSearchButton());
        buttonContainer.add(createAdvancedSearchButton());

        buttonPanel.add(buttonContainer);
        return buttonPanel;
    }

    private Widget createAdvancedSearchButton() {
        ButtonWidget advanceSearchButton = new ButtonWidget(displayConstants.advanceSearch(), new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Navigates by pushing a history token that carries this asset's title id, so the
                // search view can tie its results back to this title.
                History.newItem("Content.Search?offerTitleId=" + asset.getInput().getTitleId());
            }
        });

        advanceSearchButton.removeStyleName("gwt-Button");
        advanceSearchButton.addStyleName("ebBtn");
        advanceSearchButton.addStyleName("search_button_icon");
        advanceSearchButton.addStyleName(REF_SEARCH_BUTTON_STYLE);

        // Enabled only when the title has an id (it has been saved) and is not a site title; the
        // quick search button applies the same rule.
        if (asset.getInput().getTitleId() != null && !asset.getInput().isSiteTitle()) {
            advanceSearchButton.setEnabled(true);
        } else {
            advanceSearchButton.setEnabled(false);
        }
        return advanceSearchButton;
    }

    private Widget createQuickSearchButton() {
        ButtonWidget quickSearchButton = new ButtonWidget(displayConstants.quickSearchesLabel(), new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // The popup is reset on every click before it is centered and shown.
                searchPopup.reset();
                searchPopup.center();
                searchPopup.show();
            }
        });

        quickSearchButton.removeStyleName("gwt-Button");
        quickSearchButton.addStyleName("ebBtn");
        quickSearchButton.addStyleName("ebBtn_color_darkBlue");
        quickSearchButton.addStyleName("search_button_icon");
        quickSearchButton.addStyleName(REF_SEARCH_BUTTON_STYLE);

        if (asset.getInput().getTitleId() != null && !asset.getInput().isSiteTitle()) {
            quickSearchButton.setEnabled(true);
        } else {
            quickSearchButton.setEnabled(false);
        }
        return quickSearchButton;
    }

    public void initDataProvider(final AsyncCallback<Void> callback) {
        dataProvider = new RefTitleTableDataProvider(this);
        // On success the widgets are built first, and only then is the popup's data provider
        // started with the caller's callback, so the caller hears success only after both are
        // ready; on failure the error is shown in an alert and passed to the caller, and no
        // widgets are built.
        dataProvider.init(new NeptuneAsyncCallback<Void>() {

            @Override
            public void onNeptuneFailure(Throwable caught) {
                Window.alert(caught.getLocalizedMessage());
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(Void result) {
                RefTitlesPanel.this.initWidgets();
                searchPopup.initDataProvider(callback);
            }
        });
    }

    public void showBusyIndicator() {
        busyIndicator.center();
    }

    public void hideBusyIndicator() {
        busyIndicator.hide();
    }

    public void refresh() {
        // The table is only built once the data provider has been initialized
        if (refTitleTable == null) {
            return;
        }

        // Any previous message is cleared on each refresh, so a stale notice does not survive a
        // reload.
        if (messageView.getMessage() != null) {
            messageView.showMessage(null);
        }

        // A title without an id has not been saved yet; an information message tells the user so,
        // but the table is still shown and refreshed below.
        if (asset.getInput().getTitleId() == null) {
            UITitleValidationMessage message = new UITitleValidationMessage(contentMessages.notifySaveOfferFirst(), UITitleValidationMessageType.Information);
            showMessage(message);
        }

        refTitleTable.setVisible(true);
        // A table that reports itself uninitialized is rebuilt with a fresh page feature and
        // swapped into the scroll panel; otherwise it only reloads its data.
        if (!refTitleTable.isInitialized()) {
            initRefTilesTable();
            scrollPanel.setWidget(refTitleTable);
        } else {
            refTitleTable.refresh();
        }
    }

    AssetTree.AssetInfo getRootAssetInfo() {
        return asset;
    }

    @Override
    public HandlerRegistration addViewChangeHandler(ViewChangeHandler handler) {
        // Handlers register on this widget, so events fired through fireEvent on this panel reach
        // them.
        return addHandler(handler, ViewChangeEvent.getType());
    }

    /**
     * Re-fires any view change event it receives from this panel, so listeners added through
     * addViewChangeHandler see it.
     */
    private class EventHandler implements ViewChangeHandler {
        @Override
        public void onViewChange(ViewChangeEvent event) {
            fireEvent(event);
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The registration is kept so that onUnload can remove the window listener; attach and
        // detach must stay paired, or a detached panel would keep resizing.
        windowRegistration = Window.addResizeHandler(new ResizeHandler() {

            @Override
            public void onResize(ResizeEvent event) {
                updateSize();
            }
        });
    }

    @Override
    protected void onUnload() {
        // This relies on onLoad having run first, which sets windowRegistration.
        windowRegistration.removeHandler();
        windowRegistration = null;
        super.onUnload();
    }

    public void updateSize() {
        // Deferred so the work runs after the current event finishes, once the browser has laid
        // out the parent view.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

            @Override
            public void execute() {
                // A resize can move the popup off center, so it is centered again while it is
                // open.
                if (searchPopup.isShowing()) {
                    searchPopup.center();
                }
                // A fixed 111 pixels is taken from the parent height: a parent 600 pixels tall
                // gives a 489px scroll area.
                int height = parentView.getHeight() - 3 - 50 - 30 - 2 - 5 - 21;

                scrollPanel.setHeight(height + "px");
            }
        });
    }
}
