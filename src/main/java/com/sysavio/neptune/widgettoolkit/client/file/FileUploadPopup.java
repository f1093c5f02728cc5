/*
 * Collects a file and the ids in a modal dialog and submits them as a multipart form. startUpload
 * validates the file and builds the action URL, then submits. The form's submit-complete handler
 * passes the response to handleResult, which either ends with onSuccess or onFailure, or schedules
 * another submit after retryInterval. attempt counts the retries of one upload and is reset by
 * each click on Upload; the button stays disabled while an upload is running.
 */
package com.sysavio.neptune.widgettoolkit.client.file;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * A dialog that uploads one file: a multipart POST to the upload URL with the fields "file",
 * "providerId", "assetId", "titleId" and "access_token". The server answers with the stored
 * file's URL as the response text; an empty answer or one starting with "ERROR" is a failure,
 * which is retried the set number of times.
 */
public class FileUploadPopup extends DialogBox
{
    /**
     * Hears how the upload ended.
     */
    public interface FileUploadCallback
    {
        void onSuccess(String fileUrl);

        void onFailure();

        void onCancelled();
    }

    /**
     * Gets exactly one of its three outcomes per finished upload or cancel.
     */
    private final FileUploadCallback callback;

    private final FormPanel form = new FormPanel();

    private final FileUpload fileUpload = new FileUpload();

    private final Hidden assetId = new Hidden("assetId");

    private final Hidden titleId = new Hidden("titleId");

    private final Label status = new Label();

    private final Button uploadButton = new Button("Upload");

    private final String accessToken;

    private String uploadUrl;

    private long fileSizeLimit;

    /**
     * Zero by default, so a failure is reported at once with no retry.
     */
    private int retryAttempts;

    private int retryInterval = 1000;

    /**
     * Retries used in the current upload; for example, with retryAttempts 2, a file is submitted
     * at most 3 times.
     */
    private int attempt;

    public FileUploadPopup(String providerId, String accessToken, FileUploadCallback callback)
    {
        // Not auto-hiding and modal, so a click outside neither closes the dialog nor reaches the
        // page.
        super(false, true);
        this.callback = callback;
        this.accessToken = accessToken;
        setText("Upload a file");
        // The part name the server reads the file from.
        fileUpload.setName("file");
        form.setEncoding(FormPanel.ENCODING_MULTIPART);
        form.setMethod(FormPanel.METHOD_POST);
        VerticalPanel fields = new VerticalPanel();
        fields.setSpacing(4);
        fields.add(fileUpload);
        fields.add(new Hidden("providerId", providerId));
        // The token travels both as a form field and as a query parameter of the action URL.
        fields.add(new Hidden("access_token", accessToken == null ? "" : accessToken));
        fields.add(assetId);
        fields.add(titleId);
        fields.add(status);
        form.setWidget(fields);
        form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler()
        {
            @Override
            public void onSubmitComplete(FormPanel.SubmitCompleteEvent event)
            {
                handleResult(event.getResults());
            }
        });

        uploadButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                startUpload();
            }
        });
        Button cancelButton = new Button("Cancel", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                // The dialog closes before the callback runs, so the callback may open another
                // dialog.
                hide();
                FileUploadPopup.this.callback.onCancelled();
            }
        });
        HorizontalPanel buttons = new HorizontalPanel();
        buttons.setSpacing(4);
        buttons.add(uploadButton);
        buttons.add(cancelButton);
        VerticalPanel content = new VerticalPanel();
        content.add(form);
        content.add(buttons);
        setWidget(content);
    }

    public FileUploadPopup setAssetId(String id)
    {
        assetId.setValue(id);
        return this;
    }

    public FileUploadPopup setTitleId(String id)
    {
        titleId.setValue(id);
        return this;
    }

    public FileUploadPopup setUploadUrl(String url)
    {
        uploadUrl = url;
        return this;
    }

    /**
     * @param bytes the largest file accepted (0 = any size)
     */
    public void setFileSizeLimit(long bytes)
    {
        fileSizeLimit = bytes;
    }

    /**
     * @param attempts how often a failed upload is tried again
     */
    public void setRetryAttempts(int attempts)
    {
        retryAttempts = attempts;
    }

    /**
     * @param milliseconds the wait before an upload is tried again
     */
    public void setRetryInterval(int milliseconds)
    {
        retryInterval = milliseconds;
    }

    private void startUpload()
    {
        String fileName = fileUpload.getFilename();
        if (fileName == null || fileName.isEmpty())
        {
            status.setText("Choose a file first.");
            return;
        }
        // getFileSize gives -1 when the browser offers no file list, so the check passes and the
        // server must enforce the limit.
        if (fileSizeLimit > 0 && getFileSize(fileUpload.getElement()) > fileSizeLimit)
        {
            status.setText("The file is larger than the limit of " + fileSizeLimit + " bytes.");
            return;
        }
        // "/upload" becomes "/upload?access_token=…", while "/upload?x=1" gets "&access_token=…".
        String separator = uploadUrl.indexOf('?') < 0 ? "?" : "&";
        form.setAction(uploadUrl + separator + "access_token=" + URL.encodeQueryString(accessToken == null ? "" : accessToken));
        attempt = 0;
        // Stays disabled until the final failure; on success the dialog hides instead.
        uploadButton.setEnabled(false);
        submit();
    }

    private void submit()
    {
        status.setText("Uploading " + fileUpload.getFilename() + " ...");
        form.submit();
    }

    private void handleResult(String results)
    {
        // Markup that the browser adds around a plain-text answer is stripped: "<pre>ERROR
        // quota</pre>" becomes "ERROR quota", which counts as a failure.
        String fileUrl = results == null ? "" : results.replaceAll("<[^>]*>", "").trim();
        if (!fileUrl.isEmpty() && !fileUrl.startsWith("ERROR"))
        {
            hide();
            callback.onSuccess(fileUrl);
        }
        else if (attempt < retryAttempts)
        {
            attempt++;
            status.setText("The upload failed; trying again (" + attempt + " of " + retryAttempts + ")...");
            new Timer()
            {
                @Override
                public void run()
                {
                    submit();
                }
            }.schedule(Math.max(0, retryInterval));
        }
        else
        {
            // The server's error text, if any, is shown.
            status.setText("The upload failed" + (fileUrl.isEmpty() ? "." : ": " + fileUrl));
            uploadButton.setEnabled(true);
            callback.onFailure();
        }
    }

    /**
     * Uses the browser's File API on the input element; returns -1 when no file list or no file is
     * present.
     */
    private static native double getFileSize(Element input)
    /*-{
        return (input.files && input.files.length > 0) ? input.files[0].size : -1;
    }-*/;
}
