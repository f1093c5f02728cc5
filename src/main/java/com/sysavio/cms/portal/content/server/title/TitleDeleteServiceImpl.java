/*
 * Deletes a batch of titles inside a @Transactional method. Unless the caller asks to dissociate
 * from title lists, each id is checked first: active titles are loaded for update, site-title
 * copies are collected, and the ids of the title's planner and pitch lists plus every asset list
 * holding it are gathered. Any such list stops the call with an AssociatedToTitleListUIException
 * naming them, before anything is deleted. Collected copies are then deleted through the site
 * title manager and dropped from the caller's list, and the remaining ids are deleted through the
 * title manager.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.sites.core.ISiteTitleManager;
import com.sysavio.cms.contentmgmt.titlelist.entities.AssetList;
import com.sysavio.cms.contentmgmt.titlelist.service.IAssetListManager;
import com.sysavio.cms.portal.content.client.rpc.title.AssociatedToTitleListUIException;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleDeleteService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.IAssetList;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleListType;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Service used for deleting titles
 */
public class TitleDeleteServiceImpl implements ITitleDeleteService,NeptuneRemoteService {
    /**
     * Manager references looked up by name once in the constructor and used for every call below.
     */
    private ITitleManager titleManager;
    private ISiteTitleManager siteTitleManager;
    private IAssetListManager assetListManager;

    public TitleDeleteServiceImpl() {
        super();
        titleManager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local",ITitleManager.class);
        siteTitleManager = InjectionUtil.injectInstance("cms/SiteTitleManager/local",ISiteTitleManager.class);
        assetListManager = InjectionUtil.injectInstance("cms/AssetListManager/local",IAssetListManager.class);
    }
    @Override
    @Transactional
    public void delete(List<Long> titleIds, Integer trackingSiteId,boolean dissociateFromTitleLists) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Delete");
        // Filled only during the association check; ids here are deleted through the site title
        // manager instead of the title manager.
        List<Long> siteTitleIds = new ArrayList<Long>();
        
        if (!dissociateFromTitleLists) {
            // Sets, so a list shared by several titles in the batch is reported once.
            Set<Long> plannerIds = new HashSet<Long>();
            Set<Long> schedulerIds = new HashSet<Long>();
            Set<Long> assetListIds = new HashSet<Long>();
          
            try {
                for (Long id : titleIds) {
                    // Inactive titles skip the copy and planner/pitch checks but are still checked
                    // against asset lists below.
                    if (titleManager.isActive(id)) {
                        Title title = titleManager.getForUpdate(id);
                        if (title.isCopy()) { // Site title copies go on a separate list for individual deletion.
                            siteTitleIds.add(id);
                        }
                        if (title.getTitlelists()!=null && !title.getTitlelists().isEmpty()) {
                            for (IAssetList assetList : title.getTitlelists()) {
                                // PITCH lists are reported as scheduler ids, PLANNER lists as
                                // planner ids.
                                if (assetList.getType().equals(TitleListType.PITCH)) {
                                    schedulerIds.add(assetList.getId());
                                } else if (assetList.getType().equals(TitleListType.PLANNER)) {
                                    plannerIds.add(assetList.getId());
                                }    
                                // other list types are ignored
                            }
                        }
                    }
                    List<AssetList> alList = assetListManager.getAllAssetListsByTitleId(id);
                    for(AssetList assetList : alList){
                        assetListIds.add(assetList.getId());
                    }
                }
            } catch (Exception e) {
                // Any failure while checking is rewrapped as a NeptuneException carrying only the
                // original message.
                throw new NeptuneException(e.getMessage());
            }
    
            // For example, one title on a single planner list gives a plannerIds set of size one,
            // so this throws and nothing is deleted; being outside the try, the exception reaches
            // the caller unwrapped.
            if (!plannerIds.isEmpty() || !schedulerIds.isEmpty() || !assetListIds.isEmpty()) {// Titles associated to lists are reported back instead of being deleted.
                throw new AssociatedToTitleListUIException(schedulerIds, plannerIds, assetListIds);
            }
        }
        
        try {
            
            for (Long id : siteTitleIds) {
                if (trackingSiteId!=null) {
                    // When a tracking site id is given it is passed along with the copy's id;
                    // otherwise the site title is deleted by id alone.
                    siteTitleManager.deleteTrackingSiteTitle(id, trackingSiteId);
                } else {
                    siteTitleManager.deleteTitle(id);
                }
                // Removes the copy's id by value from the caller's own list, so the loop below
                // does not delete it a second time.
                titleIds.remove(id);
            }
            // Delete normal titles
            for (Long id : titleIds) {                
                titleManager.delete(id);
            }
        } catch (Exception e) {
            // Delete failures are likewise reduced to a NeptuneException with the original
            // message.
            throw new NeptuneException(e.getMessage());
        }
        
    }

    public String getRelativePath() {
        return "service/content/titleService/ITitleDeleteService";
    }
    
    public Class<?> getServiceImplementation() {
        return this.getClass();
    }
}
