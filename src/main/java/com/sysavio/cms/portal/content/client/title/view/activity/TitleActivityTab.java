/*
 * Shows a title's workflow activity in a tab of the title page, fetched from the server each time
 * the tab refreshes. initialize builds the service proxy and the panel; refreshTab, which uses
 * both, shows a busy indicator and asks for the title by its id. On success it hands the activity
 * to the panel, fills in the title's overview when the page had none, and marks the tab updated.
 * On failure it reports a deleted title as a severe error and any other failure in an error panel
 * with the cause's message.
 */
package com.sysavio.cms.portal.content.client.title.view.activity;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.service.ITitleActivityViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitleActivityViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewInput;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

/**
 * Tab: the title's workflow activity (current and past work orders).
 */
public class TitleActivityTab extends TitleViewTab
{
    /** Tab name. For internal use only, never localize. */
    public static final String TAB_NAME = TitleViewInput.ACTIVITY_TAB_NAME;

    private ITitleActivityViewServiceAsync service;

    private ActivityPanel panel;

    public TitleActivityTab(TitleView parent)
    {
        super(parent);
    }

    @Override
    protected void initialize()
    {
        service = GWT.create(ITitleActivityViewService.class);
        panel = new ActivityPanel(this);
        getContainer().setWidget(panel);
    }

    @Override
    protected void refreshTab()
    {
        showBusyIndicator();
        service.getTitleActivity(getViewInput().getTitleId(), new NeptuneAsyncCallback<UITitle>()
        {
            @Override
            public void onNeptuneSuccess(UITitle title)
            {
                // Only a title page with no overview yet takes the one fetched here, so an
                // overview already loaded is kept and the header is updated just then.
                if (getViewInput().getTitle().getOverview() == null)
                {
                    getViewInput().getTitle().setOverview(title.getOverview());
                    updateTitleHeader(title.getOverview());
                }
                panel.refresh(title.getActivity());
                getContainer().setWidget(panel);
                markUpdated();
                hideBusyIndicator();
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // The indicator is hidden first, on either failure path, before the error is
                // shown.
                hideBusyIndicator();
                if (caught instanceof ReadDeletedTitleException)
                {
                    showSevereError(caught.getMessage());
                }
                else
                {
                    showErrorPanel(getViewMessages().activityFetchFailure(caught.getLocalizedMessage()));
                }
            }
        });
    }

    @Override
    protected String getTabName()
    {
        return TAB_NAME;
    }

    @Override
    public String getTabDisplayName()
    {
        return getViewMessages().activityTabName();
    }
}
