package com.sysavio.cms.portal.content.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.contentclass.ContentClassLazyView;
import com.sysavio.cms.portal.content.client.customfield.view.CustomFieldLazyView;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.lookupkey.view.LookupKeysListPanel;
import com.sysavio.cms.portal.content.client.metadataconfig.MetadataConfigLazyView;
import com.sysavio.cms.portal.content.client.portlet.activity.ActivityPortlet;
import com.sysavio.cms.portal.content.client.portlet.activity.ActivityPortletConfig;
import com.sysavio.cms.portal.content.client.portlet.cmsusage.CMSUsageMonitor;
import com.sysavio.cms.portal.content.client.portlet.cmsusage.CMSUsageMonitorConfig;
import com.sysavio.cms.portal.content.client.portlet.modified.LastModifiedPortlet;
import com.sysavio.cms.portal.content.client.rpc.title.IPitchScheduleService;
import com.sysavio.cms.portal.content.client.rpc.title.IPitchScheduleServiceAsync;
import com.sysavio.cms.portal.content.client.services.title.AddTitlesToOffer;
import com.sysavio.cms.portal.content.client.services.title.BulkEditService;
import com.sysavio.cms.portal.content.client.services.title.DeleteService;
import com.sysavio.cms.portal.content.client.services.title.Distribute;
import com.sysavio.cms.portal.content.client.services.title.RunNormalizationRuleService;
import com.sysavio.cms.portal.content.client.services.title.RunSiteNormalizationRuleService;
import com.sysavio.cms.portal.content.client.services.title.RunSiteTemplate;
import com.sysavio.cms.portal.content.client.services.title.RunTemplate;
import com.sysavio.cms.portal.content.client.services.title.SatellitePitchBottom;
import com.sysavio.cms.portal.content.client.services.title.SatellitePitchTop;
import com.sysavio.cms.portal.content.client.services.title.TargetSites;
import com.sysavio.cms.portal.content.client.services.title.TargetToFailedSites;
import com.sysavio.cms.portal.content.client.services.title.TerrestrialPitchBottom;
import com.sysavio.cms.portal.content.client.services.title.TerrestrialPitchTop;
import com.sysavio.cms.portal.content.client.services.title.TitleSearchResultsExportService;
import com.sysavio.cms.portal.content.client.services.titleprogress.TitleProgressService;
import com.sysavio.cms.portal.content.client.tab.create.ContentCreateLazyView;
import com.sysavio.cms.portal.content.client.tab.search.TitleSearchWidgetFactory;
import com.sysavio.cms.portal.content.client.title.model.UITitleMetadataPluginsSyncedResult;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleProgressService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.application.PortletFactory;
import com.sysavio.neptune.widgettoolkit.client.application.Service;
import com.sysavio.neptune.widgettoolkit.client.application.ServiceLoader;
import com.sysavio.neptune.widgettoolkit.client.application.WidgetFactory;
import com.sysavio.neptune.widgettoolkit.client.component.Component;
import com.sysavio.neptune.widgettoolkit.client.component.ComponentBase;
import com.sysavio.neptune.widgettoolkit.client.event.EventListenerRegistry;
import com.sysavio.neptune.widgettoolkit.client.event.EventSink;
import com.sysavio.neptune.widgettoolkit.client.menu.GroupMenuItem;
import com.sysavio.neptune.widgettoolkit.client.menu.MenuItemBase;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.LazyViewWidgetFactory;
import com.sysavio.neptune.widgettoolkit.client.widget.container.Portlet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the Content Management component. This component provides web application
 * access to Neptune Asset Management and may be composed of one or more different containers of
 * functionality.
 *
 * This components main function is to provide a central place for containers of content management
 * to be declared. This includes listing all of the available top level menu items, all of the
 * available portlet factories appearing in the overview and all available services for the
 * records a user has selected.
 */
