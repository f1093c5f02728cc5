package com.sysavio.cms.portal.content.client.contentclass.dialog;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.bundle.IContentClassResourceBundle;
import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.widget.ContentClassFieldWidget;
import com.sysavio.cms.portal.content.client.contentclass.widget.ImageAnchor;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea.MessageArea;
import com.sysavio.neptune.widgettoolkit.client.widget.container.TabContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dialog box that is used to edit the properties for a content class field. 
 * 
 * This dialog box takes the associated content class field widget as an input parameter, uses it to populate the 
 * backing content class field, and manages all necessary UI events. When the dialog is "saved", it sets the properties
 * on the backing field and calls "ContentClassFieldWidget.refresh()" to redraw the class field widget. 
 * 
 */
public class FieldPropertiesDialog extends DialogBox {

    /**
     * CSS class added to a text box whose entry fails validation and removed once the entry is
     * valid again.
     */
    private static final String ERROR_STYLE = "WidgetValidationError";
    private static final IContentClassResourceBundle bundle = GWT.create(IContentClassResourceBundle.class);
    private static final I18nContentClassConstants constants = new I18nContentClassConstants("content");

    private ContentClassFieldWidget widget;
    private MessageArea messageArea;

    private TextBox txtName;
    private TextBox txtDataType;
    private ListBox cbFieldType;
    private TextBox txtMin;
    /**
     * Validity flags are set by the value-change handlers and read by validate(). They start true,
     * so a box the user never touches does not block saving.
     */
    private boolean minIsValid = true;
    private TextBox txtMax;
    private boolean maxIsValid = true;
    private CheckBox cbBatch;
    private CheckBox cbAutofillable;
    private ListBox listAutofillProvider;
    private FlexTable optionTable;
    private TextBox txtDisplayFormat;
    private boolean displayFormatIsValid = true;
    private Button btnSave;

    /**
     * Builds the whole dialog from the field held by the given widget. Nothing is copied back to
     * the field until Save passes validate().
     */
    public FieldPropertiesDialog(ContentClassFieldWidget widget) {

        this.widget = widget;
        this.addStyleName("FieldPropertiesDialog");
        this.setModal(true);
        this.setText(constants.properties());
        this.setGlassEnabled(true);

        VerticalPanel rootPanel = new VerticalPanel();

        messageArea = new MessageArea();
        rootPanel.add(messageArea);
        messageArea.reset();

        Panel mainView = createMainView();
        Panel optionsView = createOptionsView();

        TabContainer tabContainer = new TabContainer();
        tabContainer.add(mainView, constants.tabMain());
        tabContainer.add(optionsView, constants.tabOptions());
        // Tab 0 is the main view and tab 1 is the options table. The date and time branch below
        // disables tab 1 by that index.
        tabContainer.selectTab(0);

        rootPanel.add(tabContainer);

        //
        // Initialize the display properties specific to different types of content class fields
        //
        UIContentClassField.DataType dataType = widget.getField().getDataType();
        
        // Date and time fields have no editable options and must keep a fixed field type. Index 0
        // in cbFieldType is TEXT_BOX, following the order of addItem in createMainView().
        if ((dataType == UIContentClassField.DataType.DATE) || 
            (dataType == UIContentClassField.DataType.TIME))  {

            tabContainer.getTabBar().setTabEnabled(1, false);

            cbFieldType.setEnabled(false);
            cbFieldType.setSelectedIndex(0);
        }
        else if (dataType == UIContentClassField.DataType.BOOLEAN) {

            cbFieldType.setEnabled(false);
            // Index 2 is DROP_DOWN, so a boolean field is locked to a drop-down of its options.
            cbFieldType.setSelectedIndex(2);
        }

        Widget buttonPanel = createButtonPanel();
        rootPanel.add(buttonPanel);

        // refresh() must run after createButtonPanel(), because it enables or disables btnSave,
        // which does not exist before that call.
        refresh();

        setWidget(rootPanel);
    }
    
    private ContentClassFieldWidget getContentClassFieldWidget() {
        return widget;
    }

