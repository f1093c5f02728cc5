package com.sysavio.cms.portal.content.server.infoprovider;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.server.util.HostnameResolver;
import com.sysavio.cms.portal.content.server.util.HttpUtil;
import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.infoprovider.IServerInfoProvider;
import com.sysavio.neptune.licensing.ILicenseManager;
import com.sysavio.neptune.licensing.InvalidLicenseException;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.title.conf.IAssetTypesConfigurationService;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Server-side implementation of IServerInfoProvider interface to provide
 * host properties and application settings.
 */
public class PreferenceProvider implements IServerInfoProvider
{
	private static String UI_PREFERENCE_PATH = "com.ericsson.cms.contentmgmt.ui";
	private static String FILEUPLOAD_SETTINGS_PATH = "com.ericsson.cms.contentmgmt.fileupload";
	private static final String VIDEOPLAYER_SETTINGS_PATH = "com.ericsson.cms.contentmgmt.videoplayer";
	
	private static final String FILE_MANAGER_CONTENT_SERVER_SETTINGS_PATH = "com.ericsson.cms.filemanager.contentserver";
	
	private static String SERIES_SETTINGS_PATH = "com.ericsson.cms.contentmgmt.seriesidentifiers";
	private static String GLOBAL_DATE_TIME_FORMAT_PATH = "com.ericsson.cms.neptune.datetime";
	
	/** Default date format */
	private static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	private static final String VIDEO_PREVIEW_LIC_KEY = "VideoPreviewLicense";
	private static final String CATEGORY_MANAGER_LIC_KEY = "CategoryManagerLicense";
	private static final String METADATA_ENHANCEMENT_LIC_KEY = "MetadataEnhancementLicense";
	
	private static final String FTP_URL_KEY = "reg_url";
	private static final String STRING_FALSE = "false";
	
	IConfigurationService configurationService = InjectionUtil.injectInstance("cms/ConfigurationService/local", IConfigurationService.class);
	IAssetSpecificationManager specificationManager = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local", IAssetSpecificationManager.class);
	ILicenseManager licenseManager = (ILicenseManager) InjectionUtil.injectInstance("cms/LicenseManager/local", ILicenseManager.class);
	
	IAssetTypesConfigurationService assetTypesConfigurationService = ServiceRegistry
            .getDefault().lookup(IAssetTypesConfigurationService.class);
            
	/** Logger */
	private Logger logger = Logger.getLogger(PreferenceProvider.class);
	
		
	/**
	 * @see com.sysavio.neptune.infoprovider.IServerInfoProvider#getInfo()
	 */
	public Map<String, String>getInfo()
	{		
		// get general UI preferences
		Map<String, String> preferences = configurationService.getProperties(UI_PREFERENCE_PATH);

	    // These entries are written into the map returned for UI_PREFERENCE_PATH, so a UI
	    // preference with the same key is replaced by the asset type configuration.
	    String strImageAssetTypes = assetTypesConfigurationService.getImageAssetTypesValue();
		preferences.put("ContentComponent.imageAssetTypes", strImageAssetTypes);	    
        
        String strVideoAssetTypes =  assetTypesConfigurationService.getVideoAssetTypesValue();
        preferences.put("ContentComponent.videoAssetTypes", strVideoAssetTypes);
        
        String viewFileAssetTypesAndFileTypesValue = assetTypesConfigurationService.getViewFileAssetTypesAndFileTypesValue();
        preferences.put("ContentComponent.viewFileAssetTypeAndFileTypes", viewFileAssetTypesAndFileTypesValue);
        
		// Start put license info in preferences
		// This license info can be used in showing or hiding certain input elements
		preferences.put(VIDEO_PREVIEW_LIC_KEY, getLincenseInfo(VIDEO_PREVIEW_LIC_KEY));		
		preferences.put(CATEGORY_MANAGER_LIC_KEY, getCategoryManagerLincenseInfo());	
		preferences.put(METADATA_ENHANCEMENT_LIC_KEY, getMetadataEnhancementLincenseInfo());
		// End put license info in preferences
			
        Map<String, String> globalDateTimeFormatSettings = this.configurationService.getProperties(GLOBAL_DATE_TIME_FORMAT_PATH);
        // Added after the license entries, so a global date/time key with the same name as any
        // earlier key replaces its value.
        preferences.putAll(globalDateTimeFormatSettings);
			
		// Get access token and put it into preferences for ui to use
		preferences.put("access_token", HttpUtil.getAccessToken().orElse(""));		
		return preferences;
	}
	
	/**
	 * Get Category Manager Lincense Value
	 * @return
	 */
	private String getCategoryManagerLincenseInfo()
	{
		String isLicensed;
		try 
		{
			isLicensed = licenseManager.getProperty(CATEGORY_MANAGER_LIC_KEY);
			// A missing or empty value is reported as "false", so the feature stays hidden unless
			// the license sets it.
			if (isLicensed == null || isLicensed.isEmpty())
			{
				isLicensed = STRING_FALSE;
			}
		}
		catch (InvalidLicenseException e) 
		{
			isLicensed = STRING_FALSE;
			logger.error("Error reading license file for " + CATEGORY_MANAGER_LIC_KEY + ":", e);
		}
		return isLicensed;
	}
	
