package com.sysavio.cms.portal.content.client.util;

import com.google.gwt.http.client.URL;

/** utility class for handling Https URL of images. */
public class ImageURLUtil {

    private ImageURLUtil() {
    }

    static final String PARAM_SEPARATOR = "?";

    static final String REQUEST_POST_BASE64_IMAGE_PATH_ROOT = "/base64imageUpload?path=";
    static final String QUERY_PARAM_RESPONSE_TYPE = "responseType=";
    
    static final String RESPONSE_TYPE_BASE64 = "BASE64";

    /**
     * Build the url path to retrieve the Base64 encoded image.
     */
    public static String buildImagePathForGetBase64(String fileUri) {
        // The whole URI is encoded as one path segment, so any "/" in it is encoded too.
        return URL.encodePathSegment(fileUri) + PARAM_SEPARATOR + QUERY_PARAM_RESPONSE_TYPE + RESPONSE_TYPE_BASE64;
    }

    /**
     * Build the url path to upload a Base64 encoded image.
     */
    public static String buildImagePathForPostBase64(String fileUri) {
        // The file URI becomes the value of the "path" query parameter, encoded for use in a query
        // string.
        return REQUEST_POST_BASE64_IMAGE_PATH_ROOT + URL.encodeQueryString(fileUri);
    }

}
