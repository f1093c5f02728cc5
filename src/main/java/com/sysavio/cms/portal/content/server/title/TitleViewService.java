/*
 * Serves the asset title page on the server side: each public method checks a named permission
 * through NeptuneAuthorizationManager, converts between the UI models (UITitle, UIActionTitle) and
 * the persistence Title entity, and calls the title manager, the PMM UI service, the compare and
 * copy services or the metadata enhancement manager. Saves go buildTitle, then the PMM service,
 * then buildUITitleWithMetadata, and validation failures come back as TitleValidationUIException
 * carrying UI messages. Metadata enhancement needs an order: searchMetadataEnhancement registers a
 * request key, and the later create or update call, or cleanUpMetadataEnhancementRequest, deletes
 * it. The plugin index sync uses a Hazelcast map flag so that only one cluster node runs it at a
 * time.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.me.service.IMEManagerLocal;
import com.ericsson.cms.neptune.cluster.Cluster;
import com.ericsson.cms.neptune.cluster.service.IClusterService;
import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.mediapath.IMSOOverridesManager;
import com.ericsson.neptune.clustermgmt.service.ClusterConstant;
import com.ericsson.rules.fieldprovider.metadataenhancement.ISubscriptionProfileProvider;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;
import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.title.model.UIActionTitle;
import com.sysavio.cms.portal.content.client.title.model.UIMetadataEnhInfo;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.UITitleMetadataPluginsSyncedResult;
import com.sysavio.cms.portal.content.client.title.model.UIViewInfo;
import com.sysavio.cms.portal.content.client.title.model.compare.TitleCompareRequest;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessageType;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFilePath;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;
import com.sysavio.cms.portal.content.client.title.service.TitleFileIOException;
import com.sysavio.cms.portal.content.client.title.service.TitlePreviewException;
import com.sysavio.cms.portal.content.client.title.service.TitleServiceException;
import com.sysavio.cms.portal.content.client.title.service.TitleValidationUIException;
import com.sysavio.cms.portal.content.client.title.view.metadata.UIRevisionInfo;
import com.sysavio.cms.portal.content.client.title.view.metadata.UITitleInfo;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.content.server.contentclass.ContentClassViewService;
import com.sysavio.cms.portal.content.server.title.metadata.AssetModelConverter;
import com.sysavio.cms.portal.content.server.title.metadata.IAssetModelConverter;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UIEnumerationBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleCompareDataBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleHistoryBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitlePreviewBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleValidationMessageBuilder;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.service.ContentClassPersistenceException;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.marvin.udt.TreEvent;
import com.sysavio.metadatamanager.assetkey.IdDAO;
import com.sysavio.metadatamanager.exception.MetadataException;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.RootAssetRevision;
import com.sysavio.metadatamanager.spec.ISpecHandler;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.AssetsManager;
import com.sysavio.watchpoint.pmm.core.FatalTitleValidationException;
import com.sysavio.watchpoint.pmm.core.IPMMUIService;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.core.TitleValidationException;
import com.sysavio.watchpoint.pmm.core.TitleValidationMessage;
import com.sysavio.watchpoint.pmm.entities.ITitleActionSource;
import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.watchpoint.pmm.entities.SaveResult;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;
import com.sysavio.watchpoint.pmm.entities.TitleStatus;
import com.sysavio.watchpoint.pmm.entities.compare.ITitleCompareReport;
import com.sysavio.watchpoint.pmm.partner.IPartnerUserManager;
import com.sysavio.watchpoint.pmm.title.ITitleAssetResourceManager;
import com.sysavio.watchpoint.pmm.title.ITitleCompareService;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.title.conf.ISpecificationManager;
import com.sysavio.watchpoint.pmm.title.conf.Specification;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;
import com.sysavio.watchpoint.routing.SoapRouter;
import com.sysavio.workflow.comm.routing.IRoutingService;
import com.sysavio.workflow.core.service.ServiceRegistry;
import com.sysavio.workflow.message.IMessageKey;
import com.sysavio.workflow.message.MessageKeyImpl;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;
import com.sysavio.workflow.message.util.WPCLConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Title View service for the Asset Title page.
 * Performs the permission checks and the title data CRUD actions.
 */
public class TitleViewService implements ITitleViewService, NeptuneRemoteService {

    /**
     * Resolves localized texts from the "content" message bundle; used for UI error strings and
     * for the message of fatal validation error codes.
     */
    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");

    private final IAssetSpecificationManager specificationManager;
    private final ITitleManager titleManagerService;
    private final IContentClassService contentClassService;
    private final ITitleCopyService titleCopyService;
    private final ITitleCompareService titleCompareService;
    private final ISiteManager siteManager;
    private final IMSOOverridesManager msoOverridesManager;
    /**
     * Injected by lookup name when the instance is created; used by hasViewPermission to decide
     * which partners' titles the current user may see.
     */
    private IPartnerUserManager partnerUserManager = InjectionUtil.injectInstance("cms/PartnerUserManager/local", IPartnerUserManager.class);
    /**
     * Holds metadata enhancement requests by key; searchMetadataEnhancement creates them and the
     * create, update and cleanup methods delete them.
     */
    private IMEManagerLocal meManager = InjectionUtil.injectInstance("cms/MEManager/local", IMEManagerLocal.class);
    /**
     * Supplies the subscription profile ids that decide whether a metadata enhancement search runs
     * at all.
     */
    private ISubscriptionProfileProvider subProfileProvider = InjectionUtil.injectInstance("cms/SubscriptionProfileProvider/local", ISubscriptionProfileProvider.class);
    private final ITitleAssetResourceManager resourceManager;
    private final TitleActionExceptionHandler exceptionHandler;
    /**
     * Not set by the constructor; setHttpSession must be called before any preview, because
     * previewTitle passes it to UITitlePreviewBuilder.
     */
    private HttpSession httpSession;

    private static final Logger logger = Logger.getLogger(TitleViewService.class);
    private static final String COMPONENT_NAME = "Content Management";
    /**
     * Passed as the entity name to every PMM and title manager call and to TitleActionSource, so
     * those calls always receive null here.
     */
    private static final String ENTITY_NAME = null;
    /**
     * Key of the unique index group in the map returned by getAllIndexFields.
     */
    private static final String UNIQUE_INDEX = "unique";
    private static final String NON_UNIQUE_INDEX = "non_unique";
    /**
     * Key of the single entry in the cluster-wide map that is true while some node is syncing
     * metadata plugin indexes.
     */
    private static final String IS_SYNCING_METADATA_PLUGINS = "isSyncingMetadataPlugins";
    private static final String IS_SYNCING_METADATA_PLUGINS_MAP = "isSyncingMetadataPluginsMap";

