package com.sysavio.watchpoint.pmm.core;

/**
 * One finding of validating a title against the specification: a code (key of a message template
 * in the "content" bundle, with ${assetName}, ${fieldName}, ${fileId}), its severity, where it is
 * (asset type, field xpath, file id) and a plain English message.
 */
public class TitleValidationMessage
{
    /**
     * How serious a finding is; only errors stop a committed save.
     */
    public enum Type
    {
        Error, Warning, Information
    }

    private final String code;

    private final Type type;

    private final String assetType;

    private final String fieldXPath;

    private final String displayId;

    private final String message;

    /**
     * No part is checked here. Any part may be null, for example displayId when the finding is
     * about no file.
     */
    public TitleValidationMessage(String code, Type type, String assetType, String fieldXPath, String displayId,
        String message)
    {
        this.code = code;
        this.type = type;
        this.assetType = assetType;
        this.fieldXPath = fieldXPath;
        this.displayId = displayId;
        this.message = message;
    }

    public String getCode()
    {
        return code;
    }

    public Type getType()
    {
        return type;
    }

    public String getAssetType()
    {
        return assetType;
    }

    public String getFieldXPath()
    {
        return fieldXPath;
    }

    /**
     * @return the id of the file the finding is about, or null
     */
    public String getDisplayId()
    {
        return displayId;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        // Gives, for example, "Warning CODE: text". A null part prints as "null".
        return type + " " + code + ": " + message;
    }
}
