/*
 * Builds the data for a title's activity view. The title is loaded and refused if inactive, turned
 * into a UITitle, and then given a UITitleActivity filled from the title activity service. Each
 * collaborator is fetched from the ServiceLocator by name on every call. Any runtime failure is
 * logged, and what the exception handler returns is thrown in its place.
 */
package com.sysavio.cms.portal.content.server.title;

import org.apache.log4j.Logger;

import com.ericsson.cms.sites.core.ISiteManager;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.cms.portal.content.client.title.service.ITitleActivityViewService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleActivityBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleBuilder;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleActivityService;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

/**
 * The Activity tab's service: the title's overview with its current and past workflow processes (work
 * orders), as UITitleActivityBuilder reads them from the title activity service.
 */
public class TitleActivityViewService implements ITitleActivityViewService, NeptuneRemoteService
{
    private static final Logger logger = Logger.getLogger(TitleActivityViewService.class);

    private final TitleActionExceptionHandler exceptionHandler = new TitleActionExceptionHandler();

    @Override
    @Transactional
    public UITitle getTitleActivity(Long titleId) throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
        try
        {
            Title title = ServiceLocator.getService("TitleManagerProxy", ITitleManager.class).get(titleId);
            // The active check comes before any building, so an inactive title gives the TPS-003
            // error and no partly built model.
            if (!title.getIsActive())
            {
                throw new TitlePersistenceException("TPS-003");
            }
            UITitle uiTitle = new UITitleBuilder(ServiceLocator.getService("SiteManager", ISiteManager.class),
                ServiceLocator.getService("TitleCopyServiceProxy", ITitleCopyService.class)).buildUITitle(title);
            // The builder fills the empty activity passed to it instead of returning one, and the
            // activity is attached to the UI title only after it is filled.
            UITitleActivity activity = new UITitleActivity();
            new UITitleActivityBuilder(ServiceLocator.getService("TitleActivityServiceProxy",
                ITitleActivityService.class)).buildActivityItemsForTitle(titleId, activity);
            uiTitle.setActivity(activity);
            return uiTitle;
        }
        catch (RuntimeException e)
        {
            logger.error("Failed to read the activity of title " + titleId, e);
            // The exception built by the handler, not the original runtime exception, is what
            // reaches the client.
            throw exceptionHandler.handleException(e);
        }
    }

    @Override
    public String getRelativePath()
    {
        return "service/content/title/ITitleActivityViewService";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }
}
