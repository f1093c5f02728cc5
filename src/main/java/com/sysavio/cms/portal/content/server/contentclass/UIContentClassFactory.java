/*
 * Copies a content class's attributes, without its asset tree, into a new UI model;
 * UIContentClassBuilder uses it before adding the tree.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.content.contentclass.entities.ContentClass;

/**
 * Makes the UI model of a content class with its attributes only (for the list of classes).
 */
public final class UIContentClassFactory
{
    private UIContentClassFactory()
    {
    }

    public static UIContentClass createUIContentClassWithoutMetadata(ContentClass contentClass)
    {
        UIContentClass uiContentClass = new UIContentClass();
        uiContentClass.setId(contentClass.getId());
        uiContentClass.setName(contentClass.getName());
        uiContentClass.setDescription(contentClass.getDescription());
        // A missing type and the enum's first constant both give 0; any other type gives its
        // ordinal position.
        uiContentClass.setTypeId(contentClass.getType() == null ? 0 : contentClass.getType().ordinal());
        uiContentClass.setSpecialUsageId(contentClass.getSpecialUsage());
        uiContentClass.setDefault(contentClass.isDefault());
        return uiContentClass;
    }
}
