/*
 * Builds the editable UI tree of a content class from a UI specification. build starts at the
 * specification's root TitleConf, and buildAsset recurses through the child confs. Each asset's
 * fields come from the children of its root variable: complex variables become field groups with
 * nested fields, and simple variables become fields typed by toDataType and given options by
 * toOptions. Each asset and field first takes the specification's values; the class's metadata,
 * looked up by asset path or by asset path plus xpath, then replaces them.
 * UIContentClassPartnerBuilder also calls buildAsset and reshapes the result for a partner.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassAssetSettings;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.watchpoint.pmm.title.conf.ComplexVariable;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;
import com.sysavio.watchpoint.pmm.title.conf.VariableOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Builds the UI model of a content class: the asset and field tree of the specification, with the
 * class's settings (its ContentClassMetadata) put over the specification's values. Without a
 * content
 * class it builds a new, empty package class.
 */
public class UIContentClassBuilder
{
    /**
     * Source of the asset and field tree; only its root TitleConf is read.
     */
    private final UISpecification specification;

    /**
     * Null for a class not yet saved; build then applies no metadata at all.
     */
    private final ContentClass contentClass;

    public UIContentClassBuilder(UISpecification specification)
    {
        this(specification, null);
    }

    public UIContentClassBuilder(UISpecification specification, ContentClass contentClass)
    {
        this.specification = specification;
        this.contentClass = contentClass;
    }

    public UIContentClass build()
    {
        // An existing class takes its id, name and other attributes from the factory's attribute
        // copy; the tree is added separately below.
        UIContentClass uiContentClass = (contentClass == null) ? new UIContentClass()
            : UIContentClassFactory.createUIContentClassWithoutMetadata(contentClass);
        ContentClassMetadata metadata = (contentClass == null) ? null : contentClass.getMetadata();
        uiContentClass.setRootAsset(buildAsset(specification.getRootTitleConf(), metadata));
        return uiContentClass;
    }

    /**
     * @param metadata the class's settings; null for the specification's values only
     */
    static UIContentClassAsset buildAsset(TitleConf conf, ContentClassMetadata metadata)
    {
        String path = conf.getPath();
        UIContentClassAsset asset = new UIContentClassAsset(path, conf.getDisplayName());
        // The specification's values are passed as the asset's defaults, and requiresFile starts
        // from the specification so that an asset without settings still has it.
        asset.setDefaults(conf.hasFiles(), conf.isRequiresFile(), conf.getMinimumCount(), conf.getMaximumCount(),
            conf.getBatchMinimumCount(), conf.getBatchMaximumCount());
        asset.setRequiresFile(conf.isRequiresFile());
        // Settings are looked up by the asset's path; an asset the class never configured keeps
        // the specification's values.
        ContentClassAssetSettings settings = (metadata == null) ? null : metadata.getAsset(path);
        if (settings != null)
        {
            asset.setDisabled(settings.isDisabled());
            asset.setRequiresFile(settings.getRequiresFile());
            asset.setHideFileView(settings.isHideFileView());
            // The counts are written straight to the asset's fields and replace the
            // specification's counts with whatever the settings hold.
            asset.min = settings.getMin();
            asset.max = settings.getMax();
            asset.batchMin = settings.getBatchMin();
            asset.batchMax = settings.getBatchMax();
        }
        // A conf without a root variable gives an asset with no fields; the root variable itself
        // never becomes a field, only its children do.
        if (conf.getRootVariable() != null)
        {
            for (Variable variable : conf.getRootVariable().getChildren())
            {
                asset.getFields().add(buildField(path, variable, metadata));
            }
        }
        for (TitleConf child : conf.getChildren())
        {
            // Child assets are built with the same metadata, so the settings of nested assets
            // apply at every depth.
            asset.getAssets().add(buildAsset(child, metadata));
        }
        return asset;
    }

