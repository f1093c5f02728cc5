package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.CCPValidationError;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassAssetSettings;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;
import com.sysavio.watchpoint.pmm.title.conf.VariableOption;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks a partner's stored settings of a content class against the class's (new) settings: each
 * field the partner sets must still exist in the specification, its asset and the field (and their
 * ancestors) must be enabled, and a partner default value must be valid for the field's type, be
 * one of the class's options (when the field has options) and not replace a value the class locks.
 * Each field that fails gets one error.
 */
public class CCPValidator
{
    private final ContentClassMetadata classMetadata;

    private final UISpecification specification;

    public CCPValidator(ContentClass contentClass, UISpecification specification)
    {
        // A class without metadata gets an empty one, so nothing counts as disabled, locked or
        // restricted to options.
        this.classMetadata = (contentClass.getMetadata() == null) ? new ContentClassMetadata() : contentClass.getMetadata();
        this.specification = specification;
    }

    public void validate(ContentClassPartner partner, List<CCPValidationError> errors)
    {
        // A partner without metadata has nothing to check, and no error is added.
        if (partner == null || partner.getMetadata() == null)
        {
            return;
        }
        // Errors are appended to the caller's list, never cleared, so one list can collect several
        // partners.
        for (ContentClassFieldSettings settings : partner.getMetadata().getFields().values())
        {
            if (!isValid(settings))
            {
                CCPValidationError error = new CCPValidationError();
                error.partnerId = String.valueOf(partner.getPartnerId());
                error.assetPath = settings.getAssetPath();
                error.fieldPath = settings.getFieldPath();
                errors.add(error);
            }
        }
    }

    private boolean isValid(ContentClassFieldSettings partnerSettings)
    {
        String assetPath = partnerSettings.getAssetPath();
        TitleConf conf = specification.findTitleConfByPath(assetPath);
        Variable variable = (conf == null) ? null : conf.getMetadataVariableByXPath(partnerSettings.getFieldPath());
        // A field gone from the specification, not a simple variable, or disabled is invalid even
        // without a default value.
        if (!(variable instanceof SimpleVariable) || isAssetDisabled(assetPath) || isFieldDisabled(assetPath, variable))
        {
            return false;
        }
        String value = partnerSettings.getDefaultValue();
        // Without a default value, only the field's existence and enabling matter.
        if (value == null)
        {
            return true;
        }
        ContentClassFieldSettings classSettings = classMetadata.getField(assetPath, variable.getXPath());
        // A locked class field accepts only the class's own default; an equal partner value
        // passes.
        if (classSettings != null && classSettings.isLocked() && !value.equals(classSettings.getDefaultValue()))
        {
            return false;
        }
        SimpleVariable simple = (SimpleVariable) variable;
        // A non-null result from checkValue means the value does not fit the field's type.
        if (simple.checkValue(value) != null)
        {
            return false;
        }
        Set<String> options = getOptionValues(simple, classSettings);
        // Example: class options {A, B, C} with C filtered out allow only A and B.
        return options == null || options.contains(value);
    }

    /**
     * @return true when the class disables the asset or one of its ancestors
     */
    private boolean isAssetDisabled(String assetPath)
    {
        // Example: "a/b/c" checks "a/b/c", then "a/b", then "a".
        for (String path = assetPath; path != null; path = (path.lastIndexOf('/') < 0) ? null
            : path.substring(0, path.lastIndexOf('/')))
        {
            ContentClassAssetSettings settings = classMetadata.getAsset(path);
            if (settings != null && settings.isDisabled())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true when the class disables the field or a field group holding it
     */
    private boolean isFieldDisabled(String assetPath, Variable variable)
    {
        // Walks up from the field through the groups holding it, all under the same asset path.
        for (Variable current = variable; current != null; current = current.getParent())
        {
            ContentClassFieldSettings settings = classMetadata.getField(assetPath, current.getXPath());
            if (settings != null && settings.isDisabled())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the values the class allows (its own options or the specification's, less the ones
     *         it filters out); null when the field takes any value
     */
    private static Set<String> getOptionValues(SimpleVariable variable, ContentClassFieldSettings classSettings)
    {
        Set<String> values = new HashSet<String>();
        // The class's own options replace the specification's completely rather than adding to
        // them.
        if (classSettings != null && classSettings.getOptions() != null)
        {
            values.addAll(classSettings.getOptions().keySet());
        }
        else if (variable.getOptions() != null)
        {
            for (VariableOption option : variable.getOptions())
            {
                values.add(option.getValue());
            }
        }
        if (values.isEmpty())
        {
            // Null only when there are no options at all. If filtering removes every option, the
            // empty set rejects every value.
            return null;
        }
        if (classSettings != null)
        {
            values.removeAll(classSettings.getFilteredOptionKeys());
        }
        return values;
    }
}
