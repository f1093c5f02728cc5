/*
 * Builds a panel that asks the video player service to create a still image from the loaded video
 * at the player's current position. initWidgets lays out a hidden success message, a hidden error
 * panel, the file list and two buttons. Clicking the snapshot button gathers the asset, title and
 * provider ids, the selected file and the formatted player time, and passes them to submitRequest.
 * submitRequest makes an asynchronous call behind a busy indicator, and its callbacks show either
 * the success or the error panel. setAssetInfo initializes the panel on first use; after that,
 * refreshView reloads the player list and hides both feedback panels.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sysavio.cms.portal.content.client.tab.ErrorPanel;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.InlineLabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * GUI panel for taking snapshot images from video playout.
 */
public class VideoSnapshotPanel extends VideoPanel {
	
	/**
	 * Hidden until a snapshot request succeeds; holds the confirmation text followed by a
	 * clickable link to the Activity tab.
	 */
	FlowPanel requestSuccessMessagePanel;
	/**
	 * Shown with the server's error message when a request fails.
	 */
	ErrorPanel requestErrorMessagePanel;
	
	ButtonWidget snapshotButton;
	
	/**
	 * addSuccessStyleForLabel adds both CSS class names to each label of the success message.
	 */
	private String SUCCESS_MESSAGE_STYLE1 = "content-TitleView-feedbackPopup";
	private String SUCCESS_MESSAGE_STYLE2 = "content-TitleView-feedbackLabel";
	
	@Override
	void initWidgets(){
		
		mainContainer = new VerticalContainer(); 
		mainContainer.addStyleName("VideoSnapshotPanel");
		mainContainer.setSpacing(10);
		
		// success panel
		requestSuccessMessagePanel = new FlowPanel();
		
		InlineLabelWidget activityViewLabel = new InlineLabelWidget(titleViewMessages.activityTabName());
		activityViewLabel.addStyleName("table-data-link");
		activityViewLabel.addClickHandler(new ClickHandler(){
			
			@Override
			public void onClick(ClickEvent event) {
				titleView.showTab("Activity");
			}
		});
		
		String msg = titleViewMessages.snapshotImageProcessInitiatedText();
		
		InlineLabelWidget targetingInitiatedLabel1 = new InlineLabelWidget(msg);
		// The message text and the link get the same feedback styling, so they appear together as
		// one inline message.
		addSuccessStyleForLabel(targetingInitiatedLabel1);
		addSuccessStyleForLabel(activityViewLabel);
		requestSuccessMessagePanel.add(targetingInitiatedLabel1);
		requestSuccessMessagePanel.add(activityViewLabel);
		
		// Both feedback panels start hidden; the submit callbacks and refreshView change their
		// visibility later.
		requestSuccessMessagePanel.setVisible(false);

		requestErrorMessagePanel = new ErrorPanel();
		requestErrorMessagePanel.setVisible(false);
		requestErrorMessagePanel.setWidth("99%");		
		

		// Add a file list container
    	fileListContainer = createFileListContainer();
    	
		// Button
    	snapshotButton = new ButtonWidget(titleViewMessages.createSnapshotButtonText());
    	// Replaces GWT's default button class with the green ebBtn styling; the OK button below
    	// does the same.
    	snapshotButton.removeStyleName("gwt-Button");
    	snapshotButton.addStyleName("ebBtn");
    	snapshotButton.addStyleName("ebBtn_color_green");
    	snapshotButton.addStyleName("create_button_icon");
    	
    	snapshotButton.addClickHandler( new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {

				// The player position is formatted as elapsed hours, minutes and seconds, and this
				// string is sent as the time position.
				String formattedTime = getElapsedTimeHoursMinutesSecondsString(getPlayerPosition());

				UIAsset uiMovieAsset = assetInfo.getAsset();
				Long uiMovieAssetId = uiMovieAsset.getId();
				
				Long titleId = assetInfo.getInput().getTitleId();
				String providerId = assetInfo.getDefinition().getSpecification().getProviderId();

				// Reads the value of the chosen file entry, not its label; an entry is expected to
				// be selected.
				int selectedIndex = fileListBox.getSelectedIndex();
				String selectedFile = fileListBox.getValue(selectedIndex);

				String fileURI = selectedFile;
				
				submitRequest(uiMovieAssetId, titleId, providerId, fileURI, formattedTime);
			}
    		
    	});

