/*
 * The metadata of a title as seen by the client: a root asset, a title status, a list of
 * validation messages and an active flag. createCopy produces a copy that is independent for the
 * asset tree and the messages, so the copy can be edited without touching the original.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;

import java.util.ArrayList;
import java.util.List;

public class UITitleMetadata implements IsSerializable, ICopyable {

    private UIAsset rootAsset;
    private UITitleStatus titleStatus;
    /**
     * Never null and has no setter, so callers add or remove messages through the list returned by
     * getValidationMessages.
     */
    private List<UITitleValidationMessage> validationMessages = new ArrayList<UITitleValidationMessage>();
    /**
     * New instances count as active until setActive(false) is called.
     */
    private boolean active = true;

    public UIAsset getRootAsset() {
        return rootAsset;
    }

    public void setRootAsset(UIAsset rootAsset) {
        this.rootAsset = rootAsset;
    }

    public UITitleStatus getTitleStatus() {
        return titleStatus;
    }

    public void setTitleStatus(UITitleStatus titleStatus) {
        this.titleStatus = titleStatus;
    }

    public List<UITitleValidationMessage> getValidationMessages() {
        return validationMessages;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public UITitleMetadata createCopy() {
        UITitleMetadata copy = new UITitleMetadata();
        // The status object is shared by reference, not copied.
        copy.setTitleStatus(this.getTitleStatus());
        copy.setActive(this.isActive());
        // The root asset is copied only when present, so a null root stays null.
        if (this.getRootAsset() != null) {
            copy.setRootAsset(this.getRootAsset().createCopy());
        }
        // Each message is copied on its own, so editing a message in the copy leaves the original
        // alone.
        for (UITitleValidationMessage validationMessage : this.getValidationMessages()) {
            copy.getValidationMessages().add(validationMessage.createCopy());
        }
        return copy;
    }

}
