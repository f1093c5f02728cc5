/*
 * Fetches a title's sites from an async service and shows them in one of two panels: a local-site
 * panel when the fetched sites carry a local record, otherwise the sites panel. Refreshing,
 * targeting and rule-based targeting each show the busy indicator and send a request. Fetch
 * results go through SitesCallback; targeting results go through TargetCallback, which invalidates
 * the view input's title and reports a batch update before passing the title to SitesCallback with
 * a message. SitesCallback stores the siteTitle flag that getPanel reads, and it leaves a
 * comparison opened by compare in the container.
 */
package com.sysavio.cms.portal.content.client.title.view.sites;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewInput;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareView;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.cms.portal.content.client.title.view.history.TitleCompareController;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleValidationViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * Tab: the title's sites. A master title shows its distribution and tracking sites and can be targeted
 * (SitesPanel); a site title shows its distribution site, status and differences (LocalTitleSitesPanel).
 * A difference icon opens a comparison in place of the panel.
 */
public class TitleSitesTab extends TitleViewTab
{
    /** Tab name. For internal use only, never localize. */
    public static final String TAB_NAME = TitleViewInput.SITES_TAB_NAME;

    /**
     * Created in initialize, together with both panels, so refreshTab, target and targetWithRules
     * depend on initialize having run first.
     */
    private ITitleSitesServiceAsync service;

    private SitesPanel sitesPanel;

    private LocalTitleSitesPanel localPanel;

    /**
     * Boxed so it can hold null until the first successful fetch; while it is null, getPanel
     * decides from the stored overview instead.
     */
    private Boolean siteTitle;

    public TitleSitesTab(TitleView parent)
    {
        super(parent);
    }

    @Override
    protected void initialize()
    {
        // GWT deferred binding returns the async proxy for the service interface.
        service = GWT.create(ITitleSitesService.class);
        sitesPanel = new SitesPanel(this);
        localPanel = new LocalTitleSitesPanel(this);
    }

    @Override
    protected void refreshTab()
    {
        showBusyIndicator();
        // A null message means a plain refresh shows no information header.
        service.getTitleSites(getViewInput().getTitleId(), new SitesCallback(null));
    }

    /**
     * Shows the title's sites as the service returned them, with an information message (none when null).
     */
    private class SitesCallback extends NeptuneAsyncCallback<UITitle>
    {
        private final String message;

        SitesCallback(String message)
        {
            this.message = message;
        }

        @Override
        public void onNeptuneSuccess(UITitle title)
        {
            updateTitleHeader(title.getOverview());
            // The stored overview is replaced with the fetched one, so getPanel's fallback reads
            // current data.
            getViewInput().getTitle().setOverview(title.getOverview());
            // Whether the sites carry a local record decides both which panel is shown and which
            // refresh path runs below.
            siteTitle = title.getSites().getLocal() != null;
            // An open comparison stays on screen, but the panel's data is still refreshed
            // underneath it.
            boolean comparing = getContainer().getWidget() instanceof TitleCompareView;
            if (!comparing)
            {
                getContainer().setWidget(getPanel());
            }
            // Unlike the master branch, this branch neither hides the busy indicator nor marks the
            // tab updated here.
            if (siteTitle)
            {
                localPanel.handleGetTitleSiteRecordsSuccess(title.getSites().getLocal());
            }
            else
            {
                sitesPanel.refresh(title.getSites());
                hideBusyIndicator();
                markUpdated();
            }
            if (message != null)
            {
                showMessage(true, message);
            }
        }

        @Override
        public void onNeptuneFailure(Throwable caught)
        {
            hideBusyIndicator();
            // A deleted title is shown as a severe error with the exception's own text; any other
            // failure replaces the tab with an error panel.
            if (caught instanceof ReadDeletedTitleException)
            {
                showSevereError(caught.getMessage());
            }
            else
            {
                showErrorPanel(getViewMessages().sitesFetchFailure(caught.getLocalizedMessage()));
            }
        }
    }

    private Widget getPanel()
    {
        UITitleOverview overview = getViewInput().getTitle().getOverview();
        // Example: before any fetch, with a null overview, local is false and the sites panel is
        // chosen.
        boolean local = siteTitle != null ? siteTitle.booleanValue() : overview != null && overview.isSiteTitle();
        return local ? localPanel : sitesPanel;
    }

    /**
     * Shows a message above the tabs: information, or an error when not success.
     */
    void showMessage(boolean success, String message)
    {
        // Only one header is set, info or error, and the input is handed to the title view to
        // show.
        TitleValidationViewInput input = new TitleValidationViewInput();
        if (success)
        {
            input.setInfoHeader(message);
        }
        else
        {
            input.setErrorHeader(message);
        }
        getTitleView().showMessage(input);
    }

