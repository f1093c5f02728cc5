package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessageType;
import com.sysavio.cms.portal.content.server.util.TemplateMatcher;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.server.specification.UISpecificationManager;
import com.sysavio.watchpoint.pmm.core.TitleValidationMessage;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A builder of Title validation messages.
 *
 */
public class UITitleValidationMessageBuilder {
    /**
     * Both fields are loaded lazily on first use and then reused by this instance.
     */
    private UIAssetSpecification uiAssetSpec;
    private LocalizedMessageUtil messageUtil;

    protected LocalizedMessageUtil getLocalizedMessageUtil() {
        if (messageUtil == null) {
            messageUtil = new LocalizedMessageUtil("content");
        }
        return messageUtil;
    }

    protected UIAssetSpecification getUISpecification() {
        if (uiAssetSpec == null) {
            UISpecificationManager specManager = new UISpecificationManager();
            uiAssetSpec = specManager.getUISpecification();
        }
        return uiAssetSpec;
    }

    /**
     * Build a UIModel of Title Validations for the list of messages returned from server side title validations.
     * @param validationMessages
     * @param uiMessages
     */
    public void buildValidationMessages(List<TitleValidationMessage> validationMessages, List<UITitleValidationMessage> uiMessages) {

        // A null message list adds nothing. The output list must not be null.
        if (validationMessages != null) {
            // Build a UIValidation Message for each validation.
            for (TitleValidationMessage validationMessage : validationMessages) {
                UITitleValidationMessage uiMessage = buildValidationMessage(validationMessage);
                uiMessages.add(uiMessage);
            }
        }
    }

    /**
     * Build a UIValidation Message for a validation.
     * @param validationMessage
     * @return
     */
    public UITitleValidationMessage buildValidationMessage(TitleValidationMessage validationMessage) {

        String code = validationMessage.getCode();
        String messageTemplate = getLocalizedMessageUtil().getMessageValue(code);
        // When the localized lookup returns the code itself, no template exists for that code, and
        // the message sent by the server is used as it is.
        boolean messageTemplateFound = !code.equals(messageTemplate);
        return messageTemplateFound ? buildTemplateMessage(validationMessage) : buildDefaultMessage(validationMessage);
    }


    /**
     * Build a UITitleValidationMessage from the localized message template of the message code.
     * @param validationMessage
     * @return
     */
    private UITitleValidationMessage buildTemplateMessage(TitleValidationMessage validationMessage) {

        UITitleValidationMessageType uiType = UIEnumerationBuilder.getUIEnumerationValue(validationMessage.getType(), UITitleValidationMessageType.values());
        String messageCode = validationMessage.getCode();
        // This is the same lookup that buildValidationMessage already checked, so a template is
        // known to exist here.
        String messageTemplate = getLocalizedMessageUtil().getMessageValue(messageCode);

        // Resolve each name inside the message.
        Map<String, String> variables = createMessageTemplateVariables(validationMessage);
        TemplateMatcher matcher = new TemplateMatcher();
        // The template placeholders can only be filled from the names in this map: assetName,
        // fieldName and fileId. Any of them can be absent.
        String message = matcher.replace(messageTemplate, variables);

        return new UITitleValidationMessage(message, uiType, messageCode);
    }

    private Map<String, String> createMessageTemplateVariables(TitleValidationMessage message) {

        Map<String, String> map = new HashMap<>();

        UIAssetDefinition assetDef = null;
        if (message.getAssetType() != null) {
            // The asset type resolves to its first matching definition, if any. An unknown type
            // adds no assetName.
            assetDef = getUISpecification().findFirstAssetDefinition(message.getAssetType());
            if (assetDef != null) {
                map.put("assetName", assetDef.getDisplayName());
            }
        }

        // If there is a path information, get the field display name.
        if (message.getFieldXPath() != null && assetDef != null) {
            UIAssetFileFieldDefinition fileFieldDef = assetDef.findUIAssetFileFieldDefinitionByXPath(message.getFieldXPath());
            // The field is skipped when the XPath matches no file field or the file field has no
            // field definition.
            if (fileFieldDef != null && fileFieldDef.getFieldDefinition() != null) {
                map.put("fieldName", fileFieldDef.getFieldDefinition().getDisplayName());
            }
        }

        // Display id of the file, if any.
        if (message.getDisplayId() != null) {
            map.put("fileId", message.getDisplayId());
        }

        return map;
    }

    /**
     * Builds a default message for a validation message.
     * @param validationMessage
     * @return
     */
    private UITitleValidationMessage buildDefaultMessage(TitleValidationMessage validationMessage) {

        // If there are no specific messages (resource code) set for the messages, then return the default message.
        String message = validationMessage.getMessage();

        UITitleValidationMessageType uiType = UIEnumerationBuilder.getUIEnumerationValue(validationMessage.getType(), UITitleValidationMessageType.values());
        return new UITitleValidationMessage(message, uiType, validationMessage.getCode());
    }
}