    	Button okButton = new Button(titleViewMessages.videoSnapshotOkButtonText());
    	okButton.removeStyleName("gwt-Button");
    	okButton.addStyleName("ebBtn");
    	okButton.addStyleName("ebBtn_color_green");

    	okButton.addClickHandler(new ClickHandler(){

			@Override
			public void onClick(ClickEvent event) {			
				// OK only redraws the asset panel and sends no request.
				assetPanel.redraw();
			}});
    	  	
		HorizontalPanel buttonsPanel = new HorizontalPanel();
	    buttonsPanel.addStyleName("cms_button_container");
	    buttonsPanel.add(okButton);
	    buttonsPanel.add(snapshotButton);
    	
	    // The order of these calls sets the vertical layout: feedback messages on top, then the
	    // file list, then the buttons.
	    mainContainer.add(requestSuccessMessagePanel);
	    mainContainer.add(requestErrorMessagePanel);
	    mainContainer.add(fileListContainer);
	    mainContainer.add(buttonsPanel);
		
		setWidget(mainContainer);
	}
	
	private void addSuccessStyleForLabel(InlineLabelWidget labelWidget) {
		labelWidget.addStyleName(SUCCESS_MESSAGE_STYLE1);
		labelWidget.addStyleName(SUCCESS_MESSAGE_STYLE2);
	}
	
	/**
	 * The first call builds the panel through initialize; later calls only refresh it for the new
	 * asset.
	 */
	public void setAssetInfo(AssetTree.AssetInfo assetInfo){
		this.assetInfo = assetInfo;
		if ( ! initialized ) {
			initialize();
		} else {
			refreshView();
		}
	}

	@Override
	void refreshView(){
		
	    // There is nothing to refresh until an asset has been set.
	    if (assetInfo == null)  return;

	    UIAsset uiMovieAsset = assetInfo.getAsset();
	    refreshPlayerList(uiMovieAsset);
	    
		// Hides feedback from a previous request so it is not shown against the new asset.
		requestSuccessMessagePanel.setVisible(false);
		requestErrorMessagePanel.setVisible(false);
	}
	
    void submitRequest(Long assetId, Long titleId, String providerId, String fileURI, String timePosition) {
		
		// The indicator is tied to this panel and is hidden in both callbacks before the result is
		// handled.
		final BusyIndicator busyIndicator = new BusyIndicator(this);
		busyIndicator.center();

		videoPlayerService.createImageFromVideoFile(assetId, titleId, providerId, fileURI, timePosition, new NeptuneAsyncCallback<Void>(){

        	@Override
			public void onNeptuneSuccess(Void result) {
        		busyIndicator.hide();
        		// assetId is captured from the enclosing call; the success handler only shows the
        		// confirmation.
        		handleSubmitRequestSuccess(assetId);
			}

			public void onNeptuneFailure(Throwable caught) {
				busyIndicator.hide();
				handleSubmitRequestFailure(caught);
			}	
		}	        
        );       						
	}
    
    void handleSubmitRequestSuccess(final Long assetId) {
  		requestSuccessMessagePanel.setVisible(true);
    }
    
    void handleSubmitRequestFailure(Throwable caught) {
		// The exception's message is shown as is, and any earlier success message is hidden.
		requestErrorMessagePanel.showErrorMessage(caught.getMessage());
		requestSuccessMessagePanel.setVisible(false);
		requestErrorMessagePanel.setVisible(true);		
    }
    
	@Override
	List<ButtonWidget> getActionButtons() {
		// Each call returns a new list that holds only the snapshot button.
		List<ButtonWidget> buttons = new ArrayList<ButtonWidget>();
		buttons.add(snapshotButton);
		return buttons;
	}
	
}
