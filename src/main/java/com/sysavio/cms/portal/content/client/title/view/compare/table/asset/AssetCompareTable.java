package com.sysavio.cms.portal.content.client.title.view.compare.table.asset;

import com.google.gwt.event.shared.HandlerRegistration;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifference;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareDataProvider;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The flat list of the asset differences (or, showing files, the file differences) of a comparison; a
 * click on a row's difference type fires an AssetCompareRecordClickEvent.
 */
public class AssetCompareTable extends TitleCompareTable<UIAssetDifference, AssetCompareRecord>
{
    private final boolean showingFiles;

    public AssetCompareTable(I18nTitleCompareViewMessages messages, boolean showingFiles)
    {
        super(messages);
        this.showingFiles = showingFiles;
        // The dependent style ("files" or "assets") lets the stylesheet tell the two kinds of
        // table apart. It is set only here, as showingFiles never changes.
        addStyleDependentName(showingFiles ? "files" : "assets");
    }

    public boolean isShowingFiles()
    {
        return showingFiles;
    }

    @Override
    protected TitleCompareDataProvider<UIAssetDifference, AssetCompareRecord> buildDataProvider()
    {
        return new AssetCompareDataProvider(this);
    }

    @Override
    protected AssetCompareDataProvider getDataProvider()
    {
        // This cast holds because buildDataProvider always creates an AssetCompareDataProvider.
        return (AssetCompareDataProvider) super.getDataProvider();
    }

    /**
     * @return the records of the input's differences (none before the first refresh with an input)
     */
    public List<AssetCompareRecord> getRecords()
    {
        // Before the data provider exists, this returns a fresh empty list, so callers need no
        // null check. Adding to that list changes nothing in the table.
        return getDataProvider() == null ? new ArrayList<AssetCompareRecord>() : getDataProvider().getRecords();
    }

    /**
     * @return the record of the given difference
     */
    public AssetCompareRecord getRecord(UIAssetDifference difference)
    {
        // Unlike getRecords this has no guard, so it needs the data provider to exist; call it
        // only once the table has loaded an input.
        return getDataProvider().getRecord(difference);
    }

    public HandlerRegistration addRecordClickHandler(AssetCompareRecordClickHandler handler)
    {
        return addHandler(handler, AssetCompareRecordClickEvent.getType());
    }

    /**
     * Package-private, so only code in this package can raise the click. Handlers added with
     * addRecordClickHandler receive it as an AssetCompareRecordClickEvent.
     */
    void handleDifferenceTypeColumnClicked(AssetCompareRecord record)
    {
        fireEvent(new AssetCompareRecordClickEvent(record));
    }
}
