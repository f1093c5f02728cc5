/*
 * Serializable GWT RPC result of a preview, holding comparison data, its XML form, a
 * multiple-match flag and a request key.
 */
package com.sysavio.cms.portal.content.client.title.model.rules;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;

public class RulePreviewResponse implements IsSerializable {
    public UITitleCompareData diffData;
    public UITitleCompareXmlData xmlData;
    public boolean meMultipleMatches;
    public String meRequestKey;
}
