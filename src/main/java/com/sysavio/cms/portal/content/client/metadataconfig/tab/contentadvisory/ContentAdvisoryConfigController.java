/*
 * Handles the content-advisory tab of the metadata configuration screen by routing delete,
 * single-item fetch and save requests through an asynchronous RPC service. The tab passed in is
 * the one shared target for all feedback: busy indicator, warning and error text, the create form
 * and the list panel. Every service call shows the busy indicator before it is sent and hides it
 * in both callbacks. After a successful delete or save, getList refreshes the table so it reflects
 * the server state.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.contentadvisory;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.metadataconfig.I18nMetadataConfigConstants;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigMessageCache;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiContentAdvisory;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiContentAdvisoryConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiContentAdvisoryConfigServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

public class ContentAdvisoryConfigController implements IMetadataConfigController<UiContentAdvisory>{

	
	 /**
	  * Asynchronous proxy created by GWT for the content-advisory RPC interface; each method below
	  * calls through it.
	  */
	 private UiContentAdvisoryConfigServiceAsync service = GWT.create(UiContentAdvisoryConfigService.class);
	 private MetadataConfigTab<UiContentAdvisory, String, UiContentAdvisoryRecord> tab;
	 private I18nMetadataConfigConstants myConstants = new I18nMetadataConfigConstants("content");
	 public ContentAdvisoryConfigController(MetadataConfigTab<UiContentAdvisory, String, UiContentAdvisoryRecord> tab) {
		this.tab = tab;
	 }
		  
	  public void getList() {  
		  tab.getTable().refresh();
	  }
	 
	  /**
	   * The same id list is later joined into a comma-separated string for the success message, so
	   * it names exactly what was requested.
	   */
	  public void delete(List<String> itemIds){
		  tab.getView().showBusyIndicator();
		  
		  service.deleteContentAdvsory(itemIds, new NeptuneAsyncCallback<Boolean>(){

			public void onNeptuneFailure(Throwable caught) {
				tab.getView().hideBusyIndicator();
				tab.setError(caught.getMessage());
			}

			@Override
			public void onNeptuneSuccess(Boolean result) {
				tab.getView().hideBusyIndicator();
				// Success with a true result shows a warning-style notice listing the ids and
				// reloads the table; false shows the generic delete failure text instead.
				if(result){
					tab.setWarning(MetadataConfigMessageCache.getMessages()
							.metadataDeleteMessage(myConstants.contentAdvisoryTabName(), tab
									.getCommaSeparatedList(itemIds)));
					getList();
				}
				else {
					tab.setError(myConstants.deleteFailed());
				}
			}
			  
		  });
	  }
	  
	  /**
	   * Calls with zero or several ids are ignored silently, with no busy indicator and no
	   * request.
	   */
	  public void get(String... ids) {

			if (ids.length != 1) {
				return;
			}

			tab.getView().showBusyIndicator();
			
			service.getContentAdvisory(ids[0], new NeptuneAsyncCallback<UiContentAdvisory>(){
				public void onNeptuneFailure(Throwable caught) {
					tab.getView().hideBusyIndicator();
				}

				@Override
				public void onNeptuneSuccess(UiContentAdvisory result) {
					tab.getView().hideBusyIndicator();
					
				}
			});
	  }
	  
	  public void update(final UiContentAdvisory item){
		  tab.getView().showBusyIndicator();
		  service.updateContentAdvisory(item, new NeptuneAsyncCallback<UiContentAdvisory>(){
			  public void onNeptuneFailure(Throwable caught) {
				  tab.setError(caught.getMessage());
				  // On failure the create view is repopulated with the item that was sent, so the
				  // entered values survive the error.
				  tab.refreshCreateView(item);
				  tab.getView().hideBusyIndicator();
			  }
				  
			  @Override
			  public void onNeptuneSuccess(UiContentAdvisory result) {
				  // Passing null resets the create form once the save has succeeded.
				  tab.refreshCreateView(null);
				  tab.setWarning(MetadataConfigMessageCache.getMessages()
							.metadataCreateMessage(myConstants.contentAdvisoryTabName(), item.getContentAdvisory()));
				  tab.getView().hideBusyIndicator();
				  // The table is reloaded before switching to the list panel, so the panel shows
				  // the saved entry.
				  getList();
				  tab.showListPanel();
			  }
		  });
	  }
	 
}
