package com.sysavio.cms.portal.content.client.metadataconfig;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

/**
 * The Class I18nMetadataConfigMessages.
 */
public class I18nMetadataConfigMessages {

    /** The messages. */
    private MetadataConfigMessages messages;

    /** The message util. */
    private UILocalizedMessageUtil messageUtil;

    /**
     * Instantiates a new i18n metadata config messages.
     *
     * @param group the group
     */
    public I18nMetadataConfigMessages(String group) {
        // GWT.create binds the compiled messages for the current locale, whose formatted output
        // becomes the fallback for the group lookup.
        messages = GWT.create(MetadataConfigMessages.class);
        messageUtil = new UILocalizedMessageUtil(group);
    }

    /**
     * Metadata create message.
     *
     * @param type the type
     * @param elementName the element name
     * @return the string
     */
    public String metadataCreateMessage(String type, String elementName) {
        // The compiled message is formatted with the arguments before the lookup, so the fallback
        // already has them substituted.
        String defVal = messages.metadataCreateMessage(type, elementName);
        // The arguments are passed again so that a group override, which arrives unformatted, can
        // have its placeholders filled in the same order: type first, then element name.
        return messageUtil.getMessage("metadataCreateMessage", defVal, new Object[]{type, elementName});
    }

    /**
     * Metadata delete message.
     *
     * @param type the type
     * @param elements the elements
     * @return the string
     */
    public String metadataDeleteMessage(String type, String elements) {
        // Same as the create message: the default is formatted in advance and the raw arguments go
        // to the group lookup so any override is filled the same way.
        String defVal = messages.metadataDeleteMessage(type, elements);
        return messageUtil.getMessage("metadataDeleteMessage", defVal, new Object[]{type, elements});
    }

}
