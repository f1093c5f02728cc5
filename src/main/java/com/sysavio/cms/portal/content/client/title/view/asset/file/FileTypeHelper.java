package com.sysavio.cms.portal.content.client.title.view.asset.file;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.neptune.widgettoolkit.client.util.StringUtils;

/**
 * Helper class to determine the file type.
 */
public class FileTypeHelper {

    /**
     * Constructor.
     */
    private FileTypeHelper() {

    }

    /**
     * Determines the file type. The file type will either be the encode format if present or the file extension.
     *
     * @param fileUrl the file URL
     * @return the file type
     */
    public static String determineFileType(final String fileUrl) {
        // Passing no field means the type always comes from the URL extension.
        return determineFileType(null, fileUrl);
    }

    /**
     * Determines the file type. The file type will either be the encode format if present or the file extension.
     *
     * @param encodeFormatField the encode format field
     * @param fileUrl the file URL
     * @return the file type
     */
    public static String determineFileType(final UIAssetFileField encodeFormatField, final String fileUrl) {
        final String fileType;

        // The encode format wins whenever its value is non-null and its string form is not empty;
        // it is returned lowercased.
        if ((encodeFormatField != null) && (encodeFormatField.getField() != null)) {
            final Object fieldValue = encodeFormatField.getField().getValue();

            if ((fieldValue != null) && (!StringUtils.isEmpty(String.valueOf(fieldValue)))) {
                return String.valueOf(fieldValue).toLowerCase();
            }
        }

        // If the file type is empty, try to use the extension.
        if (!fileUrl.contains(".")) {
            // A URL with no dot yields an empty type rather than null.
            fileType = "";
        } else {
            // Only the text after the last dot counts, so "clip.final.MXF" gives "mxf"; a trailing
            // dot gives "". A null fileUrl throws here.
            fileType = fileUrl.substring(fileUrl.lastIndexOf('.') + 1).toLowerCase();
        }

        return fileType;
    }

}
