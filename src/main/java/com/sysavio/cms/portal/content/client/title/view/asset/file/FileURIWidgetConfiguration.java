/*
 * Configures the string widget for a file URI field. It adds to the inherited string configuration
 * a list of asset file paths, which a caller stores with setFilePaths and reads back through
 * getFilePaths.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.file;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFilePath;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.StringWidgetConfiguration;

import java.util.List;

public class FileURIWidgetConfiguration extends StringWidgetConfiguration {

    //The available file paths.
    private List<UIAssetFilePath> filePaths;
    
    public FileURIWidgetConfiguration() {
        super();
    }
    
    public FileURIWidgetConfiguration(UIStringFieldDefinition fieldDef) {
        super(fieldDef);
    }

    /**
     * @return the filePaths
     */
    public List<UIAssetFilePath> getFilePaths() {
        // Returns null until setFilePaths has run, and afterwards the very list that was passed
        // in, since the setter keeps the reference without copying.
        return filePaths;
    }

    /**
     * @param filePaths the filePaths to set
     */
    public void setFilePaths(List<UIAssetFilePath> filePaths) {
        this.filePaths = filePaths;
    }
    
}
