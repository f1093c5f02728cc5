/*
 * Modal dialog that edits the occurrence bounds of a complex field group held by a
 * ContentClassComplexFieldWidget. The constructor builds the form and the buttons, then refresh()
 * copies the group's display name and, for multi-value groups, its min and max into the text
 * boxes. Change handlers on the min and max boxes keep the minIsValid and maxIsValid flags
 * current. onSave() checks those flags, writes the parsed bounds back into the group and hides the
 * dialog, while cancel only hides it.
 */
package com.sysavio.cms.portal.content.client.contentclass.dialog;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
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
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.cms.portal.content.client.contentclass.widget.ContentClassComplexFieldWidget;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;

public class ComplexFieldPropertiesDialog extends DialogBox {

	private static final String ERROR_STYLE = "WidgetValidationError";
	/**
	 * Access to all internationalized constants used in the content classes application.
	 */
	private I18nContentClassConstants constants = new I18nContentClassConstants("content");
	
	private ContentClassComplexFieldWidget widget;
	
	private TextBox txtName;
	private TextBox txtDataType;
	private TextBox txtMin;
	/**
	 * Set by the min box's change handler; starts true so an untouched box passes validate().
	 */
	boolean minIsValid = true;
	private TextBox txtMax;
	boolean maxIsValid = true;
	private Button btnSave;
	
	public ComplexFieldPropertiesDialog(ContentClassComplexFieldWidget widget) {
		this.widget = widget;
		
		
		this.addStyleName("FieldPropertiesDialog");
		this.setModal(true);
		this.setText(constants.properties());
		this.setGlassEnabled(true);
		
		VerticalPanel rootPanel = new VerticalPanel();
	
		Panel mainView = this.createMainView();
		rootPanel.add(mainView);
		
		Widget buttonPanel = this.createButtonPanel();
		rootPanel.add(buttonPanel);
		
		// Must run after createButtonPanel(), because refresh() enables or disables btnSave and
		// would fail on a null button.
		this.refresh();
		
		this.setWidget( rootPanel );
	}
	
	private Panel createMainView(){
		
		SimplePanel panel = new SimplePanel();
		panel.addStyleName( "ContentClassEditView" );
		// Without a widget or group no text boxes are created; refresh() returns early on the same
		// conditions, so it never touches the missing boxes.
		if(this.widget == null || this.widget.getGroup() == null){
			return panel;
		}
		FlexTable table = new FlexTable();
		
		table.addStyleName( "FormPanel" );
		
		table.addStyleName( "FormFieldTable" );
		
		int row = 0;
		//Field Name
		this.txtName = new TextBox();
		this.txtName.setEnabled(false);
		table.setWidget( row, 0, new Label(constants.fieldName()) );
		table.setWidget( row, 1, this.txtName );
		row ++;
		
		//Data Type
		this.txtDataType = new TextBox();
		this.txtDataType.setEnabled(false);
		this.txtDataType.setValue("COMPLEX");
		table.setWidget( row, 0, new Label(constants.dataType()) );
		table.setWidget( row, 1, this.txtDataType );
		row ++;
		
		//min
		this.txtMin = new TextBox();
		// Two characters limit accepted values to the range 1 through 99.
		this.txtMin.setMaxLength(2);
		this.txtMin.setTitle(constants.tipMin());
		this.txtMin.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				Widget widget = (Widget) event.getSource();
				// Blank or whitespace-only input is accepted as no bound; anything else must parse
				// to an integer of at least 1. For example "0" or "x" adds ERROR_STYLE and clears
				// minIsValid, while "3" or "" removes the style and sets it.
				String value = trim(event.getValue());
				if(!isEmpty(value)){
					Integer iVal = parseInt(value);
					if(iVal == null || iVal.intValue() < 1){
						widget.addStyleName(ERROR_STYLE);
						minIsValid = false;
						return;
					}
				}
				widget.removeStyleName(ERROR_STYLE);
				minIsValid = true;
			}
		});
		table.setWidget( row, 0, new Label(constants.minOccurrence()) );
		table.setWidget( row, 1, this.txtMin );
		row ++;
		
		//max
		this.txtMax = new TextBox();
		this.txtMax.setMaxLength(2);
		this.txtMax.setTitle(constants.tipMax());
		this.txtMax.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				Widget widget = (Widget) event.getSource();
				// Same rules as the min box, recorded in maxIsValid instead.
				String value = trim(event.getValue());
				if(!isEmpty(value)){
					Integer iVal = parseInt(value);
					if(iVal == null || iVal.intValue() < 1){
						widget.addStyleName(ERROR_STYLE);
						maxIsValid = false;
						return;
					}
				}
				widget.removeStyleName(ERROR_STYLE);
				maxIsValid = true;
			}
		});
		table.setWidget( row, 0, new Label(constants.maxOccurrence()) );
		table.setWidget( row, 1, this.txtMax );
		row ++;
		
		
		panel.add( table );
		
		return panel;
	}
	
	
	

	private Widget createButtonPanel(){
		
		btnSave = new Button(constants.save());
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
		
		Button btnCancel = new Button(constants.cancel());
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
	
	private boolean validate(){
		
		// Only the flags left by the change handlers are consulted; the boxes are not re-read
		// here.
		if(!minIsValid) return false;
		if(!maxIsValid) return false;
		
		
		return true;
	}
	
	private void onSave(){
		if(!validate()){
			return;
		}

		UIContentClassFieldGroup uiField = widget.getGroup();
		// parseInt returns null for an empty box, so clearing a bound stores null in the group;
		// e.g. min "" and max "5" save min null and max 5.
		uiField.setMin(parseInt(this.txtMin.getValue()));
		uiField.setMax(parseInt(this.txtMax.getValue()));

		this.hide();
	}
	

	private void onCancel(){	
		this.hide();
	}
	
	
	private void refresh(){
		if(widget == null) return;
		UIContentClassField field = widget.getGroup();
		if(field == null ) return;
		
		 // Save stays visible but disabled when the user lacks the listed permissions.
		 boolean canSave = ClientAuthorizationManager.isAuthorized(new String[] {"ContentClassManagement_View","ContentClassManagement_Modify"});
	        btnSave.setEnabled(canSave);
		
		this.txtName.setValue(field.getDisplayName());
		// Min and max are filled only for multi-value groups; otherwise those boxes keep whatever
		// they already hold.
		if(field.isMultiValue()){
			this.txtMin.setValue(field.getMin() == null ? "" : String.valueOf(field.getMin()));
			this.txtMax.setValue(field.getMax() == null ? "" : String.valueOf(field.getMax()));
		}
	}
	
	/**
	 * Trims first and turns any parse failure, including empty input, into null instead of
	 * throwing.
	 */
	private static Integer parseInt(String value){
		if(value == null) return null;
		value = value.trim();
		try{
			return Integer.parseInt(value);
		}catch(Exception ex){
			return null;
		}
	}
	
	private static String trim(String value){
		return value == null ? null : value.trim();
	}
	
	private static boolean isEmpty(String value){
		if(value == null || value.length() < 1) return true;
		return false;
	}
}