public class ContentComponent extends ComponentBase
{
	public static final String COMPONENT_NAME = "Content Management";
	public static final String CONTENT_MENU_ITEM_NAME = "Content";
	private static final String VIDEO_PREVIEW_LIC_KEY = "VideoPreviewLicense";
	private static final String CATEGORY_MANAGER_LIC_KEY = "CategoryManagerLicense";
	private static final String METADATA_ENHANCEMENT_LIC_KEY = "MetadataEnhancementLicense";

	private String spec = "";
	private Integer titleHistoryRefreshRate = null;
	private Integer titleSitesRefreshRate = null;
	private Boolean sitesFeatureActive = null;
	private List<String> imageAssetTypes = new ArrayList<String>();
	private List<String> videoAssetTypes = new ArrayList<String>();
	private Map<String, List<String>> viewFileAssetTypesAndFileTypes = new HashMap<String, List<String>>();
	private boolean licensedForVideoPreview;
	private boolean licensedForCategoryManagement;
	private boolean licensedForMetadataEnhancement;
	private IPitchScheduleServiceAsync pitchService;
	private ITitleViewServiceAsync titleService;

	private final I18nContentComponentConstants constants;
	private final I18nContentMessages messages;

	private Boolean hasMPWithTracking = false;

	private Boolean providerIdCaseSensitive = true;

	public ContentComponent()
	{
		constants = new I18nContentComponentConstants("admin");
		messages = new I18nContentMessages();
		pitchService = (IPitchScheduleServiceAsync) GWT.create(IPitchScheduleService.class);
		titleService = (ITitleViewServiceAsync) GWT.create(ITitleViewService.class);
	}

	/**
	 * Component initialization. Any information that the portal framework can provide to populate the
	 * runtime state of the component should be canonicalized here.
	 *
	 */
	public void init(EventListenerRegistry eventListenerRegistry, EventSink eventSink, ServiceLoader serviceLoader, Map<String,String> info)
	{
		// The base init runs first so the inherited info map is populated before the lookups below
		// read it.
		super.init(eventListenerRegistry, eventSink, serviceLoader, info);

		// query whether pitch schedule options are available
		setPitchScheduleOptions();

		// get the spec
		spec = info.get("ContentComponent.Specification");

		// get the refresh rate for the title view
		titleHistoryRefreshRate = getIntegerValue("ContentComponent.TitleView.HistoryRefreshRate");
		// Both rates are null when the property is missing or not a whole number, so callers must
		// handle null.
		titleSitesRefreshRate = getIntegerValue("ContentComponent.TitleView.SitesRefreshRate");

		// get the status of the sites feature
		sitesFeatureActive = getBooleanValue("ContentComponent.SitesFeatureActive");

		// All three parses share one try block, so a failure in any one skips the rest. For
		// example, a missing image key makes split throw on null, which leaves the video list
		// empty and the preview map empty as well.
		try
		{
			// get the comma seperated list of metadata asset types that define the
			// metadata assetTypes for images
			String strImageAssetTypes = info.get("ContentComponent.imageAssetTypes");
			String[] imageAssetTypesArray = strImageAssetTypes.split(",");
			// The list returned by Arrays.asList is fixed in size, so callers of
			// getImageAssetTypes cannot add to it or remove from it. Entries are not trimmed, so
			// "a, b" yields "a" and " b".
			imageAssetTypes = Arrays.asList(imageAssetTypesArray);

			// get the comma seperated list of metadata asset types that define the
			// metadata assetTypes for videos
			String strVideoAssetTypes = info.get("ContentComponent.videoAssetTypes");
			String[] videoAssetTypesArray = strVideoAssetTypes.split(",");
			videoAssetTypes = Arrays.asList(videoAssetTypesArray);

			// get the map associating each video-preview-capable asset type to
			// a list of file types that can be used for a video preview, in priority order.
			String strViewFileAssetAndTypes = info.get("ContentComponent.viewFileAssetTypeAndFileTypes");
			// A malformed entry throws out of convertToMap and is caught below, and the map then
			// stays empty.
			viewFileAssetTypesAndFileTypes = convertToMap(strViewFileAssetAndTypes);
		}
		catch (Exception ex)
		{
			GWT.log("Unable to get image and video asset types", ex);
		}

		// Boolean.parseBoolean treats a missing property as false, so every license defaults to
		// unlicensed.
		licensedForVideoPreview = getBooleanValue(VIDEO_PREVIEW_LIC_KEY);
		licensedForCategoryManagement = getBooleanValue(CATEGORY_MANAGER_LIC_KEY);
		licensedForMetadataEnhancement = getBooleanValue(METADATA_ENHANCEMENT_LIC_KEY);

		// This overwrites the field's initial true: when the property is absent, provider ids are
		// treated as case-insensitive.
		providerIdCaseSensitive = getBooleanValue("ContentComponent.TitleView.ProviderIdCaseSensitive");

		// This runs last in init and is asynchronous; any warnings appear as browser alerts once
		// the server replies.
		checkSpecIdentifiers();
	}

