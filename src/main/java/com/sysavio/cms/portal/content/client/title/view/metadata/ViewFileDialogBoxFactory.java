/*
 * Supplies the file viewer dialog; every path, whatever its extension, gets the XML viewer.
 */
package com.sysavio.cms.portal.content.client.title.view.metadata;

public class ViewFileDialogBoxFactory {

    private ViewFileDialogBoxFactory() {
        // hide default construtor
    }

    public static ViewFileDialogBox getViewFileDialogBox(String filePath) {
        return new ViewXMLFileDialogBox(filePath);
    }
}
