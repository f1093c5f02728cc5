/*
 * initialize creates the list panel and the revision panel and shows the list. refreshTab drops
 * the history held by the input, then refreshes both panels and shows the list. showTitleRevision
 * swaps to the revision panel once the service returns that revision. showProgressHistory swaps
 * back and can reload after a roll back. ProgressHistoryPanel reports each history load through
 * handleHistoryLoaded and handleHistoryFailure.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewInput;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleValidationViewInput;
import com.sysavio.cms.portal.content.client.title.view.metadata.UITitleInfo;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

/**
 * Tab: the title's history. It shows the list of history entries, or one past revision (read only, with
 * roll back, compare and preview) when its revision number is clicked.
 */
public class TitleHistoryTab extends TitleViewTab
{
    /** Tab name. For internal use only, never localize. */
    public static final String TAB_NAME = TitleViewInput.HISTORY_TAB_NAME;

    private ProgressHistoryPanel progressPanel;

    private MetadataHistoryPanel metadataPanel;

    public TitleHistoryTab(TitleView parent)
    {
        super(parent);
    }

    @Override
    protected void initialize()
    {
        progressPanel = new ProgressHistoryPanel(this);
        metadataPanel = new MetadataHistoryPanel(this);
        getContainer().setWidget(progressPanel);
    }

    @Override
    protected void refreshTab()
    {
        // The history is invalidated first so that the panels fetch it again instead of reusing
        // the copy the input holds.
        getViewInput().invalidateHistory();
        metadataPanel.refresh();
        // The list is shown again even when a revision was displayed before the refresh.
        getContainer().setWidget(progressPanel);
        progressPanel.refresh();
    }

    /**
     * Shows the history list again with a message (none when null); refresh reloads the title, which a
     * roll back has changed, so the other tabs are marked to reload it too.
     */
    public void showProgressHistory(boolean success, String message, boolean refresh)
    {
        TitleValidationViewInput messageInput = null;
        // With a null message, showMessage(null) clears whatever message was shown.
        if (message != null)
        {
            messageInput = new TitleValidationViewInput();
            if (success)
            {
                messageInput.setInfoHeader(message);
            }
            else
            {
                messageInput.setErrorHeader(message);
            }
        }
        getTitleView().showMessage(messageInput);
        getContainer().setWidget(progressPanel);
        if (refresh)
        {
            // The title is invalidated before the other tabs are marked and before the list
            // reloads, so both fetch the changed title.
            getViewInput().invalidateTitle();
            onBatchTitleUpdated();
            progressPanel.refresh();
        }
    }

    /**
     * Shows a past revision of the title, read only.
     */
    public void showTitleRevision(final String revision)
    {
        showBusyIndicator();
        // The id is kept in a final local so that the failure branch can put it in its message.
        final Long titleId = getViewInput().getTitleId();
        getViewService().getTitleRevisionInfo(titleId, revision, new NeptuneAsyncCallback<UITitleInfo>()
        {
            @Override
            public void onNeptuneSuccess(UITitleInfo info)
            {
                hideBusyIndicator();
                getTitleView().showMessage(null);
                // The revision panel is placed before setInput fills it with the revision's draft
                // flag, specification and metadata.
                getContainer().setWidget(metadataPanel);
                metadataPanel.setInput(revision, info.getRevisionInfo().isDraft(), info.getSpecification(),
                    info.getTitle().getMetadata(), getTitleView());
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                hideBusyIndicator();
                // On failure the list comes back with an error message and is not reloaded.
                showProgressHistory(false,
                    getViewMessages().titleRevisionFetchError(String.valueOf(titleId), caught.getLocalizedMessage()),
                    false);
            }
        });
    }

    void handleHistoryLoaded(UITitle title)
    {
        // A title without an overview leaves the header as it was.
        if (title.getOverview() != null)
        {
            updateTitleHeader(title.getOverview());
        }
        markUpdated();
        hideBusyIndicator();
    }

    void handleHistoryFailure(Throwable caught)
    {
        hideBusyIndicator();
        // A deleted title gets a severe error. Any other failure shows the error panel with the
        // fetch-failure message.
        if (caught instanceof ReadDeletedTitleException)
        {
            showSevereError(caught.getMessage());
        }
        else
        {
            showErrorPanel(getViewMessages().historyFetchFailure(caught.getLocalizedMessage()));
        }
    }

    /**
     * This only calls super. Declaring it here lets classes in this package, such as
     * ProgressHistoryPanel, call it through getTab().
     */
    @Override
    protected void showBusyIndicator()
    {
        super.showBusyIndicator();
    }

    /**
     * ProgressHistoryPanel reads this value to limit the comparison view's height.
     */
    @Override
    public int getUsedHeight()
    {
        return super.getUsedHeight();
    }

    /**
     * ProgressHistoryPanel reads this value to limit the comparison view's width.
     */
    @Override
    public int getUsedWidth()
    {
        return super.getUsedWidth();
    }

    @Override
    protected String getTabName()
    {
        return TAB_NAME;
    }

    @Override
    public String getTabDisplayName()
    {
        return getViewMessages().historyTabName();
    }
}
