package com.sysavio.cms.portal.content.server.customfield;

import com.sysavio.cms.portal.content.client.customfield.model.UICustomField;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldGroup;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.metadatamanager.model.ComplexField;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldBase;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * How the administered custom fields show in a title's metadata. A custom field X of an asset is the
 * metadata value /Fields/CustomFields/CustomField[@name=X]/@value: in the asset's UI specification
 * it is a definition named CustomField[@name=X] (max 1, display name the field's) under "Custom
 * Fields", holding the string attribute "value" (with the options of a drop-down or combo box). In
 * the UI model such an element is named the same way, and turned back into a CustomField element
 * with its name attribute when the title is saved.
 */
public final class CustomFieldDefinitions
{
    static final String CUSTOM_FIELDS = "CustomFields";

    static final String CUSTOM_FIELD = "CustomField";

    private static final String NAME = "name";

    /**
     * Field type ids of a drop-down and a combo box, as stored in fieldTypeId; other types get no
     * options.
     */
    private static final int DROP_DOWN = 2;

    private static final int COMBO_BOX = 3;

    /** The stored groups; null until read, and again after each change. */
    private static volatile List<UICustomFieldGroup> groups;

    private CustomFieldDefinitions()
    {
    }

    /**
     * Adds the custom fields of the asset to its "CustomFields" definition (any other definition is
     * left alone).
     */
    public static void addTo(String assetPath, UIComplexFieldDefinition definition)
    {
        // Both the name and the XPath must match, so a CustomFields definition anywhere other than
        // /Fields/CustomFields is left alone.
        if (!CUSTOM_FIELDS.equals(definition.getName()) || !("/Fields/" + CUSTOM_FIELDS).equals(definition.getXPath()))
        {
            return;
        }
        for (UICustomFieldGroup group : groups())
        {
            // Asset paths are compared exactly, as stored.
            if (!group.getAssetPath().equals(assetPath))
            {
                continue;
            }
            for (UICustomField field : group.getFields())
            {
                String name = uiName(field.getName());
                String xpath = definition.getXPath() + "/" + name;
                UIComplexFieldDefinition custom = new UIComplexFieldDefinition(name, field.getDisplayName(), xpath);
                custom.setCounts(0, 1);
                // For example, a field "rating" gives
                // /Fields/CustomFields/CustomField[@name=rating]/@value.
                UIStringFieldDefinition value = new UIStringFieldDefinition("value", field.getDisplayName(), xpath + "/@value");
                value.setAttribute(true);
                value.setCounts(0, 1);
                // Other types get an empty list rather than null. Each option is its own name and
                // value.
                List<UIValueOption> options = new ArrayList<UIValueOption>();
                if (field.getFieldTypeId() == DROP_DOWN || field.getFieldTypeId() == COMBO_BOX)
                {
                    for (String option : field.getOptions())
                    {
                        options.add(new UIValueOption(option, option));
                    }
                }
                value.setOptions(options);
                custom.addChild(value);
                definition.addChild(custom);
            }
        }
    }

    /**
     * @return CustomField[@name=X] for a CustomField element whose name X is an administered custom
     *         field, else the element's name
     */
    public static String uiName(ComplexField field)
    {
        FieldBase key = field.getField(NAME);
        // Only a CustomField element whose name attribute is an administered field gets the
        // bracketed name; any other element keeps its plain name. names() is rebuilt on each call.
        if (CUSTOM_FIELD.equals(field.getName()) && key instanceof Field && key.isAttribute()
            && names().contains(((Field) key).getValue()))
        {
            return uiName(((Field) key).getValue());
        }
        return field.getName();
    }

    /**
     * @return the element name of a UI field name (CustomField[@name=X] gives CustomField)
     */
    public static String elementName(String uiName)
    {
        // For example, "CustomField[@name=rating]" gives "CustomField"; a name without '[' and a
        // null name are returned unchanged.
        int bracket = uiName == null ? -1 : uiName.indexOf('[');
        return bracket < 0 ? uiName : uiName.substring(0, bracket);
    }

    /**
     * Gives a filled element whose UI name was CustomField[@name=X] its name attribute X when it
     * lacks one.
     */
    public static void addKey(ComplexField field, String uiName)
    {
        String prefix = CUSTOM_FIELD + "[@" + NAME + "=";
        // Empty elements get no key, and an existing name attribute is kept. For example,
        // "CustomField[@name=rating]" has an 18-character prefix and gives "rating".
        if (uiName != null && uiName.startsWith(prefix) && uiName.endsWith("]") && !field.getChildren().isEmpty()
            && field.getField(NAME) == null)
        {
            field.addField(new Field(NAME, uiName.substring(prefix.length(), uiName.length() - 1), true));
        }
    }

    static String uiName(String name)
    {
        // The name goes in without quotes, so addKey reads back everything between the '=' and the
        // final ']'.
        return CUSTOM_FIELD + "[@" + NAME + "=" + name + "]";
    }

    /** Forgets the stored groups; the next use reads them again. */
    static void changed()
    {
        groups = null;
    }

    static List<UICustomFieldGroup> groups()
    {
        // The local copy keeps a changed() call between the check and the return from making this
        // return null.
        List<UICustomFieldGroup> result = groups;
        if (result == null)
        {
            // volatile makes a list stored by one thread visible whole to others; two threads may
            // each read the database, and either result is complete.
            result = HibernateContext.getContext().execute(session -> {
                List<UICustomFieldGroup> read = new ArrayList<UICustomFieldGroup>();
                // Groups come in id order, which is also the order of the definitions added to a
                // title.
                for (CustomFieldGroupEntity group : session
                    .createQuery("from CustomFieldGroupEntity g order by g.id", CustomFieldGroupEntity.class).getResultList())
                {
                    read.add(CustomFieldViewService.toUi(group));
                }
                return read;
            });
            groups = result;
        }
        return result;
    }

    private static Set<String> names()
    {
        Set<String> names = new HashSet<String>();
        for (UICustomFieldGroup group : groups())
        {
            for (UICustomField field : group.getFields())
            {
                names.add(field.getName());
            }
        }
        return names;
    }
}
