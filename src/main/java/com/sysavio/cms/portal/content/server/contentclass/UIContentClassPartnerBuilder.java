/*
 * Turns a content class's UI tree into the starting point for editing one partner's settings.
 * build first builds the class's own tree with UIContentClassBuilder.buildAsset, and toPartnerView
 * then walks it in place. Disabled assets and fields are cut out, each remaining field's class
 * value and lock move to its parent value and parent lock, and options the class filtered out are
 * dropped. The partner's stored settings are then laid over the result. ContentClassPartnerFactory
 * reads this tree back and stores only what the partner added.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the view of a partner's settings of a content class: the class's enabled assets and fields
 * as the class sets them, where the class's default value and lock become the parent value and
 * parent lock, the class's filtered options are gone, and the partner's own default value, lock and
 * filtered options are put over them.
 */
public class UIContentClassPartnerBuilder
{
    /**
     * Root of the specification tree that the class's assets are built from.
     */
    private final TitleConf rootTitleConf;

    private final ContentClass contentClass;

    private final ContentClassPartner partner;

    public UIContentClassPartnerBuilder(TitleConf rootTitleConf, ContentClass contentClass, ContentClassPartner partner)
    {
        this.rootTitleConf = rootTitleConf;
        this.contentClass = contentClass;
        this.partner = partner;
    }

    public UIContentClassPartner build()
    {
        UIContentClassPartner uiPartner = new UIContentClassPartner();
        // Identifiers and names come from the class and the stored partner, not from the tree.
        uiPartner.setContentClassId(contentClass.getId());
        uiPartner.setContentClassName(contentClass.getName());
        uiPartner.setPartnerId(partner.getPartnerId());
        uiPartner.setPartnerName(partner.getPartnerName());
        uiPartner.setProviderId(partner.getProviderId());
        UIContentClassAsset root = UIContentClassBuilder.buildAsset(rootTitleConf, contentClass.getMetadata());
        // A partner with no metadata yet gets an empty one, so the walk below runs the same way
        // without null checks.
        ContentClassMetadata partnerMetadata = (partner.getMetadata() == null) ? new ContentClassMetadata()
            : partner.getMetadata();
        toPartnerView(root, partnerMetadata);
        uiPartner.setRootAsset(root);
        return uiPartner;
    }

    private static void toPartnerView(UIContentClassAsset asset, ContentClassMetadata partnerMetadata)
    {
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException. The root asset is never removed, even when
        // disabled.
        for (Iterator<UIContentClassAsset> it = asset.getAssets().iterator(); it.hasNext();)
        {
            UIContentClassAsset child = it.next();
            if (child.isDisabled())
            {
                it.remove();
            }
            else
            {
                toPartnerView(child, partnerMetadata);
            }
        }
        // Fields of each remaining asset use that asset's path for the partner lookup.
        toPartnerView(asset.getPath(), asset.getFields(), partnerMetadata);
    }

    private static void toPartnerView(String assetPath, List<UIContentClassField> fields,
        ContentClassMetadata partnerMetadata)
    {
        for (Iterator<UIContentClassField> it = fields.iterator(); it.hasNext();)
        {
            UIContentClassField field = it.next();
            // A disabled group is removed together with all its fields before any of them is
            // looked at.
            if (field.isDisabled())
            {
                it.remove();
                continue;
            }
            if (field instanceof UIContentClassFieldGroup)
            {
                // Groups stay in the tree; only their child fields are reshaped, under the same
                // asset path.
                toPartnerView(assetPath, ((UIContentClassFieldGroup) field).getFields(), partnerMetadata);
                continue;
            }
            // The class's default and lock become context shown beside the field, and the field is
            // cleared so that a partner without settings starts with no value and no lock of its
            // own.
            field.setParentValue(field.getValue());
            field.setParentLocked(field.isLocked());
            field.setValue(null);
            field.setLocked(false);
            // Options whose value is among the class's filtered keys are dropped, e.g. options A,
            // B, C with filtered {B} leave A, C. The class's filter is then cleared, so the
            // partner starts from the narrowed list with no filter.
            if (field.getOptions() != null && !field.getFilteredOptionKeys().isEmpty())
            {
                List<KeyValuePair> options = new ArrayList<KeyValuePair>();
                for (KeyValuePair option : field.getOptions())
                {
                    if (!field.getFilteredOptionKeys().contains(option.getValue()))
                    {
                        options.add(option);
                    }
                }
                field.setOptions(options);
            }
            field.setFilteredOptionKeys(null);
            ContentClassFieldSettings settings = partnerMetadata.getField(assetPath, field.getPath());
            // Stored partner settings, found by asset path and field path, restore the partner's
            // own lock, default value and filtered keys.
            if (settings != null)
            {
                field.setLocked(settings.isLocked());
                field.setValue(settings.getDefaultValue());
                field.setFilteredOptionKeys(new HashSet<String>(settings.getFilteredOptionKeys()));
            }
        }
    }
}