    /**
     * Targets the title to the given sites once the user confirms; the confirmation warns when a site
     * they depend on is not among them.
     */
    public void getAreAllDependencySitesSelected(final List<Integer> siteIds)
    {
        // When the service reports true, the normal target confirmation runs. When it reports
        // false or null, the browser confirm dialog warns about dependencies, and targeting
        // happens only if the user accepts. A failed check shows an error and targets nothing.
        service.getAreAllDependencySitesSelected(siteIds, new NeptuneAsyncCallback<Boolean>()
        {
            @Override
            public void onNeptuneSuccess(Boolean allSelected)
            {
                if (Boolean.TRUE.equals(allSelected))
                {
                    new TargetClickListener(sitesPanel).getConfirmation(siteIds);
                }
                else if (Window.confirm(getViewMessages().targetConfirmationMessageWithSiteDependency()))
                {
                    target(siteIds);
                }
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                showMessage(false, caught.getLocalizedMessage());
            }
        });
    }

    public void target(List<Integer> siteIds)
    {
        showBusyIndicator();
        // With no no-site message, a successful target always reports targetSceduledMessage.
        service.target(getViewInput().getTitleId(), siteIds, new TargetCallback(null));
    }

    public void targetWithRules()
    {
        showBusyIndicator();
        // Rule-based targeting may pick no site; TargetCallback then shows this message instead of
        // the scheduled one.
        service.targetWithRules(getViewInput().getTitleId(),
            new TargetCallback(getViewMessages().targetRulesNoSiteTargetedMessage()));
    }

    /**
     * Shows the sites after targeting; the other tabs reload the title (its distribution status changed).
     */
    private class TargetCallback extends NeptuneAsyncCallback<UITitle>
    {
        private final String noSiteMessage;

        TargetCallback(String noSiteMessage)
        {
            this.noSiteMessage = noSiteMessage;
        }

        @Override
        public void onNeptuneSuccess(UITitle title)
        {
            // The cached title is invalidated before the batch update is reported, so reloads
            // fetch fresh data.
            getViewInput().invalidateTitle();
            onBatchTitleUpdated();
            // Example: targetWithRules returns a title whose active site names are empty, so
            // noSiteMessage is shown; after target the scheduled message is shown even when the
            // list is empty.
            boolean none = noSiteMessage != null && title.getSites().getActiveSiteNames().isEmpty();
            // Reuses SitesCallback by handing it the targeted title, so the result is shown as a
            // fetched one would be, without a second request.
            new SitesCallback(none ? noSiteMessage : getViewMessages().targetSceduledMessage()).onSuccess(title);
        }

        @Override
        public void onNeptuneFailure(Throwable caught)
        {
            hideBusyIndicator();
            showMessage(false, caught.getLocalizedMessage());
        }
    }

    /**
     * The two comparison entry points differ only in the heading passed to compare.
     */
    public void showMasterTitleComparison(Long masterTitleId, String targetedVersion)
    {
        compare(masterTitleId, targetedVersion, getViewMessages().compareMasterTitleHeading());
    }

    public void showDistributedTitleComparison(Long titleId, String distributedVersion)
    {
        compare(titleId, distributedVersion, getViewMessages().compareSiteTitleHeading());
    }

    /**
     * Compares the current title with its given revision in place of the sites panel.
     */
    private void compare(Long titleId, String revision, String heading)
    {
        I18nTitleViewMessages messages = getViewMessages();
        // The container is reset to the current panel before the comparison controller is given
        // the container.
        getContainer().setWidget(getPanel());
        TitleCompareViewInput input = new TitleCompareViewInput();
        input.specName = getViewInput().getSpecificationName();
        input.displayName1 = heading;
        input.displayName2 = messages.compareRevisionName(revision);
        input.header = messages.titleCompareSummaryMessage(heading, messages.compareRevisionHeading(revision));
        // The comparison is limited to the size the tab currently uses.
        input.restrictedHeight = getUsedHeight();
        input.restrictedWidth = getUsedWidth();
        new TitleCompareController(getContainer(), getViewService(), input, false, titleId, null, titleId, revision);
    }

    /**
     * Only calls super; overriding a protected method makes it accessible to classes in this
     * package.
     */
    @Override
    protected void hideBusyIndicator()
    {
        super.hideBusyIndicator();
    }

    @Override
    protected void markUpdated()
    {
        super.markUpdated();
    }

    /**
     * Fixed internal name, separate from the localized display name below.
     */
    @Override
    protected String getTabName()
    {
        return TAB_NAME;
    }

    @Override
    public String getTabDisplayName()
    {
        return getViewMessages().sitesTabName();
    }
}
