/*
 * Operation result for bulk edit; its message is a fixed sentence and it holds no data.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;

public class BulkEditResult implements IOperationResult {

	@Override
	public String getMessage() {
		return "Will implement this feature someday.";
	}

}
