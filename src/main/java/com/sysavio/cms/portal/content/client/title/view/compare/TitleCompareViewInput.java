/*
 * Carries what TitleCompareView needs to render: the header for the summary label and the pixel
 * limits that popup mode uses.
 */
package com.sysavio.cms.portal.content.client.title.view.compare;

import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;

public class TitleCompareViewInput {

	public String header;
    public String displayName1;
    public String displayName2;
    public int restrictedHeight;
    public int restrictedWidth;
    public String specName;
    public UITitleCompareData compareData;
}
