/*
 * Collects what TitleValidationView renders: a heading text, an info-or-error view type, title
 * validation messages, asset validation messages, and the metadata tab that asset-message links
 * open. The two message lists are created once and handed out by reference, so callers and the
 * view fill and edit them in place. The type starts as ERROR and is changed only by the two header
 * setters. setInfoHeader also empties both lists, so any messages added before it are discarded.
 */
package com.sysavio.cms.portal.content.client.title.view.metadata;

import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessageType;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;

import java.util.ArrayList;
import java.util.List;

public class TitleValidationViewInput {

    private enum ViewType { INFO, ERROR };

    /**
     * Defaults to ERROR, so an input whose header is never set still renders with the error style.
     */
    private ViewType type = ViewType.ERROR;
    private String headingMessage;
    private List<UITitleValidationMessage> titleValidationMessages = new ArrayList<UITitleValidationMessage>();
    private List<AssetValidationMessage> assetValidationMessages = new ArrayList<AssetValidationMessage>();
    private TitleMetadataTab metadataTab;

    /**
     * @return True if information type, otherwise false
     */
    public boolean isInfoType() {
        if (this.type == ViewType.INFO) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return True if error type, otherwise false
     */
    public boolean isErrorType() {
        if (this.type == ViewType.ERROR) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param tab Metadata tab
     */
    public void setMetadataTab(TitleMetadataTab tab) {
        this.metadataTab = tab;
    }

    /**
     * @return Metadata tab
     */
    public TitleMetadataTab getMetadataTab() {
        return metadataTab;
    }

    /**
     * @return the headingMessage
     */
    public String getMessageHeader() {
        return headingMessage;
    }

    /**
     * @param headingMessage the headingMessage to set
     */
    public void setErrorHeader(String headingMessage) {
        this.type = ViewType.ERROR;
        this.headingMessage = headingMessage;
    }

    /**
     * @param headingMessage the headingMessage to set
     */
    public void setInfoHeader(String headingMessage) {
        this.type = ViewType.INFO;
        this.headingMessage = headingMessage;
        // Clearing here means an info view shows only its heading; messages must be added after
        // this call to appear.
        this.titleValidationMessages.clear();
        this.assetValidationMessages.clear();
    }

    /**
     * @return the messages
     */
    public List<UITitleValidationMessage> getTitleValidationMessages() {
        return titleValidationMessages;
    }

    /**
     * @return the messages
     */
    public List<AssetValidationMessage> getAssetValidationMessages() {
        return assetValidationMessages;
    }

    /**
     * Unlike setInfoHeader, clear leaves the view type and the metadata tab as they were.
     */
    public void clear() {
        titleValidationMessages.clear();
        assetValidationMessages.clear();
        headingMessage = null;
    }

    public boolean hasValidationMessages() {

        if (titleValidationMessages.size() > 0 || assetValidationMessages.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * @return total number of title and asset validation messages
     */
    public int getMessageCount() {
        return titleValidationMessages.size() + assetValidationMessages.size();
    }

    /**
     * @return number of error title messages plus all asset validation messages
     */
    public int getErrorMessageCount() {
        // Asset messages always count as errors, which matches where TitleValidationView lists
        // them.
        int count = getMessageCount(UITitleValidationMessageType.Error);
        count += assetValidationMessages.size();
        return count;
    }

    /**
     * @return number of warning messages
     */
    public int getWarningMessageCount() {
        return getMessageCount(UITitleValidationMessageType.Warning);
    }

    /**
     * @return number of information messages
     */
    public int getInformationMessageCount() {
        return getMessageCount(UITitleValidationMessageType.Information);
    }

    /**
     * The requested type is the receiver of equals, so a message whose type is null is simply not
     * counted.
     */
    private int getMessageCount(UITitleValidationMessageType messageType) {
        int count = 0;
        for (UITitleValidationMessage message : titleValidationMessages) {
            if (messageType.equals(message.getMessageType())) {
                count++;
            }
        }

        return count;
    }

}
