/*
 * Runs the app-type tab's data actions: delete, fetch and save requests go through an asynchronous
 * RPC service, and each callback reports its outcome on the shared tab. Every service call shows
 * the tab's busy indicator first and hides it in both the failure and success callbacks. A
 * successful delete or save reloads the table through getList. A save also clears the create form
 * and returns to the list panel, while failures show error text on the tab.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.apptype;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.metadataconfig.I18nMetadataConfigConstants;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigMessageCache;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiAppType;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiAppTypeConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiAppTypeConfigServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

public class AppTypeConfigController implements IMetadataConfigController<UiAppType> {

	 /**
	  * GWT.create generates the client-side asynchronous proxy for the service interface, and
	  * every request in this class goes through it.
	  */
	 private UiAppTypeConfigServiceAsync service = GWT.create(UiAppTypeConfigService.class);
	 private MetadataConfigTab<UiAppType, String, UiAppTypeRecord> tab;
	 private I18nMetadataConfigConstants myConstants = new I18nMetadataConfigConstants("content");
	 
	 public AppTypeConfigController(MetadataConfigTab<UiAppType, String, UiAppTypeRecord> tab) {
		this.tab = tab;
	 }
		  
	  /**
	   * Reloading only asks the tab's table to refresh itself; no service method is called here.
	   */
	  public void getList() {  
		  tab.getTable().refresh();
	  }
	 
	  public void delete(List<String> itemIds){
		  tab.getView().showBusyIndicator();
		  
		  service.deleteAppType(itemIds, new NeptuneAsyncCallback<Boolean>(){

			public void onNeptuneFailure(Throwable caught) {
				tab.getView().hideBusyIndicator();
				tab.setError(caught.getMessage());
			}

			@Override
			public void onNeptuneSuccess(Boolean result) {
				tab.getView().hideBusyIndicator();
				// A false result means the call completed without an exception but nothing was
				// reported deleted, so only the generic failure text is shown.
				if(result){
					tab.setWarning(MetadataConfigMessageCache.getMessages()
							.metadataDeleteMessage(myConstants.appTypeTabName(), tab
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
	   * Only a single id is handled; an empty or multi-id call returns before the busy indicator
	   * is shown.
	   */
	  public void get(String... ids) {

			if (ids.length != 1) {
				return;
			}

			tab.getView().showBusyIndicator();
			
			service.getAppType(ids[0], new NeptuneAsyncCallback<UiAppType>(){
				public void onNeptuneFailure(Throwable caught) {
					tab.getView().hideBusyIndicator();
				}

				@Override
				public void onNeptuneSuccess(UiAppType result) {
					tab.getView().hideBusyIndicator();
					
				}
			});
	  }
	  
	  /**
	   * The item is final so both callbacks can reuse it after the asynchronous call returns.
	   */
	  public void update(final UiAppType item){
		  tab.getView().showBusyIndicator();
		  service.updateAppType(item, new NeptuneAsyncCallback<UiAppType>(){
			  public void onNeptuneFailure(Throwable caught) {
				  tab.setError(caught.getMessage());
				  // Putting the submitted item back into the create view keeps the user's input
				  // after a failed save.
				  tab.refreshCreateView(item);
				  tab.getView().hideBusyIndicator();
			  }
				  
			  @Override
			  public void onNeptuneSuccess(UiAppType result) {
				  tab.refreshCreateView(null);
				  tab.setWarning(MetadataConfigMessageCache.getMessages()
							.metadataCreateMessage(myConstants.appTypeTabName(), item.getAppType()));
				  tab.getView().hideBusyIndicator();
				  getList();
				  tab.showListPanel();
			  }
		  });
	  }
}
