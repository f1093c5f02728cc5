/*
 * Manages the genre tab of metadata configuration, sending delete, fetch and save requests to an
 * asynchronous RPC service and turning each response into updates on the shared tab. Each service
 * call brackets its work with the tab's busy indicator, hiding it in both the success and failure
 * paths. Successful deletes and saves reload the table through getList. A save also resets the
 * create form and shows the list panel, and errors appear as tab error messages.
 */
package com.sysavio.cms.portal.content.client.metadataconfig.tab.genre;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.metadataconfig.I18nMetadataConfigConstants;
import com.sysavio.cms.portal.content.client.metadataconfig.IMetadataConfigController;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigMessageCache;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.model.UiGenre;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiGenreConfigService;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiGenreConfigServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

public class GenreConfigController implements IMetadataConfigController<UiGenre>{

	
	 /**
	  * GWT.create supplies the client proxy for the genre RPC interface; requests return through
	  * the anonymous callbacks below.
	  */
	 private UiGenreConfigServiceAsync service = GWT.create(UiGenreConfigService.class);
	 private MetadataConfigTab<UiGenre, String, UiGenreRecord> tab;
	 private I18nMetadataConfigConstants myConstants = new I18nMetadataConfigConstants("content");
	 public GenreConfigController(MetadataConfigTab<UiGenre, String, UiGenreRecord> tab) {
		this.tab = tab;
	 }
	 
	  /**
	   * Refreshing is left entirely to the tab's table; the service is not involved.
	   */
	  @Override
	  public void getList() {  
		  tab.getTable().refresh();
	  }
	 
	  public void delete(List<String> itemIds){
		  tab.getView().showBusyIndicator();
		  
		  service.deleteGenre(itemIds, new NeptuneAsyncCallback<Boolean>(){

			public void onNeptuneFailure(Throwable caught) {
				tab.getView().hideBusyIndicator();
				tab.setError(caught.getMessage());
			}

			@Override
			public void onNeptuneSuccess(Boolean result) {
				tab.getView().hideBusyIndicator();
				// Only a true result counts as a deletion, and it triggers the message and reload;
				// false leads to the generic delete-failed text.
				if(result){
					tab.setWarning(MetadataConfigMessageCache.getMessages()
							.metadataDeleteMessage(myConstants.genreTabName(), tab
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
	   * Exactly one id is required; any other count returns at once without contacting the
	   * service.
	   */
	  public void get(String... ids) {

			if (ids.length != 1) {
				return;
			}

			tab.getView().showBusyIndicator();
			
			service.getGenre(ids[0], new NeptuneAsyncCallback<UiGenre>(){
				public void onNeptuneFailure(Throwable caught) {
					tab.getView().hideBusyIndicator();
				}

				@Override
				public void onNeptuneSuccess(UiGenre result) {
					tab.getView().hideBusyIndicator();
					
				}
			});
	  }
	  
	  public void update(final UiGenre item){
		  tab.getView().showBusyIndicator();
		  service.updateGenre(item, new NeptuneAsyncCallback<UiGenre>(){
			  public void onNeptuneFailure(Throwable caught) {
				  tab.setError(caught.getMessage());
				  // Refilling the create view with the sent item lets the user retry without
				  // retyping.
				  tab.refreshCreateView(item);
				  tab.getView().hideBusyIndicator();
			  }
				  
			  @Override
			  public void onNeptuneSuccess(UiGenre result) {
				  // A null argument clears the create form after a successful save.
				  tab.refreshCreateView(null);
				  tab.setWarning(MetadataConfigMessageCache.getMessages()
							.metadataCreateMessage(myConstants.genreTabName(), item.getGenre()));
				  tab.getView().hideBusyIndicator();
				  getList();
				  tab.showListPanel();
			  }
		  });
	  }

}