    /**
     * Resolves every service once by its registry name, so a missing service shows up when the
     * service object is built rather than at the first call.
     */
    public TitleViewService() {
        this.specificationManager =  ServiceLocator.getService("AssetSpecificationManager", IAssetSpecificationManager.class);
        this.titleManagerService = ServiceLocator.getService("TitleManagerProxy", ITitleManager.class);
        this.titleCopyService = ServiceLocator.getService("TitleCopyServiceProxy", ITitleCopyService.class);
        this.titleCompareService = ServiceLocator.getService("TitleCompareServiceProxy", ITitleCompareService.class);
        this.siteManager = ServiceLocator.getService("SiteManager", ISiteManager.class);
        this.msoOverridesManager = ServiceLocator.getService("MSOOverridesManager", IMSOOverridesManager.class);
        // This one comes from the workflow ServiceRegistry, not ServiceLocator.
        this.resourceManager = ServiceRegistry.getDefault().lookup(ITitleAssetResourceManager.class);
        this.contentClassService = ServiceLocator.getService("ContentClassService", IContentClassService.class);

        // One handler per service instance turns runtime and metadata failures into the
        // NeptuneException types thrown to the client.
        this.exceptionHandler = new TitleActionExceptionHandler();
    }

    @Override
    @Transactional
    public UITitle createTitle(UITitle title, String meRequestKey) throws NeptuneException, TitleValidationUIException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Create");
        Title titleToSave = buildTitle(title);
        SaveResult result = null;

        try {
            // The user name comes from the current authorization service, so the save is recorded
            // against the logged-in user.
            result = getPMMUIService().createTitle(titleToSave, COMPONENT_NAME, ENTITY_NAME, getUserName(), meRequestKey);
        } catch (TitleValidationException e) {
            // Fatal errors are also logged here; both kinds then become a
            // TitleValidationUIException.
            if (e instanceof FatalTitleValidationException) {
                String error = "Failed to create the title because of fatal validation errors.";
                logger.error(error, e);
            }

            String message = getI18nString("errorFailedToCreateTitleBecauseValidationErrors");
            // throwUIValidationException always throws, so the return below is reached only when
            // result was set by a successful save.
            throwUIValidationException(e, message);
        } catch (RuntimeException e) {
            logger.error("Failed to create title.", e);
            throw exceptionHandler.handleException(e);
        }
        finally {
            // Runs in finally, so the enhancement request is removed even when validation or a
            // runtime failure aborts the save.
            if (meRequestKey != null) {
                meManager.deleteRequest(meRequestKey);
            }
        }

