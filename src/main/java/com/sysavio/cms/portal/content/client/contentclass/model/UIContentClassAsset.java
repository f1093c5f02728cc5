package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * One asset of a content class (or partner) view, mirroring an asset definition of the
 * specification: the class's settings for it, its fields and its child assets. The occurrence
 * bounds are the class's overrides (null: the specification's, kept as defaults); the str* fields
 * hold text the user typed that is not a valid bound (null: valid), so the validator can report it.
 */
public class UIContentClassAsset implements IsSerializable
{
    /**
     * The bound overrides are read and written directly; null means no override, and the effective
     * getters then use the specification's value.
     */
    public Integer min;

    public Integer max;

    public Integer batchMin;

    public Integer batchMax;

    /**
     * Non-null means the typed text was not a valid bound. The ForUI getters then show this text,
     * and the validator reports it instead of checking ranges.
     */
    public String strMin;

    public String strMax;

    public String strBatchMin;

    public String strBatchMax;

    private String path;

    private String displayName;

    private boolean disabled;

    private boolean requiresFile;

    private boolean hideFileView;

    private boolean fileAllowed;

    private boolean defaultRequiresFile;

    /**
     * Zero until setDefaults gives the specification's value.
     */
    private int defaultMin;

    /**
     * The specification's maximum count, Integer.MAX_VALUE when unbounded; the class may lower it.
     */
    private int defaultMax = Integer.MAX_VALUE;

    private int defaultBatchMin;

    private int defaultBatchMax = Integer.MAX_VALUE;

    private List<UIContentClassAsset> assets = new ArrayList<UIContentClassAsset>();

    private List<UIContentClassField> fields = new ArrayList<UIContentClassField>();

    public UIContentClassAsset()
    {
    }

    /**
     * @param path the asset path, e.g. "PACKAGE/TITLE"
     */
    public UIContentClassAsset(String path, String displayName)
    {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath()
    {
        return path;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * @return true for the root asset (a path of one step); its bounds are fixed.
     */
    public boolean isRoot()
    {
        // A null path also counts as root; "PACKAGE" is the root and "PACKAGE/TITLE" is not.
        return path == null || path.indexOf('/') < 0;
    }

    public List<UIContentClassAsset> getAssets()
    {
        return assets;
    }

    public boolean hasAssets()
    {
        return !assets.isEmpty();
    }

    public List<UIContentClassField> getFields()
    {
        return fields;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public boolean isRequiresFile()
    {
        return requiresFile;
    }

    /**
     * A null value leaves the flag as it is.
     */
    public void setRequiresFile(Boolean requiresFile)
    {
        if (requiresFile != null)
        {
            this.requiresFile = requiresFile.booleanValue();
        }
    }

    /**
     * Boxed from the primitive, so it is never null.
     */
    public Boolean isHideFileView()
    {
        return Boolean.valueOf(hideFileView);
    }

    /**
     * A null value leaves the flag as it is.
     */
    public void setHideFileView(Boolean hideFileView)
    {
        if (hideFileView != null)
        {
            this.hideFileView = hideFileView.booleanValue();
        }
    }

    /**
     * @return true when the specification lets assets of this type carry files.
     */
    public boolean canHaveFile()
    {
        return fileAllowed;
    }

    /**
     * @return true when the batch edit bounds apply (every asset but the root).
     */
    public boolean canBatchEdit()
    {
        return !isRoot();
    }

    /**
     * Sets what the specification says for this asset; the bounds shown when the class has no
     * override, and the limits the validator checks against.
     */
    public void setDefaults(boolean fileAllowed, boolean requiresFile, int min, int max, int batchMin, int batchMax)
    {
        this.fileAllowed = fileAllowed;
        this.defaultRequiresFile = requiresFile;
        this.defaultMin = min;
        this.defaultMax = max;
        this.defaultBatchMin = batchMin;
        this.defaultBatchMax = batchMax;
    }

    public boolean isDefaultRequiresFile()
    {
        return defaultRequiresFile;
    }

    public int getDefaultMin()
    {
        return defaultMin;
    }

    public int getDefaultMax()
    {
        return defaultMax;
    }

    public int getDefaultBatchMin()
    {
        return defaultBatchMin;
    }

    public int getDefaultBatchMax()
    {
        return defaultBatchMax;
    }

    /**
     * @return the minimum count: the override, else the specification's.
     */
    public int getEffectiveMin()
    {
        return (min != null) ? min.intValue() : defaultMin;
    }

    public int getEffectiveMax()
    {
        return (max != null) ? max.intValue() : defaultMax;
    }

    public int getEffectiveBatchMin()
    {
        return (batchMin != null) ? batchMin.intValue() : defaultBatchMin;
    }

    public int getEffectiveBatchMax()
    {
        return (batchMax != null) ? batchMax.intValue() : defaultBatchMax;
    }

    public String getMinForUI()
    {
        return forUI(strMin, getEffectiveMin());
    }

    public String getMaxForUI()
    {
        return forUI(strMax, getEffectiveMax());
    }

    public String getBatchMinForUI()
    {
        return forUI(strBatchMin, getEffectiveBatchMin());
    }

    public String getBatchMaxForUI()
    {
        return forUI(strBatchMax, getEffectiveBatchMax());
    }

    /**
     * @return true when the class changes anything of this asset itself (not of its fields).
     */
    public boolean hasNonDefaultValues()
    {
        // requiresFile counts as changed only when it differs from the specification's; e.g. a
        // file required by the specification but not by the class counts.
        return disabled || hideFileView || requiresFile != defaultRequiresFile || min != null || max != null
            || batchMin != null || batchMax != null;
    }

    /**
     * The invalid text when there is one; an unbounded count shows as empty text.
     */
    private static String forUI(String invalidText, int value)
    {
        if (invalidText != null)
        {
            return invalidText;
        }
        // e.g. 3 shows as "3" and Integer.MAX_VALUE as "", so an unbounded count is left blank.
        return (value == Integer.MAX_VALUE) ? "" : String.valueOf(value);
    }
}
