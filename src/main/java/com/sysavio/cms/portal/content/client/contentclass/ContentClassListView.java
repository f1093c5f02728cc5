/*
 * Builds an admin grid of content classes inside a resizable container and turns row selections
 * into delete requests on the controller. The constructor lays out a header panel, the table with
 * its header row, and create and delete buttons whose handlers depend on authorization checks.
 * refresh rebuilds every row from a list and refills the shared checkbox set that both the
 * select-all checkbox and the delete handler read. Create navigates by history token, delete
 * confirms and passes the checked ids to the controller, and onError shows messages in the
 * container.
 */
package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Manages the content class grid view in the Content Class List page.
 *
 */
public class ContentClassListView extends Composite {

	private static I18nContentClassConstants constants = new I18nContentClassConstants( "content" );
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
   
    private IContentClassController controller;
    /**
     * Holds only the checkboxes of deletable data rows; refresh empties and refills it, and the
     * select-all handler and getSelectedContentClassIds read it.
     */
    private Set<CheckBox> checkboxes = new HashSet<CheckBox>();
    
    private SimpleContainer rootContainer;
    private FlexTable table; 

    
    ResizableContainer resizableContainer;
    
    /**
     * Constructor 
     */
    public ContentClassListView( IContentClassController controller ) {
        super();
        this.controller = controller;
    
        rootContainer = new SimpleContainer();
        // initWidget must come before addStyleName, because a Composite has no element to style
        // until its widget is set.
        initWidget(rootContainer);
        addStyleName( "ContentClassListView" );        

        VerticalPanel mainPanel = new VerticalPanel();
        HeaderPanel header = new HeaderPanel(constants.headerPanelContentClassAdmin());
        header.setStyleName("content-header-style");
		mainPanel.add(header);

		
		table = new FlexTable();
		table.addStyleName("cc-list-table");
		createTableHeader();
		       
        // The table is the container's only tab, so its tab bar is hidden below; the same tab
        // title is passed again when the buttons are added.
        resizableContainer = new ResizableContainer( table, MESSAGES.tabContentClasses(), null );        
        resizableContainer.getTabContainer().getTabBar().setVisible(false);
		resizableContainer.addHeightOffsettingWidget(header);		
        mainPanel.add(resizableContainer);
  
        addButtons(resizableContainer);
        
        rootContainer.setWidget(mainPanel);
        
    }

    /**
     * Creates the list view buttons and attaches them to the given container.
     *  
     * @param resizableContainer
     */
    private void addButtons(ResizableContainer resizableContainer) {
        //Create new button
        ButtonWidget btnNew = new ButtonWidget(constants.buttonCreate());
        btnNew.removeStyleName("gwt-Button");
        btnNew.addStyleName("ebBtn");
        btnNew.addStyleName("ebBtn_color_green");
		btnNew.addStyleName("create_button_icon");
		// Both permissions are checked together; if the check fails, the button is still shown but
		// is disabled and never gets a click handler.
		if (ClientAuthorizationManager.isAuthorized(new String[] {"ContentClassManagement_View", "ContentClassManagement_Create"})) {
			btnNew.addClickHandler( new ClickHandler()
			{
				public void onClick(ClickEvent event)
				{
					// Navigation goes through a history token, so whichever history change
					// handlers are registered decide what opens.
					History.newItem( "Content.ContentClass.New" );
				}
			});
		}
		else {
			btnNew.setEnabled(false);
		}        
                
        //Create delete button
        ButtonWidget btnDelete = new ButtonWidget(constants.buttonDelete());
        btnDelete.removeStyleName("gwt-Button");
		btnDelete.addStyleName("ebBtn");
		btnDelete.addStyleName("delete_button_icon");
		if (ClientAuthorizationManager.isAuthorized(new String[] {"ContentClassManagement_View", "ContentClassManagement_Delete"})) {
			btnDelete.addClickHandler( new ClickHandler()
			{
		        public void onClick( ClickEvent event ) 
		        {
		        	// The checkbox set is read at click time, so only rows from the latest refresh
		        	// can be selected.
		        	List< Long > selectedIds = getSelectedContentClassIds();
		        	if ( selectedIds.isEmpty() ) 
		        	{
		        		resizableContainer.setInfoMessage( constants.infoNoContentClassSelected() );
		        	} 
		            else if ( controller != null && !selectedIds.isEmpty() )
		            {
		                // Reached only with a non-null controller and at least one checked row;
		                // cancelling the browser confirm dialog changes nothing, and with no
		                // controller a selection is ignored silently.
		                if ( Window.confirm( constants.infoAreYouSureDeleteContentClass() ) )
		                {         	
		                	controller.deleteContentClasses( selectedIds );
		                }
		            }
		        }
			});
		}
		else { 
			btnDelete.setEnabled(false);
		}

        resizableContainer.addButton(MESSAGES.tabContentClasses(), btnNew);
        resizableContainer.addButton(MESSAGES.tabContentClasses(), btnDelete);
	}

