/*
 * Serves the UI's Studio metadata configuration requests. Each public method hands off to a
 * private static ...Impl helper. The helper calls NeptuneAuthorizationManager.isAuthorized with a
 * permission name, then calls the injected reader or configurator. It converts between the backend
 * Studio and UiStudio shapes and turns any failure into a NeptuneException. The list read goes
 * through metadataConfigReader, while get, update and delete go through metadataConfigurator.
 * getRelativePath and getServiceImplementation are the NeptuneRemoteService members, giving the
 * service path and the implementation class.
 */
package com.sysavio.cms.portal.content.server.metadataconfig;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiStudio;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiStudioConfigService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Studio;
import com.sysavio.watchpoint.pmm.metadataconfig.IMetadataConfigurationReader;
import com.sysavio.watchpoint.pmm.metadataconfig.IMetadataConfigurator;
import com.sysavio.watchpoint.pmm.metadataconfig.MetadataConfigException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the UI side interface to accept UI commands related to Studio meta-data configuration.
 *
 */
public class UiStudioConfigServiceImpl implements UiStudioConfigService, NeptuneRemoteService
{
	/**
	 * Looked up by name through InjectionUtil when the instance is built; in this class it serves
	 * only the Studio list query.
	 */
	private final IMetadataConfigurationReader metadataConfigReader =
			InjectionUtil.injectInstance("cms/MetadataConfigReaderProxy/local", IMetadataConfigurationReader.class);
	/**
	 * Looked up the same way; handles single-Studio lookup, update and delete.
	 */
	private final IMetadataConfigurator metadataConfigurator =
			InjectionUtil.injectInstance("cms/MetadataConfiguratorProxy/local", IMetadataConfigurator.class);
				
