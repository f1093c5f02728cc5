/*
 * Serves the administration of custom field groups over remote calls. It shows the package and
 * series asset trees with each asset's stored groups, checks field names, and saves or deletes
 * groups and fields in the database through Hibernate entities. Reads go through the group list
 * cached by CustomFieldDefinitions.groups(). Each writing method clears that cache in a finally
 * block, so the next read loads the groups again, even after a failed write. saveGroups validates
 * the whole set of groups, as it would look after saving, before it opens a session.
 */
package com.sysavio.cms.portal.content.server.customfield;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomField;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldAsset;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldAssetTree;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldGroup;
import com.sysavio.cms.portal.content.client.customfield.rpc.ICustomFieldViewService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The custom field groups of the package and series assets, kept in the database. An asset of the
 * specification can hold custom fields when it has a "CustomFields" field. Rules: a group needs a
 * display name, unique on its asset; a field needs a name (letters, digits, '_', '-', '.') and a
 * display name; a name is used once per asset, and fields of the same name on other assets have the
 * same field type.
 */
public class CustomFieldViewService implements ICustomFieldViewService, NeptuneRemoteService
{
    /**
     * Permission name passed to the authorization manager at the start of each writing method.
     */
    private static final String PERMISSION = "CustomFieldsAdministration_View";

    @Override
    public UICustomFieldAsset getPkgRootUIAsset() throws NeptuneException
    {
        // Reads the package specification and the cached groups on each call.
        return rootAsset(UISpecification.Type.PACKAGE);
    }

    @Override
    public UICustomFieldAsset getSeriesRootUIAsset() throws NeptuneException
    {
        return rootAsset(UISpecification.Type.SERIES);
    }

    @Override
    public UICustomFieldAssetTree getUIAssetTree() throws NeptuneException
    {
        UICustomFieldAssetTree tree = new UICustomFieldAssetTree();
        // Each half reads the specification separately; both use the same cached group list unless
        // the cache is cleared in between.
        tree.setPkgAsset(getPkgRootUIAsset());
        tree.setSeriesAsset(getSeriesRootUIAsset());
        return tree;
    }

