/*
 * Streams the results of a registered title search to the client as a CSV attachment. doGet finds
 * the search criteria by the GUID request parameter in the shared TitleSearchExportService, turns
 * the UI columns into export columns and writes the header row. It then runs a producer-consumer
 * pipeline: the request thread pages through the search service and puts each page on a bounded
 * queue, while one worker thread takes pages and writes their rows through ExportHelper. A result
 * with no rows ends the worker, and the request thread waits for it before closing the output
 * stream. Leading rows of a page whose ids were in the previous page are dropped before writing.
 */
package com.sysavio.cms.portal.content.server.search.export;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortOrder;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.ericsson.cms.search.util.ElasticSearchSettingsUtil;
import com.ericsson.cms.search.util.ElasticSearchUtil;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.server.search.UiTitleFilterService;
import com.sysavio.cms.title.search.ITitleSearchService;
import com.sysavio.cms.title.search.entities.UnauthorizedUserException;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.watchpoint.pmm.title.search.ExportHelper;
import com.sysavio.watchpoint.pmm.title.search.ExportHelper.ColumnInfo;
import com.sysavio.watchpoint.pmm.title.search.SearchPartnerProvider;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet to stream search results to an excel file/page.
 * 
 */
public class ExportSearchToExcelServlet extends HttpServlet {

    private static final long serialVersionUID = 695775287214062010L;

    private static final Logger logger = Logger.getLogger(ExportSearchToExcelServlet.class);

    // Page size used when paging through the search results.
    private static final int EXPORT_PAGE_SIZE = 10000;

    // Elastic Search Services
    private ITitleSearchService searchService = ServiceRegistry.getDefault().lookup(ITitleSearchService.class);

    /**
     * Shared holder of search criteria registered under GUIDs; doGet only reads entries from it.
     */
    private static TitleSearchExportService tses = TitleSearchExportService.getInstance();        

    /**
     * 
     * Streams the search registered under the GUID parameter as a CSV attachment.
     */
    @Override
    protected void doGet(final HttpServletRequest req, final HttpServletResponse resp) {
        resp.setContentType("application/vnd.ms-excel");

        // start to get search results
        String guid = req.getParameter("GUID");
        TitleSearchExportService.SearchCriteria sc = tses.getEntry(guid);
        // A null entry means nothing is registered under this GUID, so the client gets a 500
        // naming the GUID and no file is produced.
        if (sc==null) {
            try {
                resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, new StringBuilder("Uknown GUID: ").
                                                                                append(guid).
                                                                                toString());
            }
            catch (IOException e) {
                logger.error(e);
            }
            
            // nothing to generate
            return;
        }
                
        // The attachment header is added only once the search is known, so an unknown GUID yields
        // an error page rather than a download.
        resp.addHeader("Content-Disposition", "attachment; filename=searchResults.csv");    

        UITitleFilter titleFilter = sc.getFilter();
        ServletOutputStream out;

        try {
            // Without an output stream there is nowhere to write, so the error is only logged and
            // the request ends.
            out = resp.getOutputStream();
        }
        catch (IOException e) {
            logger.error(e);
            return;
        }
        
        // get the columns needd
        List<ColumnInfo> columnInfos = getDisplayColumns(sc.getUiColumns());
        // Each ColumnInfo is also used as a SearchColumn, so the same objects, in the same order,
        // choose the fields the search returns and lay out the CSV columns.
        List<SearchColumn> searchColumns = new ArrayList<SearchColumn>(columnInfos.size());
        for (ColumnInfo columnInfo : columnInfos) {
            searchColumns.add(columnInfo);
        }
        