	/**
	 * Parse the asset type to file types configuration into a map.
	 *
	 * @param strViewFileAssetAndTypes entries separated by ';', each "assetType: fileType, fileType"
	 * @return map of asset type to its trimmed file types
	 */
	private Map<String,List<String>> convertToMap(String strViewFileAssetAndTypes)
	{
		// Asset types and file types are trimmed, and file types keep their configured priority
		// order.
		Map<String,List<String>> result = new HashMap<String,List<String>>();
		// strViewFileAssetAndTypes example: "VideoLow: squishHigh, squishRep; VideoMed: squishMed; VideoHigh: mp4, srcFile"
		String[] viewFileConfArray = strViewFileAssetAndTypes.split(";");
		for (String viewFileConf : viewFileConfArray)
		{
			// An entry without ':' has no element at index 1 and throws
			// ArrayIndexOutOfBoundsException. Only the text between the first and second ':' is
			// used as file types. An empty entry, such as one after a trailing ';', also throws.
			String[] viewFileConfArr = viewFileConf.split(":");
			String fileTypes = viewFileConfArr[1];
			List<String> fileTypeList = new ArrayList<String>();
			for (String fileType : fileTypes.split( ","))
			{
				fileTypeList.add(fileType.trim());
			}
			// A repeated asset type replaces the earlier entry. For example, "A: x; A: y" gives
			// {A=[y]}.
			result.put(viewFileConfArr[0].trim(), fileTypeList);
		}

		return result;
	}

	/**
	 * Returns the portlets supported by this component.
	 *
	 */
	public List<PortletFactory> listPortlets(NeptuneSecurity security)
	{
		List<PortletFactory> portletFactories = new ArrayList<PortletFactory>();

		// All three portlets share one permission check and one refresh rate.
		if (ClientAuthorizationManager.isAuthorized( new String[]{"AssetManagement_View" }))
		{
			// generate the activity portlet factory
			ActivityPortletConfig apConfig = new ActivityPortletConfig();

			// get refresh rate
			int portletRefreshRate = getRefreshRate(info);
			apConfig.setRefreshRateSecs(portletRefreshRate);
			apConfig.setRecordCount(getActivityPortletRecordCount(info));

			Portlet portlet = new ActivityPortlet(security,apConfig);
			PortletFactory portletFactory = new GenericPortletFactory(portlet, this);
			portletFactories.add(portletFactory);


			PortletFactory portletFactory2 = addLastModifiedPortlet(security, info, portletRefreshRate);
			portletFactories.add(portletFactory2);

			PortletFactory portletFactory3 = addCMSUsagePortlet(portletRefreshRate);
			portletFactories.add(portletFactory3);
		}

		return portletFactories;

	}

