/*
 * Supplies the columns and paged records for a table that lists the titles referenced by a group
 * asset, with RefTitlesPanel as the view that shows busy state, counts and messages. init fetches
 * the column definitions from the offers title service and builds the column list once. getRecords
 * first applies any delete that a row's delete button queued, then pulls and clears the
 * server-side list of titles waiting to be added and attaches them to the root asset. It then
 * takes one page of the asset's referenced title ids and fetches their search records. The page
 * feature must be set through setPageFeature before getRecords runs, because it is read there
 * without a null check.
 */
package com.sysavio.cms.portal.content.client.title.view.referencedtitles;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.tab.list.assettable.SearchResultTableColumn;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessageType;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleService;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.util.CollectionUtil;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.model.search.UiPageInfo;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.PushButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.PageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefTitleTableDataProvider implements DataProvider<Long, TitleRecord> {

  /**
   * Panel to get rendered
   */
  private RefTitlesPanel view = null;

  /**
   * Filled only by initializeColumns, which appends without clearing, so a second successful init
   * would add every column again.
   */
  private List<Column<?, TitleRecord>> columns = new ArrayList<Column<?, TitleRecord>>();
  /**
   * Key of the title whose delete button was clicked; getRecords consumes it and resets it to
   * null.
   */
  private Long deleteTitle = null;
  /**
   * Re-read from the panel's root asset info at the start of each getRecords call.
   */
  private UIGroupAsset rootAsset;

  /**
   * Proxy to the Client service
   */
  private IOffersTitleServiceAsync offersTitleService = (IOffersTitleServiceAsync) GWT
      .create(IOffersTitleService.class);

  private I18nContentMessages contentMessages = new I18nContentMessages();
  private UITitleValidationMessage message;
  /**
   * Gives getRecords the page number and size, and receives the record count and the
   * has-more-pages flag from it.
   */
  private PageFeatureImpl pageFeature;
  private SortFeatureImpl<Long, TitleRecord> sortFeature;

  public static final String TITLE_ID_COLUMN_NAME = "id";

  /* style constant */
  private static final String DELETE_BUTTON_ENABLE_STYLE = "delete-button-enable";
  /**
   * One of these two styles goes on the delete image, chosen by whether the root title is a site
   * title.
   */
  private static final String DELETE_BUTTON_DISABLE_STYLE = "delete-button-disable";

  /**
   * Static, so every instance shares it; here it only supplies the delete image tooltip.
   */
  private static I18nContentConstants contentConstants = new I18nContentConstants("content");
  /*
   * messages
   */
  private I18nContentMessages messages = new I18nContentMessages();

  // --- Constructor
  // -----------------------------------------------------------
  /**
   * Constructor
   * 
   * @param view panel to get rendered
   */
  RefTitleTableDataProvider(RefTitlesPanel view) {
    // save the panel
    this.view = view;

  }

  /**
   * The busy indicator is hidden on both paths before the caller's callback runs; on success the
   * callback gets null.
   */
  public void init(final AsyncCallback<Void> callback) {
    view.showBusyIndicator();
    offersTitleService.getRefTitleSearchColumns(new NeptuneAsyncCallback<List<UiColumn>>() {
      public void onNeptuneFailure(Throwable caught) {
        view.hideBusyIndicator();
        callback.onFailure(caught);
      }

      @Override
      public void onNeptuneSuccess(List<UiColumn> result) {
        view.hideBusyIndicator();
        setColumns(result);
        callback.onSuccess(null);
      }
    });
  }

  /**
   * The order is fixed: the title id link comes first, then the service columns in the order
   * given, and the delete column last. An empty list still yields those two columns.
   */
  private void initializeColumns(List<UiColumn> searchResultsColumns) {
    // add title ID column
    columns.add(prepareTitleIdColumn());

    // prepare columns
    for (UiColumn uiColumn : searchResultsColumns) {
      // The second constructor argument is passed as null.
      SearchResultTableColumn column = new SearchResultTableColumn(uiColumn, null);

      // set style
      column.setCellStyle(column.getColumnCellStyle());
      // add the column to the view
      columns.add(column);
    }

    // add delete column
    columns.add(prepareDeleteColumn());
  }

  /**
   * The column has a null name and an empty header, and each row gets a button keyed by the
   * record's key.
   */
  private Column<Widget, TitleRecord> prepareDeleteColumn() {
    // create a column for the delete button
    ColumnBase<Widget, TitleRecord> column = new ColumnBase<Widget, TitleRecord>(null, "") {

      @Override
      public View<Widget> getView(TitleRecord record) {
        return new DeleteButtonView(record.getKey());
      }
    };
    // set style
    column.setCellStyle("nwt-TableColumnPanel-dataCell-icon");

    return column;
  }

  /**
   * Inner class: delete Button View
   * <p>
   * Renders the delete button on screen. It keeps a reference to the id of the title that the
   * button removes
   */
  private class DeleteButtonView implements View<Widget> {
    Long titleId;

    DeleteButtonView(Long titleId) {
      this.titleId = titleId;
    }

    @Override
    public Widget getWidget() {
      // Each call builds a new button for the stored id.
      return buildDeleteButton(titleId);
    }

    public void release() {
    }

    @Override
    public String getStyleName() {
      return "content-AssetContent-deleteButton";
    }
  }

  /**
   * Build a delete button for a certain referenced title
   */
  private Widget buildDeleteButton(final Long titleId) {
    boolean enabled = true;

    String styleName = DELETE_BUTTON_ENABLE_STYLE;
    ImageWidget deleteImage =
        new ImageWidget(
            "cms_contentmgmt_ui/resources/images/remove_reference.png");
    deleteImage.setTitle(contentConstants.removeReferenceTitle());

    // For site titles the image is rebuilt from the same path, takes the disable style instead of
    // the enable one, and the button is created disabled.
    if (view.getRootAssetInfo().getInput().isSiteTitle()) {
      deleteImage =
          new ImageWidget(
              "cms_contentmgmt_ui/resources/images/remove_reference.png");
      styleName = DELETE_BUTTON_DISABLE_STYLE;
      enabled = false;
    }

    deleteImage.addStyleName(styleName);
    // create a push button along with the image
    PushButtonWidget button =
        new PushButtonWidget(deleteImage);
    // add style
    button.addStyleName("content-AssetContent-deleteButton");

    button.setEnabled(enabled);
    // The click only records the key and refreshes the panel; the reference itself is removed in
    // getRecords the next time it runs and reads deleteTitle.
    button.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        setDeleteTitle(titleId);
        view.refresh();
      }
    });

    return button;
  }

  /**
   * Unlike the delete column, this one links each row by the title's own id, not by the record
   * key.
   */
  private Column<String, TitleRecord> prepareTitleIdColumn() {

    String displayName = messages.columnTitleId();
    ColumnBase<String, TitleRecord> column =
        new ColumnBase<String, TitleRecord>(TITLE_ID_COLUMN_NAME, displayName) {
          @Override
          public View<String> getView(TitleRecord record) {
            return new TitleHyperLinkView(record.getTitle().getId());
          }
        };

    // set style
    column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
    return column;
  }

  /**
   * Inner class: Hyperlink for the Title ID.
   * <p>
   * Renders the link to the page that leads to a certain title
   */
  private static class TitleHyperLinkView implements View<String> {
    long titleId;

    TitleHyperLinkView(long titleId) {
      this.titleId = titleId;
    }

    @Override
    public Widget getWidget() {

      // The link token carries the title id under Id and the current history token under
      // returnAnchor. AnchorTokenizer joins them, and the result is prefixed with Content.Search.
      String name = "Id";
      Map<String, String> anchorTokens = new HashMap<String, String>(2);

      anchorTokens.put(name, String.valueOf(titleId));
      anchorTokens.put("returnAnchor", History.getToken());

      String anchor = "Content.Search." + new AnchorTokenizer().buildAnchor(anchorTokens);

      // create the hyperlink
      return new Hyperlink(String.valueOf(titleId), anchor);
    }

    /**
     * Nothing to release; the widget holds no handlers.
     */
    public void release() {
    }

    @Override
    public String getStyleName() {
      return "table-data-link";
    }
  }

  // --- getPageFeature
  // ------------------------------------------------------------
  /**
   * Gets the Page Feature
   * 
   * @return the page feature
   */
  public PageFeatureImpl getPageFeature() {
    return pageFeature;
  }

  // --- setPageFeature
  // ------------------------------------------------------------
  /**
   * Sets the Page Feature
   * 
   * @param pageFeature
   */
  public void setPageFeature(PageFeatureImpl pageFeature) {
    // Must be called before getRecords; that method reads and updates this feature.
    this.pageFeature = pageFeature;
  }

  /**
   * Gets the Sort Feature
   * 
   * @return the sort feature
   */
  public SortFeatureImpl<Long, TitleRecord> getSortFeature() {
    return sortFeature;
  }

  /**
   * Sets the Sort Feature
   * 
   * @param sortFeature
   */
  public void setSortFeature(SortFeatureImpl<Long, TitleRecord> sortFeature) {
    // Only stored and returned here; nothing in this class sorts with it.
    this.sortFeature = sortFeature;
  }

  /**
   * Initialize Columns
   * 
   * @param uiColumns : list of UiColumn
   */
  private void setColumns(List<UiColumn> uiColumns) {
    // Appends to the existing list; see the note on the columns field.
    initializeColumns(uiColumns);
  }

  // ------------------------------------ Public methods
  // ------------------------------

  public void initialize(AsyncCallback<Void> callback) {
    // Reports success at once without fetching anything; the column list comes only from init.
    callback.onSuccess(null);
  }

  @Override
  public List<Column<?, TitleRecord>> getColumns() {
    // Returns the live list, which is empty until init has succeeded.
    return columns;
  }

  @Override
  public void getRecords(final AsyncCallback<List<TitleRecord>> callback) {

    // The cast fails with ClassCastException if the root asset is not a UIGroupAsset.
    AssetTree.AssetInfo input = view.getRootAssetInfo();
    rootAsset = (UIGroupAsset) input.getAsset();

    view.showBusyIndicator();

    // A pending delete is applied locally. The id is removed from the asset, and both the page
    // feature count and the panel total drop by one. The label is updated and a ViewChangeEvent is
    // fired. deleteTitle is cleared first so a later call does not remove it again.
    if (deleteTitle != null) {
      rootAsset.removeReferencedTitleId(deleteTitle);
      deleteTitle = null;

      pageFeature.setRecordCount(pageFeature.getRecordCount() - 1);
      view.setTotalRecordCount(view.getTotalRecordCount().intValue() - 1);
      view.updateRecordCountLabel();
      view.fireEvent(new ViewChangeEvent());
    }
    checkAddTitlesToOffer(new NeptuneAsyncCallback<List<Long>>() {
      public void onNeptuneFailure(Throwable caught) {
        view.hideBusyIndicator();
        callback.onFailure(caught);
      }

      @Override
      public void onNeptuneSuccess(List<Long> results) {
        view.hideBusyIndicator();
        // Each queued id is added to the asset, and the message reports the count as text; for
        // example, three ids give notifySucceedAddReferenced("3").
        if (!results.isEmpty()) {
          for (Long titleId : results) {
            rootAsset.addReferencedTitleId(titleId);
          }
          view.fireEvent(new ViewChangeEvent());
          message =
              new UITitleValidationMessage(
                  contentMessages.notifySucceedAddReferenced(String.valueOf(results.size())),
                  UITitleValidationMessageType.Succeed);
          view.showMessage(message);
        }
        List<Long> titleIds = rootAsset.getReferencedTitleIds();
        // With no referenced titles the count becomes zero, an empty list is returned and no
        // service call is made.
        if (titleIds == null || titleIds.isEmpty()) {
          pageFeature.setRecordCount(0);
          callback.onSuccess(new ArrayList<TitleRecord>());
          return;
        }
        view.showBusyIndicator();
        // A title counts as a site title exactly when the root asset has an original asset id.
        boolean isSiteTitle = true;
        if (rootAsset.getOriginalAssetId() == null) {
          isSiteTitle = false;
        }
        // Page numbers start at one. With page 3 and page size 20, startIndex is 40.
        final int startIndex = (pageFeature.getPageNumber() - 1) * pageFeature.getPageSize();
        final int totalCount = rootAsset.getReferencedTitleIds().size();
        titleIds =
            CollectionUtil.listPaging(rootAsset.getReferencedTitleIds(), startIndex,
                pageFeature.getPageSize());
        offersTitleService.getReferenceTitles(isSiteTitle, titleIds,
            new NeptuneAsyncCallback<UISearchResult>() {

              @Override
              public void onNeptuneSuccess(UISearchResult result) {
                view.hideBusyIndicator();
                List<TitleRecord> records = new ArrayList<TitleRecord>(result.getTitles().size());
                for (UISearchResultRec t : result.getTitles()) {
                  records.add(new TitleRecord(t));
                }

                // With 45 titles, page 2 has 20 + 20 < 45 and reports more pages; page 3 has 20 +
                // 40 < 45, which is false.
                pageFeature.setHasMorePages(pageFeature.getPageSize() + startIndex < totalCount);
                pageFeature.setRecordCount(totalCount);
                view.setTotalRecordCount(totalCount);
                callback.onSuccess(records);
              }

              public void onNeptuneFailure(Throwable caught) {
                // On failure the page feature is reset before the error reaches the caller.
                pageFeature.reset();
                view.hideBusyIndicator();
                callback.onFailure(caught);
              }
            });
      }
    });
  }

  /**
   * private convenience function for converting pageFeature to a UiPageInfo object
   * 
   * @param pageFeature : the page info
   * @return UiPageInfo: the converted object
   */
  private UiPageInfo pageFeatureToUiPageInfo(PageFeature pageFeature) {
    // page feature defines page number as first page being one,
    // but pageInfo expects the start index of the first record
    return new UiPageInfo((pageFeature.getPageNumber() - 1) * pageFeature.getPageSize(),
        pageFeature.getPageSize());
  }

  /**
   * Fetches the ids queued for adding. When the list is not empty, the queue is cleared on the
   * server before the ids are passed on, so the next refresh does not add them again. If clearing
   * fails, the ids are dropped and the error is passed on. An empty list skips the clear call.
   */
  private void checkAddTitlesToOffer(final AsyncCallback<List<Long>> callback) {
    offersTitleService.getSelectedAddingTitles(new NeptuneAsyncCallback<List<Long>>() {

      public void onNeptuneFailure(Throwable error) {
        callback.onFailure(error);
      }

      @Override
      public void onNeptuneSuccess(final List<Long> results) {
        if (!results.isEmpty()) {
          offersTitleService.clearSelectedAddingTitles(new NeptuneAsyncCallback<Void>() {

            public void onNeptuneFailure(Throwable caught) {
              callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(Void result) {
              callback.onSuccess(results);
            }
          });
        } else {
          callback.onSuccess(results);
        }
      }
    });
  }

  @Override
  public void getRecord(Long key, AsyncCallback<TitleRecord> callback) {
    // Fetching a single record by key is not supported; the table must load rows through
    // getRecords.
    throw new UnsupportedOperationException();
  }

  /**
   * Both this and isCheckboxEnabled turn off the table's record count and row checkboxes for this
   * provider.
   */
  public boolean isRecordCountEnabled() {
    return false;
  }

  @Override
  public boolean isCheckboxEnabled() {
    return false;
  }

  public Long getDeleteTitle() {
    return deleteTitle;
  }

  /**
   * A non-null value schedules that title's removal on the next getRecords call.
   */
  public void setDeleteTitle(Long deleteTitle) {
    this.deleteTitle = deleteTitle;
  }
}
