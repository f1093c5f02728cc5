package com.sysavio.cms.portal.ui.title.server.specification;

import com.ericsson.cms.criteria.FieldType;
import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.title.conf.ComplexVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the labels of a searched or changed field: the asset's and the field's, as the title view
 * shows them (names under a collapsed group are left out; a custom field is named by its name
 * attribute).
 */
public final class FieldLookupService
{
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    private static final FieldLookupService INSTANCE = new FieldLookupService();

    private static final Pattern NAME_PREDICATE = Pattern.compile("\\[@name=['\"]?([^\\]'\"]*)['\"]?\\]");

    /**
     * The labels of a field.
     */
    public static class FieldInfo
    {
        private final String assetDisplayName;

        private final String fieldDisplayName;

        FieldInfo(String assetDisplayName, String fieldDisplayName)
        {
            this.assetDisplayName = assetDisplayName;
            this.fieldDisplayName = fieldDisplayName;
        }

        /** The asset's label, null for a title or site property. */
        public String getAssetDisplayName()
        {
            return assetDisplayName;
        }

        public String getFieldDisplayName()
        {
            return fieldDisplayName;
        }

        /**
         * @return "asset: field", e.g. "Movie: Display Title"; only the field for a title property
         */
        public String getFullDisplayName()
        {
            return assetDisplayName == null ? fieldDisplayName : assetDisplayName + ": " + fieldDisplayName;
        }
    }

    private FieldLookupService()
    {
    }

    public static FieldLookupService getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param type where the field is; for ASSET the asset type (MOVIE) or path (PACKAGE/MOVIE)
     *        and the field's xpath, for a title or site property its name as xpath
     * @return the labels, or null when the specification has no such asset field
     */
    public FieldInfo getDisplayName(FieldType type, String assetType, String xpath)
    {
        if (type != FieldType.ASSET)
        {
            // A title or site property has no asset label; its name serves as the field label.
            return new FieldInfo(null, xpath);
        }
        TitleConf conf = findAsset(assetType);
        if (conf == null || xpath == null)
        {
            return null;
        }
        // Metadata is searched first; file fields only when the asset has files.
        Variable variable = conf.getMetadataVariableByXPath(xpath);
        if (variable == null && conf.hasFiles())
        {
            variable = conf.getFileVariableByXPath(xpath);
        }
        if (variable == null)
        {
            return null;
        }
        Matcher customName = NAME_PREDICATE.matcher(xpath);
        // A name predicate in the xpath wins over the specification's labels.
        String fieldName = customName.find() ? customName.group(1) : fieldPath(variable);
        return new FieldInfo(conf.getDisplayName(), fieldName);
    }

    private static TitleConf findAsset(String assetType)
    {
        if (assetType == null)
        {
            return null;
        }
        // Trimmed and upper-cased, with leading slashes dropped: "/package/movie" is found by path
        // as "PACKAGE/MOVIE", and "movie" by name.
        String name = assetType.trim().toUpperCase();
        while (name.startsWith("/"))
        {
            name = name.substring(1);
        }
        IAssetSpecificationManager manager = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
            IAssetSpecificationManager.class);
        // The first specification type that has the asset wins, in enum order.
        for (UISpecification.Type specType : UISpecification.Type.values())
        {
            UISpecification specification = manager.getUISpecification(specType);
            TitleConf conf = name.contains("/") ? specification.findTitleConfByPath(name)
                : specification.findTitleConf(name);
            if (conf != null)
            {
                return conf;
            }
        }
        return null;
    }

    /**
     * @return the labels of the field and of its groups below the root, joined by " > "; a
     *         collapsed group of one instance shows its fields without its own name, and nothing
     *         of the groups below it
     */
    private static String fieldPath(Variable variable)
    {
        List<Variable> ancestors = new ArrayList<Variable>();
        // Stops below the root, so the root variable's label is never part of the path.
        for (ComplexVariable parent = variable.getParent(); parent != null && parent.getParent() != null;
            parent = parent.getParent())
        {
            // Inserted at the front so the outermost group comes first.
            ancestors.add(0, parent);
        }
        StringBuilder path = new StringBuilder();
        for (Variable ancestor : ancestors)
        {
            // A collapsed group is named only if it may repeat, and the groups below it are never
            // named. For example, Cast (collapsed, up to 5) > Person > Name gives "Cast > Name",
            // and Rating (collapsed, at most 1) > Value gives "Value".
            if (ancestor.isShowCollapsed())
            {
                if (ancestor.getMaximumCount() > 1)
                {
                    path.append(ancestor.getDisplayName()).append(" > ");
                }
                break;
            }
            path.append(ancestor.getDisplayName()).append(" > ");
        }
        return path.append(variable.getDisplayName()).toString();
    }
}
