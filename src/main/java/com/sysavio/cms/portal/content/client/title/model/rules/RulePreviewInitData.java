/*
 * Serializable GWT RPC holder of the site and rule choices, a site id and a site-title flag.
 */
package com.sysavio.cms.portal.content.client.title.model.rules;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.NameValuePair;

import java.util.List;

public class RulePreviewInitData implements IsSerializable {
    public List<NameValuePair> sites;
    public List<NameValuePair> rules;
    /**
     * Primitive, so it reads 0 until set.
     */
    public int siteId;
    public boolean isSiteTitle;
}
