package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A file on the content server that can be mapped to an asset: the repository folder (ending with
 * its separator) and the path of the file below it.
 */
public class UIAssetFilePath implements IsSerializable
{
    private String repositoryPath;

    private String relativePath;

    public UIAssetFilePath()
    {
    }

    public String getRepositoryPath()
    {
        return repositoryPath;
    }

    public void setRepositoryPath(String repositoryPath)
    {
        this.repositoryPath = repositoryPath;
    }

    public String getRelativePath()
    {
        return relativePath;
    }

    public void setRelativePath(String relativePath)
    {
        this.relativePath = relativePath;
    }

    /**
     * @return the whole path: the repository path followed by the relative path (a null part counts
     *         as empty).
     */
    public String getFilePath()
    {
        // No separator is added between the parts. For example, "/repo/" + "a/b.mxf" gives
        // "/repo/a/b.mxf", so the repository path must end with its separator.
        return (repositoryPath == null ? "" : repositoryPath) + (relativePath == null ? "" : relativePath);
    }
}
