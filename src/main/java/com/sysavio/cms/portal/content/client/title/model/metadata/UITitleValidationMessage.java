/*
 * A single validation message for a title, made of text, a message type and an optional error
 * code. It can be built empty, from text and type, or from all three, and it can be duplicated
 * through createCopy.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

public class UITitleValidationMessage implements IsSerializable, ICopyable {

    private String message;
    private UITitleValidationMessageType messageType;
    private String errorCode;

    /**
     * The no-argument constructor is used both by GWT RPC deserialization and by createCopy.
     */
    public UITitleValidationMessage() {
    }

    public UITitleValidationMessage(String message, UITitleValidationMessageType type) {
        this.message = message;
        this.messageType = type;
    }

    public UITitleValidationMessage(String message, UITitleValidationMessageType messageType, String errorCode) {
        this.message = message;
        this.messageType = messageType;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UITitleValidationMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(UITitleValidationMessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public UITitleValidationMessage createCopy() {
        UITitleValidationMessage copy = new UITitleValidationMessage();
        copy.setMessage(this.getMessage());
        copy.setMessageType(this.getMessageType());
        return copy;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