	/**
	 * Create the last modified portlet factory
	 *
	 * @param security
	 * @param info
	 * @param refresh
	 */
	private GenericPortletFactory addLastModifiedPortlet(NeptuneSecurity security, Map<String, String> info, int refresh)
	{
		LastModifiedPortlet portlet = new LastModifiedPortlet(security, info, refresh);
		GenericPortletFactory portletFactory = new GenericPortletFactory(portlet, this);
		return portletFactory;
	}

	/**
	 * Add the CMS usage portlet
	 *
	 * @param refresh
	 * @return
	 */
	private GenericPortletFactory addCMSUsagePortlet(int refresh)
	{
		CMSUsageMonitorConfig apConfig = new CMSUsageMonitorConfig();
		apConfig.setRefreshRateSecs(refresh);
		Portlet portlet = new CMSUsageMonitor(apConfig);
		GenericPortletFactory portletFactory = new GenericPortletFactory(portlet, this);
		return portletFactory;
	}

	/**
	 * Get the configured refresh rate
	 * @param info
	 * @return
	 */
	private int getRefreshRate(Map<String, String> info)
	{
		// The default is 300 seconds. Only values above 60 replace it, so "60" gives 300 while
		// "61" gives 61. A missing or non-numeric value throws inside parseInt and keeps the
		// default.
		int refreshRateSecs = 300;
		try
		{
			int tmp = Integer.parseInt(info.get("ContentComponent.portlets.refreshRate"));
			if(tmp > 60)
				refreshRateSecs = tmp;
		}
		catch(Exception e){}
		return refreshRateSecs;
	}

	/**
	 * Get the configured record count for the activity portlet. Minimum 1. If invalid value found, default to 10.
	 * Valid range as 1-20
	 *
	 * @param info
	 * @return
	 */
	private int getActivityPortletRecordCount(Map<String, String> info)
	{
		// Values are clamped: below 1 gives 10 (not 1), above 20 gives 20, and a missing or
		// non-numeric value gives 10. For example, 0 gives 10, 25 gives 20 and 7 stays 7.
		int recordCount = 10;
		try
		{
			int tmp = Integer.parseInt(info.get("ContentComponent.portlets.activityPortlet.recordCount"));
			if(tmp < 1)
				recordCount = 10;
			else if(tmp > 20)
				recordCount = 20;
			else
				recordCount = tmp;
		}
		catch(Exception e)
		{
			recordCount = 10;
		}
		return recordCount;
	}

	/**
	 * Returns the services supported by this component of the specified type. If the specified type
	 * is not supported by this component null will be returned. If a resource type is supported a list
	 * of the services authorized for that type will be returned.
	 *
	 */
	@SuppressWarnings("unchecked")
	public <E extends Service> List<E> listServices(Class<E> clazz, NeptuneSecurity security)
	{
		//this component only provides services for titles and title progress

		if (clazz.getName().equalsIgnoreCase(ITitleService.class.getName()))
		{
			return (List<E>) getTitleServices();
		}
		else if (clazz.getName().equalsIgnoreCase(ITitleProgressService.class.getName()))
		{
			List<ITitleProgressService> tpServices = new ArrayList<ITitleProgressService>();
			tpServices.add(new TitleProgressService());
			return (List<E>) tpServices;
		}
		else
		{
			// Callers must treat null as "type not supported", which is distinct from an empty
			// list.
			return null;
		}
	}