    /**
     * Refresh the UI field values using the backing field values. Also apply user authorization to the
     * UI elements.
     */
    private void refresh() {

        if (widget == null) {
            return;
        }

        UIContentClassField field = widget.getField();

        if (field == null) {
            return;
        }

        //
        // Apply user authorization
        //
        boolean canSave = ClientAuthorizationManager.isAuthorized(new String[] { "ContentClassManagement_View", "ContentClassManagement_Modify" });
        btnSave.setEnabled(canSave);
        
        txtName.setValue(field.getDisplayName());
        txtDataType.setValue(field.getDataType().name());

        String type = field.getFieldType().toString();
        // The search starts at 1, so index 0 (TEXT_BOX) stays selected whenever no later value
        // matches the field type. If nothing matches, the current selection is left alone,
        // including one forced by the constructor.
        for (int i=1; i < cbFieldType.getItemCount(); i++) {
            if (cbFieldType.getValue(i).equals(type)) {
                cbFieldType.setSelectedIndex(i);
                break;
            }
        }

        // txtMin and txtMax are only created for multi-value fields, so this guard must match the
        // one in createMainView().
        if (field.isMultiValue()) {
            // A null bound is shown as an empty box. On save, an empty box parses back to null.
            txtMin.setValue((field.getMin() == null) ? "" : String.valueOf(field.getMin()));
            txtMax.setValue((field.getMax() == null) ? "" : String.valueOf(field.getMax()));
        }

        // cbBatch is null unless the field is single-valued or has a max of exactly 1.
        if (cbBatch != null) {
            cbBatch.setValue(field.isIncludeInBatch());
        }

        // cbAutofillable and listAutofillProvider are created together, only when the field can
        // have a default value.
        if (cbAutofillable != null) {
            
            cbAutofillable.setValue(field.isAutofillable());            
            String provider = field.getAutofillProvider();
            
            if (provider != null) {

                // Index 0 is the blank entry added with a null value, so the search starts at 1.
                // An unknown provider leaves the blank entry selected.
                for (int i=1; i < listAutofillProvider.getItemCount(); i++) {

                    if (listAutofillProvider.getValue(i).equals(provider)) {
                        listAutofillProvider.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }
        
        // txtDisplayFormat only exists for DATE and TIME fields, so it may only be touched under
        // this check.
        if (UIContentClassField.DataType.DATE == field.getDataType() || UIContentClassField.DataType.TIME == field.getDataType()) {
            
            txtDisplayFormat.setValue(field.getDisplayFormat());
            cbFieldType.setEnabled(false);
        }

        // Only fields that allow option editing get their options table filled. Otherwise the
        // options tab stays empty.
        if (field.canEditOptions()) {
            refreshOptionTable(field);
        }
    }

    /**
     * Refresh the options table header.
     * 
     * @param field - the content class field that contains the options data
     */
    private void refreshOptionTableHeader(UIContentClassField field) {

        //
        // Create column header cell for checkbox
        //
        final CheckBox mcb = new CheckBox();
        // The header checkbox is a select-all. Clicking it sets every option row's checkbox to its
        // own new state.
        mcb.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {

                boolean selected = mcb.getValue();

                for (int row=1; row < optionTable.getRowCount(); row++) {

                    CheckBox cb = (CheckBox)optionTable.getWidget(row, 0);
                    cb.setValue(selected);
                }
            }
        });

        optionTable.setWidget(0, 0, mcb);

        //
        // Create column header cell for modeled value
        //
        optionTable.setWidget(0, 1, new Label(constants.labelValue()));

        //
        // Create column header cell for display name
        //
        optionTable.setWidget(0, 2, new Label(constants.labelDisplayName()));

        //
        // Apply header cell formatting
        //
        for (int i=0; i <= 2; i++) {
            optionTable.getCellFormatter().setStyleName(0, i, "portlet-tableHeader");
        }

        //
        // Create column header cell for context menu
        //
        if (widget.getField().canAddOptions()) {
            
            Anchor headerContextMenuAnchor = new ImageAnchor(createContextMenuImage());
            HeaderContextMenuClickHandler headerContextMenuHandler = new HeaderContextMenuClickHandler();
            headerContextMenuAnchor.addClickHandler(headerContextMenuHandler);
            optionTable.setWidget(0, 3, headerContextMenuAnchor);
            optionTable.getCellFormatter().setStyleName(0, 3, "portlet-table-text");
        }
    }

    /**
     * Refresh the options table data.
     * 
     * @param field - the content class field that contains the options data
     */
    private void refreshOptionTableData(UIContentClassField field) {

        List<KeyValuePair> list = field.getOptions();
        
        // With no options list, only the header row is drawn.
        if (list == null) {
            return;
        }

        // Filtered keys are matched against option values, not display names. A row is checked
        // when its value is not filtered, and every row is checked when there is no filter set.
        Set<String> excludedItems = field.getFilteredOptionKeys();
        int row = 1;

        for (KeyValuePair kvp : list) {

            CheckBox cb = new CheckBox();

            if ( (excludedItems == null) || (! excludedItems.contains(kvp.getValue())) ) {
                cb.setValue(true);
            }

            optionTable.setWidget(row, 0, cb);

            optionTable.setWidget(row, 1, new Label(kvp.getValue()));

            optionTable.setWidget(row, 2, new Label(kvp.getKey()));

            for (int i=0; i < 3; i++) {
                optionTable.getCellFormatter().setStyleName(row, i, "portlet-table-text");
            }

            //
            // Create menu anchor for each data row
            //
            if (widget.getField().canAddOptions()) {

                ImageAnchor contextMenuAnchor = new ImageAnchor(createContextMenuImage());

                // The handler keeps this row number, so it must be renumbered by updateIndices()
                // whenever rows above it are removed.
                ContextMenuClickHandler contextMenuHandler = new ContextMenuClickHandler(row, kvp.getValue(), kvp.getKey());
                contextMenuAnchor.setContextMenuClickHandler(contextMenuHandler);

                optionTable.setWidget(row, 3, contextMenuAnchor);
                optionTable.getCellFormatter().setStyleName(row, 3, "portlet-table-text");
            }

            row++;
        }
    }

    /**
     * Refresh the options table widget using the backing field options.
     * 
     * @param field - the content class field that contains the options data
     */
    private void refreshOptionTable(UIContentClassField field) {

        // 
        // Clear all data from the table
        //
        optionTable.clear();

        refreshOptionTableHeader(field);
        refreshOptionTableData(field);
    }
    
    /**
     * Create the main view tab.
     * 
     * @return panel - contains the form elements that will make up the main view tab
     */
    private Panel createMainView() {

        VerticalPanel panel = new VerticalPanel();
        panel.addStyleName("ContentClassEditView");

        // With no widget or no field, an empty panel is returned and none of the text boxes are
        // created.
        if ( (widget == null) || (widget.getField() == null) ) {
            return panel;
        }

        UIContentClassField field = widget.getField();
        FlexTable table = new FlexTable();
        table.addStyleName("FormPanel");
        table.addStyleName("FormFieldTable");

        int row = 0;

        //
        // Create the Name widget
        //
        txtName = new TextBox();
        txtName.setEnabled(false);

        table.setWidget(row, 0, new Label(constants.fieldName()));
        table.setWidget(row, 1, txtName);

        row++;

        //
        // Create the Data Type widget
        //
        txtDataType = new TextBox();
        txtDataType.setEnabled(false);

        table.setWidget(row, 0, new Label(constants.dataType()));
        table.setWidget(row, 1, txtDataType);

        row++;

        // Item values must equal the field type names that refresh() compares against and
        // setFieldType() receives. The item order also fixes the indices 0 and 2 used in the
        // constructor.
        cbFieldType = new ListBox();
        cbFieldType.setVisibleItemCount(1);
        cbFieldType.addItem(constants.listBoxItemTextBox(), "TEXT_BOX");
        cbFieldType.addItem(constants.listBoxItemTextArea(), "TEXT_AREA");
        cbFieldType.addItem(constants.listBoxItemDropDown(), "DROP_DOWN");
        cbFieldType.addItem(constants.listBoxItemComboBox(), "COMBO_BOX");

        table.setWidget(row, 0, new Label(constants.labelFieldType()));
        table.setWidget(row, 1, cbFieldType);

        row++;

        UIContentClassField uiField = widget.getField();

        if (uiField.isMultiValue()) {

            createMinField();

            table.setWidget(row, 0, new Label(constants.minOccurrence()));
            table.setWidget(row, 1, txtMin);

            row++;

            createMaxField();

            table.setWidget(row, 0, new Label(constants.maxOccurrence()));
            table.setWidget(row, 1, txtMax);

            row++;
        }

        // The batch checkbox is offered for single-value fields, or for multi-value fields whose
        // stored max is exactly 1. An unset max does not qualify.
        if (!uiField.isMultiValue() || (uiField.getMax() != null && uiField.getMax() == 1)) {

            cbBatch = new CheckBox();

            table.setWidget(row, 0, new Label(constants.labelIncludeInBatch()));
            table.setWidget(row, 1, cbBatch);

            row++;
        }

        if (uiField.canHaveDefaultValue()) {
            
            cbAutofillable = new CheckBox();
            listAutofillProvider = new ListBox();
            // The leading blank entry carries a null value and stands for "no provider".
            listAutofillProvider.addItem("", (String) null);
            
            if (widget != null) {
                
                UIContentClass cc = widget.getContentClass();
                
                if (cc != null) {

                    List<KeyValuePair> providers = cc.getAutofillProviders();
                    
                    if (providers != null) {
                    
                        for (KeyValuePair kvp : providers) {
                            listAutofillProvider.addItem(kvp.getValue(), kvp.getKey());
                        }
                    }
                }
            }

            listAutofillProvider.setSelectedIndex(0);

            table.setWidget(row, 0, new Label(constants.labelAutoFillable()));
            table.setWidget(row, 1, cbAutofillable);

            row++;

            table.setWidget(row, 0, new Label(constants.labelAutoFillProvider()));
            table.setWidget(row, 1, listAutofillProvider);

            row++;
        }
        
        // DATE and TIME use the same text box but different handlers. A date format re-renders the
        // current value; a time format clears it.
        if (UIContentClassField.DataType.DATE == field.getDataType()) {
            
            txtDisplayFormat = new TextBox();
            addDateChangeHandler(field);
            
            table.setWidget(row, 0, new Label(constants.labelDisplayFormat()));
            table.setWidget(row, 1, txtDisplayFormat);

            row++;            
        }
        else if (UIContentClassField.DataType.TIME == field.getDataType()) {

            txtDisplayFormat = new TextBox();
            addTimeChangeHandler(field);
            
            table.setWidget(row, 0, new Label(constants.labelDisplayFormat()));
            table.setWidget(row, 1, txtDisplayFormat);

            row++;            
        }

        panel.add(table);
        return panel;
    }

    /**
     * Min occurrence box. Two characters allow 1 to 99. An empty entry is valid and means no
     * bound, while 0, negatives and non-numbers mark the box as invalid.
     */
    private void createMinField() {

        txtMin = new TextBox();
        txtMin.setMaxLength(2);
        txtMin.setTitle(constants.tipMin());

        txtMin.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {

                Widget widget = (Widget)event.getSource();
                String value = trim(event.getValue());

                if (! isEmpty(value)) {

                    Integer iVal = parseInt(value);

                    // parseInt returns null for text that is not a number, so "ab" and "0" are
                    // both rejected here.
                    if (iVal == null || iVal.intValue() < 1) {

                        widget.addStyleName(ERROR_STYLE);
                        minIsValid = false;
                        return;
                    }
                }

                widget.removeStyleName(ERROR_STYLE);
                minIsValid = true;
            }
        });
    }

    /**
     * Max occurrence box, with the same rules as min: empty or 1 to 99. Min and max are each
     * checked on their own only.
     */
    private void createMaxField() {

        txtMax = new TextBox();
        txtMax.setMaxLength(2);
        txtMax.setTitle(constants.tipMax());

        txtMax.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {

                Widget widget = (Widget)event.getSource();
                String value = trim(event.getValue());

                if (! isEmpty(value)) {

                    Integer iVal = parseInt(value);

                    if (iVal == null || iVal.intValue() < 1) {

                        widget.addStyleName(ERROR_STYLE);
                        maxIsValid = false;
                        return;
                    }
                }

                widget.removeStyleName(ERROR_STYLE);
                maxIsValid = true;
            }
        });
    }
    
    /**
     * Validates a new date display format and applies it at once to the field and its date widget,
     * before Save is pressed.
     */
    private void addDateChangeHandler(final UIContentClassField field) {
        
        txtDisplayFormat.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {

                Widget widget = (Widget)event.getSource();
                String value = trim(event.getValue());
                DateTimeFormat df = null;

                // An empty format is accepted and stored as empty. Only a non-empty pattern is
                // checked.
                if (! isEmpty(value)) {

                    try {
                        // Building the pattern alone may not reject every bad pattern, so the
                        // current date is also formatted. Any exception marks the format as
                        // invalid.
                        df = DateTimeFormat.getFormat(value);

                        // Also try out the format
                        df.format(new Date());
                        
                    } catch (Exception e) {

                        widget.addStyleName(ERROR_STYLE);
                        displayFormatIsValid = false;
                        return;
                    }
                }

                widget.removeStyleName(ERROR_STYLE);
                displayFormatIsValid = true;

                // The field's display format changes here, at once. Cancel does not undo it.
                field.setDisplayFormat(value);
                ContentClassFieldWidget ccWidget = getContentClassFieldWidget();

                CCDateWidget dateWidget = (CCDateWidget)ccWidget.getGwtWidget();
                DateConverter dc = (DateConverter)dateWidget.getDateConverter();
                
                // Set the DateConverter's outputFormat to the new output format and allow it to reset the display
                // value using the backing field's input value 
                dc.setOutputFormat(value);  
                String displayValue = null;
                
                // If the stored value cannot be converted with the new format, displayValue stays
                // null and that null is what the widget is given.
                try {
                    // Convert the backing input to a Date, then to the new output
                    Date date = dc.getDateForInputValue(field.getValue());
                    displayValue = dc.getDisplayValue(date);
                } catch (Exception e) {}                
                
                dateWidget.setTextValue(displayValue);
            }
        });
    }

    /**
     * Validates a new time display format and applies it at once. Unlike the date handler, this
     * clears the field's value and the visible text instead of converting them.
     */
    private void addTimeChangeHandler(final UIContentClassField field) {
        
        txtDisplayFormat.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {

                Widget widget = (Widget)event.getSource();
                String value = trim(event.getValue());
                DateTimeFormat df = null;

                if (! isEmpty(value)) {

                    try {
                        df = DateTimeFormat.getFormat(value);

                        // Also try out the format
                        df.format(new Date());
                        
                    } catch (Exception e) {

                        widget.addStyleName(ERROR_STYLE);
                        displayFormatIsValid = false;
                        return;
                    }
                }

                widget.removeStyleName(ERROR_STYLE);
                displayFormatIsValid = true;

                field.setDisplayFormat(value);
                // An existing time value is dropped because it is not re-rendered in the new
                // format.
                field.setValue(null);

                // re-render the CCWidget
                ContentClassFieldWidget ccWidget = getContentClassFieldWidget();
                TextBox timeWidget = (TextBox)ccWidget.getGwtWidget();
                
                // The tooltip describes the expected input. When a format is set, the format text
                // is appended to it.
                if (isEmpty(value)) {
                    timeWidget.setTitle(constants.tipEnterTimeWithFormat1());
                }
                else {
                    timeWidget.setTitle(constants.tipEnterTimeWithFormat2() + value);
                }
                
                timeWidget.setText("");
            }
        });
    }    

    /**
     * Create the options tab.
     * 
     * @return panel - contains the form elements that will make up the options tab
     */
    private Panel createOptionsView() {

        VerticalPanel contentPanel = new VerticalPanel();
        contentPanel.addStyleName("Content");

        createOptionTable();

        VerticalPanel formPanel = new VerticalPanel();
        formPanel.addStyleName("FormFieldTable");

        formPanel.add(optionTable);
        contentPanel.add(formPanel);

        return contentPanel;
    }

    /**
     * Create and initialize the option table.
     */
    private void createOptionTable() {

        optionTable = new FlexTable();
        optionTable.addStyleName("portletTable");
    }

    /**
     * Create the button panel for this dialog.
     * 
     * @return widget - a panel that will contain all buttons
     */
    private Widget createButtonPanel() {

        btnSave = new Button(constants.save());
        btnSave.removeStyleName("gwt-Button");
        btnSave.addStyleName("ebBtn");
        btnSave.addStyleName("ebBtn_color_green");
        btnSave.addStyleName("save_button_icon");
        btnSave.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                onSave();                
            }
        });
        
        Button btnCancel = new Button(constants.cancel());
        btnCancel.removeStyleName("gwt-Button");
        btnCancel.addStyleName("ebBtn");
        btnCancel.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                onCancel();                
            }
        });

        HorizontalPanel buttonPanel = new HorizontalPanel();
        buttonPanel.addStyleName("ButtonPanel");
        buttonPanel.add(btnSave);
        buttonPanel.add(btnCancel);

        return buttonPanel;
    }

    /**
     * Validate the menu options to see if they are still unique, and check the main view values.
     * 
     * @return true if all options are unique and the main view values are valid
     */
    private boolean validate() {

        Set<String> valueSet = new HashSet<String>();
        Set<String> nameSet  = new HashSet<String>();

        for (int row=1; row < optionTable.getRowCount(); row++) {

            Label lblValue       = (Label)optionTable.getWidget(row, 1);
            Label lblDisplayName = (Label)optionTable.getWidget(row, 2);

            String value       = lblValue.getText();
            String displayName = lblDisplayName.getText();

            //
            // Validate the uniqueness of option value
            //
            if (valueSet.contains(value)) {
                messageArea.setErrorMessage(constants.errorMsgOptionValueNotUnique() + value);
                return false;
            }

            valueSet.add(value);

            //
            // Validate the uniqueness of option displayName
            //
            if (nameSet.contains(displayName)) {
                messageArea.setErrorMessage(constants.errorMsgOptionNameNotUnique() + displayName);
                return false;
            }

            nameSet.add(displayName);
        }

        // The message area is cleared only after the option checks pass. A failing min, max or
        // format flag then returns false with no message, leaving the red box style as the only
        // hint.
        messageArea.reset();

        // Also validate with the min/max values
        if (! minIsValid) {
            return false;
        }

        if (! maxIsValid) {
            return false;
        }
        
        if (! displayFormatIsValid) {
            return false;
        }

        return true;
    }

    /**
     * The order is: validate, copy the main values, rebuild the options, redraw the field widget,
     * then close. Nothing is written to the field if validation fails.
     */
    private void onSave() {

        if (! validate()) {
            return;
        }

        setMainValues();
        setOptions();

        widget.refresh();
        this.hide();
    }
    
    private void onCancel() {
        this.hide();
    }

    /**
     * Copy the values from the main view to the content class field.
     */
    private void setMainValues() {

        UIContentClassField uiField = widget.getField();

        int idx = cbFieldType.getSelectedIndex();
        String value = cbFieldType.getValue(idx);
        uiField.setFieldType(value);

        if (uiField.isMultiValue()) {
            // An empty or non-numeric box yields null, so the bound is cleared rather than set to
            // 0.
            uiField.setMin(parseInt(txtMin.getValue()));
            uiField.setMax(parseInt(txtMax.getValue()));
        }

        if (cbBatch != null) {
            uiField.setIncludeInBatch(cbBatch.getValue());
        }

        if (cbAutofillable != null) {

            uiField.setAutofillable(cbAutofillable.getValue());

            // If no provider entry can be read, the provider is set to null.
            try {
                idx = listAutofillProvider.getSelectedIndex();
                value = listAutofillProvider.getValue(idx);
                uiField.setAutofillProvider(value);
            }
            catch (Exception e) {
                uiField.setAutofillProvider(null); //provider may be undetermined
            }
        }
        
        if (UIContentClassField.DataType.DATE == uiField.getDataType() || UIContentClassField.DataType.TIME == uiField.getDataType()) {
            uiField.setDisplayFormat(trim(txtDisplayFormat.getValue()));
        }
    }

    /**
     * Return the trimmed String, or return null if the input String is null
     * 
     * @param str - the String to be trimmed
     * @return the trimmed String, or null
     */
    private static String trim(String str) {
        return (str == null) ? null : str.trim();
    }

    /**
     * Is the String empty. A string that is null or has a length less than 1 is 
     * considered to be empty.
     *  
     * @param str - the String to be tested for emptiness
     * @return true - if the String is empty
     */
    private static boolean isEmpty(String str) {

        if (str == null || str.length() < 1) {
            return true;
        }

        return false;
    }

    /**
     * Parse the String to an integer and return the integer value, if the 
     * String is not parseable to an integer then return null.
     * 
     * @param str - a String which represents an integer value
     * @return - the integer value or null
     */
    private static Integer parseInt(String str) {

        if (str == null) {
            return null;
        }

        str = str.trim();

        try {
            return Integer.parseInt(str);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Copy the option table data to the content class field options.
     */
    private void setOptions() {

        if (optionTable == null || ! widget.getField().canEditOptions()) {
            return;
        }

        // Rebuild the options from scratch
        List<KeyValuePair> options = new ArrayList<KeyValuePair>();
        Set<String> filteredKeys = new HashSet<String>(); 

        for (int row=1; row < optionTable.getRowCount(); row++) {

            CheckBox cb          = (CheckBox)optionTable.getWidget(row, 0);
            Label lblValue       = (Label)optionTable.getWidget(row, 1);
            Label lblDisplayName = (Label)optionTable.getWidget(row, 2);

            String value       = lblValue.getText();
            String displayName = lblDisplayName.getText();

            // KeyValuePair takes (display name, value), the same order in which
            // refreshOptionTableData() reads key and value back.
            options.add( new KeyValuePair(displayName, value) );

            // An unchecked row keeps its option but adds its value to the filtered keys.
            if (! cb.getValue()) {      // exclude these values
                filteredKeys.add(value);
            }
        }

        widget.getField().setOptions(options);
        widget.getField().setFilteredOptionKeys(filteredKeys);

        // If the current value for the backing field is an option which is now marked for filtering then 
        // clear the backing field's value
        String oldValue = widget.getField().getValue();
        if ( (oldValue != null) && (filteredKeys.contains(oldValue)) ) {
            widget.getField().setValue(null);
        }
    }

    /**
     * Create a new context sensitive menu image.
     * 
     * @return img - the image widget
     */
    private Image createContextMenuImage() {

        Image img = new Image(bundle.contextMenuImage());
        img.addStyleName("ContextMenuImage");

        return img;
    }
    
    /**
     * Delete an option from the UI.
     * 
     * @param index - indicates which row to delete (first row index of 1)
     */
    private void deleteOption(int index) {

        if (index > 0) {

            optionTable.removeRow(index);
            updateIndices();
        }
    } 

    /**
     * After the dialog has been opened the option indices can change depending on whether the user 
     * adds and deletes options, so the row indices held by the context menu handlers must be reset. 
     */
    private void updateIndices() {

        // Reset all ContextMenuClickHandler option indices after a delete. 
        for(int row=1; row < optionTable.getRowCount(); row++) {

            ImageAnchor anchor = (ImageAnchor)optionTable.getWidget(row, 3);
            ContextMenuClickHandler handler = anchor.getContextMenuClickHandler();
            handler.setIndex(row);
        }
    }

    /**
     * Change an existing option.
     * 
     * @param rowIndex - the option row in the field data (must be greater than 0)
     * @param value - the new value to set
     * @param displayName - the new name
     */
    private void changeOption(int rowIndex, String value, String displayName) {

        if (rowIndex > 0 && rowIndex < optionTable.getRowCount()) {

            Label lblValue = (Label)optionTable.getWidget(rowIndex, 1);
            lblValue.setText(value.trim());

            Label lblName = (Label)optionTable.getWidget(rowIndex, 2);
            lblName.setText(displayName.trim());
        }
    }
    
    /**
     * Basic validation of an option value and displayName.
     * 
     * @param newValue - the (new) value of the option
     * @param newDisplayName - the (new) display name of the option
     * @return error - an error message for the UI
     */
    private String validateOptionBase(String newValue, String newDisplayName) {

        if (newValue == null || newValue.trim().length() < 1) {
            return constants.errorMsgValueCouldNotEmpty();
        }

        if (newDisplayName == null || newDisplayName.trim().length() < 1) {
            return constants.errorMsgDisplayNameCouldNotEmpty();
        }

        UIContentClassField.DataType type = widget.getField().getDataType();

        if (type == UIContentClassField.DataType.BOOLEAN) {

            // Boolean options accept only "true" or "false", in any letter case.
            if (! newValue.equalsIgnoreCase("true") && ! newValue.equalsIgnoreCase("false")) {
                return constants.errorMsgInvalidBooleanValue();
            }
        }
        else if (type == UIContentClassField.DataType.INTEGER) {

            try {
                Integer.parseInt(newValue);
            } catch (Exception e) {
                return constants.errorMsgInvalidIntegerValue();
            }
        }
        else if (type == UIContentClassField.DataType.FLOAT) {

            try {
                Double.parseDouble(newValue);
            } catch (Exception e) {
                return constants.errorMsgInvalidFlotValue();
            }
        }

        return null;
    }

    /**
     * Validate the new (value, displayName) pair for a option which will be added to 
     * the content class field for the first time.
     * 
     * @param newValue - the new option value
     * @param newDisplayName - the new option name
     * @return error - if the option is not valid an error message is returned for the UI
     */
    private String validateOptionNew(String newValue, String newDisplayName) {

        String error = validateOptionBase(newValue, newDisplayName);

        if (error != null) {
            return error;
        }

        // Comparisons use trimmed input against the label text as it is stored.
        newValue = newValue.trim();
        newDisplayName = newDisplayName.trim();

        for (int row=1; row < optionTable.getRowCount(); row++) {

            Label lblValue       = (Label)optionTable.getWidget(row, 1);
            Label lblDisplayName = (Label)optionTable.getWidget(row, 2);

            if (newValue.equals(lblValue.getText())) {
                return constants.errorMsgValueNotUnique();
            }

            if (newDisplayName.equals(lblDisplayName.getText())) {
                return constants.errorMsgDisplayNameNotUnique();
            }
        }

        return null;
    }

    /**
     * Validate the new (value, displayName) pair for a existing option.
     * 
     * @param newValue - the new option value under edit
     * @param newDisplayName - the new option name under edit
     * @param optionIndex - the index (row) of the option under edit
     * @param oldValue - current option value
     * @param oldDisplayName - current option display name
     * @return error - if the option is not valid an error message is returned for the UI
     */
    private String validateOptionEdit(String newValue, String newDisplayName, int optionIndex, 
                                      String oldValue, String oldDisplayName) {

        String error = validateOptionBase(newValue, newDisplayName);

        if (error != null) {
            return error;
        }

        newValue = newValue.trim();
        newDisplayName = newDisplayName.trim();

        // Matching the option's own row is allowed only for a part that did not change. For
        // example, renaming only the display name keeps the unchanged value from clashing with
        // itself.
        boolean skipOldValueCheck = newValue.equals(oldValue);
        boolean skipOldDisplayNameCheck = newDisplayName.equals(oldDisplayName);

        for (int row=1; row < optionTable.getRowCount(); row++) {

            Label lblValue       = (Label)optionTable.getWidget(row, 1);
            Label lblDisplayName = (Label)optionTable.getWidget(row, 2);

            if (newValue.equals(lblValue.getText()) && (!skipOldValueCheck || row != optionIndex)) {
                return constants.errorMsgValueNotUnique();
            }

            if (newDisplayName.equals(lblDisplayName.getText()) && (!skipOldDisplayNameCheck || row != optionIndex)) {
                return constants.errorMsgDisplayNameNotUnique();
            }
        }

        return null;
    }

    /**
     * Add a new (value, displayName) pair to the field options list.
     * 
     * @param value - the option value to add
     * @param displayName - the option name to add
     */
    private void addOption(String value, String displayName) {

        CheckBox cb = new CheckBox();
        cb.setValue(true);

        ImageAnchor contextMenuAnchor = new ImageAnchor(createContextMenuImage());

        // The handler's row number is the current row count, which is exactly the index the row is
        // about to get.
        ContextMenuClickHandler contextMenuHandler = 
            new ContextMenuClickHandler(optionTable.getRowCount(), value.trim(), displayName.trim());

        contextMenuAnchor.setContextMenuClickHandler(contextMenuHandler);

        int row = optionTable.getRowCount();

        optionTable.setWidget(row, 0, cb);
        // The labels receive the text as passed in, while the handler keeps the trimmed copies.
        optionTable.setWidget(row, 1, new Label(value));
        optionTable.setWidget(row, 2, new Label(displayName));
        optionTable.setWidget(row, 3, contextMenuAnchor);

        for (int i=0; i <= 3; i++) {
            optionTable.getCellFormatter().setStyleName(row, i, "portlet-table-text");
        }
    }

    /**
     * Handler for the context menu that appears in the options table header. Uses a menu bar with a drop down list
     * of menu options. 
     */
    private class HeaderContextMenuClickHandler implements ClickHandler, IEditOptionDialogListener {

        HeaderContextMenuClickHandler() {}

        @Override
        public void onClick(ClickEvent event) {

            final PopupPanel menuPanel = new PopupPanel(true);
            menuPanel.addStyleName("ContentClassPopupPanel");
            
            // Client coordinates plus the scroll offset give page coordinates, so the popup
            // appears at the click point on a scrolled page.
            int x = event.getNativeEvent().getClientX() + Window.getScrollLeft();
            int y = event.getNativeEvent().getClientY() + Window.getScrollTop();
            menuPanel.setPopupPosition(x, y);

            MenuBar menu = new MenuBar(true);

            menu.addItem(constants.menuItemAddNew(), new Command() {

                @Override
                public void execute() {
                    
                    menuPanel.hide();
                    EditOptionDialog dialog = new EditOptionDialog(HeaderContextMenuClickHandler.this);
                    dialog.refresh();
                    dialog.center();
                }
            });

            menuPanel.add(menu);
            menuPanel.show();
        }

        /**
         * Returns an error message to keep the option dialog open, or null after adding the row.
         */
        @Override
        public String onSave(String newValue, String newDisplayName) {

            String validationError = validateOptionNew(newValue, newDisplayName);

            if (validationError != null) {
                return validationError;
            }

            addOption(newValue, newDisplayName);
            return null;
        }
    }

    /**
     * Handler for the context menu that aligns with each options row. Uses a menu bar with a drop down list
     * of menu options.
     */
    public class ContextMenuClickHandler implements ClickHandler, IEditOptionDialogListener {

        private String optionValue;
        private String optionDisplayName;
        private int optionIndex = -1;
        private int lastCommand;

        private static final int CMD_EDIT = 1;

        ContextMenuClickHandler(int index, String value, String displayName) {
            this.optionIndex = index;
            this.optionValue = value;
            this.optionDisplayName = displayName;
        }

        /**
         * Set the options index.
         * 
         * @param index - the options index
         */
        public void setIndex(int index) {
            this.optionIndex = index;
        }
        
        @Override
        public void onClick(ClickEvent event) {

            final PopupPanel menuPanel = new PopupPanel(true);
            menuPanel.addStyleName("ContentClassPopupPanel");
            
            int x = event.getNativeEvent().getClientX() + Window.getScrollLeft();
            int y = event.getNativeEvent().getClientY() + Window.getScrollTop();
            menuPanel.setPopupPosition(x, y);

            MenuBar menu = new MenuBar(true);

            menu.addItem(constants.menuItemEdit(), new Command() {

                @Override
                public void execute() {

                    menuPanel.hide();

                    // onSave() only acts when Edit was the last command chosen from this menu.
                    lastCommand = CMD_EDIT;
                    EditOptionDialog dialog = new EditOptionDialog(ContextMenuClickHandler.this);
                    dialog.refresh(optionValue, optionDisplayName);
                    dialog.center();
                }
            });

            menu.addItem(constants.menuItemDelete(), new Command() {

                @Override
                public void execute() {

                    // The current row number is read at click time, so earlier deletions have
                    // already been applied to it through setIndex().
                    deleteOption(optionIndex);
                    menuPanel.hide();
                }
            });

            menuPanel.add(menu);
            menuPanel.show();
        }

        @Override
        public String onSave(String newValue, String newDisplayName) {

            switch (lastCommand) {

                case CMD_EDIT:

                    // Checks uniqueness against every other row, using the values this handler
                    // holds as the current ones.
                    String validationError = validateOptionEdit(newValue, newDisplayName, optionIndex, optionValue, optionDisplayName);

                    if (validationError != null) {
                        return validationError;
                    }

                    // The stored pair is updated so that a later edit compares against the new
                    // text.
                    optionValue       = newValue.trim();
                    optionDisplayName = newDisplayName.trim();
                    changeOption(optionIndex, newValue, newDisplayName);

                    return null;

                default:

                    return null;
            }
        }
    }
}
