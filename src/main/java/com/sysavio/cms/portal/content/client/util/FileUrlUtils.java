package com.sysavio.cms.portal.content.client.util;

import com.google.gwt.http.client.URL;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;

/** utility class for handling Https URL of files. */
public class FileUrlUtils {

    private FileUrlUtils() {
    }

    private static final String FILE_URL_DELIMITER = "/";

    static final String URL_QUERY_STRING_SEPARATOR = "?";
    static final String URL_QUERY_PARAM_SEPARATOR = "&";

    static final String QUERY_PARAM_RESPONSE_TYPE = "responseType=";
    static final String RESPONSE_TYPE_BASE64 = "BASE64";

    /**
     * Encodes each segment of the given path, appends the access_token at the end and returns
     * the resulting string.
     */
    public static String buildFilePathWithAccessToken(String filePath) {
        // Example: "a b/c.mp4" becomes "a%20b/c.mp4" followed by the token parameter. Each segment
        // is encoded but the "/" separators are kept. Trailing empty segments are dropped by
        // split, so a trailing slash is lost.
        String[] pathArr = filePath.split(FILE_URL_DELIMITER);

        StringBuilder pathBuilder = new StringBuilder();
        String delimiter = "";
        for (String path : pathArr) {
            pathBuilder.append(delimiter).append(URL.encodePathSegment(path));
            delimiter = FILE_URL_DELIMITER;
        }

        return appendAccessToken(pathBuilder.toString());
    }

    /**
     * Build the url path to retrieve the Base64 encoded image.
     */
    public static String buildImagePathForGetBase64(String filePath) {
        // The response type is joined with "&", because the token has already added the "?".
        return buildFilePathWithAccessToken(filePath) + URL_QUERY_PARAM_SEPARATOR + QUERY_PARAM_RESPONSE_TYPE + RESPONSE_TYPE_BASE64;
    }

    /**
     * Adds access_token as a query parameter, using "&" if the URI already has a "?" and "?" if it
     * does not. When no token is set the value is left empty.
     */
    public static String appendAccessToken(String fileUri) {
        StringBuilder sb = new StringBuilder();
        String authToken = NeptuneApplication.getApplication().getComponentProperties().get("access_token");
        sb.append(fileUri).append(fileUri.contains(URL_QUERY_STRING_SEPARATOR) ? URL_QUERY_PARAM_SEPARATOR : URL_QUERY_STRING_SEPARATOR)
          .append("access_token").append("=").append(authToken == null ? "" : authToken);
        return sb.toString();
    }
}
