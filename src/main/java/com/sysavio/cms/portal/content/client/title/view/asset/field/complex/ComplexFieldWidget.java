/*
 * Builds an editing panel for one entry of a complex field. The panel is a rounded disclosure
 * whose heading holds the field's display name and add and remove buttons. Its body holds a
 * SimpleFieldTable for simple children and a vertical list of group widgets for nested complex
 * children. The widget tree is built once in the constructor from the definition alone. setInput
 * later binds an asset and field, handing the field to the table and a resolved parent field to
 * each nested group. refresh and validate fan out to the same children, and child view change
 * events are fired again from this widget.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field.complex;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.HasViewChangeHandlers;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.content.client.title.view.asset.field.CollapsedFieldHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.field.complex.table.ComplexFieldTable;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.table.SimpleFieldTable;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.DisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.RoundedDisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A container widget used for displaying/editing a complex field. This is essentially a special disclosure container
 * which has a 'heading' widget. This widget displays both the field name and the 'manipulation buttons' such as
 * add/remove field buttons, etc.
 */
public class ComplexFieldWidget extends Composite implements HasViewChangeHandlers {

    /** The container holding all of the field's UI elements. */
    private SimpleContainer container;

    /** The disclosure container holding the fields and the complex field group widget(s). */
    private DisclosureContainer disclosureContainer;

    /** "Add a field" button */
    private ButtonWidget addButton;

    /** "Remove a field" button */
    private ButtonWidget removeButton;

    /** The "main" container holding simple field(s). */
    private SimpleFieldTable simpleFieldContainer;

    /** The container holding sub-complex group widget(s)... i.e. nested complex field definitions */
    private VerticalContainer complexGroupContainer;

    /** Event handler for sub-elements that have changed state. */
    private EventHandler internalHandler = new EventHandler();

    /** The field definition model. */
    private UIComplexFieldDefinition fieldDefinition;

    /** Determines if the field is read-only. */
    private boolean readOnly;

    /** The parent asset. */
    private AssetTree.AssetInfo parentAsset;

    /** The field being updated. */
    private UIComplexField field;

    /**
     * Localized texts, used here for the add and remove button captions.
     */
    private I18nTitleViewMessages messages;

    /**
     * Nested complex definitions, each mapped to the table widget that addComplexGroupWidgets
     * created for it.
     */
    private Map<UIComplexFieldDefinition, ComplexFieldGroupWidget> complexWidgetMap;

    /** Factory for creating asset UI input models. */
    private IUIAssetFactory assetFactory;

    private static final String STYLE_NAME = "content-ComplexFieldWidget";

    private static final String STYLE_DISCLOSURE_CONTAINER = STYLE_NAME + "-disclosureContainer";

    private static final String STYLE_DISCLOSURE_HEADER = STYLE_NAME + "-disclosureHeader";

    private static final String STYLE_HEADER_LABEL = STYLE_DISCLOSURE_HEADER + "-label";

    private static final String STYLE_HEADER_ADD_BUTTON = STYLE_DISCLOSURE_HEADER + "-addButton";

    private static final String STYLE_HEADER_REMOVE_BUTTON = STYLE_DISCLOSURE_HEADER + "-removeButton";

    private static final String STYLE_DISCLOSURE_CONTENTS = STYLE_NAME + "-disclosureContents";

    private static final String STYLE_COMPLEX_GROUPS_TABLE = STYLE_NAME + "-complexGroupsContainer";

    public ComplexFieldWidget(UIComplexFieldDefinition fieldDefinition, boolean readOnly) {
        // Without the flag the widget is built as in batch edit, which limits nested groups to
        // definitions marked as batch.
        this(fieldDefinition, readOnly, true);
    }

    public ComplexFieldWidget(UIComplexFieldDefinition fieldDefinition, boolean readOnly,
            boolean isBatchEdit) {
        super();

        this.messages = TitleViewMessageCache.getMessages();
        this.fieldDefinition = fieldDefinition;
        this.readOnly = readOnly;
        complexWidgetMap = new HashMap<>();
        assetFactory = new UIAssetFactory();

        container = new SimpleContainer();
        // initWidget must come before initialize, because addStyleName there acts on the wrapped
        // container.
        initWidget(container);
        initialize(isBatchEdit);
    }

