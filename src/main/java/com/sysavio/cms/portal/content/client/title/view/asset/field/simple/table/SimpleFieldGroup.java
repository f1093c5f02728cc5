/*
 * Builds and maintains the rows of a SimpleFieldTable for one simple field definition under a
 * parent complex field. There is one row per child field with the definition's name, plus a
 * trailing blank "new" row for entering another value. setInput stores the parent asset and field
 * and calls refresh, which clears rows, handlers and views, type-checks the children, builds their
 * views and appends a new field. Three pieces of state are shared: newField (the placeholder
 * already added to the model), newFieldHandlers (key-up registrations on that placeholder only)
 * and viewIdentifier (each field's row widgets). Typing a non-empty value promotes the placeholder
 * to a regular field and may add another one; deleting removes the row, view and model child, then
 * may add a placeholder again.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.simple.table;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.CheckBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.PushButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SimpleFieldGroup {
    private SimpleFieldTable fieldTable;
    private UISimpleFieldDefinition fieldDefinition;
    private boolean readOnly;

    private AssetTree.AssetInfo parentAsset;
    private UIComplexField parentField;

    /**
     * Creates the model objects for new placeholder fields from the field definition.
     */
    private IUIAssetFactory assetFactory = new UIAssetFactory();
    /**
     * Blank placeholder field that is already a child of parentField; null when no placeholder is
     * pending. It is excluded from deletion and is the only field given key-up handlers.
     */
    private UISimpleField<?> newField;
    /**
     * Key-up registrations on the placeholder's widget; clearNewFieldState removes them so a
     * promoted field no longer triggers new-row logic.
     */
    private List<HandlerRegistration> newFieldHandlers = new ArrayList<HandlerRegistration>();

    /**
     * Row widgets per model field, used by deletion, delete-button updates and validate; HashMap
     * lookups rely on the field's equals and hashCode. Fields that get no UI have no entry.
     */
    private Map<UISimpleField<?>, SimpleFieldView> viewIdentifier = new HashMap<UISimpleField<?>, SimpleFieldView>();


    private static final String STYLE_FIELD_WIDGET_CONTENTS = "content-SimpleFieldGroup-fieldWidget";
    static final String STYLE_FIELD_LABEL = "content-SimpleFieldGroup-fieldLabel";
    private static final String STYLE_NULLIFY_CHECKBOX = "content-SimpleFieldGroup-nullifyCheckBox";


    /**
     * Constructor for SimpleFieldGroup.
     * @param table  table to which this group belongs
     * @param fieldDefinition  definition of the metadata field
     * @param readOnly  whether to make the fields read-only
     */
    public SimpleFieldGroup(SimpleFieldTable table, UISimpleFieldDefinition fieldDefinition, boolean readOnly) {
        fieldTable = table;
        this.fieldDefinition = fieldDefinition;
        this.readOnly = readOnly;
    }


    /**
     * Sets data for this field group.
     */
    public void setInput(AssetTree.AssetInfo parentAsset, UIComplexField parentField) {
        this.parentAsset = parentAsset;
        this.parentField = parentField;

        // refresh reads both parentField and parentAsset, so it must run after both are assigned.
        refresh();
    }


    public UISimpleFieldDefinition getFieldDefinition() {
        return fieldDefinition;
    }

    /**
     * Flag is true if this field is marked as 'view only'
     * @return true if field is read-only, otherwise false
     */
    public boolean isReadOnly() {
        return this.readOnly;
    }


    public AssetTree.AssetInfo getParentAsset() {
        return parentAsset;
    }

    public UIComplexField getParentField() {
        return parentField;
    }


    /**
     * Returns null when there is no parent field, otherwise every child with the definition's name
     * in the order the children return them. Throws on the first child that is not a UISimpleField
     * or whose datatype name differs from the definition's.
     */
    private List<UISimpleField<?>> getFields() throws MetadataTypeMismatchException {
        if (parentField == null) {
            return null;
        }

        List<UISimpleField<?>> inputFields = new ArrayList<UISimpleField<?>>();
        String name = fieldDefinition.getName();

        for (UIField field : parentField.getChildren().getFields(name)) {
            if (!(field instanceof UISimpleField)) {
                throw new MetadataTypeMismatchException(name, fieldDefinition, field);
            }

            UISimpleField<?> simpleField = (UISimpleField<?>) field;
            String dataTypeName = fieldDefinition.getDatatype().getName();

            // Datatypes are compared only by their name strings.
            if (!dataTypeName.equals(simpleField.getDatatype().getName())) {
                throw new MetadataTypeMismatchException(name, fieldDefinition, simpleField);
            }

            inputFields.add(simpleField);
        }

        return inputFields;
    }


    /**
     * Clamps the maximum up to the minimum: minimum 2 and maximum 1 gives 2, minimum 0 and maximum
     * 3 gives 3.
     */
    private int getMaximumCount() {
        // get the minimum and maximum field count
        int minimumCount = getFieldDefinition().getMinimumCount();
        int maximumCount = getFieldDefinition().getMaximumCount();

        // sanity check
        if (maximumCount < minimumCount) {
            maximumCount = minimumCount;
        }

        return maximumCount;
    }


    /**
     * Resets table row to show field data.
     */
    public void refresh() {
        // The pending placeholder is pulled out of the model before its handlers are released, so
        // getFields below cannot read it back as a real value.
        fieldTable.removeAllRows(this);
        if ((newField != null) && (parentField != null)) {
            parentField.removeField(newField);
        }
        clearNewFieldState();
        viewIdentifier.clear();

        // Without a parent field the table keeps no rows and no placeholder is created.
        if (getParentField() == null) {
            return;
        }

        // get the field values
        List<UISimpleField<?>> inputFields = null;
        try {
            inputFields = getFields();
        }
        catch (MetadataTypeMismatchException mtme) {
            // On a type mismatch the group shows a single error row and gets no placeholder.
            fieldTable.addMismatchErrorRow(this, mtme);
            return;
        }

        // build the appropriate number of input rows
        for (UISimpleField<?> field : inputFields) {
            buildFieldView(field);
        }

        // extra row with no value.  This is for entering new field values
        addNewField();
    }


    /**
     * Batch edit of a non-batch definition, or a hidden definition, builds no row and no
     * viewIdentifier entry. The field still stays in the model and is counted by getFieldCount.
     */
    private void buildFieldView(UISimpleField<?> field) {
        // don't build UI if not batch editable
        if (parentAsset.isBatchEdit() == true) {
            if (fieldDefinition.isBatch() != true) {
                return;
            }
        }

        // don't build UI for fields hidden in the UI
        if (fieldDefinition.hideInUI()) {
            return;
        }

        // create the UI widgets
        Widget label = buildLabelWidget(field);
        Widget fieldWidget = buildMetadataWidget(field);
        Widget deleteButton = buildDeleteButton(field);
        Widget nullifyCheckBox = buildNullifyCheckBox(field, fieldWidget);
        Widget autoFillCheckBox = buildAutoFillCheckBox(field, fieldWidget);

        // create the SimpleFieldView object to track these widgets
        SimpleFieldView fieldView = new SimpleFieldView(label, fieldWidget, deleteButton, nullifyCheckBox, autoFillCheckBox);
        // The label widget later identifies this row in removeRow.
        fieldTable.addRow(this, fieldView.getWidgets());

        // add view to identifier for quick lookups
        viewIdentifier.put(field, fieldView);
    }


    /**
     * Adds a placeholder only when none is pending, the count is below the maximum, and the group
     * is editable or has no fields. Example: maximum 3 with 2 fields gives a third, blank field.
     * Once that field is filled, the count 3 is not below 3, so no further row is added.
     */
    private void addNewField() {
        int maxCount = getMaximumCount();
        int fieldCount = getFieldCount();

        boolean newFieldMissing = (newField == null);
        boolean underMaxLimit = (maxCount > fieldCount);
        // in read-only mode a new row is only shown when there are no fields yet
        boolean showNewRow = !isReadOnly() || fieldCount == 0;

        // If there is no new field, and more values can be entered, then work on that
        if (newFieldMissing && underMaxLimit && showNewRow) {
            this.newField = createField();
            // The placeholder joins the model before its view is built, so getFieldCount includes
            // it while canShowDeleteButton still excludes it by equality.
            parentField.addField(newField);
            buildFieldView(newField);
        }
    }


    /**
     * The placeholder is not removed from the model here. refresh removes it separately, while a
     * promotion keeps it as a real value.
     */
    private void clearNewFieldState() {
        newField = null;

        for (HandlerRegistration registration : this.newFieldHandlers) {
            registration.removeHandler();
        }

        newFieldHandlers.clear();
    }


    /**
     * Counts model children by name, including the pending placeholder and fields built without a
     * view.
     */
    private int getFieldCount() {
        String name = fieldDefinition.getName();
        return (parentField != null) ? parentField.getChildren().getFieldCount(name) : 0;
    }


    /**
     * The definition's default is applied only when the parent asset has no id. In batch edit a
     * non-batch field gets a null value instead.
     */
    private UISimpleField<?> createField() {
        UISimpleField<?> newField = (UISimpleField<?>) assetFactory.createAssetField(fieldDefinition);

        // set default value for new asset fields
        if (getParentAsset().getAsset().getId() == null) {
            // check if parent asset is batch edit and if field is batch editable
            if (parentAsset.isBatchEdit() && (fieldDefinition.isBatch() != true)) {
                // field not batch editable, leave default value null
                newField.setStringValue(null);
            }
            else {
                // treat field as normal, either asset not batch editable or field is batch editable
                newField.setStringValue(fieldDefinition.getDefaultValue());
            }
        }

        return newField;
    }


    /**
     * A null or empty value leaves the placeholder pending, so clearing its text does not add
     * rows. A non-empty value in the placeholder promotes it. Every call fires the change event,
     * including edits of existing fields.
     */
    private void handleFieldUpdated(UISimpleField<?> field, String widgetValue) {
        // if a value is set in the new field, refresh the table
        if (widgetValue != null && widgetValue.length() > 0) {
            if (field.equals(newField)) {
                clearNewFieldState();
                // Runs after clearNewFieldState because canShowDeleteButton rejects the field
                // while it still equals newField.
                tryShowDeleteButton(field);
                addNewField();
            }
        }

        // fire change event
        fieldTable.fireViewChangeEvent();
    }

    /**
     * The count has dropped, so every remaining field's delete button is recomputed. Example:
     * maximum 1 with 2 fields shows buttons, and after one deletion the count 1 is no longer above
     * 1, so they are hidden. addNewField may then add a placeholder under the maximum.
     */
    private void handleFieldDeleted(UISimpleField<?> field) {
        // update the delete button enabled states
        for (UISimpleField<?> currentField : getFields()) {
            tryShowDeleteButton(currentField);
        }

        // add new field
        addNewField();
    }


    private Widget buildLabelWidget(final UISimpleField<?> field) {
        I18nTitleViewMessages messages = fieldTable.getViewMessages();
        // The localized display name is escaped before the markup is added around it, and the
        // span's title shows the escaped XPath; String.valueOf turns a null XPath into "null".
        String labelText = SafeHtmlUtils.htmlEscape(messages.simpleFieldNameLabel(fieldDefinition.getDisplayName()));
        String html = null;

        if (fieldDefinition.isRequired()) {
            html = "<span class='nwt-FormContainer-required'>* </span>" + labelText;
        }
        else {
            html = labelText;
        }

        html = "<span title='" + SafeHtmlUtils.htmlEscape(String.valueOf(fieldDefinition.getXPath())) + "'>" + html + "</span>";

        HTML widget = new HTML();
        widget.setHTML(html);
        widget.addStyleName(STYLE_FIELD_LABEL);

        return widget;
    }


    /**
     * Returns null unless the asset is in batch edit and the field is not required; getWidgets
     * skips a null checkbox. When shown, the checkbox is disabled if the definition is locked or
     * the group is read-only.
     */
    private Widget buildNullifyCheckBox(final UISimpleField<?> field, final Widget fieldWidget) {
        // only show this if the asset is batch editable and field is not a required field
        boolean isBatchEditable = parentAsset.isBatchEdit();
        boolean show = (isBatchEditable && (fieldDefinition.isRequired() != true));

        if (show) {
            // nullify checkbox widget
            I18nTitleViewMessages messages = fieldTable.getViewMessages();
            String label = messages.simpleFieldNullifyCheckBox();
            final CheckBoxWidget widget = new CheckBoxWidget(label);
            widget.addStyleName(STYLE_NULLIFY_CHECKBOX);
            widget.setEnabled(!fieldDefinition.isLocked() && !isReadOnly());   // shown but disabled when locked or read-only

            // handler to nullify field and disable widget when nullify checkbox is checked
            widget.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
                @Override
                public void onValueChange(ValueChangeEvent<Boolean> event) {
                    handleNullifyCheckBoxValueChange(field, widget, fieldWidget, event);
                }
            });

            return widget;
        }

        return null;
    }


    /**
     * A null event value counts as unchecked. Checking sets the widget value to null and disables
     * the widget; unchecking re-enables it but keeps the null value. An error widget from a type
     * mismatch is not a SimpleFieldWidget and is left untouched.
     */
    private void handleNullifyCheckBoxValueChange(UISimpleField<?> field, CheckBoxWidget nullifyWidget, Widget fieldWidget, ValueChangeEvent<Boolean> event) {
        // update field nullify
        Boolean value = event.getValue();
        field.setNullify((value != null) ? value : false);

        if (fieldWidget instanceof SimpleFieldWidget<?,?,?>) {
            SimpleFieldWidget<?,?,?> simpleFieldWidget = (SimpleFieldWidget<?,?,?>) fieldWidget;

            if (field.isNullify()) {
                // set value to null
                simpleFieldWidget.setValue(null, Boolean.TRUE);
            }

            // disable widget based on nullify checkbox
            simpleFieldWidget.setEnabled(!field.isNullify());
        }
    }


    private Widget buildAutoFillCheckBox(final UISimpleField<?> field, final Widget fieldWidget) {
        return null;
    }


    /**
     * Every row gets a button, whose enabled and visible states always match canShowDeleteButton.
     */
    private Widget buildDeleteButton(final UISimpleField<?> field) {
        ImageWidget image = new ImageWidget("cms_contentmgmt_ui/resources/images/title_metadata_delete.gif");
        final PushButtonWidget button = new PushButtonWidget(image);
        button.addStyleName("content-AssetContent-deleteButton");

        // visibility is toggled as fields are added/removed
        boolean canShow = canShowDeleteButton(field);
        button.setEnabled(canShow);
        button.setVisible(canShow);

        // handle delete button click
        button.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                handleDeleteButtonClicked(field, button, event);
            }
        });

        return button;
    }


    /**
     * Recomputes the visibility of a field's delete button after counts or the placeholder change;
     * fields without a view are ignored.
     */
    private void tryShowDeleteButton(UISimpleField<?> field) {
        boolean visible = canShowDeleteButton(field);
        SimpleFieldView view = viewIdentifier.get(field);
        // nothing to update when there is no view or button for this field
        if((view == null) || (view.getDeleteButton() == null)) {
            return;
        }
        // Visibility applies to any widget, but the enabled state only to a FocusWidget.
        Widget button = view.getDeleteButton();
        button.setVisible(visible);

        // if button is FocusWidget update enable state
        if (button instanceof FocusWidget) {
            ((FocusWidget) button).setEnabled(visible);
        }
    }


    /**
     * Requires an editable group, a field other than the placeholder, and either a maximum above 1
     * or more fields than the maximum. Example: with maximum 1 the button is hidden for 1 field
     * and shown for 2; with maximum 3 it shows on every non-placeholder field.
     */
    private boolean canShowDeleteButton(UISimpleField<?> field)	{
        int fieldCount = getFieldCount();
        int maxCount = getMaximumCount();
        boolean hasExtraFields = (fieldCount > maxCount);
        boolean canShow =  (!isReadOnly() && (field.equals(newField) == false) && ((maxCount > 1) || hasExtraFields));

        return canShow;
    }


    /**
     * The model child must be removed before handleFieldDeleted so that the recount and
     * addNewField see the reduced count.
     */
    private void handleDeleteButtonClicked(final UISimpleField<?> field, final Widget button, ClickEvent event) {
        // validate before performing field delete
        if (validateFieldDelete(field) != true) {
            return;
        }

        // remove field from view and field model
        SimpleFieldView fieldView = viewIdentifier.get(field);
        fieldTable.removeRow(this, fieldView.getFieldLabel());
        viewIdentifier.remove(field);
        getParentField().removeField(field);

        // fire view change event for delete
        fieldTable.fireViewChangeEvent();

        handleFieldDeleted(field);
    }


    /**
     * Repeats the button's own conditions, so a click still cannot delete in read-only mode or
     * remove the placeholder.
     */
    private boolean validateFieldDelete(UISimpleField<?> field) {
        // read-only fields are not deletable
        if (isReadOnly() == true) {
            return false;
        }

        // new field is not deletable
        if (field.equals(newField)) {
            return false;
        }

        return true;
    }


    /**
     * The effective read-only flag is the group's flag, or the definition's lock flag when the
     * group is editable. On a type mismatch the table's error widget is returned and stored as the
     * row's field widget.
     */
    private Widget buildMetadataWidget(final UISimpleField<?> field) {
        SimpleViewMetadataWidgetBuilder builder = new SimpleViewMetadataWidgetBuilder(this);

        SimpleFieldWidget<?,?,?> fieldWidget = null;

        // determine readOnly flag; read-only mode overrides the lock flag of the field definition
        boolean fieldReadOnlyFlag = this.readOnly;
        try {
            if(!this.readOnly) {
                fieldReadOnlyFlag = fieldDefinition.isLocked();
            }
            // In batch edit each row starts empty, even for fields that already hold a value.
            if(this.parentAsset.isBatchEdit()) {
                // batch edit starts with an empty value
                field.setValue(null);
            }
            fieldWidget = builder.build(fieldDefinition, field, fieldReadOnlyFlag);
        }
        catch (MetadataTypeMismatchException mtme) {
            return fieldTable.buildMetadataMismatchErrorWidget(mtme);
        }

        // for new record, add key handlers to trigger new row stuff
        DataTypeWidget<?> widget = fieldWidget.getDataTypeWidget();

        // Only an editable placeholder with a key-up capable widget gets the handler. The
        // registration is kept so that promotion or refresh can remove it.
        if ((fieldReadOnlyFlag != true) && field.equals(newField) && (widget instanceof HasKeyUpHandlers)) {
            KeyUpHandler handler = new MetadataWidgetKeyEventHandler(field, fieldWidget);
            HasKeyUpHandlers keyAwareWidget = (HasKeyUpHandlers) widget;
            newFieldHandlers.add(keyAwareWidget.addKeyUpHandler(handler));
        }

        return fieldWidget;
    }


    /**
     * Passes a widget value change on to handleFieldUpdated using the widget's text value.
     */
    void handleMetadataValueChanged(UISimpleField<?> field, SimpleFieldWidget<?,?,?> widget) {
        handleFieldUpdated(field, widget.getTextValue());
    }


    private void handleKeyUpEvent(UISimpleField<?> field, SimpleFieldWidget<?,?,?> widget, KeyUpEvent event) {
        // A second guard: key-ups from any field other than the current placeholder do nothing.
        if (field.equals(newField) == false)  {
            return;
        }

        handleFieldUpdated(field, widget.getTextValue());
    }


    /**
     * Binds one field and its widget so key-ups reach handleKeyUpEvent with both.
     */
    private final class MetadataWidgetKeyEventHandler implements KeyUpHandler {
        private UISimpleField<?> field;
        private SimpleFieldWidget<?,?,?> widget;


        public MetadataWidgetKeyEventHandler(UISimpleField<?> field, SimpleFieldWidget<?,?,?> widget) {
            this.field = field;
            this.widget = widget;
        }

        @Override
        public void onKeyUp(KeyUpEvent event) {
            handleKeyUpEvent(field, widget, event);
        }
    }


    /**
     * Adds a message for each field whose widget reports an invalid value for the draft flag,
     * using the widget's current tooltip as the error text. Fields without a view, or whose view
     * holds an error widget, are skipped; a placeholder that has a view is checked too.
     */
    public void validate(List<AssetValidationMessage> messages, boolean draft) {
        if (parentField == null) {
            return;
        }

        // validate each field
        List<UIField> fields = parentField.getChildren().getFields(fieldDefinition.getName());

        SimpleFieldWidget<?,?,?> fieldWidget = null;

        for (UIField field : fields) {
            SimpleFieldView view = viewIdentifier.get(field);
            if (view == null) {
                continue;
            }
            else if (!(view.getFieldWidget() instanceof SimpleFieldWidget<?,?,?>)) {
                continue;
            }

            fieldWidget = (SimpleFieldWidget<?,?,?>) view.getFieldWidget();

            if (!fieldWidget.isValidValue(draft)) {
                String name = fieldDefinition.getDisplayName();
                String error = fieldWidget.getCurrentToolTip();
                messages.add(new AssetValidationMessage(parentAsset, name, fieldWidget, error));
            }
        }
    }


    /**
     * Holds the widgets of one row: label, field widget, delete button and optional checkboxes.
     */
    private static final class SimpleFieldView {
        private Widget fieldLabel;
        private Widget fieldWidget;
        private Widget deleteButton;
        private Widget nullifyCheckBox;
        private Widget autoFillCheckBox;


        public SimpleFieldView(Widget label, Widget fieldWidget, Widget deleteButton, Widget nullifyCheckBox, Widget autoFillCheckBox) {
            this.fieldLabel = label;
            this.fieldWidget = fieldWidget;
            this.deleteButton = deleteButton;
            this.nullifyCheckBox = nullifyCheckBox;
            this.autoFillCheckBox = autoFillCheckBox;
        }


        public Widget getFieldLabel() {
            return fieldLabel;
        }

        public Widget getFieldWidget() {
            return fieldWidget;
        }

        public Widget getDeleteButton() {
            return deleteButton;
        }


        /**
         * Returns two cells: the label, and a horizontal container with the field widget, the
         * delete button and any non-null checkboxes. A new container is created on each call, so
         * buildFieldView calls it once per row.
         */
        public Widget[] getWidgets() {
            HorizontalContainer content = new HorizontalContainer();
            content.addStyleName(STYLE_FIELD_WIDGET_CONTENTS);
            content.add(fieldWidget);
            content.add(deleteButton);

            if (nullifyCheckBox != null) {
                content.add(nullifyCheckBox);
            }

            if (autoFillCheckBox != null) {
                content.add(autoFillCheckBox);
            }

            Widget[] widgets = { fieldLabel, content };
            return widgets;
        }
    }
}
