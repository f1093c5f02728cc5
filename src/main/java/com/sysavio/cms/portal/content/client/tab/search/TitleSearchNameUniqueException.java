/*
 * Neptune exception raised when a title search name is not unique.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

public class TitleSearchNameUniqueException extends NeptuneException{

	private static final long serialVersionUID = 1L;

}
