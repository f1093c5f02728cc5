/*
 * Edit form for a content class's name, description and special usage, laid out as a three-row
 * label and field table. Change handlers trim the name and trim and cap the description, refresh
 * loads a class and sets which fields may be edited, and the getters read the current values back.
 * The special usage list's index doubles as its id, because items are added in the order 0, 1, 2.
 */
package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * Manages the Content Class main edit view portion of the Content Class Admin module.
 * 
 *
 */
public class ContentClassMainView extends Composite {

	I18nContentClassConstants constants = new I18nContentClassConstants( "content" );
	
    /**
     * The name is capped by the text box's max length, while the description box has no input
     * limit and is cut to 254 only when its value changes.
     */
    private static final int NAME_LENGTH = 24;
    private static final int DESCRIPTION_LENGTH = 254;
	
	private SimpleContainer rootContainer = new SimpleContainer();
	private TextBox nameField;
	private TextArea descriptionField;
	private ListBox specialUsageField;
	
	/**
	 * Constructor
	 */
	public ContentClassMainView() 
	{
		initWidget(rootContainer);
				
		nameField = new TextBox();
		nameField.setMaxLength(NAME_LENGTH);		
		nameField.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				if (event.getValue() != null) {
					// setText does not fire another value change event, so the trim runs once for
					// each user edit.
					nameField.setText( event.getValue().trim() ); //strip leading and trailing spaces
				}
			}
		});
		
		descriptionField = new TextArea();
		descriptionField.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				String text = null;

				if (event.getValue() != null)  {
					text = event.getValue().trim();
				}
				
				// Trimmed text of 254 characters or more is cut to exactly 254, for example 300
				// characters keep the first 254; a null value is written back as null.
				if ( text != null && text.length() >= DESCRIPTION_LENGTH ) {
					descriptionField.setText( text.substring(0, DESCRIPTION_LENGTH) ); //set to max number of chars if too long
				}
				else {
					descriptionField.setText( text );
				}
			}
		});
	
		specialUsageField = new ListBox();
		// Item values 0, 1 and 2 equal each item's index, which refresh and getSpecialUsageId rely
		// on.
		specialUsageField.addItem( constants.listBoxItemNone(), "0" );
		specialUsageField.addItem( constants.listBoxItemPreRoll(), "1" );
		specialUsageField.addItem( constants.listBoxItemPostRoll(), "2" );
		
		//Arrange fields using form like table
        FlexTable table = new FlexTable();
        table.addStyleName( "FormPanel" );
        table.addStyleName( "FormFieldTable" );
        table.setWidget(0, 0, new Label( constants.labelName() ) );
        table.setWidget(0, 1, nameField);
        table.setWidget(1, 0, new Label( constants.labelDescription() ) );
        table.getCellFormatter().addStyleName(1, 0, "descriptionCell");
        table.getWidget(1, 0).setStyleName("descriptionLabel");

        table.setWidget(1, 1, descriptionField);
        table.setWidget(2, 0, new Label( constants.labelSepcialUsage() ) );
        table.setWidget(2, 1, specialUsageField);

        rootContainer.setWidget(table);
	}
	
	/**
	 * Refreshes this view with the data from the UIContentClass argument
	 * 
	 * @param contentClass
	 * @param isEditable
	 */
	public void refresh( UIContentClass contentClass, boolean isEditable )
	{
		// With no class, every field is cleared, special usage is reset to the first item, and all
		// fields are disabled.
		if (contentClass == null) 
		{
			nameField.setText(null);	
			nameField.setEnabled(false);
			descriptionField.setText(null);
			descriptionField.setEnabled(false);
			specialUsageField.setSelectedIndex(0);
			specialUsageField.setEnabled(false);			    		
		}
		else 
		{
			nameField.setText( contentClass.getName() );
			// The name can be edited only when editing is allowed and the class is not the
			// default.
			nameField.setEnabled( isEditable ? !contentClass.isDefault() : false );
			descriptionField.setText( contentClass.getDescription() );
			descriptionField.setEnabled( isEditable );
			// The special usage id is used directly as the list index, so it must be 0, 1 or 2.
			specialUsageField.setSelectedIndex( contentClass.getSpecialUsageId() );
			// Special usage stays locked once the class is associated with a title, even when the
			// form is otherwise editable.
			specialUsageField.setEnabled( isEditable && !contentClass.isAssociatedWithTitle() );
		}
	}
	
	/**
	 * Returns the name attribute field
	 * 
	 * @return
	 */
	public String getName() {
		return nameField.getText();
	}

	/**
	 * Returns the description attribute field.
	 * 
	 * @return
	 */
	public String getDescription() {
		return descriptionField.getText();
	}
	
	/**
	 * Returns the special usage attribute field.
	 * 
	 * @return
	 */
	public int getSpecialUsageId() {
		// Returns the selected index as the id, which holds because the items were added in id
		// order.
		return specialUsageField.getSelectedIndex();
	}
		
}
