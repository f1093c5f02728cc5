package com.sysavio.cms.portal.content.client.title.view.asset.field.complex.table;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetContentTable;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.content.client.title.view.asset.field.CollapsedFieldHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.field.complex.ComplexFieldGroupWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.PushButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.DisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.RoundedDisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A disclosure widget that is used to render complex fields that are
 * specified as tables.
 */
public class ComplexFieldTable extends ComplexFieldGroupWidget {

    /**
     * The top level (disclosure) container for the table.
     */
    private DisclosureContainer disclosureContainer;

    /**
     * The content container of the disclosure panel.
     */
    private SimpleContainer container;

    /**
     * The table widget that renders the fields and headers
     */
    private AssetContentTable table;

    /**
     * The list of simple sub-fields that comprise the column widgets for the table.
     */
    private final List<UISimpleFieldDefinition> columnFieldDefinitions = new ArrayList<UISimpleFieldDefinition>();

    /**
     * Factory needed to create the widget and represented model
     */
    private IUIAssetFactory assetFactory = new UIAssetFactory();

    /**
     * Stores the special field entry for the table, which is used to add new rows.
     */
    private UIComplexField newField = null;

    /**
     * List of handlers associated with the new field row.
     */
    private List<HandlerRegistration> newFieldHandlers = new ArrayList<HandlerRegistration>();

    /**
     * Maps each field to the delete button of its row.
     */
    private Map<UIComplexField, Widget> rowIdentifier = new HashMap<UIComplexField, Widget>();

    /**
     * Indicates whether the content class default record was already added to the parent field.
     */
    private boolean defaultRecordAdded = false;

    private static final String STYLE_NAME = "content-ComplexFieldTable";
    private static final String STYLE_CONTAINER = "content-ComplexFieldTable-container";
    private static final String STYLE_ASSET_TABLE = "content-ComplexFieldTable-assetTable";

    /**
     * Construct a new empty widget
     *
     * @param fieldDefinition   Field definition from which the widget is built and rendered.
     * @param readOnly flag indicating if the view should render in readOnly mode (true);
     * otherwise, the view is rendered in edit mode and it can accept user input.
     */
    public ComplexFieldTable(UIComplexFieldDefinition fieldDefinition, boolean readOnly) {
        super(fieldDefinition, readOnly);

        String heading = fieldDefinition.getDisplayName();
        disclosureContainer = new RoundedDisclosureContainer(heading, true);
        disclosureContainer.addStyleName(STYLE_NAME);

        container = new SimpleContainer();
        container.addStyleName(STYLE_CONTAINER);

        disclosureContainer.setContent(container);

        initWidget(disclosureContainer);

        // Initialize the widget with a table to be rendered.
        initialize();
    }


    /**
     * Initialize the widget by setting up the root elements to render.
     */
    private void initialize() {

        // Create a new table.
        table = new AssetContentTable();
        table.addStyleName(STYLE_ASSET_TABLE);
        container.setWidget(table);

        buildColumnFieldDefinitions(getFieldDefinition());

        // Add headers to the table
        int colIndex = 0;
        // The heading index follows the order columns were collected in, which is also the cell
        // order used by buildRow. The column's xpath is shown as the heading tooltip.
        for (UISimpleFieldDefinition columnFieldDefinition : columnFieldDefinitions) {
            table.addHeading(columnFieldDefinition.getDisplayName());
            LabelWidget widget = table.getHeadingWidget(colIndex);
            widget.setTitle(columnFieldDefinition.getXPath());
            colIndex++;
        }
    }


