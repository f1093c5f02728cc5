/*
 * Collects validation errors for a content class or for a partner's settings tree. Each validate
 * call clears the error list, then walks the asset tree from the root depth first, skipping
 * disabled assets together with their children. In content class mode it checks each non-root
 * asset's occurrence and batch bounds, and in both modes the fields, recursing into field groups.
 * Each problem becomes a ValidationError with the asset path, the field path and a message
 * prefixed by display names; callers read hasErrors and getErrors afterwards.
 */
package com.sysavio.cms.portal.content.client.contentclass.model;

import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a content class (mode 0) or a partner's settings of one (mode 1) in the browser before it
 * is sent to be saved: the name, the occurrence and batch bounds of the assets, the bounds and
 * default values of the fields, and (for a partner) that no field is disabled. Disabled assets and
 * fields are not checked further.
 */
public class ContentClassValidator
{
    public static final byte CONTENT_CLASS = 0;

    public static final byte PARTNER = 1;

    private final byte mode;

    /**
     * Reused by every validate call and cleared at its start; getErrors returns this list itself,
     * so a later validate changes what an earlier caller holds.
     */
    private final List<ValidationError> errors = new ArrayList<ValidationError>();

    /**
     * Created on first use by messages() and constants(), so a run that adds no error never builds
     * them.
     */
    private I18nContentMessages messages;

    private I18nContentClassConstants constants;

    public ContentClassValidator(byte mode)
    {
        this.mode = mode;
    }

    public void validate(UIContentClass contentClass)
    {
        errors.clear();
        // A null, empty or whitespace-only name is an error with no asset or field path.
        if (contentClass.getName() == null || contentClass.getName().trim().length() == 0)
        {
            errors.add(new ValidationError(null, null, constants().errorBlankCCName()));
        }
        validateAsset(contentClass.getRootAsset());
    }

    public void validate(UIContentClassPartner partner)
    {
        errors.clear();
        validateAsset(partner.getRootAsset());
    }

    public boolean hasErrors()
    {
        return !errors.isEmpty();
    }

    public List<ValidationError> getErrors()
    {
        return errors;
    }

    private void validateAsset(UIContentClassAsset asset)
    {
        if (asset == null || asset.isDisabled())
        {
            return;
        }
        // The root's bounds are fixed, so only nested assets of a class are bound-checked; partner
        // mode checks no bounds.
        if (mode == CONTENT_CLASS && !asset.isRoot())
        {
            validateBounds(asset);
        }
        validateFields(asset, asset.getFields());
        for (UIContentClassAsset child : asset.getAssets())
        {
            validateAsset(child);
        }
    }

    private void validateBounds(UIContentClassAsset asset)
    {
        // Bounds are held to the specification's maximum, e.g. with a limit of 5, a minimum of 6
        // or a maximum of 7 is an error, as is a maximum of 0.
        int limit = asset.getDefaultMax();
        // Text that did not parse as a number replaces the numeric checks of that bound.
        if (asset.strMin != null)
        {
            error(asset, null, messages().errorInvalidMinOccurrenceValue());
        }
        else if (asset.min != null && (asset.min.intValue() < 0 || asset.min.intValue() > limit))
        {
            error(asset, null, messages().errorMinOccurrenceValueBetweenZeroAnd(limit));
        }
        if (asset.strMax != null)
        {
            error(asset, null, messages().errorInvalidMaxOccurrenceValue());
        }
        else if (asset.max != null && asset.max.intValue() > limit)
        {
            error(asset, null, messages().errorMaxOccurrenceCouldNotGreaterThan(limit));
        }
        else if (asset.max != null && asset.max.intValue() < 1)
        {
            error(asset, null, messages().errorMaxOccurrenceValueBetweenZeroAnd(limit));
        }
        else if (asset.strMin == null && asset.getEffectiveMax() < asset.getEffectiveMin())
        {
            error(asset, null, messages().errorMaxOccurrenceCouldNotLessThanMinOccurrence());
        }

        if (!asset.canBatchEdit())
        {
            return;
        }
        // Batch bounds are held to the asset's effective maximum, the override or else the
        // specification's, e.g. a max of 10 rejects a batch minimum of 12 or a batch maximum of
        // 11.
        int max = asset.getEffectiveMax();
        if (asset.strBatchMin != null)
        {
            error(asset, null, messages().errorInvalidMinBatchOccurrenceValue());
        }
        else if (asset.batchMin != null && (asset.batchMin.intValue() < 0 || asset.batchMin.intValue() > max))
        {
            error(asset, null, messages().errorMinBatchOccurrencValueShouldBetweenZeroAnd(max));
        }
        if (asset.strBatchMax != null)
        {
            error(asset, null, messages().errorInvalidMaxBatchOccurrenceValue());
        }
        else if (asset.batchMax != null && asset.batchMax.intValue() > max)
        {
            error(asset, null, messages().errorMaxBatchOccurrenceValueCouldNotGreaterThan(max));
        }
        else if (asset.strBatchMin == null && asset.getEffectiveBatchMax() < asset.getEffectiveBatchMin())
        {
            error(asset, null, messages().errorMaxBatchOccurrenceCouldNotLessThanMinOccurrence());
        }
    }