    private static UIContentClassField buildField(String assetPath, Variable variable, ContentClassMetadata metadata)
    {
        UIContentClassField field;
        // A field is multi-valued when the specification allows more than one value, e.g. a
        // maximum of 3 gives true and a maximum of 1 gives false.
        boolean multiValue = variable.getMaximumCount() > 1;
        if (variable instanceof ComplexVariable)
        {
            UIContentClassFieldGroup group = new UIContentClassFieldGroup(variable.getXPath());
            // A group gets false in the places where a simple field takes !isReadOnly and
            // isAutoFill, plus a text-box type and no options; its real content is its child
            // fields.
            group.setDefaults(multiValue, false, variable.isRequired(), false, UIContentClassField.FieldType.TEXT_BOX, null);
            for (Variable child : ((ComplexVariable) variable).getChildren())
            {
                group.getFields().add(buildField(assetPath, child, metadata));
            }
            field = group;
        }
        else
        {
            // Every variable that is not complex is treated as a SimpleVariable; any other subtype
            // would fail this cast.
            SimpleVariable simple = (SimpleVariable) variable;
            field = new UIContentClassField(variable.getXPath());
            field.setDataType(toDataType(simple.getDataType()));
            List<KeyValuePair> options = toOptions(simple);
            // A field becomes a drop-down exactly when toOptions returns a list, so a boolean with
            // no listed options becomes a true/false drop-down while a free string stays a text
            // box.
            UIContentClassField.FieldType fieldType = (options != null) ? UIContentClassField.FieldType.DROP_DOWN
                : UIContentClassField.FieldType.TEXT_BOX;
            field.setDefaults(multiValue, !simple.isReadOnly(), simple.isRequired(), simple.isAutoFill(), fieldType,
                options);
        }
        field.setDisplayName(variable.getDisplayName());
        // Groups and simple fields alike are overlaid by settings keyed by the asset path and the
        // variable's xpath.
        ContentClassFieldSettings settings = (metadata == null) ? null : metadata.getField(assetPath, variable.getXPath());
        if (settings != null)
        {
            applySettings(field, settings);
        }
        return field;
    }

    private static void applySettings(UIContentClassField field, ContentClassFieldSettings settings)
    {
        // Flags, counts, default value, display format and autofill provider are copied even when
        // unset in the settings. Required, field type and options are replaced only when the
        // settings give them, so a null there keeps the specification's choice.
        field.setDisabled(settings.isDisabled());
        field.setLocked(settings.isLocked());
        field.setHideInUI(settings.isHideInUI());
        if (settings.getRequired() != null)
        {
            field.setRequired(settings.getRequired().booleanValue());
        }
        field.setAutofillable(settings.getAutofillable());
        field.setIncludeInBatch(settings.getIncludeInBatch());
        field.setMin(settings.getMin());
        field.setMax(settings.getMax());
        field.setValue(settings.getDefaultValue());
        if (settings.getFieldType() != null)
        {
            field.setFieldType(settings.getFieldType());
        }
        field.setDisplayFormat(settings.getDisplayFormat());
        field.setAutofillProvider(settings.getAutofillProvider());
        if (settings.getOptions() != null)
        {
            List<KeyValuePair> options = new ArrayList<KeyValuePair>();
            for (Map.Entry<String, String> option : settings.getOptions().entrySet())
            {
                // The stored map runs from value to display name, so each entry is swapped to
                // match the (display name, value) order used in toOptions; the stored list
                // replaces the specification's options entirely.
                options.add(new KeyValuePair(option.getValue(), option.getKey()));
            }
            field.setOptions(options);
        }
        // The filtered keys are copied into a new set, so the UI model does not hold the settings'
        // own collection.
        field.setFilteredOptionKeys(new HashSet<String>(settings.getFilteredOptionKeys()));
    }

    /**
     * @return the specification's options as (display name, value) pairs; true and false for a
     *         boolean; null when the field takes any value
     */
    private static List<KeyValuePair> toOptions(SimpleVariable variable)
    {
        List<KeyValuePair> options = new ArrayList<KeyValuePair>();
        List<VariableOption> variableOptions = variable.getOptions();
        if (variableOptions != null)
        {
            for (VariableOption option : variableOptions)
            {
                options.add(new KeyValuePair(option.getName(), option.getValue()));
            }
        }
        // The true/false pair is added only when the specification lists no options, and the type
        // match is case-sensitive, so "Boolean" gets no pair.
        if (options.isEmpty() && "boolean".equals(variable.getDataType()))
        {
            options.add(new KeyValuePair("true", "true"));
            options.add(new KeyValuePair("false", "false"));
        }
        // An empty list comes back as null, which buildField reads as a text box.
        return options.isEmpty() ? null : options;
    }

    /**
     * Timecode and unknown types are edited as text.
     */
    static UIContentClassField.DataType toDataType(String dataType)
    {
        // Type names match enum constants ignoring case; a null dataType matches none because
        // equalsIgnoreCase is false for null, so it falls through to STRING.
        for (UIContentClassField.DataType type : UIContentClassField.DataType.values())
        {
            if (type.name().equalsIgnoreCase(dataType))
            {
                return type;
            }
        }
        return UIContentClassField.DataType.STRING;
    }
}
