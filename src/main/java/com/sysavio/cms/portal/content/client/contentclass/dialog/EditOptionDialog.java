/*
 * Modal dialog for adding or editing one option of an enumerated field, made of a value and a
 * display name. A caller prepares it with refresh() for a new option or refresh(value,
 * displayName) for an existing one; both reset the boxes, the title and the save button's enabled
 * state, so one instance can be reused. On save the entered texts are handed to the
 * IEditOptionDialogListener, and a returned message keeps the dialog open and is shown above the
 * form.
 */
package com.sysavio.cms.portal.content.client.contentclass.dialog;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;

/**
 * It' a popup dialog to edit following enumerated field options:
 *     - Value
 *     - Value display name
 */
public class EditOptionDialog extends DialogBox {

    private static final String STYLE_ERROR = "CCPopupError";
    
	/**
	 * Access to all internationalized messages used in the content classes application.
	 */
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
	
	/**
	 * May be null; then save just closes the dialog without passing the values anywhere.
	 */
	private IEditOptionDialogListener listener;
 
	private Label lblMessage;
    private TextBox txtValue;
    private TextBox txtDisplayName;
    private Button btnSave;
    
    public EditOptionDialog(IEditOptionDialogListener listener){
        this.listener = listener;
        
        this.addStyleName("FieldPropertiesDialog");
        this.setModal(true);
        this.setText(MESSAGES.textEditOption());
        this.setGlassEnabled(true);
        
        VerticalPanel rootPanel = new VerticalPanel();
    
        this.lblMessage = new Label();
        // Hidden until the listener rejects a save.
        this.lblMessage.setVisible(false);
        this.lblMessage.addStyleName("CCPopupError");
        rootPanel.add(this.lblMessage);
        
        Panel editView = this.createEditView();
        rootPanel.add(editView);
        
    	Widget buttonPanel = this.createButtonPanel();
		rootPanel.add(buttonPanel);
		
        
        this.setWidget( rootPanel );
    }
    
    

	private Panel createEditView(){
  	  SimplePanel panel = new SimplePanel();
  	  panel.addStyleName( "ContentClassEditView" );
  	    
	    FlexTable table = new FlexTable();
	    
	    table.addStyleName( "FormPanel" );
	    
	    table.addStyleName( "FormFieldTable" );
	    
	    int row = 0;
	    
	    this.txtValue = new TextBox();
	    table.setWidget( row, 0, new Label(MESSAGES.labelValue()) );
	    table.setWidget( row, 1, this.txtValue );
	    row ++;
	    
	    this.txtDisplayName = new TextBox();
	    table.setWidget( row, 0, new Label(MESSAGES.labelDisplayName()) );
	    table.setWidget( row, 1, this.txtDisplayName );
	    row ++;
	    
	  panel.add( table );
	    
	  return panel;
    }
    
    private Widget createButtonPanel(){
        
        btnSave = new Button(MESSAGES.buttonSave());
		btnSave.removeStyleName("gwt-Button");
		btnSave.addStyleName("ebBtn");
		btnSave.addStyleName("ebBtn_color_green");
		btnSave.addStyleName("save_button_icon");
        btnSave.addClickHandler( new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onSave();
            }
        });
        
		Button btnCancel = new Button(MESSAGES.buttonCancel());
		btnCancel.removeStyleName("gwt-Button");
		btnCancel.addStyleName("ebBtn");
        btnCancel.addClickHandler( new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onCancel();
            }
        });
        
        HorizontalPanel buttonPanel = new HorizontalPanel();
        buttonPanel.addStyleName( "ButtonPanel" );
        
        buttonPanel.add( btnSave );
		buttonPanel.add( btnCancel );
        
        return buttonPanel;
    }

    private void showError(String msg){
        this.lblMessage.setText(msg);
        this.lblMessage.setVisible(true);
    }
    
    private void hideError(){
        this.lblMessage.setVisible(false);
    }
    
    private void onSave(){
    	if(this.listener != null){
    		// The listener returns null for valid input, otherwise an error message; e.g. a
    		// rejected value leaves the dialog open showing that text, while null hides the
    		// message and closes the dialog.
    		String validationError = this.listener.onSave(this.txtValue.getText(), this.txtDisplayName.getText());
    		if(validationError != null){
    			this.showError(validationError);
    			return;
    		}
    		this.hideError();
    	}
        this.hide();
    }

    private void onCancel(){
        this.hide();
    }
 

    public void refresh(String value, String displayName){
        // Recomputed on each refresh, so a reused dialog reflects the current user's permissions.
        boolean canSave = ClientAuthorizationManager.isAuthorized(new String[] {"ContentClassManagement_View","ContentClassManagement_Modify"});
        this.btnSave.setEnabled(canSave);
        // Edit mode: the title switches back to the edit text in case the instance was last used
        // for adding.
        this.setText(MESSAGES.textEditOption());
        
        this.txtValue.setText(value);
    	this.txtDisplayName.setText(displayName);
    	
    }
    
    /**
     * Add mode: clears both boxes and switches the title to the add-option text.
     */
    public void refresh(){
        boolean canSave = ClientAuthorizationManager.isAuthorized(new String[] {"ContentClassManagement_View","ContentClassManagement_Modify"});
        this.btnSave.setEnabled(canSave);
        this.setText(MESSAGES.textAddOption());
        
        this.txtValue.setText("");
    	this.txtDisplayName.setText("");
    }
    
}
