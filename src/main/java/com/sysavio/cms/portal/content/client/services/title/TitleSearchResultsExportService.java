/*
 * Exports every title matching the current search, not just the checked rows, so
 * needTitlesTobeSelected returns false. execute needs a SearchResultsActionInput for the filter
 * and the export columns. The server registers the export and returns a GUID, and the client
 * points a hidden frame at the export servlet with that GUID so the browser downloads the file.
 * All instances share that frame. The result message is shown on the list without reloading it.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.RootPanel;
import com.sysavio.cms.portal.content.client.rpc.title.TitleSearchService;
import com.sysavio.cms.portal.content.client.rpc.title.TitleSearchServiceAsync;
import com.sysavio.cms.portal.content.client.tab.list.SearchResultsActionInput;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.List;

/**
 * Exports every title the search found, with the result columns, as a CSV file (opened by Excel)
 * that the browser downloads. Needs no selected titles.
 */
public class TitleSearchResultsExportService extends TitleServiceBase
{
    /** Where the export servlet serves a registered search, relative to the module. */
    public static final String EXPORT_PATH = "ExportSearchToExcelServlet?GUID=";

    /**
     * Static and created lazily on the first download, then reused by every instance for later
     * exports.
     */
    private static Frame downloadFrame;

    /**
     * One asynchronous search service proxy per instance, created by GWT deferred binding.
     */
    private final TitleSearchServiceAsync searchService = GWT.create(TitleSearchService.class);

    public TitleSearchResultsExportService()
    {
        super(CONSTANTS.titleSearchResultsExportName(), CONSTANTS.titleSearchResultsExportServiceDescription(),
            "MASTER", "MULTIPLE");
    }

    @Override
    public boolean needTitlesTobeSelected()
    {
        // The filter, not the selection, decides what is exported, so the action runs with no rows
        // checked.
        return false;
    }

    @Override
    public void execute(List<Long> titleIds, String serviceParameter, IActionInput input,
        final AsyncCallback<IOperationResult> callback)
    {
        // Any other input carries no filter or columns, so the action fails with the export
        // failure message and sends no RPC.
        if (!(input instanceof SearchResultsActionInput))
        {
            callback.onFailure(new RuntimeException(CONSTANTS.titleListExportFailurePrefix()));
            return;
        }
        SearchResultsActionInput search = (SearchResultsActionInput) input;
        searchService.performExportToExcel(search.getTitleFilter(), search.getExportColumns(),
            new NeptuneAsyncCallback<String>()
            {
                @Override
                public void onNeptuneFailure(Throwable caught)
                {
                    callback.onFailure(caught);
                }

                @Override
                public void onNeptuneSuccess(String guid)
                {
                    // The URL is the module base URL + EXPORT_PATH + the GUID; for a GUID "abc" it
                    // ends in "ExportSearchToExcelServlet?GUID=abc".
                    download(GWT.getModuleBaseURL() + EXPORT_PATH + guid);
                    // Success is reported as soon as the frame is pointed at the file, not when
                    // the download finishes.
                    callback.onSuccess(new Result(new UILocalizedMessageUtil("content").getMessage("exportStarted",
                        "The search results are being exported.")));
                }
            });
    }

    /**
     * Loads the file in a hidden frame: the browser saves it and the page stays.
     */
    private static void download(String url)
    {
        // The frame is built, hidden, given its element id and added to the root panel only once.
        // Each later export just changes its URL.
        if (downloadFrame == null)
        {
            downloadFrame = new Frame();
            downloadFrame.setVisible(false);
            downloadFrame.getElement().setId("content-export-frame");
            RootPanel.get().add(downloadFrame);
        }
        downloadFrame.setUrl(url);
    }

    @Override
    public void gotoResultPage(IOperationResult result, IView sourceView)
    {
        // Overrides the base refresh: only the message is shown, so the result table is not
        // reloaded.
        sourceView.show(result.getMessage());
    }
}
