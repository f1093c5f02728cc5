/*
 * Serves the MSO override history of a site title to the UI layer by translating between UI
 * request and response objects and the manager's entity objects. getMSOs lists the MSOs that have
 * history for a title. getMSOOverridesHistory copies a paging and sorting request into an entity
 * request, asks the manager for one page, and converts each history row back. During that
 * conversion it resolves a readable field name from each row's XPath. Both calls go through a
 * manager that is looked up on first use and then kept in a field.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.sites.core.entities.mediapath.MSO;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverrideHistory;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverridesHistoryRequest;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverridesHistoryResponse;
import com.ericsson.cms.sites.core.mediapath.IMSOOverridesManager;
import com.sysavio.cms.portal.content.client.title.service.ITitleMSOOverridesHistoryService;
import com.sysavio.cms.portal.content.client.title.view.msooverrideshistory.UIMSOOverrideHistory;
import com.sysavio.cms.portal.content.client.title.view.msooverrideshistory.UIMSOOverridesHistoryRequest;
import com.sysavio.cms.portal.content.client.title.view.msooverrideshistory.UIMSOOverridesHistoryResponse;
import com.sysavio.cms.portal.ui.title.client.msooverrides.UIMSO;
import com.sysavio.cms.portal.ui.title.server.msooverrides.DisplayNameLookup;
import com.sysavio.cms.portal.ui.title.server.specification.FieldLookupService;
import com.sysavio.neptune.util.GlobalDateFormatUtil;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;

import java.util.ArrayList;
import java.util.List;

public class TitleMSOOverridesHistoryService implements ITitleMSOOverridesHistoryService,NeptuneRemoteService
{
    /**
     * Left null until getMSOOverridesManager first needs it; read only through that method so the
     * lookup happens before use.
     */
    private IMSOOverridesManager msoOverridesManager;

    /**
     * Get all MSOs associated to MSO Overrides History.
     */
    @Override
    public List<UIMSO> getMSOs(long siteTitleId) throws NeptuneException
    {
        List<UIMSO> uiMSOs = new ArrayList<UIMSO>();

        // The result list is the one built by convertMSOs, with each MSO from the manager becoming
        // one UIMSO in the same order.
        List<MSO> msosFromHistory = getMSOOverridesManager().getMSOsFromOverridesHistory(siteTitleId);
        uiMSOs = convertMSOs(msosFromHistory);

        return uiMSOs;
    }
    
    /**
     * Get MSOOverridesHistory based on request object.
     */
    @Override
    public UIMSOOverridesHistoryResponse getMSOOverridesHistory(UIMSOOverridesHistoryRequest uiMSOOverridesHistoryRequest) throws NeptuneException
    {
        UIMSOOverridesHistoryResponse uiMSOOverridesHistoryResponse = null;

        // A null request skips the manager call entirely and the method returns null, so callers
        // must be ready for a null response.
        if(uiMSOOverridesHistoryRequest!=null)
        {
            MSOOverridesHistoryRequest msoOverridesHistoryRequest = convert(uiMSOOverridesHistoryRequest);
            MSOOverridesHistoryResponse msoOverridesHistoryResponse = getMSOOverridesManager().getMSOOverridesHistory(msoOverridesHistoryRequest);
            // This is also null if the manager itself returns a null response.
            uiMSOOverridesHistoryResponse = convert(msoOverridesHistoryResponse);
        }

        return uiMSOOverridesHistoryResponse;
    }

    @Override
    public String getRelativePath()
    {
        return "service/content/title/ITitleMSOOverridesHistoryService";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        // Reports the runtime class, so a subclass reports itself rather than this class.
        return getClass();
    }
    
    /**
     * Keeps list order and size: a null MSO in the input becomes a null entry, because convertMSO
     * returns null for it.
     */
    private List<UIMSO> convertMSOs(List<MSO> msos)
    {
        List<UIMSO> uiMsos = new ArrayList<UIMSO>();
        
        for(MSO mso : msos)
        {
            UIMSO uiMSO = convertMSO(mso);
            uiMsos.add(uiMSO);
        }
        
        return uiMsos;
    }
    
    private UIMSO convertMSO(MSO mso)
    {
        UIMSO uiMSO = null;
        
        if(mso!=null)
        {
            uiMSO = new UIMSO();
            uiMSO.setMsoId(mso.getId());
            uiMSO.setMsoName(mso.getMsoName());
        }
        
        return uiMSO;
    }
    
    /**
     * Copies the site title id, MSO id, paging window (start index and record count) and sort
     * column and direction field for field. No defaults or checks are applied here, so whatever
     * the UI sent reaches the manager unchanged.
     */
    private MSOOverridesHistoryRequest convert(UIMSOOverridesHistoryRequest uiMSOOverridesHistoryRequest)
    {
        MSOOverridesHistoryRequest msoOverridesHistoryRequest = null;
        
        if(uiMSOOverridesHistoryRequest!=null)
        {
            msoOverridesHistoryRequest = new MSOOverridesHistoryRequest();
            msoOverridesHistoryRequest.setSiteTitleId(uiMSOOverridesHistoryRequest.getSiteTitleId());
            msoOverridesHistoryRequest.setMsoId(uiMSOOverridesHistoryRequest.getMsoId());
            msoOverridesHistoryRequest.setStartIndex(uiMSOOverridesHistoryRequest.getStartIndex());
            msoOverridesHistoryRequest.setNumRecords(uiMSOOverridesHistoryRequest.getNumRecords());
            msoOverridesHistoryRequest.setSortColumnName(uiMSOOverridesHistoryRequest.getSortColumnName());
            msoOverridesHistoryRequest.setAscending(uiMSOOverridesHistoryRequest.isAscending());
        }
        
        return msoOverridesHistoryRequest;
    }
    
    /**
     * The total count is copied even when no rows come back. If the entity list is null the UI
     * list is never set, while an empty entity list gives an empty UI list.
     */
    private UIMSOOverridesHistoryResponse convert(MSOOverridesHistoryResponse msoOverridesHistoryResponse)
    {
        UIMSOOverridesHistoryResponse uiMSOOverridesHistoryResponse = null;
        
        if(msoOverridesHistoryResponse!=null)
        {
            uiMSOOverridesHistoryResponse = new UIMSOOverridesHistoryResponse();
            uiMSOOverridesHistoryResponse.setCount(msoOverridesHistoryResponse.getCount());
            
            List<MSOOverrideHistory> msoOverridesHistories = msoOverridesHistoryResponse.getMsoOverridesHistories();
            if(msoOverridesHistories!=null)
            {
                List<UIMSOOverrideHistory> uiMSOOverridesHistories = new ArrayList<UIMSOOverrideHistory>();
                for(MSOOverrideHistory msoOverrideHistory : msoOverridesHistories)
                {
                    UIMSOOverrideHistory uiMSOOverrideHistory = convertMSOOverrideHistory(msoOverrideHistory);
                    uiMSOOverridesHistories.add(uiMSOOverrideHistory);
                }
                uiMSOOverridesHistoryResponse.setUiMSOOverrideHistories(uiMSOOverridesHistories);
            }
        }
        
        return uiMSOOverridesHistoryResponse;
    }
    
    private UIMSOOverrideHistory convertMSOOverrideHistory(MSOOverrideHistory msoOverrideHistory)
    {
        UIMSOOverrideHistory uiMSOOverrideHistory = null;
        
        if(msoOverrideHistory!=null)
        {
            uiMSOOverrideHistory = new UIMSOOverrideHistory();
            uiMSOOverrideHistory.setOverrideHistoryId(msoOverrideHistory.getId());
            // The applied time is turned into display text here, so the UI receives a formatted
            // string rather than a date.
            uiMSOOverrideHistory.setTimeApplied(GlobalDateFormatUtil.formatDateTime(msoOverrideHistory.getTimeApplied()));
            uiMSOOverrideHistory.setDistributedVersion(msoOverrideHistory.getDistributedVersion());
            uiMSOOverrideHistory.setFieldXPath(msoOverrideHistory.getFieldXPath());
            uiMSOOverrideHistory.setSearchValue(msoOverrideHistory.getSearchValue());
            uiMSOOverrideHistory.setReplacementValue(msoOverrideHistory.getReplacementValue());

            //Display name for technical field name.
            if (msoOverrideHistory.getFieldXPath().contains("Fields/CustomFields/CustomField")) {
                //Custom fields, take out asset type to find display name
                Integer split = msoOverrideHistory.getFieldXPath().indexOf("/Fields");
                // Custom-field paths are split at the first "/Fields". The characters from offset
                // 9 up to that point, upper-cased, give the asset type, and everything from
                // "/Fields" onward is the field path passed to the lookup.
                String assetType = msoOverrideHistory.getFieldXPath().substring(9, split).toUpperCase();
                String field = msoOverrideHistory.getFieldXPath().substring(split);
                // The lookup uses the asset field type, the asset type and the field path. When it
                // finds nothing, the display name is set to empty text rather than left null.
                FieldLookupService.FieldInfo fieldInfo = FieldLookupService.getInstance().getDisplayName(FieldType.ASSET, assetType, field);
                if (fieldInfo != null) {
                    uiMSOOverrideHistory.setFieldDisplayName(fieldInfo.getFullDisplayName());
                } else {
                    uiMSOOverrideHistory.setFieldDisplayName("");
                }
            } else {
                // Paths that are not custom fields are resolved from the full XPath alone.
                uiMSOOverrideHistory.setFieldDisplayName(DisplayNameLookup.getFieldDisplayName(msoOverrideHistory.getFieldXPath()));
            }

            uiMSOOverrideHistory.setActionName(msoOverrideHistory.getActionName());
        }
        
        return uiMSOOverrideHistory;
    }
    
    /**
     * Looks up the local manager by name on the first call and stores it; later calls return the
     * stored instance without another lookup.
     */
    private IMSOOverridesManager getMSOOverridesManager()
    {
        if(msoOverridesManager==null)
        {
            msoOverridesManager = InjectionUtil.injectInstance("cms/MSOOverridesManager/local",IMSOOverridesManager.class);
        }
        
        return msoOverridesManager;
    }
}
