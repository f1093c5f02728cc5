package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Class for storing Content class and Partner validation results.
 *
 */
public class CCPValidationError implements IsSerializable {

	/**
	 * Public fields with no constructor, so any of these may be null when the error has no
	 * partner, asset or field context.
	 */
	public String partnerId; //what partner does this error is related?
	public String assetPath; //what asset does this error is related?
	public String fieldPath; //what field does this error is related?
}