    /**
     * Identifies and retrieves the list of fields that correspond to columns, which
     * need to be rendered by itself - the simple fields contained by the complex field.
     * Note that the list can potentially include simple and complex fields, which we'll
     * recursively process.  If it's a complex field then we can assume it's a
     * collapsed field.
     *
     * @param fieldDefinition   definition from which the column list is retrieved.
     */
    private void buildColumnFieldDefinitions(UIFieldDefinition fieldDefinition) {

		// If it's a complex field then we recurse through the children.
        if (fieldDefinition instanceof UIComplexFieldDefinition) {
            UIComplexFieldDefinition complexDefinition = (UIComplexFieldDefinition) fieldDefinition;
            for (UIFieldDefinition childDefinition : complexDefinition.getChildren()) {
                buildColumnFieldDefinitions(childDefinition);
            }
            return;
        }

        // If it's a simple field then we add it - but we need to ensure it's not marked as hidden.
        // (note, the implication here is that a complex field that contains all hidden fields cannot be edited).
        if (fieldDefinition instanceof UISimpleFieldDefinition && !((UISimpleFieldDefinition) fieldDefinition).hideInUI()) {
            columnFieldDefinitions.add((UISimpleFieldDefinition) fieldDefinition);
        }
    }
    
    /**
     * Renders the content represented by the field definition in the disclosure container's
     * content cell.  Ensures that the container is shown.
     */
    @Override
    public void refresh() {
        // Reopen before rebuilding so a refresh always shows the table. Rows, the row map and the
        // pending new-row handlers are all reset first, so calling refresh twice never leaves
        // duplicate rows or stale key listeners behind.
        disclosureContainer.setOpen(true);
        table.removeAllRows();
        rowIdentifier.clear();
        clearNewRowState();
        // Put the table back in the content cell because reportMismatchError may have replaced it
        // with an error widget during a previous refresh.
        container.setWidget(table);

        // Without a parent field there is nothing to build here.
        if (getParentField() == null) {
            return;
        }

        // If the metadata is for a new title then we need to apply content class defaults - if there are any.
        boolean applyCC = getParentAsset().getAsset().getId() == null;

        if (applyCC) {
            boolean hasNonDefaultValue = false;

            for (UISimpleFieldDefinition fieldDefinition : columnFieldDefinitions) {
                if (fieldDefinition.getDefaultValue() != null && !fieldDefinition.getDefaultValue().isEmpty()) {
                    hasNonDefaultValue = true;
                    break;
                }
            }

            // If at least one column has a non-empty default, one prefilled record is added to the
            // parent once, before the rows are read, so that record shows up as a normal, deletable row.
            // If every column lacks a default, no record is created.
            if (hasNonDefaultValue && !defaultRecordAdded) {
                UIComplexField field = (UIComplexField) assetFactory.createAssetField(getFieldDefinition());
                getParentField().addField(field);
                defaultRecordAdded = true;
            }
        }

        // Add a row for each of the sub-fields.
        List<UIComplexField> inputFields = null;

        // When the model does not match the definition, the whole table is swapped for an error
        // widget and no rows, including the new-entry row, are built.
        try {
            inputFields = getFields();
        } catch (MetadataTypeMismatchException mtme) {
            reportMismatchError(mtme);
            return;
        }

        for (UIComplexField field : inputFields) {
            buildRow(field, applyCC);
        }

        // Add the special entry to use to add new elements to the table.
        addNewFieldRow();
    }

    /**
     * Resolves the row (and the cells) from the arguments given.
     *
     * @param field             field definition from which the existing cells can be resolved.
     * @param applyContentClass indicates if CC values should be used as default.
     */
    private void buildRow(UIComplexField field, boolean applyContentClass) {

        int row = table.addRow();

        for (UISimpleFieldDefinition fieldDefinition : columnFieldDefinitions) {
            Widget widget = buildMetadataWidget(field, fieldDefinition, applyContentClass);
            table.addCell(row, widget);
        }

        Widget deleteButton = buildDeleteButton(field);
        table.addCell(row, deleteButton);
        table.addTableCellStyle(row, table.getCellCount(row) - 1, "content-AssetContentTable-cell-body-delete");
        rowIdentifier.put(field, deleteButton);
    }