	/**
	 * Return the list of title services supported by this component.
	 *
	 * @return
	 */
	private List<ITitleService> getTitleServices()
	{
		// The list order is the order the services are added below, and each service is gated by
		// its own permission check.
		List<ITitleService> assetServices = new ArrayList<ITitleService>();
		if (ClientAuthorizationManager.isAuthorized( new String[]{"AssetManagement_Delete" }))
		{
			assetServices.add(new DeleteService());
		}
		if (ClientAuthorizationManager.isAuthorized( new String[]{"WorkOrderManagement_Create" }))
		{
			assetServices.add(new RunTemplate());
			assetServices.add(new RunSiteTemplate());
		}
		if (ClientAuthorizationManager.isAuthorized( new String[]{"Sites_Distribute" }))
		{
			assetServices.add(new Distribute());
		}
		if (ClientAuthorizationManager.isAuthorized( new String[]{"AssetManagement_View", "AssetManagement_Modify"}))
		{
			assetServices.add(new BulkEditService());
		}
		// isSitesFeatureActive reads a value set in init, so calling this before init has run
		// fails on unboxing the null field.
		if ( isSitesFeatureActive() && ClientAuthorizationManager.isAuthorized( new String[]{"Sites_Target" }))
		{
			assetServices.add(new TargetSites());
			assetServices.add(new TargetToFailedSites());
		}
		if (ClientAuthorizationManager.isAuthorized( new String[]{"AssetManagement_View", "AssetManagement_Modify"}))
		{
			assetServices.add(new RunNormalizationRuleService());
			assetServices.add(new RunSiteNormalizationRuleService());
		}

		if (ClientAuthorizationManager.isAuthorized( new String[]{"AssetManagement_View" }))
			assetServices.add(new TitleSearchResultsExportService());

		// hasMPWithTracking is read at call time, so the result depends on whether the
		// asynchronous query from init has answered yet.
		if (ClientAuthorizationManager.isAuthorized( new String[]{"WorkOrderManagement_Create"}) && hasMPWithTracking  )
		{
			assetServices.add(new SatellitePitchTop());
		}
		if (ClientAuthorizationManager.isAuthorized( new String[]{"WorkOrderManagement_Create"}) && hasMPWithTracking  )
		{
			assetServices.add(new SatellitePitchBottom());
		}
		if (ClientAuthorizationManager.isAuthorized( new String[]{"WorkOrderManagement_Create"}) && hasMPWithTracking )
		{
			assetServices.add(new TerrestrialPitchTop());
		}
		if (ClientAuthorizationManager.isAuthorized( new String[]{"WorkOrderManagement_Create"}) && hasMPWithTracking )
		{
			assetServices.add(new TerrestrialPitchBottom());
		}

		if (ClientAuthorizationManager.isAuthorized( new String[]{"AssetManagement_Modify"}) )
		{
			assetServices.add(new AddTitlesToOffer());
		}
		return assetServices;
	}

	/**
	 * Returns the top level menu items also known as tabs.
	 */
	public List<MenuItemBase> listTabs(NeptuneSecurity security)
	{
		List<MenuItemBase> tabs = new ArrayList<MenuItemBase>();

		// One group menu item holding all content menu items
		List<MenuItemBase> childMenuItems = new ArrayList<MenuItemBase>();
		String displayName = constants.menuItemContent();
		// childMenuItems is filled through getSubPanels by the builders below, and their call
		// order sets the order of the sub-menus.
		final GroupMenuItem rootMenuItem = new GroupMenuItem(CONTENT_MENU_ITEM_NAME, displayName, childMenuItems);

		buildTitleMenuItems(rootMenuItem);
		buildContentClassMenuItems(rootMenuItem);
		buildLookupKeyMenuItem(rootMenuItem);
		buildMetadataConfigMenuItems(rootMenuItem);
		tabs.add(rootMenuItem);
		return tabs;
	}

