/*
 * Checks a title's asset tree against the internal specification's UI tree for its root type, and
 * against the content class settings, which override it where they are set. validate walks the
 * tree through validateAsset, which checks the disabled flag, fields, the licensing window, child
 * assets, child counts and files in that order. Every finding goes into one list, and the spec
 * handler then reports other titles with the same identifier values. An unknown root or child type
 * aborts with a FatalTitleValidationException carrying the findings so far. The messages and
 * content class live in fields, so an instance reused for a second call returns the first call's
 * messages too.
 */
package com.sysavio.watchpoint.pmm.core;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassAssetSettings;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.service.ContentClassPersistenceException;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.ComplexField;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldBase;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.core.TitleValidationMessage.Type;
import com.sysavio.watchpoint.pmm.title.conf.ComplexVariable;
import com.sysavio.watchpoint.pmm.title.conf.ISpecificationManager;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.SpecHandler;
import com.sysavio.watchpoint.pmm.title.conf.Specification;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;
import com.sysavio.watchpoint.pmm.title.conf.VariableOption;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * Validates a title's tree against the internal specification and the title's content class:
 * asset types and counts, required fields and files, field counts, data types, options, licensing
 * window order and unique identifiers. A tree whose root or asset types the specification does not
 * know cannot be validated (fatal, TVE-001).
 */
public class TitleMetadataValidator
{
    /**
     * Code of the fatal structure error. PMMUIService also uses it for a title without a root
     * Group.
     */
    public static final String FATAL_STRUCTURE = "TVE-001";

    public static final String REQUIRED_FIELD = "REQUIRED_FIELD";

    public static final String INVALID_VALUE = "INVALID_VALUE";

    public static final String INVALID_OPTION = "INVALID_OPTION";

    public static final String TOO_MANY_VALUES = "TOO_MANY_VALUES";

    public static final String UNKNOWN_FIELD = "UNKNOWN_FIELD";

    public static final String MISSING_ASSET = "MISSING_ASSET";

    public static final String TOO_MANY_ASSETS = "TOO_MANY_ASSETS";

    public static final String DISABLED_ASSET = "DISABLED_ASSET";

    public static final String MISSING_FILE = "MISSING_FILE";

    public static final String INVALID_LICENSE_DATE = "INVALID_LICENSE_DATE";

    public static final String DUPLICATE_ASSET_ID = "DUPLICATE_ASSET_ID";

    /**
     * Path prefix of the rights fields that checkLicensingWindow compares.
     */
    private static final String RIGHTS = "/Fields/Rights/";

    /**
     * Gathers every finding of this instance. validate returns this list, and fatal attaches it to
     * the exception it builds.
     */
    private final List<TitleValidationMessage> messages = new ArrayList<TitleValidationMessage>();

    /**
     * Settings of the content class of the current validate call, or null. When it is null, the
     * specification's own counts and flags apply.
     */
    private ContentClassMetadata contentClass;

    /**
     * @param titleId the stored title's id, or null for a new one (for the identifier check)
     * @param contentClassId the title's content class, or null
     * @return the findings; errors among them stop a committed save
     * @throws FatalTitleValidationException when the tree does not fit the specification
     */
    public List<TitleValidationMessage> validate(Asset root, Long titleId, Long contentClassId)
        throws FatalTitleValidationException
    {
        // Only a Group root is looked up. Any other root, or a root type without a UI
        // specification, throws TVE-001 before any other check runs.
        Specification specification = getSpecificationManager().getInternalSpecification();
        UISpecification uiSpecification = root instanceof Group
            ? specification.getUISpecificationByRootType(root.getAssetType()) : null;
        if (uiSpecification == null)
        {
            throw fatal("The specification has no root asset type " + root.getAssetType());
        }
        // Set before validateAsset, because the helper methods read the content class from this
        // field.
        contentClass = loadContentClass(contentClassId);
        Asset.setPaths(root, null);
        validateAsset(root, uiSpecification.getRootTitleConf());
        // The cast requires the internal specification's handler to be a SpecHandler. Each
        // duplicate title id adds one Error on the root asset, with no field path.
        for (Long duplicate : ((SpecHandler) specification.getSpecHandler()).findDuplicates(titleId, root))
        {
            add(DUPLICATE_ASSET_ID, Type.Error, root, null, null,
                "Title " + duplicate + " has the same identifier values");
        }
        return messages;
    }

