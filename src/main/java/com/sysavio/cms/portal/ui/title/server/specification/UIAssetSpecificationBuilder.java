/*
 * Turns a specification's tree of title configurations into the title UI's asset and field
 * definitions, with a content class's settings optionally laid over them. build stores the
 * metadata and a fresh result, then buildAsset walks the asset tree depth first. For each asset it
 * calls buildField on the root variable, which recurses into complex variables and uses
 * buildSimpleField for leaves. The specification's values are set first and the content class's
 * values are laid on top, so a null setting keeps the specification's value. A disabled asset or
 * field returns null and its parent skips it, which drops its whole subtree.
 */
package com.sysavio.cms.portal.ui.title.server.specification;

import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIBooleanFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIDateFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFloatFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIGroupAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIIntegerFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIItemAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeCodeFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the title UI's view of a specification, with a content class's settings applied: its
 * disabled assets and fields are left out, and its counts, required, locked, hidden, batch,
 * default values and options replace the specification's.
 */
public class UIAssetSpecificationBuilder
{
    /**
     * Set at the start of each build and read by buildAsset and buildField; null means no content
     * class, so no asset or field is disabled or overridden.
     */
    private ContentClassMetadata metadata;

    /**
     * The specification being built; each asset definition gets a reference to it through
     * setSpecification, so it must be assigned before buildAsset runs.
     */
    private UIAssetSpecification result;

    /**
     * @param specification the specification (PACKAGE or SERIES)
     * @param metadata the content class's settings, or null for the specification's own
     */
    public UIAssetSpecification build(UISpecification specification, ContentClassMetadata metadata)
    {
        this.metadata = metadata;
        // The result is named by the type's enum name, e.g. PACKAGE.
        this.result = new UIAssetSpecification(specification.getType().name());
        UIAssetDefinition root = buildAsset(specification.getRootTitleConf());
        // A null root means the content class disables the root asset; the result is then returned
        // with no asset definitions.
        if (root != null)
        {
            result.addAssetDefinition(root);
        }
        return result;
    }

    private UIAssetDefinition buildAsset(TitleConf conf)
    {
        String path = conf.getPath();
        // Asset settings are looked up by the configuration's path, the same path the definition
        // is created with.
        ContentClassAssetSettings settings = metadata == null ? null : metadata.getAsset(path);
        if (settings != null && settings.isDisabled())
        {
            // Returning before the children are visited leaves out the asset and everything below
            // it.
            return null;
        }
        UIAssetDefinition definition;
        if (conf.isGroup())
        {
            UIGroupAssetDefinition group = new UIGroupAssetDefinition(conf.getName(), conf.getDisplayName(), path);
            for (TitleConf child : conf.getChildren())
            {
                UIAssetDefinition childDefinition = buildAsset(child);
                if (childDefinition != null)
                {
                    group.addChild(childDefinition);
                }
            }
            definition = group;
        }
        else
        {
            definition = new UIItemAssetDefinition(conf.getName(), conf.getDisplayName(), path);
        }
        // The specification's own counts and file requirement are set first, so every asset has
        // values even when it has no settings.
        definition.setSpecification(result);
        definition.setCounts(conf.getMinimumCount(), conf.getMaximumCount());
        definition.setBatchCounts(conf.getBatchMinimumCount(), conf.getBatchMaximumCount());
        definition.setRequiresFile(conf.isRequiresFile());
        if (settings != null)
        {
            // Each bound falls back on its own: with specification counts 1 to 5 and settings min
            // null and max 3, the asset gets 1 to 3.
            definition.setCounts(or(settings.getMin(), conf.getMinimumCount()), or(settings.getMax(), conf.getMaximumCount()));
            definition.setBatchCounts(or(settings.getBatchMin(), conf.getBatchMinimumCount()),
                or(settings.getBatchMax(), conf.getBatchMaximumCount()));
            if (settings.getRequiresFile() != null)
            {
                definition.setRequiresFile(settings.getRequiresFile().booleanValue());
            }
            // Unlike requiresFile, hideFileView is taken from the settings whenever settings
            // exist, not only when it is set there.
            definition.setHideFileView(settings.isHideFileView());
        }
        // Passing root as true makes buildField skip field settings, so the root field is never
        // disabled and never null here; its children are still checked.
        definition.setRootFieldDefinition((UIComplexFieldDefinition) buildField(path, conf.getRootVariable(), true));
        if (conf.hasFiles())
        {
            UIAssetFileDefinition files = new UIAssetFileDefinition();
            for (SimpleVariable variable : conf.getFileVariables())
            {
                // File fields are named by their xpath rather than by the variable's name.
                UISimpleFieldDefinition field = buildSimpleField(variable, variable.getXPath());
                files.addFieldDefinition(new UIAssetFileFieldDefinition(variable.getXPath(), variable.getDisplayName(), field));
            }
            definition.setFileDefinition(files);
        }
        return definition;
    }

    /**
     * Falls back on the specification's value when a setting is null, e.g. or(null, 2) gives 2 and
     * or(4, 2) gives 4.
     */
    private static int or(Integer value, int defaultValue)
    {
        return value == null ? defaultValue : value.intValue();
    }