	/**
	 * Add the title menu items, Search, Create, etc
	 *
	 * @param parentMenuItem
	 */
	private void buildTitleMenuItems(GroupMenuItem parentMenuItem)
	{
		// Both search items share the view permission and differ only in name, label and criteria
		// mode.
		if (ClientAuthorizationManager.isAuthorized( new String[]{"AssetManagement_View"}))
		{
			// Title search
			parentMenuItem.getSubPanels().add(createSearchMenuItem("Search", getContentSearchLabel(), UiCriteriaMode.EPISODE));
			parentMenuItem.getSubPanels().add(createSearchMenuItem("SeriesSearch", getSeriesSearchLabel(), UiCriteriaMode.SERIES));
		}

		// create tab
		if (ClientAuthorizationManager.isAuthorized( new String[]{"AssetManagement_View", "AssetManagement_Create" }))
		{
			final LazyViewWidgetFactory factory = new LazyViewWidgetFactory(new ContentCreateLazyView());
			WidgetMenuItem.AnchorChangeListener listener = factory.getAnchorChangeListener();

			String displayName = getContentCreateLabel();
			final WidgetMenuItem menuItem = new WidgetMenuItem("Create", displayName, factory, listener);
			// The factory and the menu item are wired in both directions so anchor changes flow
			// each way; the menu item must exist before the reverse listener can be passed back.
			factory.setAnchorChangeNotifier(menuItem.getReverseAnchorChangeListener());

			parentMenuItem.getSubPanels().add(menuItem);
		}
	}

	private WidgetMenuItem createSearchMenuItem(String searchName, String displayName, UiCriteriaMode criteriaMode)
	{
		final TitleSearchWidgetFactory factory = new TitleSearchWidgetFactory(criteriaMode);
		WidgetMenuItem.AnchorChangeListener listener = factory.getAnchorChangeListener();
		WidgetMenuItem menuItem = new WidgetMenuItem(searchName, displayName, factory, listener);
		factory.setAnchorChangeNotifier(menuItem.getReverseAnchorChangeListener());
		return menuItem;
	}

	/**
	 * Add the content class UI
	 *
	 * @param parentMenuItem
	 */
	private void buildContentClassMenuItems(GroupMenuItem parentMenuItem)
	{
		if (ClientAuthorizationManager.isAuthorized( new String[]{"ContentClassManagement_View" }))
		{
			final LazyViewWidgetFactory factory = new LazyViewWidgetFactory(new ContentClassLazyView());
			WidgetMenuItem.AnchorChangeListener listener = factory.getAnchorChangeListener();
			String displayName = getContentClassLabel();
			final WidgetMenuItem menuItem = new WidgetMenuItem("ContentClass", displayName, factory, listener);
			factory.setAnchorChangeNotifier(menuItem.getReverseAnchorChangeListener());
			parentMenuItem.getSubPanels().add(menuItem);
		}
	}

	/**
	 * Add the lookup key UI
	 *
	 * @param parentMenuItem
	 */
	private void buildLookupKeyMenuItem(GroupMenuItem parentMenuItem)
	{
		if (ClientAuthorizationManager.isAuthorized( new String[]{"LookupKeyManagement_View" }))
		{
			// A single panel is created up front. getInstance always returns that same panel and
			// release does nothing, so its state persists between visits.
			final LookupKeysListPanel lookupKeysListPanel = new LookupKeysListPanel();
			String displayName = getLookupKeyLabel();
			final WidgetMenuItem lookupKeysListView = new WidgetMenuItem("LookupKey", displayName, new WidgetFactory()
			{
				public Widget getInstance()
				{
					return lookupKeysListPanel;
				}

				public void release(Widget widget)
				{
				}
			}, lookupKeysListPanel.getAnchorChangeListener());

			lookupKeysListPanel.setReverseAnchorChangeListener(lookupKeysListView.getReverseAnchorChangeListener());
			parentMenuItem.getSubPanels().add(lookupKeysListView);
		}
	}

