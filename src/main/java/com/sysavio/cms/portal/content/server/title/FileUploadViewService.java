/*
 * Registers an uploaded file against an asset and title and reports validation results back to the
 * UI. saveUploadedFileAssets checks the modify permission, builds a TitleFileRequest from the
 * first uploaded path and the current user, and hands it to the injected title file manager.
 * Validation messages on the saved title are converted to UI messages only when they contain
 * errors, and title service failures become NeptuneException.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.portal.content.client.title.model.UploadedFileTitleInfo;
import com.sysavio.cms.portal.content.client.title.service.IFileUploadViewService;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleValidationMessageBuilder;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.marvin.udt.TreEvent;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.ISavedTitle;
import com.sysavio.watchpoint.pmm.title.ITitleFileManager;
import com.sysavio.watchpoint.pmm.title.TitleFileRequest;
import com.sysavio.watchpoint.pmm.title.TitleServiceException;
import com.sysavio.watchpoint.pmm.title.TitleValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FileUploadViewService implements IFileUploadViewService, NeptuneRemoteService {

    private Logger logger = Logger.getLogger(FileUploadViewService.class);
    private ITitleFileManager titleFileManager = InjectionUtil.injectInstance("cms/TitleFileManagerProxy/local", ITitleFileManager.class);

    @Override
    @Transactional
    public UploadedFileTitleInfo saveUploadedFileAssets(final Long assetId, final Long titleId, final List<String> uploadedFiles) throws NeptuneException {

        logger.trace("In saveUploadedFileAssets() : assetId=" + assetId + " titleId=" + titleId + "  uploadedFiles=" + uploadedFiles.toString());
        // Check if user is authorized to perform upload.
        NeptuneAuthorizationManager.isAuthorized(new String[] {"AssetManagement_Modify"});

        try {
            // Only the first path in uploadedFiles is registered, and an empty list throws
            // IndexOutOfBoundsException at get(0), which the catch below does not cover. The
            // username is null when no authorization service is available.
            TitleFileRequest request = new TitleFileRequest()
                    .setAssetId(assetId)
                    .setTitleId(titleId)
                    .setFilePath(uploadedFiles.get(0))
                    .setUsername(NeptuneAuthorizationManager.getAuthorizationService() == null? null : NeptuneAuthorizationManager.getAuthorizationService().getUserName())
                    .setEvent(TreEvent.UIUPDATED.name());

            // The saved title returned here carries the validation messages produced by
            // registration.
            ISavedTitle title = titleFileManager.registerFile(request);
            UploadedFileTitleInfo res = new UploadedFileTitleInfo();
            UITitleValidationMessageBuilder messageBuilder = new UITitleValidationMessageBuilder();

            // Without errors the response goes back as constructed, with no validation status or
            // messages set, so messages that contain no error are not passed on.
            if (TitleValidator.hasErrors(title.getValidationMessages())) {
                List uiMessages = new ArrayList<>();
                messageBuilder.buildValidationMessages(title.getValidationMessages(), uiMessages);
                res.setValidationStatus(false);
                res.setValidationMessages(uiMessages);
            }
            return res;

        } catch (TitleServiceException e) {
            // Only the message is kept; the original exception is not attached as a cause.
            throw new NeptuneException(e.getMessage());
        }
    }

    @Override
    public String getRelativePath() {
        return "service/content/title/IFileUploadViewService";
    }

    @Override
    public Class<? extends FileUploadViewService> getServiceImplementation() {
        return this.getClass();
    }

}