        // export the results
        ExportHelper exportHelper = new ExportHelper(out, Charset.forName("UTF-8"), columnInfos);
        try {
            // The header is written before any search runs, so a later failure can occur after
            // output has already started.
            exportHelper.addHeader();
            
            String userName = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
            // The user's partner ids scope every search page; an UnauthorizedUserException from
            // here or from the search only logs a warning and sends no error.
            List<Long> partnerIds = SearchPartnerProvider.getParnterIds(userName);
            streamSearchResults(titleFilter, partnerIds, exportHelper, searchColumns);
            // Closed only after the worker is done, since streamSearchResults blocks on the
            // worker's future before returning.
            out.close();
        } catch(UnauthorizedUserException e) {
            logger.warn("A user tried to export a search when they aren't associated with any partners.");
        }
        catch (Exception ex) {
            // Any other failure is logged and answered with a 500 carrying the exception text.
            logger.error(ex);
            try {
                // report error
                resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex.toString());
            }
            catch (IOException e) {
                logger.error(e);
            }
        }

    }

    /**
     * Builds one ColumnInfo per UI column in list order, mapping the field type to FieldType by
     * enum name, so a name with no matching FieldType constant throws IllegalArgumentException. An
     * empty list gives an empty result.
     */
    public static List<ColumnInfo> getDisplayColumns(List<UiColumn> uiColumns) {
        List<ColumnInfo> result = new ArrayList<>();
        for (UiColumn uiCol: uiColumns) {
            ColumnInfo sc = new ColumnInfo(uiCol.getDisplayName(), 
                                           uiCol.isQuickInfoField(), 
                                           uiCol.getName(), 
                                           uiCol.getSectionName(), 
                                           FieldType.valueOf(uiCol.getFieldType().name()), 
                                           uiCol.getDataType().name(), 
                                           uiCol.isMultiValued());
            if (uiCol.isQuickInfoField()) {
                sc.setQuickInfoField(true);
            }
            
            result.add(sc);
        }

        return result;
    }

    /**
     * Streams the search results
     */
    private void streamSearchResults(final UITitleFilter titleFilter, final List<Long> partnerIds, final ExportHelper exportHelper, final List<SearchColumn> searchColumns)
                    throws Exception {
        // The worker starts before the search so it can drain the queue from the first page on;
        // the queue's capacity of five pages bounds memory and makes the search thread block while
        // writing lags behind.
        logger.info("start to export titles.");

        // Pipeline : consumer takes the search results from the blocking queue and stream to servlet output stream
        // ( the exportHelper hides that detail )
        final BlockingQueue<TitleSearchResult> blockingQueue = new ArrayBlockingQueue<TitleSearchResult>(5);
        // consumer finishes exporting when it takes a result without rows.
        Future<Void> exportFuture = doExport(blockingQueue, exportHelper);

        // producer writes the search result pages to a blocking queue
        try {
            // If doSearch throws, its own end marker is never queued, so the catch queues one to
            // stop the worker; that put blocks while the queue is full.
            doSearch(blockingQueue, titleFilter, partnerIds, searchColumns);
        } catch (Exception e) {
            // let the consumer finish before reporting the failure
            blockingQueue.put(new TitleSearchResult());
            // Rethrown at once, without waiting on exportFuture.
            throw e;
        }

        // waits for consumer finishes
        exportFuture.get();

        logger.info("finish exporting titles");
    }

    /**
     * Runs the search page by page and puts each page on the queue.
     */
    private void doSearch(final BlockingQueue<TitleSearchResult> blockingQueue, final UITitleFilter titleFilter, final List<Long> partnerIds, final List<SearchColumn> searchColumns)
                    throws Exception {
        // Any mode other than SERIES, null included, searches the master index.
        CriteriaMode criteriaMode = UiCriteriaMode.SERIES == titleFilter.getCriteriaMode() ? CriteriaMode.SERIES : CriteriaMode.MASTER;
        String index = ElasticSearchUtil.getElasticSearchIndexName(criteriaMode);
        int maxRecord = ElasticSearchSettingsUtil.getIndexMaxResultWindow(index);
        // The page count is capped so offsets stay inside the index's maximum result window: a
        // window of 25000 gives two pages (offsets 0 and 10000), and a window below 10000 gives
        // zero, so no search runs and only the end marker is queued.
        int maxLoopCount = maxRecord / EXPORT_PAGE_SIZE;

        // Quick searches go to the quick-search call with free text and a converted sort; any
        // other root node is converted once to a TitleFilter whose page info changes on each pass.
        if (titleFilter.getRootNode() instanceof UITitleFilterQuickSearch) {
            String searchText = ((UITitleFilterQuickSearch) titleFilter.getRootNode()).getSearchText();
            // The UI sort info must be present on this path; its order and field type are mapped
            // to the criteria enums by name.
            SortingInfo sortInfo = new SortingInfo(titleFilter.getSortInfo().getSortColumnName(), SortOrder.valueOf(titleFilter.getSortInfo().getSortOrder().name()),
                            titleFilter.getSortInfo().getSortColumnSection(),
                            FieldType.valueOf(titleFilter.getSortInfo().getSortFieldType().name()));
            for (int i = 0; i < maxLoopCount; i++) {
                // Page i starts at offset 10000 * i, so the pages cover 0 to 9999, 10000 to 19999,
                // and so on.
                PagingInfo pagingInfo = new PagingInfo(EXPORT_PAGE_SIZE * i, EXPORT_PAGE_SIZE);
                TitleSearchResult result = searchService.getTitlesQuickSearch(searchText, partnerIds, pagingInfo, sortInfo, searchColumns, criteriaMode);
                // Blocks while five pages are waiting to be written.
                blockingQueue.put(result);

                if (!result.hasMoreResults()) {
                    // Logs the smaller of the result count and the window, e.g. 30000 hits with a
                    // 25000 window logs 25000.
                    final long exportedCount = maxRecord>result.getCount()?result.getCount():maxRecord;
                    logger.info(new StringBuilder("finish to export ").append(exportedCount).append(" titles").toString());
                    break;
                }
            }
        }
        else {
            UiTitleFilterService utfs = new UiTitleFilterService();
            TitleFilter filter = new TitleFilter();
            // Fills the new TitleFilter from the UI filter once; only its page info is reset
            // inside the loop.
            utfs.convertTitleFilter(filter, titleFilter);
            for (int i = 0; i < maxLoopCount; i++) {
                filter.setPageInfo(new PagingInfo(EXPORT_PAGE_SIZE * i, EXPORT_PAGE_SIZE));
                TitleSearchResult result = searchService.getSearchResults(filter, partnerIds, searchColumns);
                blockingQueue.put(result);

                if (!result.hasMoreResults()) {
                    logger.info(new StringBuilder("finish to export ").append(result.getCount()).toString());
                    break;
                }

            }
        }
        // put an indicate result object : empty list
        blockingQueue.put(new TitleSearchResult());
    }

    /**
     * Starts the consumer thread that writes the queued results.
     */
    private Future<Void> doExport(final BlockingQueue<TitleSearchResult> blockingQueue, final ExportHelper exportHelper) throws InterruptedException, ExecutionException {
        // Each export gets its own single-thread executor. The submitted lambda is a Runnable, so
        // the future completes with null, and get() on it rethrows anything writeRecords throws,
        // wrapped in ExecutionException.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        Future<Void> future = (Future<Void>) threadPool.submit(() -> {
            writeRecords(blockingQueue, exportHelper);
        });
        // no further tasks; let the worker thread end once the export is done
        threadPool.shutdown();
        return future;
    }

    /**
     * Takes pages in queue order and writes only rows not repeated from the previous page; a
     * result whose rows are null or empty ends the loop. Interruption and write errors are logged
     * and the loop goes on to the next take.
     */
    private void writeRecords(final BlockingQueue<TitleSearchResult> blockingQueue, final ExportHelper exportHelper) {
        // Holds only the previous page's ids; getExportSet replaces its contents on each page.
        Set<Long> lastPageIdSet = new HashSet<Long>();
        while (true) {
            try {
                TitleSearchResult result = blockingQueue.take();
                if (result.getRows() != null && !result.getRows().isEmpty()) {
                    // get the uniq records
                    List<TitleSearchResult.SearchRow> toBeExportList = getExportSet(result, lastPageIdSet);
                    exportHelper.handleRecords(toBeExportList);
                } else {
                    logger.info("all matching titles exported , exit the export thread. ");
                    break;
                }
            } catch (InterruptedException e) {
                logger.error("fail to take the search result ", e);
            } catch (IOException e) {
                logger.error("fail to write to outputstream ", e);
            }
        }
    }


    /**
     * Counts the leading rows whose ids were in the previous page, stopping at the first new id,
     * then stores this page's ids for the next call. With previous ids {7, 8} and a page [7, 8, 9,
     * 7], two rows are skipped and [9, 7] is returned.
     */
    private List<TitleSearchResult.SearchRow> getExportSet(final TitleSearchResult result, final Set<Long> exportedSet) {
        List<TitleSearchResult.SearchRow> rows = result.getRows();
        int exportedTitleCount = 0;
        for (TitleSearchResult.SearchRow row : rows) {
            if (!exportedSet.contains(row.getId())) {
                break;
            }
            logger.info(new StringBuilder("already contains title: ").append(row.getId()).append(" in the last page.").toString());
            exportedTitleCount++;
        }

        exportedSet.clear();
        for (TitleSearchResult.SearchRow row : rows) {
            exportedSet.add(row.getId());
        }

        // subList returns a view backed by the result's row list, not a copy.
        return rows.subList(exportedTitleCount, rows.size());
    }
}