	/**
	 * Get Metadata Enhancement Lincense Value
	 * @return
	 */
	private String getMetadataEnhancementLincenseInfo()
	{
		String isLicensed;
		try 
		{
			isLicensed = licenseManager.getProperty(METADATA_ENHANCEMENT_LIC_KEY);
			if (isLicensed == null || isLicensed.isEmpty())
			{
				isLicensed = STRING_FALSE;
			}
		}
		catch (InvalidLicenseException e) 
		{
			isLicensed = STRING_FALSE;
			logger.error("Error reading license file for " + METADATA_ENHANCEMENT_LIC_KEY + ":", e);
		}
		return isLicensed;
	}
	
	/**
	 * Get the license value for the given key; "true" when not set.
	 * @return
	 */
	private String getLincenseInfo(String licKey)
	{
		String isLicensed;
		try 
		{
			isLicensed = licenseManager.getProperty(licKey);
			if (isLicensed == null || isLicensed.isEmpty())
			{
				// Unlike the other license lookups, a missing or empty value here means licensed
				// ("true"); only a license read failure gives "false".
				isLicensed = "true";
			}
		}
		catch (InvalidLicenseException e) 
		{
			isLicensed = STRING_FALSE;
			logger.error("Error reading license file for " + licKey + ":", e);
		}

		return isLicensed;
	}
	
    /**
     * @return the file upload settings, with the upload URL host replaced by its IP.
     */
    public Map<String, String> getFileUploadParams()
    {
        Map<String, String> fileUploadParams = configurationService.getProperties(FILEUPLOAD_SETTINGS_PATH);
        // external URL will be replaced with the IP of the server.
        replaceURLWithIP(fileUploadParams, FTP_URL_KEY);
        return fileUploadParams;
    }
    
	/**
	 * @return the video player settings merged with the file manager content server settings, or null on error.
	 */
    public Map<String, String> getVideoPlayerParams()
    {
    	try
    	{
	        Map<String, String> videoPlayerParams = configurationService.getProperties(VIDEOPLAYER_SETTINGS_PATH);
	        // add the file manager content server settings
	        Map<String, String> fileManagerParams = configurationService.getProperties(FILE_MANAGER_CONTENT_SERVER_SETTINGS_PATH);
	        // File manager settings are merged last and replace video player settings that share a
	        // key.
	        videoPlayerParams.putAll(fileManagerParams);
	        
	        return videoPlayerParams;
    	}
    	catch(Exception ex)
    	{
    		logger.error(ex);
    		// Callers get null, not an empty map, when either settings lookup fails.
    		return null;
    	}
    }
	
    /**
     * @return A Map<idName, nextValue> of all configured Series Identifiers.
     */
    public Map<String, String> getSeriesIdentifiers()
    {
        return configurationService.getProperties(SERIES_SETTINGS_PATH);
    }
        
	/**
	 * @return the date format from the global date time formats attributes.
	 * @param formatKey the format key to look up
	 * @param defaultFormat a default DateFormat instance if none are defined.
	 */
	public DateFormat getDateFormat(String formatKey, DateFormat defaultFormat)
	{
		DateFormat dateFormat = null;
		try
		{
			// The key is looked up in the full getInfo map, so it can come from the UI preferences
			// or the global date/time settings, and each call rebuilds that map along with its
			// license lookups and access token.
			String format = getInfo().get(formatKey);
			
			if(format != null && format.trim().length() > 0)
			{
				// A pattern that SimpleDateFormat rejects throws here, and the catch below then
				// returns the default.
				dateFormat = new SimpleDateFormat(format);
			}
			else
			{
				dateFormat = defaultFormat;
			}
		}
		catch(Exception ex)
		{
			logger.warn(ex);
			dateFormat = defaultFormat;
		}
		return dateFormat;
	}
	
	/**
	 * @return the DateFormat using the DEFAULT_DATE_FORMAT as a default.
	 * @param formatKey the format key to look up
	 */
	public DateFormat getDateFormat(String formatKey)
	{
		return getDateFormat(formatKey, (DateFormat) DEFAULT_DATE_FORMAT.clone());
	}
	
	private void replaceURLWithIP(Map<String, String> props, String key)
	{
		String url = props.get(key);
		// A missing or blank URL leaves the map untouched, with no key added.
		if (url == null || url.trim().isEmpty())
		{
			return;
		}
		
		try
		{
			url = HostnameResolver.replaceURIWithIP(url);
		}
		catch (Exception ex)
		{
			// On a resolve failure the original URL is written back unchanged.
			logger.error("Unable to resolve IP for: " + url, ex);
		}
			
		props.put(key, url);
	}
	
	public int getMaxWorkOrderCount(String setting)
	{    
		String settingValue = configurationService.getProperties(UI_PREFERENCE_PATH).get(setting);
		// With no value set the count is 100; a value that is not an integer throws
		// NumberFormatException to the caller.
		return settingValue == null ? 100 : Integer.parseInt(settingValue);
	}
}