	/**
	 * Checks the Delete permission, then deletes the Studios with the given display names and
	 * returns the configurator's Boolean.
	 */
	private static final Boolean deleteStuidoImpl(UiStudioConfigServiceImpl self, List displayNames)
	{

         NeptuneAuthorizationManager.isAuthorized(new String[]{"MetadataConfiguration_Delete"});
         // FALSE is only a starting value; on success it is replaced by whatever the configurator
         // returns.
         Boolean result = Boolean.FALSE;
         try {

              result = self.metadataConfigurator.deleteStuido(displayNames);
         } catch (MetadataConfigException me) {

              // A MetadataConfigException's own message reaches the UI unchanged, so it must be
              // caught before the general Exception branch.
              throw new NeptuneException(me.getMessage());
         } catch (Exception e) {

              // Any other failure loses its detail and the UI sees only this fixed message.
              throw new NeptuneException("Could not delete selected Studio(s)");
         }
         return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public Boolean deleteStuido(List<String> displayNames) throws NeptuneException
	{

         return deleteStuidoImpl(this, displayNames);
	}

	private static final List getAllStudiosImpl(UiStudioConfigServiceImpl self, String sortColumn, Boolean descending)
	{
        NeptuneAuthorizationManager.isAuthorized(new String[]{"MetadataConfiguration_View"});
        // Starting with an empty list means a null server result gives the caller an empty list,
        // not null.
        List results = new ArrayList();
        try {

            List serverResult = self.metadataConfigReader.getAllStudios(sortColumn, descending);
            if(serverResult != null)
            {
                // The raw list is handed to convertStudiosToUi, which treats each element as a
                // Studio.
                results = self.convertStudiosToUi(serverResult);
            }
        } catch (Exception e) {

             throw new NeptuneException("Could not retrieve Studio list");
        }
        return results;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public List<UiStudio> getAllStudios(String sortColumn, Boolean descending) throws NeptuneException
	{
	        return getAllStudiosImpl(this, sortColumn, descending);
	}

	private static final UiStudio getStudioImpl(UiStudioConfigServiceImpl self, String displayName)
	{
		 NeptuneAuthorizationManager.isAuthorized(new String[]{"MetadataConfiguration_View"});
	     // Stays null when the configurator finds no Studio for the display name.
	     UiStudio result = null;
	     try {

	          Studio serverResult = self.metadataConfigurator.getStudio(displayName);
	          if(serverResult != null)
	          {
	              result = self.convertStudioToUi(serverResult);
	          }
	     } catch (Exception e) {

	          throw new NeptuneException("Could not retrieve Studio");
	     }
	     return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public UiStudio getStudio(String displayName) throws NeptuneException
	{
	     return getStudioImpl(this, displayName);
	}
	
	private static final UiStudio updateStudioImpl(UiStudioConfigServiceImpl self, UiStudio studio)
	{
         NeptuneAuthorizationManager.isAuthorized(new String[]{"MetadataConfiguration_Create"});
         UiStudio result = null;
         // Runs before the try block, so a null UiStudio becomes a null Studio and is passed to
         // updateStudio as it is.
         Studio updatedStudio = self.convertUiToStudio(studio);
         try {

              // Requires the Create permission checked above, not a separate update permission.
              Studio serverResult = self.metadataConfigurator.updateStudio(updatedStudio);
              if(serverResult != null)
              {
                  // The returned UiStudio reflects the server's copy after the update, not the
                  // object the UI sent.
                  result = self.convertStudioToUi(serverResult);
              }
         } catch (MetadataConfigException me) {

              throw new NeptuneException(me.getMessage());
         } catch (Exception e) {

              throw new NeptuneException("Could not update Studio");
         }
         return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public UiStudio updateStudio(UiStudio studio) throws NeptuneException
	{
         return updateStudioImpl(this, studio);
	}
	
	public String getRelativePath()
	{
		// Path string under which the remote-service framework exposes this service.
		return "service/content/metadataconfig/UiStudioConfigService";
	}

	public Class<?> getServiceImplementation()
	{
		return this.getClass();
	}
	
	/**
	 * Convert a UI Studio to a backend Studio.
	 * @param uiStudio The source UI Studio
	 * @return A corresponding backend Studio instance.
	 */
	private Studio convertUiToStudio(UiStudio uiStudio)
	{
		// Null in gives null out, so callers pass a null UiStudio on without failing here.
		if(uiStudio == null)
		{
			return null;
		}
		
		Studio retVal = new Studio();
		retVal.setDisplayName(uiStudio.getDisplayName());
		retVal.setOrganizationCode(uiStudio.getOrganizationCode());
		retVal.setOrganizationName(uiStudio.getOrganizationName());
		retVal.setDescription(uiStudio.getDescription());
		return retVal;
	}
	
	/**
	 * Convert a backend Studio into a UI Studio.
	 * @param studio The source backend studio
	 * @return A corresponding UI Studio instance, or null if studio was null.
	 */
	private UiStudio convertStudioToUi(Studio studio)
	{
		// Null in gives null out, which lets convertStudiosToUi keep null list entries as null UI
		// entries.
		if(studio == null)
		{
			return null;
		}
		
		UiStudio retVal = new UiStudio();
		retVal.setDisplayName(studio.getDisplayName());
		retVal.setOrganizationCode(studio.getOrganizationCode());
		retVal.setOrganizationName(studio.getOrganizationName());
		retVal.setDescription(studio.getDescription());
		return retVal;
	}
	
	/**
	 * Convert a list of backend studios into UI Studios. Produces an empty list if studios is empty.
	 * @param studios the source list of studios
	 * @return A non-null list of UI Studios corresponding to the list provided by studios.
	 */
	private List<UiStudio>convertStudiosToUi(List<Studio> studios)
	{
		// The output keeps the input order and size: for example, [studioA, null] becomes
		// [uiStudioA, null].
		List<UiStudio> retVal = new ArrayList<UiStudio>();
		for(Studio studio : studios)
		{
			retVal.add(convertStudioToUi(studio));
		}
		return retVal;
	}
}
