package com.sysavio.watchpoint.pmm.title;

/**
 * A request to register a file with an asset of a title: the file's path on the content server,
 * who asks, the rule event, and for a derived file (an edited image) the file it was made from and
 * its lookup key.
 */
public class TitleFileRequest
{
    private Long assetId;

    private Long titleId;

    private String filePath;

    private String username;

    /**
     * Names the action source of the saved revision.
     */
    private String event;

    /**
     * Null, or no file of the asset with this path, leaves the file without a parent.
     */
    private String originalFilePath;

    /**
     * Stored in the file's LookupKey custom field only when not empty.
     */
    private String lookupKey;

    public Long getAssetId()
    {
        return assetId;
    }

    /**
     * Setters return the request so it can be built in one chain.
     */
    public TitleFileRequest setAssetId(Long assetId)
    {
        this.assetId = assetId;
        return this;
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public TitleFileRequest setTitleId(Long titleId)
    {
        this.titleId = titleId;
        return this;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public TitleFileRequest setFilePath(String filePath)
    {
        this.filePath = filePath;
        return this;
    }

    public String getUsername()
    {
        return username;
    }

    public TitleFileRequest setUsername(String username)
    {
        this.username = username;
        return this;
    }

    public String getEvent()
    {
        return event;
    }

    public TitleFileRequest setEvent(String event)
    {
        this.event = event;
        return this;
    }

    public String getOriginalFilePath()
    {
        return originalFilePath;
    }

    public TitleFileRequest setOriginalFilePath(String originalFilePath)
    {
        this.originalFilePath = originalFilePath;
        return this;
    }

    public String getLookupKey()
    {
        return lookupKey;
    }

    public TitleFileRequest setLookupKey(String lookupKey)
    {
        this.lookupKey = lookupKey;
        return this;
    }
}
