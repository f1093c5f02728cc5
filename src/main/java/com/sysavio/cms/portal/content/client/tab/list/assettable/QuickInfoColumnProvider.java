package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields the quick info column of the search results shows: the title status, the provider
 * id and brief of the title asset, then a few more title fields.
 */
public class QuickInfoColumnProvider
{
    /** Section (asset type) of the title asset fields; it matches the TITLE asset of every title kind. */
    public static final String TITLE_ASSET_TYPE = "TITLE";

    public static final String TITLE_BRIEF_XPATH = "/Fields/Summary/Short";

    public static final String TITLE_PROVIDER_ID_XPATH = "/Fields/ProviderId";

    public static final String TITLE_STATUS = "status";

    /**
     * Created lazily on first use. GWT client code runs on one thread, so the null check needs no
     * lock.
     */
    private static QuickInfoColumnProvider instance;

    private final List<UiColumn> fields = new ArrayList<UiColumn>();

    private QuickInfoColumnProvider()
    {
        I18nTitleConstants titleConstants = new I18nTitleConstants();
        UILocalizedMessageUtil messages = new UILocalizedMessageUtil("content");
        // Status is a title property and has no section. All other quick info fields are read from
        // the TITLE asset.
        fields.add(new UiColumn(TITLE_STATUS, titleConstants.titleStatus(), false, null, UIFieldType.PMM_TITLE, false,
            UiColumn.DataType.STRING, false, true));
        fields.add(asset(TITLE_PROVIDER_ID_XPATH, messages.getMessage("providerId", "Provider ID"), false));
        fields.add(asset(TITLE_BRIEF_XPATH, messages.getMessage("titleBrief", "Title Brief"), false));
        fields.add(asset("/Fields/Title/DisplayTitle/Value", messages.getMessage("quickInfoTitle", "Title"), false));
        fields.add(asset("/Fields/Year", messages.getMessage("quickInfoYear", "Year"), false));
        fields.add(asset("/Fields/Rating/Value", messages.getMessage("quickInfoRating", "Rating"), false));
        // Genre is the only multi-valued field, because a title can have several genres.
        fields.add(asset("/Fields/Genres/Genre", messages.getMessage("quickInfoGenre", "Genre"), true));
    }

    private static UiColumn asset(String xpath, String displayName, boolean multiValued)
    {
        return new UiColumn(xpath, displayName, false, TITLE_ASSET_TYPE, UIFieldType.ASSET, false,
            UiColumn.DataType.STRING, multiValued, true);
    }

    /**
     * Every caller shares this one instance and its field list.
     */
    public static QuickInfoColumnProvider getInstance()
    {
        if (instance == null)
        {
            instance = new QuickInfoColumnProvider();
        }
        return instance;
    }

    /**
     * @return the quick info fields (shared; do not change them)
     */
    public List<UiColumn> getFields()
    {
        // The same list goes to every caller, so changing it changes the quick info everywhere.
        return fields;
    }

    /**
     * Hands over copies of the quick info fields, for the caller to query and change.
     */
    public void getColumns(NeptuneAsyncCallback<List<UiColumn>> callback)
    {
        // Copies keep callers' changes away from the shared fields. They are built with sortable
        // and shown false and the last flag true, like the originals.
        List<UiColumn> columns = new ArrayList<UiColumn>();
        for (UiColumn field : fields)
        {
            columns.add(new UiColumn(field.getName(), field.getDisplayName(), false, field.getSectionName(),
                field.getFieldType(), false, field.getDataType(), field.isMultiValued(), true));
        }
        // The callback runs before getColumns returns, since nothing has to be loaded.
        callback.onSuccess(columns);
    }
}