    /**
     * @return the errors that also stop a draft save (an invalid licensing window)
     */
    public static List<TitleValidationMessage> draftErrors(List<TitleValidationMessage> messages)
    {
        // Keeps only INVALID_LICENSE_DATE messages. A draft with a missing required field can
        // therefore still be saved, but not one whose licensing window ends before it starts.
        List<TitleValidationMessage> result = new ArrayList<TitleValidationMessage>();
        for (TitleValidationMessage message : messages)
        {
            if (INVALID_LICENSE_DATE.equals(message.getCode()))
            {
                result.add(message);
            }
        }
        return result;
    }

    private void validateAsset(Asset asset, TitleConf conf) throws FatalTitleValidationException
    {
        // Null when there is no content class or it has no entry for this asset's path.
        ContentClassAssetSettings settings = contentClass == null ? null : contentClass.getAsset(conf.getPath());
        // A disabled asset is still validated in full; the DISABLED_ASSET error is added alongside
        // its other findings.
        if (settings != null && settings.isDisabled())
        {
            add(DISABLED_ASSET, Type.Error, asset, null, null,
                conf.getDisplayName() + " is disabled in the title's content class");
        }
        validateFields(asset, conf, conf.getRootVariable(), asset.getRootField());
        checkLicensingWindow(asset);
        for (Asset child : asset.getChildren())
        {
            // Each child must be a type the specification declares under this asset, or validation
            // aborts as fatal with the messages found so far.
            TitleConf childConf = conf.getChild(child.getAssetType());
            if (childConf == null)
            {
                throw fatal("The specification has no asset type " + child.getAssetType() + " under " + conf.getPath());
            }
            validateAsset(child, childConf);
        }
        for (TitleConf childConf : conf.getChildren())
        {
            checkAssetCount(asset, childConf);
        }
        validateFiles(asset, conf, settings);
    }

    /**
     * Content class min and max each override the specification's counts separately. For example,
     * a spec range of 0..3 with a class max of 1 and two children present gives TOO_MANY_ASSETS.
     */
    private void checkAssetCount(Asset asset, TitleConf childConf)
    {
        int count = 0;
        for (Asset child : asset.getChildren())
        {
            count += child.getAssetType().equals(childConf.getName()) ? 1 : 0;
        }
        ContentClassAssetSettings settings = contentClass == null ? null : contentClass.getAsset(childConf.getPath());
        int min = settings != null && settings.getMin() != null ? settings.getMin() : childConf.getMinimumCount();
        int max = settings != null && settings.getMax() != null ? settings.getMax() : childConf.getMaximumCount();
        // Disabled child types skip the count check, so a missing disabled type does not report
        // MISSING_ASSET.
        if (settings != null && settings.isDisabled())
        {
            return;
        }
        // Min is checked first, so one count gives at most one of the two messages.
        if (count < min)
        {
            add(MISSING_ASSET, Type.Error, asset, null, null,
                conf(asset) + " needs at least " + min + " " + childConf.getDisplayName() + " asset(s)");
        }
        else if (count > max)
        {
            add(TOO_MANY_ASSETS, Type.Error, asset, null, null,
                conf(asset) + " may have at most " + max + " " + childConf.getDisplayName() + " asset(s)");
        }
    }

    private static String conf(Asset asset)
    {
        return asset.getPath() == null ? asset.getAssetType() : asset.getPath();
    }