	/**
	 * Add the metadata configuration tab
	 *
	 * @param parentMenuItem
	 */
	private void buildMetadataConfigMenuItems(GroupMenuItem parentMenuItem)
	{
		List<MenuItemBase> configGroup = new ArrayList<MenuItemBase>();
		// show the configuration group menu item
		if (ClientAuthorizationManager.isAuthorized( new String[]{"MetadataConfiguration_View" }) ||
				ClientAuthorizationManager.isAuthorized( new String[]{"CustomFieldsAdministration_View" }))
		{
			String displayName = getConfigurationLabel();
			GroupMenuItem menuItem = new GroupMenuItem("Configuration", displayName, configGroup);
			parentMenuItem.getSubPanels().add(menuItem);

			// add Custom Field view
			CustomFieldLazyView customFieldLazyView = new CustomFieldLazyView();
			// The factory is built even when the custom field item is not added.
			LazyViewWidgetFactory factory = new LazyViewWidgetFactory(customFieldLazyView);
			if (ClientAuthorizationManager.isAuthorized( new String[]{"CustomFieldsAdministration_View" }))
			{
				String customFieldName = getCustomFieldLabel();
				WidgetMenuItem customFieldViewItem = new WidgetMenuItem("CustomField", customFieldName, factory, factory.getAnchorChangeListener());

				configGroup.add(customFieldViewItem);
			}

			// The StandardFields item returns this single lazy view from its own factory and uses
			// matadataFactory only for its anchor listener.
			final MetadataConfigLazyView metadataLazyView = new MetadataConfigLazyView();
			LazyViewWidgetFactory matadataFactory = new LazyViewWidgetFactory(metadataLazyView);
			if (ClientAuthorizationManager.isAuthorized( new String[]{"MetadataConfiguration_View" }))
			{
				WidgetMenuItem configItem = new WidgetMenuItem("StandardFields", getStandardFieldsLabel(), new WidgetFactory()
				{
					public Widget getInstance()
					{
						return metadataLazyView;
					}

					public void release(Widget widget)
					{
					}
				}, matadataFactory.getAnchorChangeListener());

				configGroup.add(configItem);
			}
		}
	}

	public String getSpecificationName()
	{
		return spec;
	}

	public Integer getTitleHistoryViewRefreshRate()
	{
		return titleHistoryRefreshRate;
	}

	public Integer getTitleSitesViewRefreshRate()
	{
		return titleSitesRefreshRate;
	}

	public List<String> getImageAssetTypes()
	{
		return imageAssetTypes;
	}

	public List<String> getVideoAssetTypes()
	{
		return videoAssetTypes;
	}

	public Map<String, List<String>> getViewFileAssetTypesAndFileTypes()
	{
		return viewFileAssetTypesAndFileTypes;
	}

	public boolean isSitesFeatureActive()
	{
		return sitesFeatureActive;
	}

	public boolean isLicensedForVideoPreview()
	{
		return licensedForVideoPreview;
	}

	public boolean isLicensedForCategoryManagement()
	{
		return licensedForCategoryManagement;
	}

	public boolean isLicensedForMetadataEnhancement()
	{
		return licensedForMetadataEnhancement;
	}

	public boolean isProviderIdCaseSensitive()
	{
		return providerIdCaseSensitive;
	}

	/**
	 * Notify the user if the metadata index is out of sync,
	 * or if any titles have duplicate identifiers.
	 */
	public void checkSpecIdentifiers()
	{
		titleService.syncAllMetadataSpecIdIndexWithPlugins(new NeptuneAsyncCallback<UITitleMetadataPluginsSyncedResult>()
		{
			@Override
			public void onNeptuneFailure(Throwable caught)
			{
				Window.alert(messages.errorFailedToCreateUniqueIndex());
			}

			@Override
			public void onNeptuneSuccess(UITitleMetadataPluginsSyncedResult result)
			{
				// A null result is ignored silently and raises no alert.
				if (result == null)
					return;

				if(result.isResyncRequired())
				{
					Window.alert(messages.warnMetadataIndexOutOfSyncWarning());
				}

				// A null or empty string means no duplicate identifiers were found.
				String titleIds = result.getTitleIdsWithDuplicateIdentifiers();
				if(titleIds != null && !titleIds.isEmpty())
				{
					Window.alert(messages.titleWithDuplicateAssetIds(titleIds));
				}
			}
		});
	}