    private void validateFields(UIContentClassAsset asset, List<UIContentClassField> fields)
    {
        for (UIContentClassField field : fields)
        {
            // A partner may not disable fields: the field is reported and skipped, group contents
            // included.
            if (mode == PARTNER && field.isDisabled())
            {
                error(asset, field, constants().couldNotDisableFieldsAtPartnerLevel());
                continue;
            }
            if (field.isDisabled())
            {
                continue;
            }
            // Group members are checked against the same asset, so their errors name that asset.
            if (field instanceof UIContentClassFieldGroup)
            {
                validateFields(asset, ((UIContentClassFieldGroup) field).getFields());
            }
            else
            {
                validateValue(asset, field);
            }
            // Runs for groups and plain fields alike, and only when both bounds are set, e.g. min
            // 2 and max 1.
            if (field.getMin() != null && field.getMax() != null && field.getMax().intValue() < field.getMin().intValue())
            {
                error(asset, field, messages().errorMaxOccurrenceCouldNotLessThanMinOccurrence());
            }
        }
    }

    /**
     * The default value must be of the field's data type.
     */
    private void validateValue(UIContentClassAsset asset, UIContentClassField field)
    {
        String value = field.getValue();
        // An empty or blank default is allowed; otherwise the trimmed text is parsed, so " 12 "
        // passes as an integer.
        if (value == null || value.trim().length() == 0)
        {
            return;
        }
        value = value.trim();
        try
        {
            switch (field.getDataType())
            {
                case INTEGER:
                    // Parses within long range: "3.5", or a number beyond long, throws and is
                    // reported as an invalid integer.
                    Long.parseLong(value);
                    break;
                case FLOAT:
                    Double.parseDouble(value);
                    break;
                case BOOLEAN:
                    // Case does not matter: "TRUE" passes, "yes" does not.
                    if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value))
                    {
                        error(asset, field, constants().errorMsgInvalidBooleanValue());
                    }
                    break;
                default:
                    break;
            }
        }
        catch (NumberFormatException e)
        {
            // Only the INTEGER and FLOAT branches throw, so anything not INTEGER here is a float.
            error(asset, field, field.getDataType() == UIContentClassField.DataType.INTEGER
                ? constants().errorMsgInvalidIntegerValue() : constants().errorMsgInvalidFlotValue());
        }
    }

    private void error(UIContentClassAsset asset, UIContentClassField field, String message)
    {
        // E.g. asset "Title" and field "Year" give "Title / Year: " before the message.
        String label = (field == null) ? asset.getDisplayName() : asset.getDisplayName() + " / " + field.getDisplayName();
        errors.add(new ValidationError(asset.getPath(), (field == null) ? null : field.getPath(), label + ": " + message));
    }

    private I18nContentMessages messages()
    {
        if (messages == null)
        {
            messages = new I18nContentMessages();
        }
        return messages;
    }

    private I18nContentClassConstants constants()
    {
        if (constants == null)
        {
            constants = new I18nContentClassConstants("content");
        }
        return constants;
    }
}
