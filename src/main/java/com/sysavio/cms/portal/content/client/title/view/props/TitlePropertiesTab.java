package com.sysavio.cms.portal.content.client.title.view.props;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.service.ITitlePropertyViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitlePropertyViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * Tab: Title Properties.
 */
public class TitlePropertiesTab extends TitleViewTab {

  /**
   * Tab name. For internal use only, never localize
   */
  public static final String TAB_NAME = "Properties";

  // ----------------------------------------------------------------------

  /**
   * Proxy to the title Property View Service
   */
  private ITitlePropertyViewServiceAsync service = (ITitlePropertyViewServiceAsync) GWT
      .create(ITitlePropertyViewService.class);

  private ITitleViewServiceAsync viewService = (ITitleViewServiceAsync) GWT
      .create(ITitleViewService.class);

  /**
   * This is the panel that keeps the list of <K, V> pairs
   */
  private TitlePropertiesPanel mainPanel;

  // ----------------------------------------------------------------------

  /**
   * Constructor.
   * 
   * @param parent parent (TitleView)
   */
  public TitlePropertiesTab(TitleView parent) {
    super(parent);
  }

  @Override
  protected String getTabName() {
    return TAB_NAME;
  }

  @Override
  public String getTabDisplayName() {
    return getViewMessages().propertiesTabName();
  }

  @Override
  protected void initialize() {
    mainPanel = new TitlePropertiesPanel();

    getContainer().setWidget(mainPanel);
  }

  // hook: refresh the tab
  @Override
  public void refreshTab() {
    // show the spinner
    showBusyIndicator();

    // Both calls below start at once and finish in either order. The overview is only fetched when
    // the cached title has none, so a later refresh reuses the stored overview and skips the call.
    Long titleId = getViewInput().getTitleId();
    if (getViewInput().getTitle().getOverview() == null) {
      viewService.getTitle(titleId, new NeptuneAsyncCallback<UITitle>() {
        public void onNeptuneFailure(Throwable caught) {
          // TODO do something
        }

        @Override
        public void onNeptuneSuccess(UITitle title) {
          // get the overview and update the title header
          getViewInput().getTitle().setOverview(title.getOverview());
          updateTitleHeader(title.getOverview());
        }
      });
    }

    // refresh the properties
    service.getTitlePropertiesByTitleId(titleId, new NeptuneAsyncCallback<List<KeyValuePair>>() {
      // hook for successful operation of the service call
      @Override
      public void onNeptuneSuccess(List<KeyValuePair> results) {
        // set the k,v pairs into the main panel
        mainPanel.refresh(results);
        // sets the panel as content
        getContainer().setWidget(mainPanel);
        // remove the spinner
        hideBusyIndicator();
      }

      // hook for service call failure
      public void onNeptuneFailure(Throwable t) {
        // A title that has been deleted is reported as a severe error with its own message, not as
        // a fetch error.
        if (t instanceof ReadDeletedTitleException) {
          showSevereError(t.getMessage());
        } else {
          // get details of error as localized message
          String err = t.getLocalizedMessage();
          // replace in the standard message
          String errorMessage = getViewMessages().propertiesFetchError(err);
          // show the error panel with the properly localized message
          showErrorPanel(errorMessage);
        }
        // The spinner is hidden on both failure paths. A failed overview fetch does nothing, so
        // the spinner depends only on the properties call.
        hideBusyIndicator();
      }
    });
  }
}