    /**
     * Creates the table header.
     */
	private void createTableHeader() 
	{
    	// The select-all checkbox copies its new value to every checkbox in the shared set, so
    	// rows without a checkbox are never touched.
    	final CheckBox mcb = new CheckBox();
    	mcb.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	boolean selected = mcb.getValue(); 
            	for (CheckBox cb : checkboxes ){
            		cb.setValue(selected);
            	}
            }
    	});
    	table.setWidget( 0, 0, mcb );
		table.setWidget( 0, 1, new Label( constants.labelId() ) );
		table.setWidget( 0, 2, new Label( constants.labelName() ) );
		table.setWidget( 0, 3, new Label( constants.labelDescription() ) );
		table.setWidget( 0, 4, new Label( constants.labelSepcialUsage() ) );			
		table.getRowFormatter().setStyleName(0, "tr-header");
	}

	/**
	 * Creates a row in the datatable for a UIContentClass.
	 * 
	 * @param row
	 * @param contentClass
	 */
	private void createTableDataRow(int row, UIContentClass contentClass) 
	{
		// Only classes with type id 0 that are not the default get a checkbox, so no other class
		// can be selected for deletion; the id is kept as the form value and parsed back when
		// deleting.
		if ( contentClass.getTypeId() == 0 && !contentClass.isDefault() ) 
		{
        	CheckBox cb = new CheckBox();
        	cb.setFormValue( contentClass.getId() + "" );  
        	checkboxes.add(cb);
    		table.setWidget( row, 0, cb );
		}
		// The id becomes both the link text and part of the edit token, for example id 42 gives
		// text "42" and token "Content.ContentClass.Edit.42".
		table.setWidget( row, 1, new HyperlinkWidget( contentClass.getId() + "", "Content.ContentClass.Edit." + contentClass.getId() ) );
		table.setWidget( row, 2, new Label( contentClass.getName() ) );
		
		String descr;
		descr = contentClass.getDescription();
		// Long descriptions are cut for display: 130 characters become the first 100 plus "...",
		// 103 in all, while a null description passes through unchanged.
		if (descr != null && descr.length() > 100 ) {
			descr = descr.substring(0,100) + "...";
		}
		
		table.setWidget( row, 3, new Label( descr ) );
		
		String lbl = "";
		// Only special usage ids 1 and 2 get a label; any other id, including 0, leaves the cell
		// empty.
		switch( contentClass.getSpecialUsageId() ) 
		{
		case 1: lbl = constants.labelPreRoll(); break;
		case 2: lbl = constants.labelPostRoll(); break;
		default:
		}
		table.setWidget( row, 4, new Label( lbl ) );						
		table.getRowFormatter().setStyleName(row, "tr-body");
        table.getCellFormatter().setHorizontalAlignment( row, 0, HasHorizontalAlignment.ALIGN_CENTER  );
		table.getCellFormatter().setHorizontalAlignment( row, 1, HasHorizontalAlignment.ALIGN_RIGHT  );
	}
   
    
	/**
	 * Refreshes the datatable with the given set of UIContentClass objects.
	 * 
	 * @param list
	 */
    public void refresh( List< UIContentClass > list )
    {			
		resizableContainer.getMessageArea().reset();
		
		// The old checkboxes must be dropped before the rows go, or the select-all and delete
		// handlers would still act on removed rows.
		checkboxes.clear();

		table.removeAllRows();
		// removeAllRows also deletes the header row, so it is rebuilt here with a fresh select-all
		// checkbox.
		createTableHeader();
		
        if ( list != null ) 
        {
        	// Sorts the caller's list in place by UIContentClass's natural ordering; data rows
        	// start at index 1 because row 0 is the header.
        	Collections.sort(list);
        	for (int i = 0; i < list.size(); i++ ) 
        	{
        		UIContentClass cc = list.get(i);
        		createTableDataRow( i+1, cc );
        	}
        }
        
        //Invoke the ResizableContainer updateSize asynchronously.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				// Deferred until the current browser event finishes, so the container measures the
				// table after the new rows are in the page.
				resizableContainer.updateSize();
			}
		});
    }

	/**
	 * Identifies the selected content class rows and returns their associated
	 * id.
	 * 
	 * @return A List of id::Long objects.
	 */
    private List< Long > getSelectedContentClassIds() 
    {
        List< Long > ids = new ArrayList< Long >();
        
    	for (CheckBox cb : checkboxes ) 
    	{
    		if ( cb.getValue() ) 
    		{
    			// Each form value was set from the class id in createTableDataRow, so parsing
    			// returns that id.
    			Long id = Long.parseLong( cb.getFormValue() );
    			ids.add( id );
    		}    			
    	}
 		
    	return ids;
    }

	/**
	 * Set the error message. 
	 * 
	 * @param message
	 */
	public void onError(ContentClassCommand cmd, String message) {
		// The command argument is not used; every error goes to the container's message area,
		// which the next refresh resets.
		resizableContainer.setErrorMessage(message);
	} 
    
   
}
