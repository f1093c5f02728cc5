/*
 * Result of a combined save and validation returned to the client: the content class id plus a
 * list of validation errors, which starts empty rather than null.
 */
package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for storing save and validation results.
 *
 */
public class SaveStatus implements IsSerializable {

	public List<CCPValidationError> errors = new ArrayList<CCPValidationError>();
	public long contentClassId; 
}
