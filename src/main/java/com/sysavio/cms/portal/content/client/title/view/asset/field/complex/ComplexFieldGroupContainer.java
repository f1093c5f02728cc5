/*
 * Shows every entry of one repeatable complex field as a vertical list of ComplexFieldWidget
 * panels, and keeps that list and the parent field's children in step. The base class's setInput
 * stores the asset and the parent field, then calls refresh. refresh rebuilds the list from the
 * parent's children and then adds blank entries until the minimum count is reached. Each entry's
 * add and remove buttons change both the model and the list, then fire a view change event.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.complex;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.ButtonBase;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.container.DisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.RoundedDisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.List;

public class ComplexFieldGroupContainer extends ComplexFieldGroupWidget {
    /** The "overall" container */
    private VerticalContainer container;

    /** Factory for creating asset UI input models. */
    private IUIAssetFactory assetFactory;

    private static final String STYLE_NAME = "content-ComplexFieldGroupContainer";

    private static final String STYLE_ERROR_CONTAINER = STYLE_NAME + "-errorDisclosureContainer";

    public ComplexFieldGroupContainer(UIComplexFieldDefinition fieldDefinition, boolean readOnly) {
        super(fieldDefinition, readOnly);

        assetFactory = new UIAssetFactory();

        container = new VerticalContainer();
        container.addStyleName(STYLE_NAME);
        initWidget(container);
    }

    @Override
    public void refresh() {
        // Clearing first lets refresh run repeatedly without duplicating entries; with no parent
        // field the list stays empty.
        container.clear();
        if (getParentField() == null) {
            return;
        }

        List<UIComplexField> inputFields = null;
        try {
            inputFields = getFields();
        } catch (MetadataTypeMismatchException mtme) {
            // On a type mismatch the error panel takes the place of the entries, and no blank
            // entries are added, because the method returns before addNewFieldWidgets.
            reportMismatchError(mtme);
            return;
        }

        Widget widget;
        for (final UIComplexField field : inputFields) {
            widget = buildComplexFieldWidget(field);
            container.add(widget);
        }
        addNewFieldWidgets();
    }

    private Widget buildComplexFieldWidget(final UIComplexField field) {
        final ComplexFieldWidget widget = new ComplexFieldWidget(getFieldDefinition(), isReadOnly(),
            getParentAsset().isBatchEdit());
        widget.addViewChangeHandler(getViewChangeEventDelegator());
        widget.setInput(getParentAsset(), field);

        // Add and remove are offered only in editable groups that may hold more than one entry; a
        // maximum of 1 hides and disables both buttons on every entry.
        boolean visible = !isReadOnly() && (getFieldDefinition().getMaximumCount() != 1);
        ButtonBase addButton = widget.getAddButton();
        addButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                handleAddButtonClick(widget);
            }
        });
        addButton.setVisible(visible);
        addButton.setEnabled(visible);

        ButtonBase removeButton = widget.getRemoveButton();
        removeButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                handleRemoveButtonClick(widget);
            }
        });
        removeButton.setVisible(visible);
        removeButton.setEnabled(visible);
        return widget;
    }

    /**
     * Adds field input widget(s) to the container until the definition's minimum field count requirement is satisfied.
     */
    private void addNewFieldWidgets() {
        int fieldCount = getFieldCount();
        int minCount = getFieldDefinition().getMinimumCount();
        // A minimum of zero or below is treated as one, so the list always shows at least one
        // entry.
        if (minCount <= 0) {
            minCount = 1;
        }

        // Example: with a minimum of 3 and 1 existing child field, the loop runs for counts 1 and
        // 2 and appends two new entries at the end.
        for (int count = fieldCount; count < minCount; count++) {
            UIComplexField newField = createNewField();
            Widget widget = buildComplexFieldWidget(newField);
            container.add(widget);
        }
    }

    private UIComplexField createNewField() {
        UIComplexFieldDefinition definition = getFieldDefinition();
        UIComplexField newField = (UIComplexField) assetFactory.createAssetField(definition);
        // Adding the new field to the parent field's children is what makes getFieldCount include
        // it in later add and remove checks.
        getParentField().addField(newField);

        return newField;
    }

    private void handleAddButtonClick(ComplexFieldWidget widget) {
        if (isReadOnly()) {
            return;
        }

        int index = container.getWidgetIndex(widget);
        // An index of -1 means the entry is no longer in this container, such as after refresh
        // rebuilt the list, so the click is ignored.
        if (index == -1) {
            return;
        }

        int maxCount = getFieldDefinition().getMaximumCount();
        // A maximum of -1 means no upper limit; with a maximum of 3 and 3 fields present, the
        // click does nothing.
        if (maxCount != -1 && maxCount <= getFieldCount()) {
            return;
        }

        UIComplexField newField = createNewField();
        Widget newWidget = buildComplexFieldWidget(newField);
        // The new entry goes directly after the clicked one, not at the end.
        container.insert(newWidget, index + 1);
        fireViewChangeEvent();
    }

    private void handleRemoveButtonClick(ComplexFieldWidget widget) {
        if (isReadOnly()) {
            return;
        }

        int index = container.getWidgetIndex(widget);
        if (index == -1) {
            return;
        }

        widget.removeFromParent();
        getParentField().removeField(widget.getField());
        fireViewChangeEvent();
        // This runs after the widget and its field are removed, so dropping under the minimum,
        // such as removing the only entry, appends a fresh blank one.
        addNewFieldWidgets();
    }

    @Override
    public void validate(List<AssetValidationMessage> messages, boolean draft) {
        for (Widget widget : container) {
            // Only entry panels are validated; an error disclosure added by reportMismatchError
            // fails this type check.
            if (widget instanceof ComplexFieldWidget) {
                ComplexFieldWidget complexFieldWidget = (ComplexFieldWidget) widget;
                complexFieldWidget.validate(messages, draft);
            }
        }
    }

    @Override
    public void reportMismatchError(MetadataTypeMismatchException mtme) {
        String heading = getFieldDefinition().getDisplayName();
        DisclosureContainer disclosure = new RoundedDisclosureContainer(heading, true);
        disclosure.addStyleName(STYLE_ERROR_CONTAINER);
        Widget errorWidget = buildMetadataMismatchErrorWidget(mtme);
        disclosure.setContent(errorWidget);

        // The error disclosure is appended after whatever the container already holds.
        container.add(disclosure);
    }
}