    /**
     * Adds (no id) or replaces (by id) the groups with their fields, after checking them against
     * every stored group; nothing is saved when one breaks a rule.
     */
    @Override
    public void saveGroups(List<UICustomFieldGroup> customFieldGroupList) throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized(PERMISSION);
        // Holds the ids of the groups in the request, including null for new ones. Stored groups
        // not in it are added to after, so validate sees the full set as it would be once saved.
        // E.g. stored groups 1 and 2 with a request for 1 and a new group give the request's 1,
        // the new group and the stored 2.
        Set<Long> saved = new HashSet<Long>();
        List<UICustomFieldGroup> after = new ArrayList<UICustomFieldGroup>(customFieldGroupList);
        for (UICustomFieldGroup group : customFieldGroupList)
        {
            saved.add(group.getId());
        }
        for (UICustomFieldGroup stored : CustomFieldDefinitions.groups())
        {
            if (!saved.contains(stored.getId()))
            {
                after.add(stored);
            }
        }
        // Validation runs before any session is opened, so a broken rule throws with nothing
        // written.
        validate(after);
        try
        {
            HibernateContext.getContext().execute(session -> {
                for (UICustomFieldGroup group : customFieldGroupList)
                {
                    CustomFieldGroupEntity entity = group.getId() == null ? new CustomFieldGroupEntity()
                        : session.get(CustomFieldGroupEntity.class, group.getId());
                    if (entity == null)
                    {
                        throw new NeptuneException("The custom field group " + group.getDisplayName() + " no longer exists.");
                    }
                    entity.setAssetPath(group.getAssetPath());
                    entity.setDisplayName(group.getDisplayName().trim());
                    // The internal name falls back to the trimmed display name when the UI gives
                    // none.
                    entity.setName(group.getName() == null ? group.getDisplayName().trim() : group.getName());
                    // Existing fields are kept by id, so a field sent back with its id updates its
                    // row instead of making a new one. Fields not sent again drop out of the
                    // cleared list and are deleted through orphan removal.
                    Map<Long, CustomFieldEntity> old = new HashMap<Long, CustomFieldEntity>();
                    for (CustomFieldEntity field : entity.getFields())
                    {
                        old.put(field.getId(), field);
                    }
                    entity.getFields().clear();
                    for (UICustomField field : group.getFields())
                    {
                        CustomFieldEntity fieldEntity = field.getId() == null ? null : old.get(field.getId());
                        fieldEntity = fieldEntity == null ? new CustomFieldEntity() : fieldEntity;
                        fieldEntity.setName(field.getName().trim());
                        fieldEntity.setDisplayName(field.getDisplayName().trim());
                        fieldEntity.setFieldTypeId(field.getFieldTypeId());
                        // Options are replaced in place; a null list from the UI leaves the field
                        // with none.
                        fieldEntity.getOptions().clear();
                        if (field.getOptions() != null)
                        {
                            fieldEntity.getOptions().addAll(field.getOptions());
                        }
                        entity.getFields().add(fieldEntity);
                    }
                    // Only new groups need persist; loaded ones are tracked by the session.
                    if (entity.getId() == null)
                    {
                        session.persist(entity);
                    }
                }
                return null;
            });
        }
        finally
        {
            // The cache is cleared even when saving fails, so the next read loads what the
            // database holds.
            CustomFieldDefinitions.changed();
        }
    }

    /**
     * @param assetType the asset's path (e.g. PACKAGE/TITLE)
     * @param assetId not needed: an asset path names one asset of the specification
     * @param groupName the display name of the group the field is in (its own fields do not count)
     * @return whether the name is a valid custom field name that no other group of the asset uses
     */
    @Override
    public boolean isValidField(String assetType, String assetId, String groupName, String customFieldName)
        throws NeptuneException
    {
        // The trimmed name must be non-empty and use only letters, digits, '_', '.' or '-', the
        // same pattern validate applies.
        if (customFieldName == null || !customFieldName.trim().matches("[A-Za-z0-9_.\\-]+"))
        {
            return false;
        }
        for (UICustomFieldGroup group : CustomFieldDefinitions.groups())
        {
            // The group being edited is skipped by its display name, ignoring case, so its own
            // fields never clash; names in other groups are compared exactly. E.g. with a field
            // region in group Rights on PACKAGE/TITLE, region for group rights gives true and for
            // group Extras gives false.
            if (group.getAssetPath().equals(assetType) && !group.getDisplayName().equalsIgnoreCase(groupName))
            {
                for (UICustomField field : group.getFields())
                {
                    if (field.getName().equals(customFieldName.trim()))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void deleteCustomField(UICustomField field)
    {
        NeptuneAuthorizationManager.isAuthorized(PERMISSION);
        try
        {
            HibernateContext.getContext().execute(session -> {
                for (CustomFieldGroupEntity group : session
                    .createQuery("from CustomFieldGroupEntity", CustomFieldGroupEntity.class).getResultList())
                {
                    // Every group is searched because the field's group is not given; a removed
                    // field's row is deleted through orphan removal.
                    group.getFields().removeIf(stored -> stored.getId().equals(field.getId()));
                }
                return null;
            });
        }
        finally
        {
            CustomFieldDefinitions.changed();
        }
    }

    @Override
    public void deleteCustomFieldGroup(UICustomFieldGroup fieldGroup)
    {
        NeptuneAuthorizationManager.isAuthorized(PERMISSION);
        try
        {
            HibernateContext.getContext().execute(session -> {
                // A group that is already gone is ignored; deleting a group that is found also
                // deletes its fields through the cascade.
                CustomFieldGroupEntity group = session.get(CustomFieldGroupEntity.class, fieldGroup.getId());
                if (group != null)
                {
                    session.delete(group);
                }
                return null;
            });
        }
        finally
        {
            CustomFieldDefinitions.changed();
        }
    }

    @Override
    public String getRelativePath()
    {
        return RELATIVE_PATH;
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }

    static UICustomFieldGroup toUi(CustomFieldGroupEntity entity)
    {
        UICustomFieldGroup group = new UICustomFieldGroup();
        group.setId(entity.getId());
        group.setName(entity.getName());
        group.setDisplayName(entity.getDisplayName());
        group.setAssetPath(entity.getAssetPath());
        for (CustomFieldEntity fieldEntity : entity.getFields())
        {
            UICustomField field = new UICustomField();
            field.setId(fieldEntity.getId());
            field.setName(fieldEntity.getName());
            field.setDisplayName(fieldEntity.getDisplayName());
            field.setFieldTypeId(fieldEntity.getFieldTypeId());
            // The options are copied, so the cached UI groups do not share the entity's list.
            field.setOptions(new ArrayList<String>(fieldEntity.getOptions()));
            // Each field also gets its group's display name and asset path.
            field.setGroupName(entity.getDisplayName());
            field.setAssetPath(entity.getAssetPath());
            group.addField(field);
        }
        return group;
    }

    /** Checks the groups (those to save and the other stored ones) against the rules. */
    static void validate(List<UICustomFieldGroup> groups)
    {
        // Group names are keyed by asset path and trimmed lower-case display name, so Rights and "
        // rights " clash on one asset but not across assets. Field names are keyed by path and
        // trimmed name, case-sensitive, and types are keyed by name alone, across all assets.
        Set<String> groupNames = new HashSet<String>();
        Set<String> fieldNames = new HashSet<String>();
        Map<String, Integer> types = new HashMap<String, Integer>();
        for (UICustomFieldGroup group : groups)
        {
            String path = group.getAssetPath();
            if (blank(group.getDisplayName()))
            {
                throw new NeptuneException("The group display name must not be empty.");
            }
            if (!groupNames.add(path + "|" + group.getDisplayName().trim().toLowerCase()))
            {
                throw new NeptuneException("A group with the display name " + group.getDisplayName() + " already exists.");
            }
            for (UICustomField field : group.getFields())
            {
                if (blank(field.getName()) || blank(field.getDisplayName()))
                {
                    // When both are blank, the message about the name is the one thrown.
                    throw new NeptuneException(blank(field.getName()) ? "The field name must not be empty."
                        : "The field display name must not be empty.");
                }
                String name = field.getName().trim();
                if (!name.matches("[A-Za-z0-9_.\\-]+"))
                {
                    throw new NeptuneException("The custom field " + name + " of the asset " + path
                        + " contains special characters.");
                }
                if (!fieldNames.add(path + "|" + name))
                {
                    throw new NeptuneException("A field with the name " + name + " already exists on the asset " + path + ".");
                }
                // A name met before with another type fails, e.g. region as type 2 on PACKAGE and
                // as type 3 on PACKAGE/TITLE; the first broken rule throws and stops the check.
                Integer type = types.put(name, field.getFieldTypeId());
                if (type != null && type.intValue() != field.getFieldTypeId())
                {
                    throw new NeptuneException("The custom field " + name + " of the asset " + path
                        + " must have the same type as the other fields with this name.");
                }
            }
        }
    }

    private static boolean blank(String text)
    {
        return text == null || text.trim().isEmpty();
    }

    private UICustomFieldAsset rootAsset(UISpecification.Type type)
    {
        IAssetSpecificationManager manager = ServiceLocator.getService("AssetSpecificationManager",
            IAssetSpecificationManager.class);
        // The asset specification manager is looked up again on each call.
        return asset(manager.getUISpecification(type).getRootTitleConf(), CustomFieldDefinitions.groups());
    }

    /** The asset with its groups and child assets; disabled when it cannot hold custom fields. */
    private static UICustomFieldAsset asset(TitleConf conf, List<UICustomFieldGroup> groups)
    {
        UICustomFieldAsset asset = new UICustomFieldAsset();
        asset.setDisplayName(conf.getDisplayName());
        asset.setAssetPath(conf.getPath());
        // An asset whose root variable has no CustomFields child is marked disabled but is still
        // listed with its groups and children.
        asset.setDisabled(conf.getRootVariable().getChild(CustomFieldDefinitions.CUSTOM_FIELDS, false) == null);
        asset.setGroupList(new ArrayList<UICustomFieldGroup>());
        for (UICustomFieldGroup group : groups)
        {
            // Groups are matched by exact path; each asset is filled from the same list, and child
            // assets are built recursively.
            if (group.getAssetPath().equals(conf.getPath()))
            {
                asset.addGroup(group);
            }
        }
        for (TitleConf child : conf.getChildren())
        {
            asset.addAsset(asset(child, groups));
        }
        return asset;
    }
}
