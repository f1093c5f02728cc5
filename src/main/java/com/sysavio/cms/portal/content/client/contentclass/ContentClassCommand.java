package com.sysavio.cms.portal.content.client.contentclass;

/**
 * Tags passed with view.onError to identify which controller operation failed.
 */
public enum ContentClassCommand {
    List, Save, Delete, New, Get, GetPartner, SavePartner
}