    /**
     * @return the field's definition, or null when the content class disables it
     */
    private UIFieldDefinition buildField(String assetPath, Variable variable, boolean root)
    {
        // Root fields take no settings; other fields are looked up by the asset path together with
        // the variable's xpath.
        ContentClassFieldSettings settings = metadata == null || root ? null : metadata.getField(assetPath, variable.getXPath());
        if (settings != null && settings.isDisabled())
        {
            return null;
        }
        UIFieldDefinition definition;
        if (variable instanceof ComplexVariable)
        {
            UIComplexFieldDefinition complex = new UIComplexFieldDefinition(variable.getName(), variable.getDisplayName(),
                variable.getXPath());
            complex.setShowCollapsed(variable.isShowCollapsed());
            for (Variable child : ((ComplexVariable) variable).getChildren())
            {
                // Children are built with the same asset path, so their settings are keyed under
                // the asset that owns them.
                UIFieldDefinition childDefinition = buildField(assetPath, child, false);
                if (childDefinition != null)
                {
                    complex.addChild(childDefinition);
                }
            }
            // Called once the specification's children are in place, with the asset path and the
            // complex definition.
            com.sysavio.cms.portal.content.server.customfield.CustomFieldDefinitions.addTo(assetPath, complex);
            definition = complex;
        }
        else
        {
            definition = buildSimpleField((SimpleVariable) variable);
        }
        // Counts come from the variable here for complex fields too; applySettings may then
        // override them.
        definition.setCounts(variable.getMinimumCount(), variable.getMaximumCount());
        if (settings != null)
        {
            applySettings(definition, settings, variable);
        }
        return definition;
    }

    /**
     * Applies one field's content class settings over the values already built from the variable.
     */
    private static void applySettings(UIFieldDefinition definition, ContentClassFieldSettings settings, Variable variable)
    {
        // Uses the same per-bound fallback as assets do.
        definition.setCounts(or(settings.getMin(), variable.getMinimumCount()), or(settings.getMax(), variable.getMaximumCount()));
        if (settings.getIncludeInBatch() != null)
        {
            definition.setBatch(settings.getIncludeInBatch().booleanValue());
        }
        // Complex fields take only counts and batch; everything after this applies to simple
        // fields.
        if (!(definition instanceof UISimpleFieldDefinition))
        {
            return;
        }
        UISimpleFieldDefinition simple = (UISimpleFieldDefinition) definition;
        // Locked and hidden are copied whenever settings exist, while required, autofill, default
        // value and options change only when their setting is non-null.
        simple.setLocked(settings.isLocked());
        simple.setHideInUI(settings.isHideInUI());
        if (settings.getRequired() != null)
        {
            simple.setRequired(settings.getRequired().booleanValue());
        }
        if (settings.getAutofillable() != null)
        {
            simple.setAutoFill(settings.getAutofillable().booleanValue());
        }
        if (settings.getDefaultValue() != null)
        {
            simple.setDefaultValue(settings.getDefaultValue());
        }
        if (settings.getOptions() != null)
        {
            // Options given by the settings replace the specification's options entirely, in the
            // map's iteration order.
            List<UIValueOption> options = new ArrayList<UIValueOption>();
            for (Map.Entry<String, String> option : settings.getOptions().entrySet())
            {
                options.add(new UIValueOption(option.getValue(), option.getKey()));
            }
            simple.setOptions(options);
        }
        // Filtering runs after any replacement, so it trims the settings' options when they are
        // given and the specification's otherwise; it expects a non-null set.
        Set<String> filtered = settings.getFilteredOptionKeys();
        if (!filtered.isEmpty())
        {
            List<UIValueOption> options = new ArrayList<UIValueOption>();
            for (UIValueOption option : simple.getOptions())
            {
                // Options are matched against the filtered keys by getValue; the options kept stay
                // in their order.
                if (!filtered.contains(option.getValue()))
                {
                    options.add(option);
                }
            }
            simple.setOptions(options);
        }
    }

    /**
     * @return the simple field of the variable's data type (a time code, unknown or missing type: string)
     */
    static UISimpleFieldDefinition buildSimpleField(SimpleVariable variable)
    {
        // Ordinary fields are named by the variable's name.
        return buildSimpleField(variable, variable.getName());
    }

    /** @param name the definition's name (a file field is named by its xpath, as the file views look it up) */
    static UISimpleFieldDefinition buildSimpleField(SimpleVariable variable, String name)
    {
        String label = variable.getDisplayName();
        String xpath = variable.getXPath();
        // The type is compared in lower case, so Integer and INTEGER both give an integer field; a
        // null type becomes empty and falls to the string default.
        String type = variable.getDataType() == null ? "" : variable.getDataType().toLowerCase();
        UISimpleFieldDefinition field;
        switch (type)
        {
            case "boolean":
                field = new UIBooleanFieldDefinition(name, label, xpath);
                break;
            case "integer":
                field = new UIIntegerFieldDefinition(name, label, xpath);
                break;
            case "float":
                field = new UIFloatFieldDefinition(name, label, xpath);
                break;
            case "date":
                field = new UIDateFieldDefinition(name, label, xpath);
                break;
            case "time":
                field = new UITimeFieldDefinition(name, label, xpath);
                break;
            // TimeCode or TIMECODE reaches this case through the lower-casing.
            case "timecode":
                field = new UITimeCodeFieldDefinition(name, label, xpath);
                break;
            default:
                field = new UIStringFieldDefinition(name, label, xpath);
                break;
        }
        // Base values come from the variable; buildField and applySettings may override some of
        // them afterwards.
        field.setCounts(variable.getMinimumCount(), variable.getMaximumCount());
        field.setRequired(variable.isRequired());
        field.setAttribute(variable.isAttribute());
        field.setDefaultValue(variable.getDefaultValue());
        field.setReadOnly(variable.isReadOnly());
        field.setAutoFill(variable.isAutoFill());
        // setOptions always receives a list, empty when the variable has no options, which the
        // option filtering in applySettings iterates over.
        List<UIValueOption> options = new ArrayList<UIValueOption>();
        if (variable.getOptions() != null)
        {
            for (VariableOption option : variable.getOptions())
            {
                options.add(new UIValueOption(option.getName(), option.getValue()));
            }
        }
        field.setOptions(options);
        return field;
    }
}
