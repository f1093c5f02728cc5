package com.sysavio.cms.portal.content.client.title.model.metadata;

/**
 * Severity of a title validation message; the server maps its own message types onto these by
 * name.
 */
public enum UITitleValidationMessageType
{
    /**
     * The server maps its types onto these by name, so renaming a constant breaks that mapping.
     */
    Error, Warning, Information, Succeed
}
