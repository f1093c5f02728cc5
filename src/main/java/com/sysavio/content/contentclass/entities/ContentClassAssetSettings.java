/*
 * Holds one asset's overrides as a JPA embeddable, stored as a row keyed by asset path in a
 * content class metadata's asset map. The boxed fields use null for "as the specification says",
 * while the primitive flags default to false, so a freshly made entry changes nothing until a
 * setter is called; copy gives ContentClassMetadata.copy an independent duplicate.
 */
package com.sysavio.content.contentclass.entities;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A content class's settings for one asset of the specification: whether it is disabled, whether
 * it needs a file, whether its file view is hidden, and its occurrence bounds (a null value means the
 * specification's).
 */
@Embeddable
public class ContentClassAssetSettings
{
    /**
     * Set only by the constructor and never changed; getOrCreateAsset passes the map key, so it
     * matches the key under which the entry is stored.
     */
    @Column(name = "asset_path", nullable = false)
    private String assetPath;

    @Column(name = "disabled", nullable = false)
    private boolean disabled;

    @Column(name = "requires_file")
    private Boolean requiresFile;

    @Column(name = "hide_file_view", nullable = false)
    private boolean hideFileView;

    @Column(name = "min_count")
    private Integer min;

    @Column(name = "max_count")
    private Integer max;

    @Column(name = "batch_min")
    private Integer batchMin;

    @Column(name = "batch_max")
    private Integer batchMax;

    /**
     * JPA needs this constructor to build the embeddable when reading rows; it leaves assetPath
     * null.
     */
    public ContentClassAssetSettings()
    {
    }

    public ContentClassAssetSettings(String assetPath)
    {
        this.assetPath = assetPath;
    }

    /**
     * Copies every column field one by one; all are strings, primitives or immutable boxed values,
     * so sharing them with the original does not tie the two together and the copy can be changed
     * alone.
     */
    ContentClassAssetSettings copy()
    {
        ContentClassAssetSettings copy = new ContentClassAssetSettings(assetPath);
        copy.disabled = disabled;
        copy.requiresFile = requiresFile;
        copy.hideFileView = hideFileView;
        copy.min = min;
        copy.max = max;
        copy.batchMin = batchMin;
        copy.batchMax = batchMax;
        return copy;
    }

    public String getAssetPath()
    {
        return assetPath;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public Boolean getRequiresFile()
    {
        return requiresFile;
    }

    public void setRequiresFile(Boolean requiresFile)
    {
        this.requiresFile = requiresFile;
    }

    public boolean isHideFileView()
    {
        return hideFileView;
    }

    public void setHideFileView(boolean hideFileView)
    {
        this.hideFileView = hideFileView;
    }

    public Integer getMin()
    {
        return min;
    }

    public void setMin(Integer min)
    {
        this.min = min;
    }

    public Integer getMax()
    {
        return max;
    }

    public void setMax(Integer max)
    {
        this.max = max;
    }

    public Integer getBatchMin()
    {
        return batchMin;
    }

    public void setBatchMin(Integer batchMin)
    {
        this.batchMin = batchMin;
    }

    public Integer getBatchMax()
    {
        return batchMax;
    }

    public void setBatchMax(Integer batchMax)
    {
        this.batchMax = batchMax;
    }
}