    private void initialize(boolean isBatchEdit) {
        addStyleName(STYLE_NAME);

        Widget headingWidget = buildHeadingWidget();
        disclosureContainer = new RoundedDisclosureContainer(headingWidget, true);
        disclosureContainer.addStyleName(STYLE_DISCLOSURE_CONTAINER);
        container.add(disclosureContainer);

        VerticalContainer contentContainer = new VerticalContainer();
        contentContainer.addStyleName(STYLE_DISCLOSURE_CONTENTS);
        disclosureContainer.setContent(contentContainer);

        simpleFieldContainer = new SimpleFieldTable(fieldDefinition, readOnly);
        // Events from the simple field table go to internalHandler, which fires them again from
        // this widget.
        simpleFieldContainer.addViewChangeHandler(internalHandler);
        contentContainer.add(simpleFieldContainer);

        complexGroupContainer = new VerticalContainer();
        complexGroupContainer.addStyleName(STYLE_COMPLEX_GROUPS_TABLE);
        contentContainer.add(complexGroupContainer);
        // Nested groups are created from the definition alone; they receive their data later in
        // setInput.
        addComplexGroupWidgets(fieldDefinition, isBatchEdit);
    }

    private Widget buildHeadingWidget() {
        HorizontalContainer headingPanel = new HorizontalContainer();
        headingPanel.addStyleName(STYLE_DISCLOSURE_HEADER);

        LabelWidget headingLabel = new LabelWidget(getFieldDisplayName());
        headingLabel.addStyleName(STYLE_HEADER_LABEL);
        headingPanel.add(headingLabel);

        addButton = new ButtonWidget(messages.fieldAddButton());
        addButton.addStyleName(STYLE_HEADER_ADD_BUTTON);
        addButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Stopping propagation keeps a button click from bubbling up to the disclosure
                // heading that contains the button; the owner attaches its own handler for the
                // actual action.
                event.stopPropagation();
            }
        });
        // Both buttons start hidden and disabled; the owner reads them through getAddButton and
        // getRemoveButton and decides whether to show them.
        addButton.setVisible(false);
        addButton.setEnabled(false);
        headingPanel.add(addButton);

        removeButton = new ButtonWidget(messages.fieldRemoveButton());
        removeButton.addStyleName(STYLE_HEADER_REMOVE_BUTTON);
        removeButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                event.stopPropagation();
            }
        });
        removeButton.setVisible(false);
        removeButton.setEnabled(false);
        headingPanel.add(removeButton);

        return headingPanel;
    }

    protected String getFieldDisplayName() {
        return fieldDefinition.getDisplayName();
    }

    /**
     * Iterates the field definition and adds all of the complex field group(s) to this widget as
     * ComplexFieldGroupWidget(s).
     *
     * @param parent The parent field definition model.
     * @param isBatchEdit <code>true</code> if a batch edit, <code>false</code> otherwise.
     */
    private void addComplexGroupWidgets(UIComplexFieldDefinition parent, boolean isBatchEdit) {
        // In batch edit a definition not marked as batch contributes no nested groups, and the
        // loop applies the same check to each child.
        if (isBatchEdit && !parent.isBatch()) {
            return;
        }

        ComplexFieldGroupWidget widget = null;
        for (UIFieldDefinition child : parent.getChildren()) {
            if ((child instanceof UIComplexFieldDefinition) && (!isBatchEdit || child.isBatch())) {
                UIComplexFieldDefinition complexChild = (UIComplexFieldDefinition) child;

                // if maximum is "1", then the sub-complex' members will all be represented by
                // simple field definitions
                if (complexChild.getMaximumCount() != 1) {
                    // Children that may repeat get their own ComplexFieldTable, which reports
                    // changes through internalHandler and is recorded in complexWidgetMap.
                    widget = new ComplexFieldTable(complexChild, readOnly);
                    widget.addViewChangeHandler(internalHandler);
                    complexGroupContainer.add(widget);
                    complexWidgetMap.put(complexChild, widget);
                } else {
                    // A child limited to one entry is flattened: its own complex children are
                    // added to this widget by recursion. Example: if A has child B with maximum 1
                    // and B has child C with maximum 5, C's table appears directly in A's group
                    // list.
                    addComplexGroupWidgets(complexChild, isBatchEdit);
                }
            }
        }
    }

    public ButtonWidget getAddButton() {
        return addButton;
    }

    public ButtonWidget getRemoveButton() {
        return removeButton;
    }

    public void setInput(AssetTree.AssetInfo asset, UIComplexField complexField) {
        this.parentAsset = asset;
        this.field = complexField;

        // The simple table takes this entry's field directly, while each nested group needs its
        // parent field resolved first.
        simpleFieldContainer.setInput(parentAsset, field);
        ComplexFieldGroupWidget complexGroupWidget;
        for (Widget widget : complexGroupContainer) {
            if (widget instanceof ComplexFieldGroupWidget) {
                complexGroupWidget = (ComplexFieldGroupWidget) widget;
                try {
                    setInput(complexGroupWidget);
                } catch (MetadataTypeMismatchException mtme) {
                    // On a mismatch the group is bound to a null parent field and then asked to
                    // report the error; for ComplexFieldGroupContainer, a null parent makes
                    // refresh clear its entries, so only the error panel remains.
                    complexGroupWidget.setInput(parentAsset, null);
                    complexGroupWidget.reportMismatchError(mtme);
                }
            }
        }
    }

    private void setInput(ComplexFieldGroupWidget complexGroupWidget)
            throws MetadataTypeMismatchException {
        UIComplexFieldDefinition targetDefinition = complexGroupWidget.getFieldDefinition();
        // Because addComplexGroupWidgets flattens children with a maximum of 1, a group's
        // definition may sit more than one level below this widget's definition. Its parent field
        // is therefore obtained from this entry's field through CollapsedFieldHandler, not taken
        // as this field itself. A MetadataTypeMismatchException from the lookup is handled by the
        // public setInput.
        CollapsedFieldHandler handler =
            new CollapsedFieldHandler(assetFactory, fieldDefinition, targetDefinition);
        UIComplexField parent = handler.getCollapsedFieldParent(field);
        complexGroupWidget.setInput(parentAsset, parent);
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

    public UIComplexField getField() {
        return field;
    }

    protected I18nTitleViewMessages getViewMessages() {
        return messages;
    }

    public void refresh() {
        simpleFieldContainer.refresh();
        ComplexFieldGroupWidget complexGroupWidget;
        for (Widget widget : complexGroupContainer) {
            if (widget instanceof ComplexFieldGroupWidget) {
                complexGroupWidget = (ComplexFieldGroupWidget) widget;
                complexGroupWidget.refresh();
            }
        }

        // display the simple fields by default
        disclosureContainer.setOpen(true);

    }

    public void validate(List<AssetValidationMessage> messages, boolean draft) {
        // Simple fields are validated first, then each nested group in display order, all
        // appending to the same messages list.
        simpleFieldContainer.validate(messages, draft);
        ComplexFieldGroupWidget complexGroupWidget;
        for (Widget widget : complexGroupContainer) {
            if (widget instanceof ComplexFieldGroupWidget) {
                complexGroupWidget = (ComplexFieldGroupWidget) widget;
                complexGroupWidget.validate(messages, draft);
            }
        }
    }

    @Override
    public HandlerRegistration addViewChangeHandler(ViewChangeHandler handler) {
        return this.addHandler(handler, ViewChangeEvent.getType());
    }

    private class EventHandler implements ViewChangeHandler {
        @Override
        public void onViewChange(ViewChangeEvent event) {
            // Firing the same event again from this widget lets handlers added through
            // addViewChangeHandler, such as an enclosing group's delegator, hear changes from the
            // simple table and nested groups.
            fireEvent(event);
        }
    }
}
