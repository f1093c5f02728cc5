package com.sysavio.cms.portal.content.client.title.view.asset.field.simple;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasValue;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * A generic widget that can be used to edit a simple field in an asset metadata object. 
 * A simple field is a field that is not a container for other fields, and has a single scalar value.
 *
 * @param <FieldDefinitionType> The specific type of the field definition bound to this widget.
 * @param <FieldType> The specific type of the field bound to this widget.
 * @param <DataType> The type of the field's value.
 */
public abstract class SimpleFieldWidget<
            FieldDefinitionType extends UISimpleFieldDefinition, 
            FieldType extends UISimpleField<DataType>,
            DataType>
    extends Composite
    implements HasValue<DataType>, Focusable, HasBlurHandlers, HasFocusHandlers
{
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    private FieldDefinitionType fieldDefinition;
    private FieldType field;
    private DataTypeWidget<DataType> widget;

    /**
     * Static, so it is shared by every field widget in the client. Within one validation, once an
     * XPath is added, later required checks for any field with that XPath pass even when it is
     * empty.
     */
    private static List<String> requiredXpathList = new ArrayList<String>();

    /**
     * Starts a new validation: required values that passed an earlier one no longer count.
     */
    public static void clearRequiredXpaths() {
        requiredXpathList.clear();
    }

    public SimpleFieldWidget(FieldDefinitionType fieldDefinition, FieldType field, DataTypeWidget<DataType> widget) {
        this.fieldDefinition = fieldDefinition;
        this.field = field;
        this.widget = widget;
        // The data type widget becomes the composite's root, so every HasValue, Focusable and
        // tooltip call below is forwarded to it.
        initWidget(widget);

        // TODO: 
        // It will work OK only if "not-repeating" fields will be required.
        // If we will need "repeating required" fields, we will need to change the implementation 
        // (using xpath list is wrong, because it will allow to flush necessary fields)

    }

    public FieldDefinitionType getFieldDefinition() {
        return fieldDefinition;
    }

    public FieldType getField()
    {
        return field;
    }

    public DataTypeWidget<DataType> getDataTypeWidget()
    {
        return widget;
    }

    public DataType getValue()
    {
        return widget.getValue();
    }

    public void setValue(DataType value)
    {
        widget.setValue(value);
    }

    public void setValue(DataType value, boolean fireEvents)
    {
        widget.setValue(value, fireEvents);
    }

    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<DataType> handler)
    {
        return widget.addValueChangeHandler(handler);
    }

    public int getTabIndex()
    {
        return widget.getTabIndex();
    }

    public void setTabIndex(int index)
    {
        widget.setTabIndex(index);
    }

    public void setAccessKey(char key)
    {
        widget.setAccessKey(key);
    }

    @Override
    public void setFocus(boolean focus)
    {
        widget.setFocus(focus);
    }

    /**
     * Focus and blur are registered as DOM handlers on this composite's element instead of being
     * delegated to the inner widget as the other calls are.
     */
    public HandlerRegistration addFocusHandler(FocusHandler handler)
    {
        return addDomHandler(handler, FocusEvent.getType());
    }

    public HandlerRegistration addBlurHandler(BlurHandler handler)
    {
        return addDomHandler(handler, BlurEvent.getType());
    }

    /**
     * Required fields are checked only when isDraft is false, so a draft may be saved with
     * required fields left empty. Any earlier validation error is cleared first, so the error
     * shown always reflects this call.
     */
    public boolean isValidValue(boolean isDraft) {
        this.clearValidationError();
        boolean res = widget.isValidValue();
        if (res) {
            // Required is checked only after the widget accepts the value, so a format error takes
            // precedence over a missing-value error.
            if (!isDraft && (fieldDefinition.isRequired())) {
                String str = widget.getTextValue();

                // A blank or whitespace-only text counts as missing. The XPath is added again on
                // every successful pass, so the list can hold duplicates.
                if (containsXpath(fieldDefinition.getXPath()) || ((str != null && !str.trim().isEmpty()))) {
                    // Fine
                    requiredXpathList.add(fieldDefinition.getXPath());
                } else {
                    // Required value is missing
                    String s = MESSAGES.errorValueRequired();
                    showValidationError(s);
                    return false;
                }
            }
        }

        return res;
    }

    /**
     * XPaths are compared case-insensitively, so "/A/b" matches "/a/B".
     */
    private boolean containsXpath(String xPath) {
        for (String str : requiredXpathList) {
            if (str.equalsIgnoreCase(xPath)) {
                return true;
            }
        }

        return false;
    }

    public String getTextValue()
    {
        return widget.getTextValue();
    }

    public void setTextValue(String value)
    {
        widget.setTextValue(value);
    }

    public void showValidationError(String errorToolTip)
    {
        widget.showValidationError(errorToolTip);
    }

    public void clearValidationError()
    {
        widget.clearValidationError();
    }

    public boolean hasValidationError()
    {
        return widget.hasValidationError();
    }

    public boolean isReadOnly()
    {
        return widget.isReadOnly();
    }

    public void setReadOnly(boolean readOnly)
    {
        widget.setReadOnly(readOnly);
    }

    public boolean isEnabled()
    {
        return widget.isEnabled();
    }

    public void setEnabled(boolean enabled)
    {
        widget.setEnabled(enabled);
    }

    public String getToolTip()
    {
        return widget.getToolTip();
    }

    public void setToolTip(String toolTip)
    {
        widget.setToolTip(toolTip);
    }

    public String getErrorToolTip()
    {
        return widget.getErrorToolTip();
    }

    public void setErrorToolTip(String toolTip)
    {
        widget.setErrorToolTip(toolTip);
    }

    public String getCurrentToolTip()
    {
        return widget.getCurrentToolTip();
    }
}