    /**
     * First flags child fields the variable does not declare, matching both the name and whether
     * the field is an attribute. Then, for each declared child variable, it counts the non-empty
     * fields of that name and kind, checks the counts, and recurses into complex values or checks
     * simple ones.
     */
    private void validateFields(Asset asset, TitleConf conf, ComplexVariable variable, ComplexField field)
    {
        for (FieldBase child : field.getChildren())
        {
            if (variable.getChild(child.getName(), child.isAttribute()) == null)
            {
                add(UNKNOWN_FIELD, Type.Error, asset, child.getTtvXPath(), null,
                    "The specification has no field " + child.getTtvXPath() + " in " + conf.getDisplayName());
            }
        }
        for (Variable childVariable : variable.getChildren())
        {
            List<FieldBase> present = new ArrayList<FieldBase>();
            for (FieldBase child : field.getFields(childVariable.getName()))
            {
                // Empty fields, including complex fields whose leaves are all empty, do not count
                // towards the minimum and are not checked.
                if (child.isAttribute() == childVariable.isAttribute() && !isEmpty(child))
                {
                    present.add(child);
                }
            }
            // For example, a field that the content class marks required with no non-empty value
            // gives REQUIRED_FIELD. Because the checks are exclusive, one variable never gets both
            // count messages.
            if (present.size() < minimum(conf, childVariable))
            {
                add(REQUIRED_FIELD, Type.Error, asset, childVariable.getXPath(), null,
                    childVariable.getDisplayName() + " of " + conf.getDisplayName() + " is required");
            }
            else if (present.size() > childVariable.getMaximumCount())
            {
                add(TOO_MANY_VALUES, Type.Error, asset, childVariable.getXPath(), null,
                    childVariable.getDisplayName() + " of " + conf.getDisplayName() + " may occur at most "
                        + childVariable.getMaximumCount() + " time(s)");
            }
            // The present values are checked even when their count was wrong.
            for (FieldBase child : present)
            {
                if (childVariable instanceof ComplexVariable && child instanceof ComplexField)
                {
                    validateFields(asset, conf, (ComplexVariable) childVariable, (ComplexField) child);
                }
                else if (childVariable instanceof SimpleVariable && child instanceof Field)
                {
                    checkValue(asset, (SimpleVariable) childVariable, ((Field) child).getValue(), null,
                        conf.getDisplayName());
                }
                else
                {
                    // Reached when a simple value stands where a complex one is declared, or the
                    // reverse.
                    add(INVALID_VALUE, Type.Error, asset, childVariable.getXPath(), null,
                        childVariable.getDisplayName() + " of " + conf.getDisplayName() + " has the wrong structure");
                }
            }
        }
    }

    /**
     * Gives the least number of non-empty values a variable needs. Disabled gives 0. A required
     * flag in the content class wins over its min: true gives at least 1, or the spec minimum if
     * higher, and false gives 0. Otherwise the class min applies, else the spec minimum. For
     * example, spec min 0 with required=true gives 1, and spec min 2 with required=true gives 2.
     */
    private int minimum(TitleConf conf, Variable variable)
    {
        ContentClassFieldSettings settings = contentClass == null ? null
            : contentClass.getField(conf.getPath(), variable.getXPath());
        if (settings != null && settings.isDisabled())
        {
            return 0;
        }
        if (settings != null && settings.getRequired() != null)
        {
            return settings.getRequired() ? Math.max(1, variable.getMinimumCount()) : 0;
        }
        return settings != null && settings.getMin() != null ? settings.getMin() : variable.getMinimumCount();
    }

