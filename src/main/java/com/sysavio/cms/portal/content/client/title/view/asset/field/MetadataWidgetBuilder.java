/*
 * Turns a simple field definition and the field holding its value into a SimpleFieldWidget by
 * double dispatch. build() puts the field and the read-only flag in instance fields, clears
 * builtWidget and calls definition.accept(this), which lands in the visit method for the
 * definition's kind. Each visit method checks or creates the field with getSimpleField(), asks the
 * DataTypeWidgetFactory for a value widget whose configuration is made read-only when build()
 * asked for it, fills it with initializeWidgetValue() and wraps both in the matching field widget.
 * The per-build state sits in fields that the next build overwrites, so visit methods are reached
 * through build() only. Subclasses attach change handling with updateFieldOnChange().
 */
package com.sysavio.cms.portal.content.client.title.view.asset.field;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIBooleanField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIDateField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIFloatField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIIntegerField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeCodeField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeField;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.BooleanFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.DateFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.FloatFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.IntegerFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.StringFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.TimeCodeFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.TimeFieldWidget;
import com.sysavio.cms.portal.ui.title.client.model.specification.IUIFieldDefinitionVisitor;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIBooleanFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIDateFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFloatFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIIntegerFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeCodeFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.StringWidgetConfiguration;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.TimeWidgetConfiguration;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.WidgetConfiguration;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

/**
 * Builds the editor widget of one simple metadata field from its definition (a visitor over the
 * definition kinds), showing the field's value. Subclasses decide what a change of the value does.
 */
public abstract class MetadataWidgetBuilder implements IUIFieldDefinitionVisitor
{
    /**
     * Set from the constructor through initializeFactory(); a subclass can override that method to
     * supply a subclass of DataTypeWidgetFactory.
     */
    protected DataTypeWidgetFactory factory;

    /** The field the widget being built edits. */
    protected UISimpleField<?> field;

    /** Whether the widget being built shows the value only. */
    protected boolean readOnly;

    /**
     * Set by the visit method that ran; stays null when the visit throws, as it always does for a
     * complex definition.
     */
    protected SimpleFieldWidget<?, ?, ?> builtWidget;

    protected MetadataWidgetBuilder()
    {
        // This runs inside the superclass constructor, so an override of initializeFactory() runs
        // before the subclass's own fields are initialised and must not depend on them.
        initializeFactory();
    }

    protected void initializeFactory()
    {
        factory = new DataTypeWidgetFactory();
    }

    /**
     * @throws MetadataTypeMismatchException when the field is not of the definition's data type
     */
    public SimpleFieldWidget<?, ?, ?> build(UISimpleFieldDefinition definition, UISimpleField<?> field, boolean readOnly)
    {
        this.field = field;
        this.readOnly = readOnly;
        // Cleared first so the widget from an earlier build is never reported as the result of
        // this one.
        this.builtWidget = null;
        // Dispatches to the visit overload for the definition's kind, which sets builtWidget or
        // throws MetadataTypeMismatchException.
        definition.accept(this);
        return getBuiltWidget();
    }

    protected SimpleFieldWidget<?, ?, ?> getBuiltWidget()
    {
        return builtWidget;
    }

    /**
     * @return the field as the field class of the definition; a new one when the field is null
     * @throws MetadataTypeMismatchException when the field's data type is not the definition's
     */
    @SuppressWarnings("unchecked")
    protected <F extends UISimpleField<?>> F getSimpleField(UISimpleFieldDefinition definition, UISimpleField<?> field,
        Class<F> fieldClass)
    {
        if (field == null)
        {
            // A missing field gets a new one made from the definition, so the widget always has a
            // field to write into; the data type check is skipped for it.
            return (F) new UIAssetFactory().createAssetField(definition);
        }
        // Data types are compared by their names, not by the field's class; when the names differ
        // the definition and the received field go into the exception.
        if (!definition.getDatatype().getName().equals(field.getDatatype().getName()))
        {
            throw new MetadataTypeMismatchException(definition.getName(), definition, field);
        }
        return (F) field;
    }

    /**
     * Shows the field's value: the typed value, else its text (which the widget then checks).
     */
    protected <T> void initializeWidgetValue(DataTypeWidget<T> widget, UISimpleField<T> simpleField)
    {
        // The typed value wins; the text is only shown when there is no typed value, and the
        // widget's converter then checks it; with neither the widget is cleared.
        if (simpleField.getValue() != null)
        {
            widget.setValue(simpleField.getValue());
        }
        else if (simpleField.getStringValue() != null)
        {
            widget.setTextValue(simpleField.getStringValue());
        }
        else
        {
            widget.setValue(null);
        }
    }

