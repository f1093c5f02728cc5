/*
 * Serializable GWT RPC data carrier holding partner and content class identifiers as public
 * fields.
 */
package com.sysavio.cms.portal.content.client.create.model;

import com.google.gwt.user.client.rpc.IsSerializable;

public class TitleViewData implements IsSerializable {

	public long partnerId;
	public long contentClassId;
	public int contentClassTypeId;
}
