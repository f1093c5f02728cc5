/*
 * Serializable GWT RPC request naming what to preview; the boxed ids and names may stay null,
 * while enhance defaults to false.
 */
package com.sysavio.cms.portal.content.client.title.model.rules;

import com.google.gwt.user.client.rpc.IsSerializable;

public class RulePreviewRequest implements IsSerializable {
    public Integer ruleSetId;
    public Long titleId;
    public Integer siteId;
    public String specName;
    public boolean enhance;
    public String meRequestKey;
}