	/**
	 * Get the integer value with the specified property
	 * name. Null is returned if the property list
	 * does not contain the specified property.
	 *
	 * @param property
	 * @return
	 */
	private Integer getIntegerValue(String property)
	{
		// A missing or non-numeric value gives null, and no default value is applied.
		String value = info.get(property);
		if (value != null)
		{
			try
			{
				return new Integer(value);
			}
			catch (NumberFormatException ex)
			{
				return null;
			}
		}

		return null;
	}

	/**
	 * Get the boolean value for the specified
	 * property
	 *
	 * @param property
	 * @return
	 */
	private boolean getBooleanValue(String property)
	{
		// A missing property or any text other than "true" (in any case) gives false.
		return Boolean.parseBoolean(info.get(property));
	}

	/**
	 * Get the logical name of this component. This name is only meant to be used internally
	 * within client side code for the concept of component matching.
	 */
	public  String getName()
	{
		return "CONTENT";
	}
	public Boolean getHasMPWithTracking()
	{
		return hasMPWithTracking;
	}

	public void setHasMPWithTracking(Boolean hasMPWithTracking)
	{
		this.hasMPWithTracking = hasMPWithTracking;
	}
	private void setPitchScheduleOptions()
	{
		// setting pitch schedule flag
		pitchService.hasMPWithTrackingSites(new NeptuneAsyncCallback<Boolean>()
		{
			@Override
			public void onNeptuneFailure(Throwable caught)
			{
			}
			@Override
			public void onNeptuneSuccess(Boolean result)
			{
				setHasMPWithTracking(result);
			}
		});
	}
	public String getDisplayName()
	{
		return messages.contentComponentDisplayName();
	}
	
	/**
	 * Get the localized label for this menu item.
	 * @return the label
	 */
	private String getContentSearchLabel()
	{
		return constants.menuItemContentSearch();
	}
	
	/**
	 * Get the localized label for this menu item.
	 * @return the label
	 */
	private String getSeriesSearchLabel()
	{
		return constants.menuItemContentSeriesSearch();
	}
	
	/**
	 * Get the localized label for this menu item.
	 * @return the label
	 */
	private String getContentCreateLabel()
	{
		return constants.menuItemContentCreate();
	}
	
	/**
	 * Get the localized label for this menu item.
	 * @return the label
	 */
	private String getContentClassLabel()
	{
		return constants.menuItemContentClass();
	}
	
	/**
	 * Get the localized label for this menu item.
	 * @return the label
	 */
	private String getLookupKeyLabel()
	{
		return constants.menuItemLookupKey();
	}
	
	/**
	 * Get the localized label for this menu item.
	 * @return the label
	 */
	private String getConfigurationLabel()
	{
		return constants.menuItemConfiguration();
	}
	
	/**
	 * Get the localized label for this menu item.
	 * @return the label
	 */
	private String getCustomFieldLabel()
	{
		return constants.menuItemCustomFields();
	}
	
	/**
	 * Get the localized label for this menu item.
	 * @return the label
	 */
	private String getStandardFieldsLabel()
	{
		return constants.menuItemStandardFields();
	}
	

	/**
	 * Each factory holds one prebuilt portlet. getInstance returns that same portlet every time,
	 * and after release it returns null.
	 */
	private static final class GenericPortletFactory implements PortletFactory
	{
		private Portlet portlet;
		private ContentComponent contentComponent;

		public GenericPortletFactory(Portlet portlet,
				ContentComponent contentComponent)
		{
			this.portlet = portlet;
			this.contentComponent = contentComponent;
		}

		public Portlet getInstance()
		{
			return portlet;
		}

		public void release(Portlet widget)
		{
			portlet = null;
		}

		public Component getComponent()
		{
			return contentComponent;
		}
	}
}
