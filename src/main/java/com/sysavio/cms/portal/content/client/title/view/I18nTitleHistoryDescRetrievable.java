package com.sysavio.cms.portal.content.client.title.view;

import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;

public class I18nTitleHistoryDescRetrievable implements
		I18nStringRetrievable {

	private I18nTitleHistoryConstants titleHistoryConstants = new I18nTitleHistoryConstants();
	private I18nTitleConstants titleConstants = new I18nTitleConstants();
	
	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.util.I18nStringRetrievable#getString(java.lang.String)
	 */
	@Override
	public String getString(String key) {
		// Never null from this source: a missing entry comes back as the key itself.
		String i18nStr = titleHistoryConstants.getString(key);
		// The key itself comes back when there is no title history description,
		// so fall back to the title constants then
		if (i18nStr.equals(key)) {
			i18nStr = titleConstants.getString(key);
		}
		
		return i18nStr;
	}

}