    /**
     * A Field is empty when its value is null or empty. Anything else is treated as a ComplexField
     * and is empty when all its children are, so one with no children counts as empty.
     */
    private static boolean isEmpty(FieldBase field)
    {
        if (field instanceof Field)
        {
            return StringUtils.isEmpty(((Field) field).getValue());
        }
        for (FieldBase child : ((ComplexField) field).getChildren())
        {
            if (!isEmpty(child))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the variable's own data-type check first and checks the options only for a value that
     * passes, so a value gets at most one message. An empty options list allows any value, and
     * option matching is exact and case-sensitive.
     */
    private void checkValue(Asset asset, SimpleVariable variable, String value, String fileId, String owner)
    {
        String problem = variable.checkValue(value);
        if (problem != null)
        {
            add(INVALID_VALUE, Type.Error, asset, variable.getXPath(), fileId,
                variable.getDisplayName() + " of " + owner + ": \"" + value + "\" is " + problem);
            return;
        }
        List<VariableOption> options = variable.getOptions();
        if (!options.isEmpty())
        {
            for (VariableOption option : options)
            {
                if (option.getValue().equals(value))
                {
                    return;
                }
            }
            add(INVALID_OPTION, Type.Error, asset, variable.getXPath(), fileId,
                variable.getDisplayName() + " of " + owner + ": \"" + value + "\" is not one of the allowed values");
        }
    }

    /**
     * Compares the first start and end values as strings, so the order holds only for values whose
     * text sorts like the moments they name. A missing or empty value skips the check, and equal
     * values pass.
     */
    private void checkLicensingWindow(Asset asset)
    {
        Field start = asset.getFirstField(RIGHTS + "LicensingWindowStart");
        Field end = asset.getFirstField(RIGHTS + "LicensingWindowEnd");
        if (start != null && end != null && StringUtils.isNotEmpty(start.getValue())
            && StringUtils.isNotEmpty(end.getValue()) && end.getValue().compareTo(start.getValue()) < 0)
        {
            add(INVALID_LICENSE_DATE, Type.Error, asset, RIGHTS + "LicensingWindowEnd", null,
                "The licensing window ends (" + end.getValue() + ") before it starts (" + start.getValue() + ")");
        }
    }

    private void validateFiles(Asset asset, TitleConf conf, ContentClassAssetSettings settings)
    {
        // Files on a type that allows none give one UNKNOWN_FIELD, and the checks of those files
        // are skipped.
        if (!asset.getFiles().isEmpty() && !conf.hasFiles())
        {
            add(UNKNOWN_FIELD, Type.Error, asset, null, null, conf.getDisplayName() + " cannot have files");
            return;
        }
        // A requiresFile set in the content class overrides the specification's flag.
        boolean requiresFile = settings != null && settings.getRequiresFile() != null ? settings.getRequiresFile()
            : conf.isRequiresFile();
        if (requiresFile && asset.getFiles().isEmpty())
        {
            add(MISSING_FILE, Type.Error, asset, null, null, conf.getDisplayName() + " needs a file");
        }
        for (Item file : asset.getFiles())
        {
            // Messages about a file carry its id so they point at that file, or null when the file
            // has no id.
            String fileId = file.getId() == null ? null : String.valueOf(file.getId());
            for (SimpleVariable variable : conf.getFileVariables())
            {
                Field field = file.getFirstField(variable.getXPath());
                String value = field == null ? null : field.getValue();
                // An empty value is reported only when the variable is required; otherwise the
                // next variable is checked.
                if (StringUtils.isEmpty(value))
                {
                    if (variable.isRequired())
                    {
                        add(REQUIRED_FIELD, Type.Error, asset, variable.getXPath(), fileId,
                            variable.getDisplayName() + " of a file of " + conf.getDisplayName() + " is required");
                    }
                }
                else
                {
                    checkValue(asset, variable, value, fileId, "a file of " + conf.getDisplayName());
                }
            }
        }
    }

    private void add(String code, Type type, Asset asset, String xpath, String fileId, String message)
    {
        // Each message records the type of the asset it concerns, not that asset's path.
        messages.add(new TitleValidationMessage(code, type, asset.getAssetType(), xpath, fileId, message));
    }

    /**
     * Adds the TVE-001 message and returns the exception without throwing it, so callers write
     * throw fatal(...). The exception carries every message gathered so far.
     */
    private FatalTitleValidationException fatal(String message)
    {
        messages.add(new TitleValidationMessage(FATAL_STRUCTURE, Type.Error, null, null, null, message));
        return new FatalTitleValidationException(FATAL_STRUCTURE, message, messages);
    }

    /**
     * A null id, or a content class that is not found, gives null, meaning no overrides. A
     * persistence error becomes an IllegalStateException.
     */
    private static ContentClassMetadata loadContentClass(Long contentClassId)
    {
        if (contentClassId == null)
        {
            return null;
        }
        try
        {
            ContentClass contentClass = InjectionUtil.injectInstance("cms/ContentClassService/local",
                IContentClassService.class).getContentClassById(contentClassId);
            return contentClass == null ? null : contentClass.getMetadata();
        }
        catch (ContentClassPersistenceException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static ISpecificationManager getSpecificationManager()
    {
        return ServiceRegistry.getDefault().lookup(ISpecificationManager.class);
    }
}