    /**
     * Makes each valid value the user enters in the widget the field's value, then runs the command.
     */
    protected static <T> void updateFieldOnChange(final SimpleFieldWidget<?, ?, T> widget, final Command changed)
    {
        // The value is written into the widget's own field rather than the builder's field, which
        // the next build replaces, and only then is the command run, so the command already sees
        // the new value.
        widget.addValueChangeHandler(new ValueChangeHandler<T>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<T> event)
            {
                widget.getField().setValue(event.getValue());
                changed.execute();
            }
        });
    }

    private <D extends UISimpleFieldDefinition> WidgetConfiguration<D> configure(WidgetConfiguration<D> configuration)
    {
        // Read-only if either the build asked for it or the configuration made from the definition
        // already is; a build with readOnly false never makes a read-only definition editable.
        configuration.setReadOnly(readOnly || configuration.isReadOnly());
        return configuration;
    }

    @Override
    public void visit(UIComplexFieldDefinition definition)
    {
        // A complex definition has no single value to edit, so reaching it always counts as a
        // mismatch, reported with the field passed to build().
        throw new MetadataTypeMismatchException(definition.getName(), definition, field);
    }

    @Override
    public void visit(UIBooleanFieldDefinition definition)
    {
        UIBooleanField simpleField = getSimpleField(definition, field, UIBooleanField.class);
        // The same steps follow in every data type: check the field, make the widget from a
        // configuration with the read-only rule applied, show the value, wrap it.
        DataTypeWidget<Boolean> widget = factory.createBooleanWidget(configure(
            new WidgetConfiguration<UIBooleanFieldDefinition>(definition)));
        initializeWidgetValue(widget, simpleField);
        builtWidget = new BooleanFieldWidget(definition, simpleField, widget);
    }

    @Override
    public void visit(UIIntegerFieldDefinition definition)
    {
        UIIntegerField simpleField = getSimpleField(definition, field, UIIntegerField.class);
        DataTypeWidget<Long> widget = factory.createIntegerWidget(configure(
            new WidgetConfiguration<UIIntegerFieldDefinition>(definition)));
        initializeWidgetValue(widget, simpleField);
        builtWidget = new IntegerFieldWidget(definition, simpleField, widget);
    }

    @Override
    public void visit(UIFloatFieldDefinition definition)
    {
        UIFloatField simpleField = getSimpleField(definition, field, UIFloatField.class);
        DataTypeWidget<String> widget = factory.createFloatWidget(configure(
            new WidgetConfiguration<UIFloatFieldDefinition>(definition)));
        initializeWidgetValue(widget, simpleField);
        builtWidget = new FloatFieldWidget(definition, simpleField, widget);
    }

    @Override
    public void visit(UIDateFieldDefinition definition)
    {
        UIDateField simpleField = getSimpleField(definition, field, UIDateField.class);
        DataTypeWidget<String> widget = factory.createDateWidget(configure(
            new WidgetConfiguration<UIDateFieldDefinition>(definition)));
        initializeWidgetValue(widget, simpleField);
        builtWidget = new DateFieldWidget(definition, simpleField, widget);
    }

    @Override
    public void visit(UITimeFieldDefinition definition)
    {
        UITimeField simpleField = getSimpleField(definition, field, UITimeField.class);
        DataTypeWidget<String> widget = factory.createTimeWidget(configure(
            new WidgetConfiguration<UITimeFieldDefinition>(definition)));
        initializeWidgetValue(widget, simpleField);
        builtWidget = new TimeFieldWidget(definition, simpleField, widget);
    }

    @Override
    public void visit(UIStringFieldDefinition definition)
    {
        UIStringField simpleField = getSimpleField(definition, field, UIStringField.class);
        // configure() changes the configuration in place, so its return value is not needed here.
        StringWidgetConfiguration configuration = new StringWidgetConfiguration(definition);
        configure(configuration);
        DataTypeWidget<String> widget = factory.createStringWidget(configuration);
        initializeWidgetValue(widget, simpleField);
        builtWidget = new StringFieldWidget(definition, simpleField, widget);
    }

    @Override
    public void visit(UITimeCodeFieldDefinition definition)
    {
        // Time codes do not go through the factory: the configuration is handed to
        // TimeCodeFieldWidget, and initializeWidgetValue() is not called here.
        UITimeCodeField simpleField = getSimpleField(definition, field, UITimeCodeField.class);
        TimeWidgetConfiguration configuration = new TimeWidgetConfiguration(definition);
        configure(configuration);
        // This widget is built from the field and the configuration alone.
        builtWidget = new TimeCodeFieldWidget(definition, simpleField, configuration);
    }
}
