/*
 * Shows the text of a remote file in a dialog with Copy and Close buttons, and leaves it to
 * subclasses to decide how the content is drawn. The constructor builds the layout and asks the
 * subclass for its content widget. The file is fetched through the content access service each
 * time the dialog is attached, in onLoad. When the call returns, render retitles the dialog, hands
 * the text or a failure message to refreshContent, shrinks the content widget to fit the browser
 * window and enables Copy only on success. Copying selects the element whose id
 * getContentWrapperId returns and runs the browser copy command.
 */
package com.sysavio.cms.portal.content.client.title.view.metadata;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.DockPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.service.IContentAccessService;
import com.sysavio.cms.portal.content.client.title.service.IContentAccessServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;

/**
 * Dialog Box to display a text file's content.
 */
public abstract class ViewFileDialogBox extends DialogBox {
    public static final String PREVIEW_STYLE_NAME = "content-FileView-viewFile";
    public static final String ERROR_PREVIEW_STYLE_NAME = "content-FileView-viewFileError";
    private static final int MAX_WIDTH = 800;
    private static final int MAX_HEIGHT = 600;
    protected String fileUrl;
    private ButtonWidget copyButton;
    private ButtonWidget closeButton;
    private Widget contentWidget;
    private String fileName;
    private IContentAccessServiceAsync contentAccessServiceAsync = (IContentAccessServiceAsync) GWT.create(IContentAccessService.class);

    protected I18nTitleViewMessages messages = new I18nTitleViewMessages();

    /**
     * @param filePath The filePath to set
     */
    public ViewFileDialogBox(String filePath) {
        // Takes the part after the last slash for the title: "docs/a.xml" gives "a.xml", and a
        // path with no slash is used whole because lastIndexOf returns -1.
        fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        setText(messages.loading() + " " + fileName + " ...");
        DockPanel dock = new DockPanel();
        dock.setSpacing(4);
        closeButton = new ButtonWidget(messages.closeButton());
        // Swaps GWT's default button class for the toolkit's button classes.
        closeButton.removeStyleName("gwt-Button");
        closeButton.addStyleName("ebBtn");
        closeButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                hide();
            }
        });

        copyButton = new ButtonWidget(messages.copyTextButton());
        copyButton.removeStyleName("gwt-Button");
        copyButton.addStyleName("ebBtn");
        copyButton.addStyleName("ebBtn_color_green");
        copyButton.addStyleName("copy_button_icon");
        
        copyButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                copyToClipboard(getContentWrapperId(), messages.copySuccessInfo(), messages.copyFailInfo());
            }
        });
        // Disabled until a successful load, because there is nothing to copy before then or after
        // a failure.
        copyButton.setEnabled(false);
        this.fileUrl = filePath;

        // Called from this constructor before any subclass field initializers run, so a subclass
        // must not rely on its own initialized fields here and must not give the field it assigns
        // here an initializer.
        contentWidget = getViewFileWidget();
        dock.add(contentWidget, DockPanel.NORTH);
        
        Panel panel= new HorizontalPanel();
        panel.addStyleName("cms_button_container");
        panel.add(copyButton);
        panel.add(closeButton);
        
        dock.add(panel, DockPanel.WEST);
        dock.setWidth("100%");
        setWidget(dock);
    }

    /**
     * @return the widget that displays the file content
     */
    public abstract Widget getViewFileWidget();

    /**
     * @return the DOM id of the element wrapping the file content
     */
    public abstract String getContentWrapperId();

    /**
     * @param content The content to set
     * @param isError The isError to set
     */
    public abstract void refreshContent(String content, boolean isError);

    @Override
    protected void onLoad() {
        // onLoad runs on every attach, so showing the dialog again fetches the file again.
        contentAccessServiceAsync.getFileContent(fileUrl, new NeptuneAsyncCallback<String>() {
            @Override
            public void onNeptuneFailure(Throwable caught) {
                // A failure shows the localized failure text in the error style in place of file
                // content.
                render(messages.viewFileFailureMessage(), true);
            }
            @Override
            public void onNeptuneSuccess(String result) {
                render(result, false);
            }
        });
    }
    
    private void render(String content, boolean isError) {
        setText(messages.viewFileButtontext() + " " + fileName);
        refreshContent(content, isError);
        // Sizing runs after refreshContent so the measured offsets reflect the loaded text.
        adjustSize(contentWidget);
        copyButton.setEnabled(!isError);
    }

    /**
     * Clamps each dimension only when it exceeds the browser's client area: a 900-pixel-wide
     * widget in an 800-pixel window is set to 800px, while a 500-pixel one is left as is.
     */
    private void adjustSize(Widget widget) {
        int originalHeight = widget.getOffsetHeight();
        int originalWidth = widget.getOffsetWidth();
        int clientWidth = Window.getClientWidth();
        int clientHeight = Window.getClientHeight();

        if (originalHeight > clientHeight) {
            widget.setHeight(clientHeight + "px");
        }
        if (originalWidth > clientWidth) {
            widget.setWidth(clientWidth + "px");
        }
    }

    /**
     * Browser-side copy: highlights the wrapper while copying when a success message is given, and
     * selects it with a DOM range, falling back to a text range. It then runs execCommand copy,
     * alerts the outcome and clears the highlight and selection. If the copy command throws, it
     * selects the whole document and alerts the error message instead.
     */
    private native static void copyToClipboard(String wrapperId, String successMessage, String errorMessage) /*-{
        if ($doc) {
            var doc = $doc;
            var urlField = doc.getElementById(wrapperId);
            if (successMessage && successMessage != '') {
                urlField.style.backgroundColor = "#ffb123";
            }
            var range, selection;
            if ($wnd.getSelection) {
                selection = $wnd.getSelection();
                selection.removeAllRanges();
                try {
                    range = $doc.createRange();
                    range.selectNode(urlField);
                    selection.addRange(range);
                } catch (e) {
                    range = $doc.body.createTextRange();
                    range.moveToElementText(urlField);
                    selection.addRange(range);
                }
            } else if ($doc.selection) {
                range = $doc.body.createTextRange();
                range.moveToElementText(urlField);
                range.select();
            }
            try {
                $doc.execCommand('copy', false, null);
                $wnd.alert(successMessage);
            } catch (e) {
                $doc.execCommand('selectAll');
                $wnd.alert(errorMessage);
            }
            urlField.style.backgroundColor = "inherit";
            selection.removeAllRanges();
        } else {
            $wnd.alert(errorMessage);
        }
    }-*/;

}
