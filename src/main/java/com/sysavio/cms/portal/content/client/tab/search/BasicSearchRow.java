package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.sysavio.cms.portal.content.client.exception.BasicSearchFieldValidationException;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleBasicSearchFieldProvider;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleBasicSearchFieldProviderAsync;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetFieldTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.PMMFieldProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UiBasicSearchField;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.criteria.data.RHSDateRangeWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.RHSValueWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.SimpleRHSValueWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.ValueBooleanBox;
import com.sysavio.cms.portal.ui.title.client.criteria.data.ValueTextBox;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.FloatValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.LongValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.StringValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.TimeValidator;
import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterValueNode;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea.MessageArea;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * The row of the basic search query. The row acts as its own criteria. It contains a
 * field, operator and value.
 * 
 * Instantiation of this class requires an async call to setup the initial ui. The call must be
 * completed in order for the row to be considered "ready" to display on the display.
 */
public class BasicSearchRow extends HorizontalPanel {

    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /** The myConstants. */
    private I18nTitleConstants myConstants = new I18nTitleConstants();

    // Search fields returned by the server.
    private List<UiBasicSearchField> searchFieldsCache = null;
    private ListBoxWidget<UiBasicSearchField> searchFields;
    private UiBasicSearchField currentSearchField;
    private Label operatorLabel;
    private SimplePanel valueContainer;
    private MessageArea messageArea;

    /**
     * Instantiates a new basic search row.
     *
     * @param criteriaMode the criteria mode
     */
    public BasicSearchRow(final UiCriteriaMode criteriaMode) {

        ITitleBasicSearchFieldProviderAsync sfp = (ITitleBasicSearchFieldProviderAsync) GWT.create(ITitleBasicSearchFieldProvider.class);
        
        // The UI is built only when this call returns; before that searchFields, operatorLabel and
        // valueContainer are null, so validate() and getValue() must not be called until the row
        // is ready.
        sfp.getBasicSearcFields(criteriaMode, new NeptuneAsyncCallback<List<UiBasicSearchField>>() {
            @Override
            public void onNeptuneSuccess(List<UiBasicSearchField> result) {
                    BasicSearchRow.this.searchFieldsCache = result;
                    buildUi(criteriaMode);
            }

            @Override
            public void  onNeptuneFailure(Throwable caught){

                // Only a validation exception still builds the row; any other failure leaves the
                // row empty. The message area must be set before the reply arrives or this line
                // fails.
                if (caught instanceof BasicSearchFieldValidationException) {
                    buildUi(criteriaMode);
                    messageArea.setErrorMessage(caught.getMessage());
                }
            }

        });

        this.setSpacing(3);

    }

    /**
     * Builds Ui on data returned from server via putting basic search fields in Listbox for
     * selection. Sets the initial operator, adds the value widget for the value and
     * adds the 'x' button to delete the row.
     * 
     * @param critMode type of criteria mode
     */
    private void buildUi(UiCriteriaMode critMode) {

        // Worked out before the list is filled because it decides whether the contentClassId field
        // is dropped from the built-in fields.
        boolean isSeries = isSeries();

        searchFields = new ListBoxWidget<>();

        // Built-in fields come first, so the default selection is one of them unless that list is
        // empty; server fields follow.
        List<UiBasicSearchField> pmmFields = PMMFieldProvider.getBasicSearchFields(critMode);

        for (UiBasicSearchField sf : pmmFields) {
            if (isSeries && sf.getXpath().equalsIgnoreCase("contentClassId")) {
                continue;
            }
            searchFields.addItem(sf.getDisplayName(), sf);
        }

        String complexFieldStr = "";

        if (searchFieldsCache != null) {
            for (UiBasicSearchField sf : searchFieldsCache) {
                // Complex fields cannot be searched from a basic row, so they are left out of the
                // list and their xpaths gathered for one error, e.g. "  a ,  b".
                if (!sf.isComplex()) {
                    searchFields.addItem(sf.getDisplayName(), sf);                    
                }else{
                    if (!complexFieldStr.isEmpty()){
                        complexFieldStr +=" ,  "+sf.getXpath();
                    }else{
                        complexFieldStr +="  "+sf.getXpath();
                    }
                }
            }
        }
        // Needs messageArea to be set when any complex field arrives, even on a successful reply.
        if (!complexFieldStr.isEmpty()){
            messageArea.setErrorMessage(MESSAGES.errorComplexFieldDefineInConfigFile(complexFieldStr));
        }

        // The first entry is taken as the current field; an empty list would leave it null and
        // fail on the next line.
        currentSearchField = searchFields.getSelectedItem();
        searchFields.addChangeHandler(getSearchFieldsChangeHandler());

        add(searchFields);
        // we need to create operator and value boxes
        operatorLabel = new Label(myConstants.getString(currentSearchField.getDefaultOperator().toString()));
        operatorLabel.setWidth("70px");

        valueContainer = new SimplePanel();
        // The initial value widget is chosen by the selected field's suggested values or datatype.
        valueContainer.setWidget(getValueWidget(""));

        add(operatorLabel);
        setCellHorizontalAlignment(operatorLabel, HasHorizontalAlignment.ALIGN_CENTER);
        setCellVerticalAlignment(operatorLabel, HasVerticalAlignment.ALIGN_MIDDLE);
        add(valueContainer);

        add(buildRemoveButton());
    }

