/*
 * Gathers the content component's preference key strings in one place, from title view refresh
 * rates to asset type lists and feature switches, so callers use these constants instead of
 * retyping keys.
 */
package com.sysavio.cms.portal.content.client;

public final class PreferenceKeys
{
    public static final String SPECIFICATION_NAME = "ContentComponent.Specification";
    public static final String TITLEVIEW_HISTORY_REFRESH_RATE = "ContentComponent.TitleView.HistoryRefreshRate";
    public static final String TITLEVIEW_SITES_REFRESH_RATE = "ContentComponent.TitleView.SitesRefreshRate";
    public static final String TITLEVIEW_ACTIVITY_REFRESH_RATE = "ContentComponent.TitleView.ActivityRefreshRate";
    public static final String SITES_FEATURE_ACTIVE = "ContentComponent.SitesFeatureActive";
    public static final String PORTLET_REFRESH_RATE = "ContentComponent.portlets.refreshRate";
    public static final String ACTIVITY_PORTLET_RECORD_COUNT = "ContentComponent.portlets.activityPortlet.recordCount";
    public static final String IMAGE_ASSET_TYPES = "ContentComponent.imageAssetTypes";
    public static final String VIDEO_ASSET_TYPES = "ContentComponent.videoAssetTypes";
    public static final String PROVIDER_ID_CASE_SENSITIVE = "ContentComponent.TitleView.ProviderIdCaseSensitive";
    public static final String VIEW_FILE_ASSET_TYPE_AND_FILE_TYPES = "ContentComponent.viewFileAssetTypeAndFileTypes";
    /**
     * Unlike every other key here, this one has no ContentComponent prefix.
     */
    public static final String ACCESS_TOKEN = "access_token";

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private PreferenceKeys()
    {
    }

}
