/*
 * GWT Messages interface with two formatted messages, create and delete, each taking an item and a
 * name.
 */
package com.sysavio.cms.portal.content.client.metadataconfig;

import com.google.gwt.i18n.client.Messages;

public interface MetadataConfigMessages extends Messages {

  String metadataCreateMessage(String item, String name);

  String metadataDeleteMessage(String item, String name);

}