    /**
     * Constructs the special UIComplexField entry and adds it to the end of the table,
     * provided there is none yet, the maximum count is not reached, and the table is
     * editable or still empty.
     */
    private void addNewFieldRow() {
        int maxCount = getFieldDefinition().getMaximumCount();
        int rowCount = table.getRowCount();

        boolean newRowMissing = newField == null;        // need to add row at the end of the table
        // A maximum of -1 means no limit. Otherwise, with a maximum of 3 and 2 rows, a third row
        // (the new-entry row) may still be added; with 3 rows it may not.
        boolean underMaxLimit = (maxCount == -1 || maxCount > rowCount);
        // In read-only mode the new-entry row is still shown when the table has no rows, so the
        // empty table keeps one row of blank cells. Its widgets are read-only and its delete
        // button is hidden.
        boolean showNewRow = !isReadOnly() || rowCount == 0;

        if (newRowMissing && underMaxLimit && showNewRow) {
            // The new-entry record is not yet added to the parent field. It only joins the model
            // on its first update in handleFieldUpdated.
            newField = (UIComplexField) assetFactory.createAssetField(getFieldDefinition());
            buildRow(newField, false);
        }
    }


    /**
     * Removes handlers associated with the new row of data.
     */
    private void clearNewRowState() {
        newField = null;
        // Key handlers are only registered on the new-entry row's widgets. They are removed here
        // so that a row which has become a normal row no longer triggers new-row promotion.
        for (HandlerRegistration registration : newFieldHandlers) {
            registration.removeHandler();
        }
        newFieldHandlers.clear();
    }

    /**
     * Processing upon an update to the field.  If the special entry
     * was updated then it's added to the parent field and the delete button of the field's row is shown.
     * Afterwards the table generates an event to indicate that a change has been
     * made.
     *
     * @param field the field being updated.
     */
    private void handleFieldUpdated(UIComplexField field) {
        // The new-entry record is promoted in this order: add it to the model, drop its new-row
        // handlers, show its delete button, then append a fresh new-entry row. clearNewRowState
        // must run before addNewFieldRow, since that method only builds a row while newField is
        // null.
        if (field.equals(newField)) {
            getParentField().addField(field);
            clearNewRowState();
            showDeleteButton(field);
            addNewFieldRow();
        }

        // Adds a special event to indicates this view has changed.
        this.fireViewChangeEvent();
    }


    /**
     * Processing upon deleting a field.
     *
     * @param field     the field that was deleted.
     */
    private void handleFieldDeleted(UIComplexField field) {
        // After a deletion the row count drops, so a new-entry row that the maximum count had
        // suppressed may now be added. If a new-entry row already exists, nothing is added.
        addNewFieldRow();

        // Adds a special event to indicates this view has changed.
        this.fireViewChangeEvent();
    }


