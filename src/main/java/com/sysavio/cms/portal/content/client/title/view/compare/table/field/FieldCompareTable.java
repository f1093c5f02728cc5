/*
 * Table widget that lists the field differences of one asset comparison. Its compare input and
 * asset difference are fixed when it is built. Its data provider reads both back through the table
 * to label the columns and build the rows.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.table.field;

import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifference;
import com.sysavio.cms.portal.content.client.title.model.compare.UIFieldDifference;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareTable;

/**
 * Shows the differences between fields
 *
 */
public class FieldCompareTable extends TitleCompareTable<UIFieldDifference, FieldCompareRecord>
{
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();
    private static final String STYLE_NAME = "fields";
    
	private final UIAssetDifference assetDifference;
	
    public FieldCompareTable(I18nTitleCompareViewMessages messages, TitleCompareViewInput input, UIAssetDifference difference)
    {
    	super(messages);
        // Calls the superclass setter directly because this class overrides setInput to throw. The
        // data provider reads the compared titles' display names from this input.
        super.setInput(input);
    	this.assetDifference = difference;
        addStyleDependentName(STYLE_NAME);
    }
    
    public UIAssetDifference getAssetDifference()
    {
    	return this.assetDifference;
    }
    
    @Override
    public void setInput(TitleCompareViewInput input)
    {
        // Any later attempt to replace the input fails with a RuntimeException carrying a
        // localised message. This keeps the column headings and rows tied to the input given at
        // construction.
        throw new RuntimeException(MESSAGES.errorCanNotOverwriteFieldCompareTableWidgeInput());
    }

	@Override
	protected FieldCompareDataProvider buildDataProvider()
	{
		return new FieldCompareDataProvider(this);
	}
}
