/*
 * Request object holding the two titles to compare, plus a specification name and a specification
 * type, sent over GWT RPC through public fields.
 */
package com.sysavio.cms.portal.content.client.title.model.compare;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.UIActionTitle;

public class TitleCompareRequest implements IsSerializable {

    public UIActionTitle title1;
    public UIActionTitle title2;
    public String specName;
    public String specificationType;

}
