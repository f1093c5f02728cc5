/*
 * Renders a file's text as escaped, preformatted HTML inside the dialog. It tags the block with a
 * fixed id so the base class's copy action can find and select it.
 */
package com.sysavio.cms.portal.content.client.title.view.metadata;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

public class ViewXMLFileDialogBox extends ViewFileDialogBox {

    private final static String WRAPPER_ID = "XML_FILE_WRAPPER_ID";
    private HTML xml;

    public ViewXMLFileDialogBox(String filePath) {
        super(filePath);
    }

    @Override
    public Widget getViewFileWidget() {
        // Runs during the superclass constructor; xml has no initializer, so this assignment
        // survives once this class's own field setup runs.
        xml = new HTML("", true);
        return xml;
    }

    @Override
    public void refreshContent(String content, boolean isErrorMessage) {
        String escapedContent = SafeHtmlUtils.htmlEscape(content);
        String preClass = PREVIEW_STYLE_NAME;
        if (isErrorMessage) {
            preClass = ERROR_PREVIEW_STYLE_NAME;
        }
        String innerHtml = "<pre id='" + WRAPPER_ID + "' class='" + preClass + "'>" + escapedContent + "</pre>";
        xml.setHTML(innerHtml);
    }

    @Override
    public String getContentWrapperId() {
        return WRAPPER_ID;
    }

}
