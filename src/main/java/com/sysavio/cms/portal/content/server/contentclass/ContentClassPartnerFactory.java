/*
 * Turns the partner view of a content class back into a ContentClassPartner to store.
 * createContentClassPartner walks the UI asset tree from its root, depth first, and addFields
 * flattens field groups so that their fields land under their asset's path. A field gets a
 * settings entry in the new ContentClassMetadata only where the partner set its own lock, a
 * non-empty default value or filtered options. That metadata then goes into the partner together
 * with the class and partner identifiers and names.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;

import java.util.List;

/**
 * Makes a partner's settings of a content class from their UI model: for each field where the
 * partner gives a default value, locks the field (a lock the class already sets does not count) or
 * filters options out, an entry with just those.
 */
public class ContentClassPartnerFactory
{
    public ContentClassPartnerFactory()
    {
    }

    public ContentClassPartner createContentClassPartner(UIContentClassPartner uiPartner)
    {
        ContentClassMetadata metadata = new ContentClassMetadata();
        // Without a root asset the partner gets an empty metadata, so no field settings are kept.
        if (uiPartner.getRootAsset() != null)
        {
            addAsset(metadata, uiPartner.getRootAsset());
        }
        ContentClassPartner partner = new ContentClassPartner(uiPartner.getContentClassId(), uiPartner.getPartnerId(),
            metadata);
        partner.setContentClassName(uiPartner.getContentClassName());
        partner.setPartnerName(uiPartner.getPartnerName());
        partner.setProviderId(uiPartner.getProviderId());
        return partner;
    }

    private static void addAsset(ContentClassMetadata metadata, UIContentClassAsset asset)
    {
        addFields(metadata, asset.getPath(), asset.getFields());
        // Child assets are visited recursively, so fields at any depth of the tree are collected
        // into the one metadata object.
        for (UIContentClassAsset child : asset.getAssets())
        {
            addAsset(metadata, child);
        }
    }

    private static void addFields(ContentClassMetadata metadata, String assetPath, List<UIContentClassField> fields)
    {
        for (UIContentClassField field : fields)
        {
            // A group gets no entry of its own; its fields are stored under the same asset path,
            // however deeply groups nest.
            if (field instanceof UIContentClassFieldGroup)
            {
                addFields(metadata, assetPath, ((UIContentClassFieldGroup) field).getFields());
                continue;
            }
            // A lock inherited from the class shows as parent-locked and is not stored again, e.g.
            // isLocked true with isParentLocked true gives false.
            boolean locked = field.isLocked() && !field.isParentLocked();
            boolean filtered = field.getFilteredOptionKeys() != null && !field.getFilteredOptionKeys().isEmpty();
            // An empty string counts as no default value, so it is not stored.
            String value = (field.getValue() == null || field.getValue().isEmpty()) ? null : field.getValue();
            // A field with none of the three, e.g. an empty value, no own lock and no filtered
            // keys, gets no entry at all.
            if (locked || value != null || filtered)
            {
                ContentClassFieldSettings settings = metadata.getOrCreateField(assetPath, field.getPath());
                settings.setLocked(locked);
                settings.setDefaultValue(value);
                // The filtered keys are stored as the field holds them, which may be null when
                // only a lock or value made the entry.
                settings.setFilteredOptionKeys(field.getFilteredOptionKeys());
            }
        }
    }
}
