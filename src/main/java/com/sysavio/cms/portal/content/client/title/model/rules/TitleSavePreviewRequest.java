/*
 * Serializable GWT RPC request that carries a whole title object instead of an id, along with a
 * spec name and a request key.
 */
package com.sysavio.cms.portal.content.client.title.model.rules;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.UITitle;

public class TitleSavePreviewRequest implements IsSerializable {
    public UITitle title;
    public String specName;
    public String meRequestKey;
}