        return buildUITitleWithMetadata(result.getTitle(), result.getValidationMessages());
    }

    @Override
    @Transactional
    public UITitle createTitleAsDraft(UITitle title) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Create");
        Title titleToSave = buildTitle(title);
        Title savedTitle = null;

        try {
            savedTitle = getPMMUIService().createTitleAsDraft(titleToSave, COMPONENT_NAME, ENTITY_NAME, getUserName());
        } catch (TitleValidationException e) {
            if (e instanceof FatalTitleValidationException) {
                String error = "Failed to create title as draft because of fatal validation errors.";
                logger.error(error, e);
            }

            String message = getI18nString("errorFailedToCreateTitleAsDraftBecauseValidationErrors");
            throwUIValidationException(e, message);
        } catch (RuntimeException e) {
            logger.error("Failed to create title as draft.", e);
            throw exceptionHandler.handleException(e);
        }

        return buildUITitleWithMetadata(savedTitle, null);
    }

    @Override
    @Transactional
    public UITitle updateTitleMetadata(UITitle title, Long requestKey, String action, String listOfAssetIds,
                                       String meRequestKey)
            throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Modify");
        Title titleToSave = buildTitle(title);

        SaveResult result = null;
        try {
            result = getPMMUIService().updateTitleMetadata(titleToSave,
                    requestKey,
                    action,
                    listOfAssetIds,
                    COMPONENT_NAME,
                    ENTITY_NAME,
                    getUserName(),
                    meRequestKey);
        } catch (TitleValidationException e) {
            if (e instanceof FatalTitleValidationException) {
                String error = "Failed to update title because of fatal validation errors.";
                logger.error(error, e);
            }

            String message = getI18nString("errorFailedToUpdateTitleBecauseValidationError");
            throwUIValidationException(e, message);
        } catch (RuntimeException e) {
            logger.error(new StringBuilder("Failed to update title[").append(title.getId()).append("].").toString(),
                    e);
            throw exceptionHandler.handleException(e);
        }  finally {
            if (meRequestKey != null) {
                meManager.deleteRequest(meRequestKey);
            }
        }

        UITitle uiTitle = buildUITitleWithMetadata(result.getTitle(), result.getValidationMessages());

        // A non-null action response map means the action left some assets without original files;
        // its "unmappedAssets" value is put into the localized warning text.
        Map actionMap = result.getActionResponseMap();
        if (actionMap != null) {
            String message = getI18nString("errorAssestHaveNoOriginalFiles", actionMap.get("unmappedAssets"));
            // The warning is appended to the same list that already holds the save's validation
            // messages, so the UI shows both together.
            buildActionResultMessages(message, uiTitle.getMetadata().getValidationMessages());
        }

        return uiTitle;
    }

    @Override
    @Transactional
    public UITitle updateTitleMetadataAsDraft(UITitle title) throws NeptuneException, TitleServiceException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Modify");
        Title titleToSave = buildTitle(title);
        Title savedTitle = null;

        try {
            savedTitle = getPMMUIService().updateTitleMetadataAsDraft(titleToSave, COMPONENT_NAME, ENTITY_NAME, getUserName());
        } catch (TitleValidationException e) {
            if (e instanceof FatalTitleValidationException) {
                String error = "Failed to update title as draft because of fatal validation errors.";
                logger.error(error, e);
            }

            String message = getI18nString("errorFailedToUpdateTitleAsDraft");
            throwUIValidationException(e, message);
        } catch (RuntimeException e) {
            logger.error(new StringBuilder("Failed to update title[").append(title.getId())
                    .append("] as draft.").toString(), e);
            throw exceptionHandler.handleException(e);
        }

        return buildUITitleWithMetadata(savedTitle, null);
    }

    @Override
    @Transactional
    public void batchUpdateTitleMetadata(UITitle updates, List<Long> titleIds, boolean draft,
                                         boolean currentState) throws NeptuneException, TitleServiceException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Modify");
        Title updatesToSave = buildTitle(updates);
        // buildTitle sets no status, so the batch status is decided only here, e.g. draft=true
        // sends DRAFT for every listed title.
        updatesToSave.setStatus(draft ? TitleStatus.DRAFT : TitleStatus.COMMITTED);

        try {
            getPMMUIService().batchUpdateTitleMetadata(updatesToSave, titleIds, currentState, COMPONENT_NAME, ENTITY_NAME, getUserName());
        } catch (TitleValidationException e) {
            if (e instanceof FatalTitleValidationException) {
                String error = "Failed to update titles as draft because of fatal validation errors.";
                logger.error(error, e);
            }

            String message = getI18nString("errorFailedToUpdateTitleAsDraft");
            throwUIValidationException(e, message);
        } catch (RuntimeException e) {
            // The log names the id of the update template, not the ids in titleIds.
            logger.error(new StringBuilder("Failed to update title[").append(updates.getId())
                    .append("] as draft.").toString(), e);
            throw exceptionHandler.handleException(e);
        }
    }

    @Override
    @Transactional
    public UITitle getTitle(Long titleId) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");

        if (titleId == null) {
            return null;
        }

        Title title = null;
        try {
            title = titleManagerService.get(titleId);
            // A deleted title raises TitlePersistenceException, which falls into the
            // RuntimeException branch and goes through the exception handler.
            validateActiveTitle(title);
        } catch (RuntimeException e) {
            logger.error(new StringBuilder("Failed to read title[").append(titleId)
                    .append("] from the server.").toString(), e);
            throw exceptionHandler.handleException(e);
        }

        UITitle uiTitle = buildUITitleWithMetadata(title, null);

        return uiTitle;
    }

    @Override
    @Transactional
    public UITitle getTitleHistory(Long titleId) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
        Title title = null;
        boolean isSeriesTitle = false;

        try {
            title = titleManagerService.get(titleId);
            // Series detection compares the title's content class id with the id reported as the
            // series content class; both are unboxed, so neither may be null.
            isSeriesTitle = title.getContentClassId().longValue() == contentClassService.getSeriesContentClassId().longValue();
            validateActiveTitle(title);
        } catch (ContentClassPersistenceException ex) {
            logger.error(new StringBuilder("Failed to read title[").append(titleId)
                    .append("] from the server.").toString(), ex);
            throw exceptionHandler.handleException(ex);
        } catch (RuntimeException e) {
            logger.error(new StringBuilder("Failed to read title[").append(titleId)
                    .append("] from the server.").toString(), e);
            throw exceptionHandler.handleException(e);
        }

        return buildUITitleWithHistory(title, isSeriesTitle);
    }

    @Override
    @Transactional
    public UITitleInfo getTitleRevisionInfo(Long titleId, String titleRevision) throws NeptuneException, TitleServiceException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
        Title title = null;
        try {
            title = titleManagerService.get(titleId, titleRevision);
            validateActiveTitle(title);
        } catch (RuntimeException e) {
            logger.error(new StringBuilder("Failed to read versioned title[").append(titleId)
                    .append(", ").append(titleRevision).append("] from the server.").toString(), e);
            throw exceptionHandler.handleException(e);
        }

        if (title == null) {
            throw new NeptuneException(getI18nString("errorInvalidTitleId", titleId));
        }

        Group rootAsset = (Group) title.getAsset();
        // The revision is given as a string and must parse as an int, e.g. "3" selects revision 3
        // of the root Group asset; a non-numeric value throws NumberFormatException.
        int rev = Integer.parseInt(titleRevision);
        RootAssetRevision revDetail = rootAsset.getRevision(rev);
        // The draft flag comes from the root asset's revision record, not from the title's status.
        boolean isDraft = revDetail.isDraft();

        UITitleInfo info = new UITitleInfo();

        UIRevisionInfo revInfo = new UIRevisionInfo(rev, isDraft);

        info.setRevisionInfo(revInfo);

        // Only the id and metadata are filled in; overview fields are not built for a revision
        // view.
        UITitle uiTitle = new UITitle();
        uiTitle.setId(titleId);

        uiTitle.setMetadata(buildMetadata(title));
        info.setTitle(uiTitle);

        ContentClassViewService ccService = new ContentClassViewService();
        // The specification is resolved for both the content class and the partner, so
        // partner-specific fields appear.
        UIAssetSpecification spec = ccService.getContentClassSpec(title.getContentClassId(), title.getPartnerId());
        info.setSpecification(spec);

        return info;
    }

    @Override
    @Transactional
    public void rollbackTitle(Long titleId, String titleRevision) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Modify");

        try {
            // The action source records the component, entity name and current user for the
            // rollback.
            titleManagerService.rollback(titleId, titleRevision, false, getTitleActionSource());
        } catch (TitleValidationException e) {
            if (e instanceof FatalTitleValidationException) {
                logRollbackFailure(titleId, titleRevision, e);
            }

            String message = getI18nString("errorFailedToRollBackTitleBecauseValidationErrors", titleRevision);
            throwUIValidationException(e, message);
        } catch (RuntimeException e) {
            logRollbackFailure(titleId, titleRevision, e);
            throw exceptionHandler.handleException(e);
        }
    }

    @Override
    @Transactional
    public void rollbackTitleAsDraft(Long titleId, String titleRevision) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Modify");

        try {
            titleManagerService.rollback(titleId, titleRevision, true, getTitleActionSource());
        } catch (TitleValidationException e) {
            if (e instanceof FatalTitleValidationException) {
                logRollbackFailure(titleId, titleRevision, e);
            }

            String message = getI18nString("errorFailedToRollBackTitleBecauseValidationErrors", titleRevision);
            throwUIValidationException(e, message);
        } catch (RuntimeException e) {
            logRollbackFailure(titleId, titleRevision, e);
            throw exceptionHandler.handleException(e);
        }
    }

    /**
     * Logs a rollback failure with the title id, the revision and the exception message in one
     * line.
     */
    private void logRollbackFailure(Long titleId, String revision, Exception e) {
        String msg = new StringBuilder("Failed to roll back to title[Id=").append(titleId).append(", revision=")
                .append(revision).append("], error: ").append(e.getMessage()).toString();
        logger.error(msg, e);
    }

    @Override
    public String previewTitle(UIActionTitle uiTitle, String specificationName, boolean useHtml) throws NeptuneException,
            TitlePreviewException {

        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
        Title titleToPreview = getTitle(uiTitle);
        return previewTitle(titleToPreview, specificationName, useHtml);

    }

    @Override
    public List<UIAssetFilePath> getAvailableFilePaths() throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");

        List<UIAssetFilePath> filePaths = new ArrayList<UIAssetFilePath>();
        // The assets manager is the current thread's instance, so both calls below use the same
        // one.
        String unmappedFolderPath = getAssetsManager().getUnmappedFilesDirectory();

        // Timings before and after the listing and the sort are written to the info log.
        long t0 = System.currentTimeMillis();
        List<String> unmappedFiles = null;
        try {
            unmappedFiles = getAssetsManager().getUnmappedFiles();
        } catch (IOException ex) {
            logger.error("Failed to get the unmapped files from the server.", ex);
            throw new TitleFileIOException(getI18nString("errorFailedToGetUnmappedFiles", ex.getMessage()));
        }
        long t1 = System.currentTimeMillis();
        logger.info(new StringBuilder("Time to getUnmappedFiles - time:").append(t1 - t0).toString());

        String repositoryPath = null;
        String relativePath = null;
        // The prefix length includes the separator after the folder, e.g. folder "/data/unmapped"
        // (14 chars) gives index 15, so "/data/unmapped/a/b.mov" splits into "/data/unmapped/" and
        // "a/b.mov".
        int index = unmappedFolderPath.length() + 1;

        for (String filePath : unmappedFiles) {
            if (filePath.startsWith(unmappedFolderPath)) {
                repositoryPath = filePath.substring(0, index);
                relativePath = filePath.substring(index);
            } else {
                repositoryPath = "";
                relativePath = filePath;
            }

            UIAssetFilePath assetFilePath = new UIAssetFilePath();
            assetFilePath.setRepositoryPath(repositoryPath);
            assetFilePath.setRelativePath(relativePath);

            filePaths.add(assetFilePath);
        }

        // Sort the files
        Collections.sort(filePaths, new Comparator<UIAssetFilePath>() {
            @Override
            public int compare(UIAssetFilePath o1, UIAssetFilePath o2) {
                return o1.getFilePath().compareTo(o2.getFilePath());
            }
        });

        long t2 = System.currentTimeMillis();
        logger.info(new StringBuilder("Time to sort UnmappedFiles - time:").append(t2 - t1).toString());

        // Add a default element for the unmapped folder at the end.
        UIAssetFilePath assetFilePath = new UIAssetFilePath();
        assetFilePath.setRepositoryPath(unmappedFolderPath);
        assetFilePath.setRelativePath("");
        filePaths.add(assetFilePath);

        return filePaths;
    }

    @Override
    @Transactional
    public UITitleCompareData compareTitles(TitleCompareRequest request) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
        Title title1 = getTitle(request.title1);
        Title title2 = getTitle(request.title2);
        // The compare service produces a report, and the builder turns it into UI data; the titles
        // are not saved.
        ITitleCompareReport report = titleCompareService.compareTitles(title1, title2);

        // get the UI title compare data
        UITitleCompareDataBuilder builder = new UITitleCompareDataBuilder(request.specName, request.specificationType);
        UITitleCompareData compareData = builder.build(report);
        return compareData;
    }

    @Override
    @Transactional
    public UITitleCompareXmlData compareTitlePreviews(UIActionTitle uiTitle1, UIActionTitle uiTitle2,
                                                      String specificationName, boolean useHtml) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");

        Title title1 = getTitle(uiTitle1);
        Title title2 = getTitle(uiTitle2);

        UITitleCompareXmlData preview = new UITitleCompareXmlData();
        preview.preview1URL = previewTitle(title1, specificationName, useHtml);
        preview.preview2URL = previewTitle(title2, specificationName, useHtml);

        return preview;
    }


    /**
     * Resolves a UIActionTitle to a Title: in metadata-model mode it builds an in-memory title
     * from the client's root asset without reading storage or checking that the title is active;
     * otherwise it loads the given version, or the latest one when no version is set, and rejects
     * deleted titles.
     */
    private Title getTitle(UIActionTitle uiTitle) {
        Title title = null;

        if (uiTitle.useMetadataModel()) {
            title = new Title();
            title.setId(uiTitle.getTitleId());
            IAssetModelConverter converter = new AssetModelConverter();
            title.setAsset(converter.convert(uiTitle.getMetadata().getRootAsset()));
        } else {
            if (uiTitle.getVersion() != null) {
                // Version is passed as given to the title manager, which selects that revision.
                title = titleManagerService.get(uiTitle.getTitleId(), uiTitle.getVersion());
                validateActiveTitle(title);
            } else {
                title = titleManagerService.get(uiTitle.getTitleId());
                validateActiveTitle(title);
            }
        }

        return title;
    }

    /**
     * Builds a fresh preview builder for each call; it uses the HTTP session set through
     * setHttpSession and the title manager, and the specification is resolved by name.
     */
    private String previewTitle(Title title, String specificationName, boolean useHtml) throws NeptuneException {

        UITitlePreviewBuilder generator = new UITitlePreviewBuilder(httpSession, titleManagerService, useHtml);

        String previewUrl = generator.generatePreview(title, getSpecification(specificationName));
        return previewUrl;
    }

    private Specification getSpecification(String specificationName) {
        return specificationManager.getSpecification(specificationName);
    }

    /**
     * Returns the fixed relative path string this remote service reports through
     * NeptuneRemoteService.
     */
    public String getRelativePath() {
        return "service/content/title/ITitleViewService";
    }

    /**
     * Returns the runtime class, so a subclass reports itself rather than TitleViewService.
     */
    public Class<? extends TitleViewService> getServiceImplementation() {
        return this.getClass();
    }

    /**
     * Converts a client UITitle to a Title carrying id, original id, content class, partner and
     * the converted root asset; status is left unset, and the metadata with its root asset must be
     * present.
     */
    private Title buildTitle(UITitle uiTitle) {
        Title title = new Title();
        title.setId(uiTitle.getId());

        // The original id is copied only when the overview section exists; otherwise it stays
        // unset.
        if (uiTitle.getOverview() != null) {
            title.setOriginalId(uiTitle.getOverview().getOriginalId());
        }

        title.setContentClassId(uiTitle.getContentClassId());
        title.setPartnerId(uiTitle.getPartnerId());

        IAssetModelConverter converter = new AssetModelConverter();
        title.setAsset(converter.convert(uiTitle.getMetadata().getRootAsset()));

        return title;
    }

    /**
     * Builds the UI title and its metadata from a Title, then converts the given validation
     * messages into the metadata's own message list; callers pass null when there are none.
     */
    private UITitle buildUITitleWithMetadata(Title title, List<TitleValidationMessage> messages) {
        UITitleBuilder titleBuilder = new UITitleBuilder(siteManager, titleCopyService);
        UITitleValidationMessageBuilder messageBuilder = new UITitleValidationMessageBuilder();
        UITitle uiTitle = titleBuilder.buildUITitle(title);
        uiTitle.setMetadata(buildMetadata(title));

        List<UITitleValidationMessage> uiMessages = uiTitle.getMetadata().getValidationMessages();
        messageBuilder.buildValidationMessages(messages, uiMessages);

        return uiTitle;
    }

    /**
     * Builds the UI title with its revision history instead of its metadata.
     */
    private UITitle buildUITitleWithHistory(Title title, boolean isSeriesTitle) {
        UITitleBuilder titleBuilder = new UITitleBuilder(siteManager, titleCopyService);
        UITitleHistoryBuilder historyBuilder = new UITitleHistoryBuilder();
        UITitle uiTitle = titleBuilder.buildUITitle(title);
        uiTitle.setHistory(historyBuilder.build(title, isSeriesTitle));

        return uiTitle;
    }

    /**
     * Create Title metadata model class.
     *
     * @param title Title instance.
     * @return Title metadata model instance.
     */
    private UITitleMetadata buildMetadata(Title title) {
        // Thumbnails are loaded first so the converter can attach each one to its asset by asset
        // id.
        Map<Long, TitleAssetResource> thumbnailMap = getThumbnailMap(title);

        UITitleMetadata metadata = new UITitleMetadata();
        IAssetModelConverter converter = new AssetModelConverter();
        metadata.setRootAsset(converter.convert(title.getAsset(), thumbnailMap));
        metadata.setActive(title.getIsActive());
        // Maps the entity status to the UITitleStatus value chosen by UIEnumerationBuilder.
        metadata.setTitleStatus(UIEnumerationBuilder.getUIStatusEnumValue(title.getStatus(),
                UITitleStatus.values()));

        return metadata;
    }

    /**
     * Get thumbnail map for all asset under the title.
     *
     * @param title Title instance.
     * @return The collection of resource map. The key is asset id.
     */
    private Map<Long, TitleAssetResource> getThumbnailMap(Title title) {
        // A title without an id, such as one built from unsaved UI data, gets an empty map and no
        // thumbnail lookup.
        Map<Long, TitleAssetResource> thumbnailMap = new HashMap<Long, TitleAssetResource>();
        List<TitleAssetResource> resources = null;

        if (title.getId() != null) {
            resources = resourceManager.getThumbnails(title.getId());
        }
        if (resources != null) {
            for (TitleAssetResource resource : resources) {
                // If two resources share an asset id, the later one in the list replaces the
                // earlier one.
                thumbnailMap.put(resource.getAssetId(), resource);
            }
        } else {
            return thumbnailMap;
        }

        return thumbnailMap;
    }

    /**
     * Adds the message as a Warning only when it holds non-whitespace text, so a null or blank
     * message adds nothing.
     */
    private void buildActionResultMessages(String message, List<UITitleValidationMessage> uiMessages) {

        if (message != null && !message.trim().isEmpty()) {
            UITitleValidationMessage uiMessage = new UITitleValidationMessage(message, UITitleValidationMessageType.Warning);
            uiMessages.add(uiMessage);
        }
    }

    /**
     * Always throws: converts the exception's validation messages to UI messages and marks the UI
     * exception fatal when the cause is a FatalTitleValidationException.
     */
    private void throwUIValidationException(TitleValidationException e, String message) throws TitleValidationUIException {
        List<UITitleValidationMessage> uiMessages = new ArrayList<UITitleValidationMessage>();
        UITitleValidationMessageBuilder messageBuilder = new UITitleValidationMessageBuilder();
        messageBuilder.buildValidationMessages(e.getMessages(), uiMessages);

        boolean fatal = e instanceof FatalTitleValidationException;

        // For fatal errors the caller's message is replaced by the localized text for the
        // exception's error code, so the UI shows the specific cause.
        if (fatal) {
            String key = ((FatalTitleValidationException) e).getErrorCode();
            message = messageUtil.getMessageValue(key);
        }

        throw new TitleValidationUIException(uiMessages, fatal, message);
    }

    @Override
    public void sendSelectAssetNotification(Long titleId, Long assetId, Long requestKey) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Modify");

        WorkflowMessage message = WorkflowMessageFactory.createControlMessage("CM0107");
        WPCLCommand command = new WPCLCommand("task-complete");
        message.setCommand(command);

        // The request key ties this message to the workflow request that is waiting for the
        // selection.
        IMessageKey key = new MessageKeyImpl(requestKey);
        message.setKey(key);

        message.getPayload().putValue("Title Id", String.valueOf(titleId));
        message.getPayload().putValue("Asset Id", String.valueOf(assetId));

        IRoutingService router = new SoapRouter();
        try {
            // The message is converted to its WPCL form and sent through a new SOAP router; any
            // exception, checked or not, is logged and rethrown through the handler.
            router.send(new WPCLConverter().convert(message));
        } catch (Exception e) {
            logger.error(new StringBuilder("Failed to send select asset message, error: ")
                    .append(e.getLocalizedMessage()).toString(), e);
            throw exceptionHandler.handleException(e);
        }
    }

    @Override
    public void sendValidationSuccessConfirmation(Long requestKey) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Modify");

        WorkflowMessage message = WorkflowMessageFactory.createControlMessage("CM0108");
        WPCLCommand command = new WPCLCommand("task-complete");

        message.setCommand(command);

        IMessageKey key = new MessageKeyImpl(requestKey);
        message.setKey(key);

        IRoutingService router = new SoapRouter();
        try {
            router.send(new WPCLConverter().convert(message));
        } catch (Exception e) {
            logger.error(new StringBuilder("Failed to send validation success message, error: ")
                    .append(e.getLocalizedMessage()).toString(), e);
            throw exceptionHandler.handleException(e);
        }
    }

    @Override
    public void sendMEDeconflictSuccessConfirmation(Long requestKey) throws NeptuneException {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_Modify");

        WorkflowMessage message = WorkflowMessageFactory.createControlMessage("CM0110");
        WPCLCommand command = new WPCLCommand("task-complete");

        message.setCommand(command);

        IMessageKey key = new MessageKeyImpl(requestKey);
        message.setKey(key);

        IRoutingService router = new SoapRouter();
        try {
            router.send(new WPCLConverter().convert(message));
        } catch (Exception e) {
            logger.error(new StringBuilder("Failed to send Metadata Enhancement Deconflict success message, error: ")
                    .append(e.getLocalizedMessage()).toString(), e);
            throw exceptionHandler.handleException(e);
        }
    }

    @Override
    public Boolean hasViewPermission(Long titleId) throws NeptuneException {
        Boolean hasPermission = NeptuneAuthorizationManager.hasPermission("AssetManagement_View");
        if (titleId == null || !hasPermission) return hasPermission;

        // Users flagged as self-partner users skip the partner check and keep the permission.
        if (partnerUserManager.isSelfPartnerUser()) {
            return hasPermission;
        }

        boolean foundPartner = false;
        // The title's partner id is compared with each partner of the current user, e.g. partner 7
        // with user partners [3, 7] grants view, [3] denies it.
        Long partnerId = titleManagerService.getPartnerId(titleId);
        for (Partner partner : partnerUserManager.getPartnersByCurrentUser()) {
            if (partnerId.equals(partner.getId())) {
                foundPartner = true;
                break;
            }
        }

        if (!foundPartner) {
            hasPermission = false;
        }
        return hasPermission;
    }

    @Override
    public UIViewInfo getViewInfo(UITitle uiTitle) throws NeptuneException {
        UIViewInfo info = new UIViewInfo();
        Long titleId = uiTitle.getId();
        info.setViewPermission(hasViewPermission(titleId));
        // A new title has no stored record, so package and offer are read from the content class
        // type chosen in the UI, and site flags are false.
        if (titleId == null) {
            info.setIsSiteTitle(false);
            info.setIsMediaPathSiteTitle(false);

            try {
                Long contentClassId = uiTitle.getContentClassId();
                // contentClassService must find the class for the given id; a persistence error is
                // reported as a non-fatal TitleServiceException.
                ContentClass.Type contentClassType = contentClassService.getContentClassById(contentClassId).getType();
                boolean isPackage = contentClassType.equals(ContentClass.Type.Package);
                boolean isOffer = contentClassType.equals(ContentClass.Type.Offer);
                info.setIsPackageTitle(isPackage);
                info.setIsOfferTitle(isOffer);
            } catch (ContentClassPersistenceException e) {
                logger.error(e);
                throw new TitleServiceException(e.getMessage(), false);
            }
        } else {
            Title title = null;
            try {
                // For a stored title the package and offer checks are made by the title manager on
                // the title id.
                title = titleManagerService.get(titleId);
                info.setIsPackageTitle(titleManagerService.isPackage(titleId));
                info.setIsOfferTitle(titleManagerService.isOffer(titleId));
            } catch (RuntimeException e) {
                logger.error(e);
                throw new TitleServiceException(getI18nString("errorInvalidTitleId", titleId), false);
            } catch (TitleValidationException e) {
                logger.error(e);
                throw new TitleServiceException(e.getMessage(), false);
            }

            // Only copied titles are site titles, and only site titles are checked against the MSO
            // overrides manager.
            boolean isSiteTitle = title.isCopy();
            info.setIsSiteTitle(isSiteTitle);
            if (isSiteTitle) {
                info.setIsMediaPathSiteTitle(isMediaPathSiteTitle(titleId));
            } else {
                info.setIsMediaPathSiteTitle(false);
            }
        }
        return info;
    }

    /*
     * Checks through the MSO overrides manager whether the site title is a mso override site title.
     * @param titleId
     * @return true if the site title is a mso override site title, otherwise false
     *
     * @throws NeptuneException
     */
    @Override
    public Boolean isMediaPathSiteTitle(Long titleId) throws NeptuneException {
        return msoOverridesManager.isMediaPathSiteTitle(titleId);
    }

    /**
     * Must be called before previewTitle or compareTitlePreviews, because the preview builder
     * receives this session.
     */
    public void setHttpSession(HttpSession httpSession) {
        this.httpSession = httpSession;
    }

    /**
     * Rejects inactive titles with a TitlePersistenceException (error code TPS-003), thrown
     * without a throws clause so callers see it as a runtime exception; its parameters are the
     * title id, the root asset id and the localized message, in that order.
     */
    private void validateActiveTitle(Title title) {
        if (!title.getIsActive()) {
            String msg = getI18nString("errorFailedToGetTitleBecauseTitleDeleted", title.getId());
            String errorCode = "TPS-003";
            TitlePersistenceException error = new TitlePersistenceException(errorCode, msg);
            error.getParameters().add(String.valueOf(title.getId()));
            error.getParameters().add(Long.toString(title.getAsset().getId()));
            error.getParameters().add(msg);
            throw error;
        }
    }

    @Override
    @Transactional
    public UITitleInfo getTitleMetadataInfoForBatch(Long contentClassId) throws NeptuneException {
        UITitleInfo info = new UITitleInfo();
        if (contentClassId == null) {
            throw new NeptuneException(getI18nString("errorFailedToGetTitleBecauseTitleDeleted"));
        }
        ContentClassViewService ccService = new ContentClassViewService();
        UIAssetSpecification spec = ccService.getContentClassSpec(contentClassId);
        info.setSpecification(spec);

        return info;
    }

    @Override
    @Transactional
    public UITitleInfo getTitleMetadataInfo(Long titleId, Long contentClassId, Long partnerId) throws NeptuneException {
        UITitleInfo info = new UITitleInfo();

        if (titleId == null || titleId == 0) {
            if (contentClassId == null) {
                throw new NeptuneException(getI18nString("errorFailedToGetTitleBecauseTitleDeleted"));
            } else if (partnerId == null) {
                throw new NeptuneException(getI18nString("errorInvalidNullPartnerId"));
            }
        } else {
            // This calls the public getTitle, so it repeats the view permission check and rejects
            // deleted titles.
            UITitle title = getTitle(titleId);
            if (title == null) {
                throw new NeptuneException(getI18nString("errorInvalidTitleId", titleId));
            }

            info.setTitle(title);
            contentClassId = title.getContentClassId();
            partnerId = title.getPartnerId();
        }

        ContentClassViewService ccService = new ContentClassViewService();
        UIAssetSpecification spec = ccService.getContentClassSpec(contentClassId, partnerId);

        // category content class type
        if (spec.getContentClassTypeId() == 2) {
            if (titleId == null || titleId == 0) {
                info.setCategoryTitleAssociated(false);
            } else {
                CategoryTitleService categoryTitleService = new CategoryTitleService();
                info.setCategoryTitleAssociated(categoryTitleService.isTitleAssociated(titleId));
            }
        }

        info.setSpecification(spec);

        return info;
    }

    @Override
    public UIMetadataEnhInfo searchMetadataEnhancement(UITitle title) throws NeptuneException {

        UIMetadataEnhInfo info = new UIMetadataEnhInfo();
        Title titleToEnhance = buildTitle(title);

        // A random key names the enhancement request; the client must later pass it to
        // createTitle, updateTitleMetadata or cleanUpMetadataEnhancementRequest so it gets
        // deleted.
        final String requestKey = UUID.randomUUID().toString();

        try {
            // A title without an id is treated as a UI create event, otherwise as a UI update
            // event, when profiles are chosen.
            TreEvent event = title.getId() == null ? TreEvent.UICREATED : TreEvent.UIUPDATED;

            Collection<Long> profiles = subProfileProvider.getSubscriptionProfiles(titleToEnhance, event);
            info.setSubProfileIds(profiles);

            // With no profiles no search runs and the returned info has no request key, so there
            // is nothing to clean up.
            if ((profiles == null) || (profiles.isEmpty())) {
                logger.info(new StringBuilder("No Subscription profile(s) found for this title").append(profiles).toString());
                return info;
            }

            Boolean multipleMatches = meManager.searchEnhancement(profiles, titleToEnhance, requestKey);

            info.setRequestKey(requestKey.toString());
            info.setIsMultipleMatches(multipleMatches);
        } catch (RuntimeException e) {
            logger.error(e);
            // On a runtime failure the request is deleted here, because the client never receives
            // the key.
            meManager.deleteRequest(requestKey);
            throw exceptionHandler.handleException(e);
        }

        return info;

    }

    @Override
    public void cleanUpMetadataEnhancementRequest(String meRequestKey) throws NeptuneException {
        try {
            meManager.deleteRequest(meRequestKey);
        } catch (RuntimeException e) {
            logger.error(e);
            throw exceptionHandler.handleException(e);
        }
    }

    @Override
    public UITitleMetadataPluginsSyncedResult syncAllMetadataSpecIdIndexWithPlugins() throws NeptuneException {
        UITitleMetadataPluginsSyncedResult result = null;
        IClusterService hzcs = Cluster.getService(ClusterConstant.CLUSTER_CONFIG_PATH);
        HazelcastInstance hazelcastInstance = hzcs.getInstance();
        IMap<String, Boolean> map = hazelcastInstance.getMap(IS_SYNCING_METADATA_PLUGINS_MAP);
        // put true atomically to indicate that this node is doing the metadata plugin sync work.
        Boolean previous = map.putIfAbsent(IS_SYNCING_METADATA_PLUGINS, Boolean.TRUE);
        // If the previous value was false, replace(false, true) claims the flag atomically; it
        // fails when another node set true in between, and then this node backs off.
        if (previous != null && (previous.booleanValue()
                || !map.replace(IS_SYNCING_METADATA_PLUGINS, Boolean.FALSE, Boolean.TRUE))) {
            // if true, the other node is doing the metadata plugin sync work. We directly return null.
            logger.info("Other node is doing the metadata plugin sync work, return now");
            return result;
        }
        logger.info("Begin sync metadata plugin identifiers");
        try {
            result = syncMetadataPlugins();
        } finally {
            // The flag is reset in finally, so a failed sync does not block later sync calls on
            // any node.
            map.put(IS_SYNCING_METADATA_PLUGINS, false); // put false no matter exception happen or not
        }
        return result;
    }

    private UITitleMetadataPluginsSyncedResult syncMetadataPlugins() throws TitleServiceException {
        // Reads every index on the identifier table, keeps spec indexes whose field set already
        // matches, creates unique indexes for the others, then drops all non-unique indexes and
        // unique indexes of specs that no longer exist.
        UITitleMetadataPluginsSyncedResult result = new UITitleMetadataPluginsSyncedResult();
        ISpecificationManager specMgr = ServiceRegistry.getDefault().lookup(ISpecificationManager.class);
        Map<String, Map<String, List<String>>> allFields = getAllIndexesOnMdmIdentifierTable(specMgr);
        Map<String, List<String>> uniqueIndexes = allFields.get(UNIQUE_INDEX);
        Map<String, List<String>> nonUniqueIndexes = allFields.get(NON_UNIQUE_INDEX);
        boolean isResyncRequired = false;
        List<String> titleWithDuplicateIdentifiers = new ArrayList<String>();
        // Spec names are stored lower-cased so they can be matched against the spec part of the
        // unique index names.
        List<String> existingSpecs = new ArrayList<String>();

        for (ISpecHandler handler : specMgr.getAllSpecificationForValidate()) {
            String specName = handler.getSpecName();
            logger.info(new StringBuilder("Now handling spec : ").append(specName).toString());
            existingSpecs.add(handler.getSpecName().toLowerCase());
            Collection<String> specTTVPaths = getSpecTTVPaths(handler);
            // A spec whose paths exactly match some unique index needs no work and gets no new
            // index.
            if (isUniqueIndexSyncWithPlugins(handler.getSpecName(), specTTVPaths, uniqueIndexes)) {
                continue;
            }
            // If the non-unique indexes together do not cover every path of the spec, a resync is
            // reported in the result.
            if (!isNonUniqueIndexContainsAllTTVPaths(specTTVPaths, nonUniqueIndexes)) {
                isResyncRequired = true;
            }
            // createUniqueIndex returns the ids of titles whose identifiers collide, as a string,
            // or blank when there are none.
            String titleIds = handler.createUniqueIndex(specName, specTTVPaths);
            if (StringUtils.isNotBlank(titleIds)) {
                titleWithDuplicateIdentifiers.add(titleIds);
            }
        }

        // Runs after the loop, so the coverage check above still sees the non-unique indexes
        // before they are dropped.
        dropNonUniqueIndexes(specMgr, nonUniqueIndexes);

        // Dropping unique indexes of removed specs also marks a resync as required.
        if (dropNonExistingIndexes(specMgr, uniqueIndexes, existingSpecs)) {
            isResyncRequired = true;
        }

        result.setResyncRequired(isResyncRequired);
        // Each spec's duplicate id string is joined with commas, so the result is one
        // comma-separated list across all specs.
        result.setTitleIdsWithDuplicateIdentifiers(StringUtils.join(titleWithDuplicateIdentifiers, ","));
        return result;
    }

    /**
     * Drops unique indexes whose spec part matches no current spec name and returns whether any
     * were dropped; the drop goes through the internal specification's handler.
     */
    private boolean dropNonExistingIndexes(ISpecificationManager specMgr, Map<String, List<String>> uniqueIndexes,
                                           List<String> existingSpecs) {

        Set<String> nonExisting = getNonExistingUniqueIndexs(uniqueIndexes.keySet(), existingSpecs);
        if (nonExisting.isEmpty()) {
            return false;
        }

        Specification internalSpecification = specMgr.getInternalSpecification();
        ISpecHandler specHandler = internalSpecification.getSpecHandler();
        logger.info(new StringBuilder("Deleting the not existing metadata spec unique indexes: ")
                .append(StringUtils.join(nonExisting, ",")).toString());
        specHandler.dropIndexes(nonExisting);
        return true;
    }

    /**
     * Drops every non-unique index by name through the internal specification's handler; with none
     * present, nothing is called.
     */
    private void dropNonUniqueIndexes(ISpecificationManager specMgr, Map<String, List<String>> nonUniqueIndexes) {
        if (!nonUniqueIndexes.isEmpty()) {
            Specification internalSpecification = specMgr.getInternalSpecification();
            ISpecHandler specHandler = internalSpecification.getSpecHandler();
            specHandler.dropIndexes(nonUniqueIndexes.keySet());
        }
    }

    /**
     * Returns the identifier table's index fields grouped by "unique" and "non_unique", each
     * mapping an index name to its field paths; a MetadataException is logged and rethrown through
     * the handler.
     */
    private Map<String, Map<String, List<String>>> getAllIndexesOnMdmIdentifierTable(ISpecificationManager specMgr) throws TitleServiceException {
        Specification internalSpecification = specMgr.getInternalSpecification();
        ISpecHandler specHandler = internalSpecification.getSpecHandler();
        Map<String, Map<String, List<String>>> allFields = null;

        try {
            allFields = specHandler.getAllIndexFields();
        } catch (MetadataException e) {
            logger.error(e);
            throw exceptionHandler.handleException(e);
        }
        return allFields;
    }

    /**
     * True when some unique index has the same set of fields as the spec's paths, checked with
     * containsAll both ways so order is ignored, e.g. paths [a, b] match index [b, a] but not
     * index [a].
     */
    private boolean isUniqueIndexSyncWithPlugins(String specAlias, Collection<String> ttvPath,
                                                 Map<String, List<String>> uniqueIndexs) {
        boolean result = false;
        Collection<List<String>> uniqueIndexValues = uniqueIndexs.values();
        for (List<String> indexes : uniqueIndexValues) {
            if (indexes.containsAll(ttvPath) && ttvPath.containsAll(indexes)) {
                logger.info(new StringBuilder("The unique index is already sync with metadata specification: ")
                        .append(specAlias).toString());
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Merges the fields of all non-unique indexes into one set and checks that it covers every
     * spec path; an empty path collection always passes.
     */
    private boolean isNonUniqueIndexContainsAllTTVPaths(Collection<String> ttvPath,
                                                        Map<String, List<String>> nonUniqueIndexs) {
        Set<String> theNonUniqueIndexFields = new HashSet<String>();
        for (List<String> indexs : nonUniqueIndexs.values()) {
            theNonUniqueIndexFields.addAll(indexs);
        }
        return theNonUniqueIndexFields.containsAll(ttvPath);
    }

    /**
     * Takes the text after the first occurrence of the index name constant; split treats the
     * constant as a regular expression, and a name without it yields one element, so index 1
     * throws.
     */
    private String getSpecNameFromIndexName(String indexName) {
        return indexName.split(IdDAO.assetKeyTableUniqueIndexName)[1];
    }

    /**
     * Returns the unique index names whose spec part is not among the lower-cased current spec
     * names; the comparison is case-sensitive.
     */
    private Set<String> getNonExistingUniqueIndexs(Set<String> allUniqueIndexesName, List<String> allSpecNames) {
        Set<String> nonExistedUniqueIndexes = new HashSet<String>();
        for (String indexName : allUniqueIndexesName) {
            if (!allSpecNames.contains(getSpecNameFromIndexName(indexName))) {
                nonExistedUniqueIndexes.add(indexName);
            }
        }
        return nonExistedUniqueIndexes;
    }


    private Collection<String> getSpecTTVPaths(ISpecHandler handler) {
        // The spec's identifier maps keys to TTV paths; only the path values are used to build and
        // compare indexes.
        return handler.getIdentifier().getTTVPaths().values();
    }

    /**
     * ****************************************************************************************
     * Service access helper methods.
     * ****************************************************************************************
     */

    private AssetsManager getAssetsManager() {
        // Returns the assets manager bound to the current thread.
        return AssetsManager.getThreadLocalInstance();
    }

    private IPMMUIService getPMMUIService() {
        // Looked up on every call instead of being held in a field.
        return ServiceRegistry.getDefault().lookup(IPMMUIService.class);
    }

    /**
     * Builds a new action source for each call so the current user's name is recorded.
     */
    private ITitleActionSource getTitleActionSource() {
        return new TitleActionSource(COMPONENT_NAME, ENTITY_NAME, getUserName());
    }

    /**
     * Get the current login user name.
     *
     * @return The user name.
     */
    private String getUserName() {
        return NeptuneAuthorizationManager.getAuthorizationService().getUserName();
    }

    /**
     * Formats the localized message for key with the given arguments, e.g. a title id placed into
     * an invalid-id message.
     */
    private String getI18nString(String key, Object... args) {
        return messageUtil.getMessageValue(key, args);
    }
}
