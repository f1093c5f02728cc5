package com.sysavio.cms.portal.content.client.title.view.asset.field.complex;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.view.HasViewChangeHandlers;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for widgets that show every child of one complex definition taken from a parent
 * complex field; subclasses choose the layout.
 */
public abstract class ComplexFieldGroupWidget extends Composite implements HasViewChangeHandlers {

    /** The field definition model for this widget. */
    private UIComplexFieldDefinition fieldDefinition;

    /** Determines if the fields are read-only. */
    private boolean readOnly = false;

    /** The parent asset. */
    private AssetTree.AssetInfo parentAsset;

    /** The parent field from which the complex fields are sourced. */
    private UIComplexField parentField;

    private I18nTitleViewMessages messages;

    /** Event handler for sub-elements that have changed state. */
    private ViewChangeHandler viewChangeEventDelegator;

    public ComplexFieldGroupWidget(UIComplexFieldDefinition fieldDefinition, boolean readOnly) {
        super();

        this.messages = TitleViewMessageCache.getMessages();
        // Child widgets register this delegator so that their change events are fired again from
        // this widget to outside listeners.
        this.viewChangeEventDelegator = new ViewChangeEventHandler();
        this.fieldDefinition = fieldDefinition;
        this.readOnly = readOnly;
    }

    /**
     * Setting a null parent field is allowed; subclasses treat it as nothing to show.
     */
    public void setInput(AssetTree.AssetInfo asset, UIComplexField parentField) {
        this.parentAsset = asset;
        this.parentField = parentField;
        refresh();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public UIComplexFieldDefinition getFieldDefinition() {
        return fieldDefinition;
    }

    public AssetTree.AssetInfo getParentAsset() {
        return parentAsset;
    }

    public UIComplexField getParentField() {
        return parentField;
    }

    /**
     * Gets the list of complex fields derived from the parent field.
     *
     * @return A list of UIComplexFields; null if the parent field hasn't been set.
     */
    protected List<UIComplexField> getFields() throws MetadataTypeMismatchException {
        if (parentField == null) {
            return null;
        }

        List<UIComplexField> inputFields = new ArrayList<>();
        String name = fieldDefinition.getName();
        for (UIField field : parentField.getChildren().getFields(name)) {
            if (!(field instanceof UIComplexField)) {
                throw new MetadataTypeMismatchException(name, fieldDefinition, field);
            }
            inputFields.add((UIComplexField) field);
        }

        return inputFields;
    }

    /**
     * Returns 0 when no parent field is set, so callers can compare it to minimum and maximum
     * counts without a null check.
     */
    protected int getFieldCount() {
        String fieldName = getFieldDefinition().getName();
        int fieldCount = 0;
        if (getParentField() != null) {
            fieldCount = getParentField().getChildren().getFieldCount(fieldName);
        }
        return fieldCount;
    }

    protected I18nTitleViewMessages getViewMessages() {
        return messages;
    }

    public abstract void refresh();

    public abstract void validate(List<AssetValidationMessage> messages, boolean draft);

    public abstract void reportMismatchError(MetadataTypeMismatchException mtme);

    /**
     * Builds the error message widget describing the difference between the field definition and the field
     * received, as carried by the given exception.
     *
     * @param mtme The exception holding the field definition and the received field
     * @return A 'Widget' informing the user about the mismatch.
     */
    protected Widget buildMetadataMismatchErrorWidget(MetadataTypeMismatchException mtme) {
        // Both type names come from the definition that was expected and the field that was
        // actually received, so the message shows both sides.
        String typeName = getFieldTypeName(mtme.getFieldDefinition());
        String receivedTypeName = getFieldTypeName(mtme.getReceivedField());
        String message = getViewMessages().metadataTypeMismatchError(typeName, receivedTypeName);
        LabelWidget label = new LabelWidget(message);
        label.addStyleName("content-AssetContent-datatypeMismatchLabel");
        return label;
    }

    /**
     * Gets the field type name for the field definition.
     */
    private String getFieldTypeName(UIFieldDefinition fieldDefinition) {
        String name = null;
        if (fieldDefinition instanceof UIComplexFieldDefinition) {
            name = messages.complexTypeName();
        } else if (fieldDefinition instanceof UISimpleFieldDefinition) {
            name = ((UISimpleFieldDefinition) fieldDefinition).getDatatype().getName();
        } else {
            name = messages.unknownTypeName();
        }

        return name;
    }

    /**
     * Gets the field type name for the field.
     */
    private String getFieldTypeName(UIField field) {
        String name = null;
        if (field instanceof UIComplexField) {
            name = messages.complexTypeName();
        } else if (field instanceof UISimpleField) {
            name = ((UISimpleField) field).getDatatype().getName();
        } else {
            name = messages.unknownTypeName();
        }

        return name;
    }

    @Override
    public HandlerRegistration addViewChangeHandler(ViewChangeHandler handler) {
        return this.addHandler(handler, ViewChangeEvent.getType());
    }

    /**
     * Notifies all view change event handlers that some elements have changed.
     */
    protected void fireViewChangeEvent() {
        fireEvent(new ViewChangeEvent());
    }

    protected ViewChangeHandler getViewChangeEventDelegator() {
        return viewChangeEventDelegator;
    }

    /**
     * Custom event handler class which propagates change events towards any listeners external to
     * this class.
     */
    private class ViewChangeEventHandler implements ViewChangeHandler {
        @Override
        public void onViewChange(ViewChangeEvent event) {
            fireEvent(event);
        }
    }
}
