/*
 * Holds one I18nMetadataConfigMessages for the "content" bundle, created once; the private
 * constructor prevents instances.
 */
package com.sysavio.cms.portal.content.client.metadataconfig;

public class MetadataConfigMessageCache {
  private static I18nMetadataConfigMessages messages = new I18nMetadataConfigMessages(
      "content");

  private MetadataConfigMessageCache() {
  }

  public static I18nMetadataConfigMessages getMessages() {
    return messages;
  }

}
