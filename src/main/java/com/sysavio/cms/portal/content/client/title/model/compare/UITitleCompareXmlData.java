/*
 * Holds the two preview URLs for a title comparison, one for each side.
 */
package com.sysavio.cms.portal.content.client.title.model.compare;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UITitleCompareXmlData implements IsSerializable {

    public String preview1URL;
    public String preview2URL;

}
