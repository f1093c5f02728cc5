package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A problem the content class validator found: the asset path and field path it is about (either
 * may be null for the content class itself) and the message to show.
 */
public class ValidationError implements IsSerializable
{
    private String assetPath;

    private String fieldPath;

    private String message;

    /**
     * GWT RPC needs the no-argument constructor to deserialize.
     */
    public ValidationError()
    {
    }

    /**
     * Either path may be null when the error concerns the content class itself.
     */
    public ValidationError(String assetPath, String fieldPath, String message)
    {
        this.assetPath = assetPath;
        this.fieldPath = fieldPath;
        this.message = message;
    }

    public String getAssetPath()
    {
        return assetPath;
    }

    public String getFieldPath()
    {
        return fieldPath;
    }

    public String getMessage()
    {
        return message;
    }
}