    /**
     * Checks whether any of the cached search fields belongs to a series.
     * 
     * @return True or False
     */
    private boolean isSeries() {
        // True as soon as any server field has asset type "series", ignoring case; with no cached
        // fields it is false.
        if (searchFieldsCache != null) {
            for (UiBasicSearchField searchField : searchFieldsCache) {
                if (searchField.getAssetType().equalsIgnoreCase("series")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the basic search row handler.
     * 
     * @param handler the handler
     * @return the handler registration
     */
    public HandlerRegistration addBasicSearchRowHandler(BasicSearchRowHandler handler) {
        return addHandler(handler, BasicSearchRowEvent.TYPE);
    }

    private Button buildRemoveButton() {
        Button removeButton = new Button();
        removeButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                fireEvent(new BasicSearchRowEvent(BasicSearchRow.this));
            }
        });
        removeButton.removeStyleName("gwt-Button");
        removeButton.addStyleName("deleterow_button_icon");
        return removeButton;
    }

    /**
     * Validate.
     * 
     * @return true, if successful
     */
    public boolean validate() {
        return ((RHSValueWidget) valueContainer.getWidget()).validate();
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public UITitleFilterValueNode getValue() {
        UiBasicSearchField selectedItem = searchFields.getSelectedItem();
        UIDataType dataType = selectedItem.getDatatype();
        List<String> value = ((RHSValueWidget) valueContainer.getWidget()).getValues();
        BaseOperator operator = selectedItem.getDefaultOperator();
        // The operator is EQUAL whenever the label shows the equal text, which the change handler
        // sets for fields with suggested values; otherwise the field's default operator is used.
        if (operatorLabel.getText().equals(myConstants.equal())) {
            operator = BaseOperator.EQUAL;
        }
        return new UITitleFilterValueNode(selectedItem.getXpath(),selectedItem.getAssetType(),
                selectedItem.getFieldType(),operator, value, operator.getParamType(), false, false,
                dataType, "", "", "");
    }

    /** Provides a ChangeHandler for the searchFields list box */
    private ChangeHandler getSearchFieldsChangeHandler() {
        return new ChangeHandler() {

            @Override
            public void onChange(ChangeEvent event) {
                UiBasicSearchField si = searchFields.getSelectedItem();

                BaseOperator operator = si.getDefaultOperator();

                boolean newItemHasSuggested = hasSuggestedValues(si);

                if (newItemHasSuggested) {
                    operator = BaseOperator.EQUAL;
                }

                // if the previous box doesnt have suggested values nor does the one just selected,
                // then there is no need to change the field.
                // Always need to change the widget if the previous box has suggested values even if the
                // newly selected box is the same data type
                if (!si.getDatatype().equals(currentSearchField.getDatatype()) || newItemHasSuggested
                        || hasSuggestedValues(currentSearchField)) {
                    operatorLabel.setText(myConstants.getString(operator.toString()));

                    valueContainer.setWidget(getValueWidget(""));
                }

                // Updated after the comparison, since the check above needs the previously
                // selected field.
                currentSearchField = si;
            }

            

        };
    }

    /**
     * Checks whether a field has simple values: eg something to display in a dropdown.
     */
    private boolean hasSuggestedValues(UiBasicSearchField field) {
        // A field has suggested values if it carries its own, or if the shared field options give
        // a map for its xpath.
        if (field.getSuggestedValues() == null && getSuggestedValues(field) == null)
            return false;
        else
            return true;
    }

    /**
     * Only string, integer and float fields can get options from the shared map; other types, or a
     * missing map, give null.
     */
    private Map<String, String> getSuggestedValuesMap(UiBasicSearchField field) {

        UIDataType dataType = field.getDatatype();
        if (!dataType.equals(UIDataType.STRING) && !dataType.equals(UIDataType.INTEGER) && !dataType.equals(UIDataType.FLOAT))
            return null;

        if (AssetFieldTreeObject.getFieldOptions() == null)
            return null;

        return AssetFieldTreeObject.getFieldOptions().get(field.getXpath());
    }

    private List<UIValueOption> getSuggestedValues(UiBasicSearchField field) {

        if (field.getSuggestedValues() != null)
            return field.getSuggestedValues();

        List<UIValueOption> uiOptions = new ArrayList<>();

        Map<String, String> suggValues = getSuggestedValuesMap(field);

        if (suggValues == null)
            return null;

        // Each map entry becomes an option built from the value then the key; the order follows
        // the map's iteration order.
        for (Map.Entry<String, String> option : suggValues.entrySet()) {
            uiOptions.add(new UIValueOption(option.getValue(), option.getKey()));
        }

        return uiOptions;
    }

    /**
     * Provides the correct input widget based on the current field's suggested values or datatype.
     */
    private RHSValueWidget getValueWidget(String oldValue) {

        UiBasicSearchField field = searchFields.getSelectedItem();

        UIDataType dataType = field.getDatatype();

        List<UIValueOption> suggestedValues = getSuggestedValues(field);

        SimpleRHSValueWidget rhsValWid = null;

        // Any field with suggested values gets a string-validated box with those options, whatever
        // its datatype.
        if (suggestedValues != null) {
            rhsValWid =
                    new SimpleRHSValueWidget(new ValueTextBox(new StringValidator(), suggestedValues, field.supportsOther()));
            rhsValWid.setStyleName("basicsearch");
            return rhsValWid;
        }

        switch (dataType) {
            case INTEGER:
                return new SimpleRHSValueWidget(new ValueTextBox(new LongValidator()));
            case FLOAT:
                return new SimpleRHSValueWidget(new ValueTextBox(new FloatValidator()));
            case BOOLEAN:
                return new SimpleRHSValueWidget(new ValueBooleanBox());
            case DATE:
                return new RHSDateRangeWidget();
            case TIME:
                return new SimpleRHSValueWidget(new ValueTextBox(new TimeValidator()));

            case STRING:
            default:
                return new SimpleRHSValueWidget(new ValueTextBox(new StringValidator()));
        }
    }

    public MessageArea getMessageArea() {
        return messageArea;
    }

    public void setMessageArea(MessageArea messageArea) {
        this.messageArea = messageArea;
    }
}