    /**
     * Builds the deletion widget for the row.
     *
     * @param field     field representing the row.
     * @return Widget instance to be used to delete the row.
     */
    private Widget buildDeleteButton(final UIComplexField field) {
        final PushButtonWidget button;
        final ImageWidget image = new ImageWidget("cms_contentmgmt_ui/resources/images/title_metadata_delete.gif");
        button = new PushButtonWidget(image);

        button.addStyleName("content-AssetContent-deleteButton");

        // Override the button style based on the type of field displayed - and associate
        // the click handler.
        boolean isReadOnly = isReadOnly() || field.equals(newField);
        button.setEnabled(!isReadOnly);
        button.setVisible(!isReadOnly);

        button.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                handleDeleteButtonClicked(field, button, event);
            }
        });

        return button;
    }

    /**
     * Enables and shows the delete button in the row associated
     * with the field.  This only occurs for the newField, so there should be an entry
     * in the rowIdentifier map for it before calling here.
     *
     * @param field the field.
     */
    private void showDeleteButton(UIComplexField field) {
        Widget lookupWidget = rowIdentifier.get(field);
        int row = table.getRow(lookupWidget);
        // The delete button always sits in the cell after the last column, because buildRow adds
        // it after one cell per column definition.
        int column = columnFieldDefinitions.size();
        // A negative row means the delete widget is no longer found in the table, and the cell
        // lookup is skipped.
        if (row >= 0 && column >= 0) {
            FocusWidget button = (FocusWidget) ((Object) table.getCellWidget(row, column));
            button.setEnabled(true);
            button.setVisible(true);
        }
    }

    /**
     * Performs checks prior to handling the delete button.
     *
     * @param field the field being deleted.
     * @param button    the button being clicked on.
     * @param event     the event instance generated.
     */
    private void handleDeleteButtonClicked(UIComplexField field, Widget button, ClickEvent event) {
        if (!validateFieldDelete(field)) return;

        // The row index is looked up at click time rather than captured when the row is built,
        // because earlier deletions shift the rows below them.
        int row = table.getRow(button);

        table.removeRow(row);
        rowIdentifier.remove(field);
        getParentField().removeField(field);

        handleFieldDeleted(field);
    }


    /**
     * Determines if the field can be deleted - always true unless it's readOnly, or
     * the special entry used to add new rows.
     *
     * @param field the field referenced.
     * @return true indicates the field can be deleted; otherwise, false cannot.
     */
    private boolean validateFieldDelete(UIComplexField field) {
        // The new-entry row cannot be deleted since its record is not in the parent field.
        // Read-only views never allow deletion.
        if (isReadOnly() || field.equals(newField)) {
            return false;
        }

        return true;
    }

    /**
     * Constructs the appropriate table cell widget for the field.
     *
     * @param field the field from which the widget is rendered.
     * @param fieldDefinition the field definition from which the appropriate widget is built.
     * @param applyContentClass indicates if CC values should be applied to the widget.
     */
    private Widget buildMetadataWidget(UIComplexField field, UISimpleFieldDefinition fieldDefinition, boolean applyContentClass) {
        ComplexTableMetadataWidgetBuilder builder = new ComplexTableMetadataWidgetBuilder(this);
        SimpleFieldWidget<?, ?, ?> fieldWidget = null;

        // Read-only if the view is read-only; otherwise, if the field definition is locked.
        boolean fieldReadOnlyFlag = this.isReadOnly();

        // Find the matching UIField
        try {
            UIField simpleField = getField(field, fieldDefinition, applyContentClass);
            // Locking only matters in edit mode. A read-only view keeps every cell read-only
            // whatever the lock says.
            if (!fieldReadOnlyFlag) fieldReadOnlyFlag = fieldDefinition.isLocked();
            fieldWidget = builder.build(field, fieldDefinition, simpleField, fieldReadOnlyFlag);
        } catch (MetadataTypeMismatchException mtme) {
            return buildMetadataMismatchErrorWidget(mtme);
        }

        DataTypeWidget<?> widget;
        widget = fieldWidget.getDataTypeWidget();
        // Key-up listeners are attached only to editable widgets of the new-entry row that support
        // key-up events, so typing into it creates a new record. Other rows report changes through
        // handleMetadataValueChanged.
        if (!fieldReadOnlyFlag && field.equals(newField) && widget instanceof HasKeyUpHandlers) {
            KeyUpHandler handler = new MetadataWidgetKeyEventHandler(field, fieldWidget);
            HasKeyUpHandlers keyAwareWidget = (HasKeyUpHandlers) widget;
            // The registration is kept so clearNewRowState can detach the listener once the row is
            // promoted or the table is refreshed.
            newFieldHandlers.add(keyAwareWidget.addKeyUpHandler(handler));
        }

        return fieldWidget;
    }


    /**
     * Resolving the model element that the widget should use as the default value.
     *
     * @param field   the field.
     * @param simpleDefinition  the simple field definition to be looked up on the field.
     * @param applyContentClass indicates if CC values should be applied to the widget.
     * @return UIField instance from which the widget is built and rendered.
     */
    private UIField getField(UIComplexField field, UISimpleFieldDefinition simpleDefinition, boolean applyContentClass) {

        // The field definitions are treated as collapsed, so the handler associated with
        // collapsed fields is used to retrieve the particular row entries of the fields.
        UIComplexFieldDefinition complexDefinition = getFieldDefinition();
        CollapsedFieldHandler handler = new CollapsedFieldHandler(assetFactory, complexDefinition, simpleDefinition);

        // Columns may come from nested complex definitions, so the record that holds this column's
        // value is resolved through the collapsed-field handler rather than taken directly from
        // the row field.
        UIComplexField parentField = handler.getCollapsedFieldParent(field);
        UIField childField = parentField.getChildren().getField(simpleDefinition.getName());
        // A missing child is created and attached to the model, so each rendered cell always has a
        // field to bind to. The definition default is only copied in when defaults apply.
        if (childField == null) {
            childField = assetFactory.createAssetField(simpleDefinition);

            if (applyContentClass) {
                if (childField instanceof UISimpleField) {
                    ((UISimpleField) childField).setStringValue(simpleDefinition.getDefaultValue());
                }
            }

            parentField.addField(childField);
        }

        return childField;
    }


    /**
     * Processing to apply when the value associated with the metadata widget has changed.
     *
     * @param field the field used to identify the widget.
     * @param widget    the widget that was updated.
     */
    void handleMetadataValueChanged(UIComplexField field, SimpleFieldWidget<?,?,?> widget) {
        handleFieldUpdated(field);
    }


    /**
     * Processing upon a key-based event.  If the field and widget represent a combination
     * associated with the special entry in the table, which is used to add new
     * items, and the value of the widget is not empty/null, then it's added to the table.
     *
     * @param field the field that is associated with the key event.
     * @param widget    the widget from which the event is generated
     * @param event     the event itself.
     */
    private void handleKeyUpEvent(UIComplexField field, SimpleFieldWidget<?,?,?> widget, KeyUpEvent event) {
        if (!field.equals(newField)) {
            return;
        }

        // The value is read from the widget; if it is null/empty then nothing is done.
        String stringValue = widget.getDataTypeWidget().getTextValue();
        // An empty or null value leaves the new-entry row pending, so a key press that produces no
        // text does not create an empty record.
        if (stringValue != null && stringValue.length() > 0) {
            handleFieldUpdated(field);
        }
    }

    /**
     * Key-based event handler for the tabular data view that is used to capture
     * the key events relating to the special entry in the table, which is used
     * to add a new row to the table - if needed.
     */
    private final class MetadataWidgetKeyEventHandler implements KeyUpHandler {

        private UIComplexField field;

        private SimpleFieldWidget<?,?,?> widget;

        /**
         * Default constructor.
         *
         * @param field     field associated with the instance
         * @param widget    widget associated with the instance.
         */
        public MetadataWidgetKeyEventHandler(UIComplexField field, SimpleFieldWidget<?,?,?> widget) {
            this.field = field;
            this.widget = widget;
        }

        /**
         * Handler the onKeyUp event raised from the widget.
         *
         * @param event the event instance.
         */
        public void onKeyUp(KeyUpEvent event) {
            handleKeyUpEvent(this.field, this.widget, event);
        }
    }


    /**
     * Validates the fields that are managed/owned by the view.  It ensures that all
     * of the fields associated with all records have valid values.  Any invalid entries
     * are add to the specified messages list.
     *
     * @param messages  the list of messages that have been found.
     */
    @Override
    public void validate(List<AssetValidationMessage> messages, boolean draft) {
        SimpleFieldWidget<?,?,?> widget = null;
        // The blank new-entry row is not part of the model, so it is not validated.
        int newRow = table.getRow(rowIdentifier.get(newField));

        // Iterates through the table rows and columns to ensure the values
        // associated with each of the rows are valid.  If there are any invalid values
        // then they are added to the messages list.
        for (int row = 0; row < table.getRowCount(); row++) {
            if (row == newRow) {
                continue;
            }
            // Only the column cells are checked. The trailing delete-button cell is skipped, and
            // cells holding a mismatch error widget instead of a SimpleFieldWidget are skipped too.
            for (int column = 0; column < columnFieldDefinitions.size(); column++) {
                Widget cell = table.getCellWidget(row, column);
                if (!(cell instanceof SimpleFieldWidget)) {
                    continue;
                }
                widget = (SimpleFieldWidget<?,?,?>) cell;

                if (!widget.isValidValue(draft)) {
                    String name = columnFieldDefinitions.get(column).getDisplayName();
                    String error = widget.getCurrentToolTip();
                    messages.add(new AssetValidationMessage(getParentAsset(), name, widget, error));
                }
            }
        }
    }


    /**
     * Sets the View so that the root cell contains an error widget,
     * which indicates that there was a mismatch error.
     *
     * @param mtme  the exception containing the info needed to resolve the error.
     */
    @Override
    public void reportMismatchError(MetadataTypeMismatchException mtme) {
        Widget errorWidget = buildMetadataMismatchErrorWidget(mtme);
        container.setWidget(errorWidget);
    }
}
