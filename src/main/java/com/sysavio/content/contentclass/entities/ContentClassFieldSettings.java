/*
 * Holds one field's overrides as a JPA embeddable, kept by a content class metadata under
 * fieldKey(assetPath, fieldPath). Scalar settings are plain columns, and null on the boxed and
 * string ones means the specification's value. The option map and the filtered-out value set are
 * each flattened into a single text column: every part is URL-encoded and the parts are joined
 * with '&', and the getters rebuild fresh collections from that text on each call. Because those
 * collections are copies, a change only reaches the column through setOptions or
 * setFilteredOptionKeys.
 */
package com.sysavio.content.contentclass.entities;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A content class's (or a partner's) settings for one field of an asset: enabled, locked, hidden in
 * the UI, required, included in batch edits, its default value, bounds, field type, display format,
 * autofill, and its options (the class may rename or add options, and filter some out). A null value
 * means the specification's.
 */
@Embeddable
public class ContentClassFieldSettings
{
    /**
     * Together with fieldPath, fixed at construction; no setters exist, so the map key and these
     * paths stay in step.
     */
    @Column(name = "asset_path", nullable = false)
    private String assetPath;

    @Column(name = "field_path", nullable = false, length = 1000)
    private String fieldPath;

    @Column(name = "disabled", nullable = false)
    private boolean disabled;

    @Column(name = "locked", nullable = false)
    private boolean locked;

    @Column(name = "hide_in_ui", nullable = false)
    private boolean hideInUI;

    @Column(name = "required")
    private Boolean required;

    @Column(name = "include_in_batch")
    private Boolean includeInBatch;

    @Column(name = "autofillable")
    private Boolean autofillable;

    @Column(name = "min_count")
    private Integer min;

    @Column(name = "max_count")
    private Integer max;

    @Column(name = "default_value", length = 100000)
    private String defaultValue;

    @Column(name = "field_type")
    private String fieldType;

    @Column(name = "display_format")
    private String displayFormat;

    @Column(name = "autofill_provider")
    private String autofillProvider;

    /** Options as "value=displayName" pairs joined by '&', each part URL-encoded; null = the specification's. */
    @Column(name = "options_text", length = 100000)
    private String options;

    /** Filtered-out option values joined by '&', each URL-encoded. */
    @Column(name = "filtered_options", length = 100000)
    private String filteredOptionKeys;

    public ContentClassFieldSettings()
    {
    }

    public ContentClassFieldSettings(String assetPath, String fieldPath)
    {
        this.assetPath = assetPath;
        this.fieldPath = fieldPath;
    }

    /**
     * Duplicates every column; the options and filtered keys are copied as their encoded text, so
     * both entries decode to equal but separate collections.
     */
    ContentClassFieldSettings copy()
    {
        ContentClassFieldSettings copy = new ContentClassFieldSettings(assetPath, fieldPath);
        copy.disabled = disabled;
        copy.locked = locked;
        copy.hideInUI = hideInUI;
        copy.required = required;
        copy.includeInBatch = includeInBatch;
        copy.autofillable = autofillable;
        copy.min = min;
        copy.max = max;
        copy.defaultValue = defaultValue;
        copy.fieldType = fieldType;
        copy.displayFormat = displayFormat;
        copy.autofillProvider = autofillProvider;
        copy.options = options;
        copy.filteredOptionKeys = filteredOptionKeys;
        return copy;
    }

    public String getAssetPath()
    {
        return assetPath;
    }

    public String getFieldPath()
    {
        return fieldPath;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isHideInUI()
    {
        return hideInUI;
    }

    public void setHideInUI(boolean hideInUI)
    {
        this.hideInUI = hideInUI;
    }

    public Boolean getRequired()
    {
        return required;
    }

    public void setRequired(Boolean required)
    {
        this.required = required;
    }

    public Boolean getIncludeInBatch()
    {
        return includeInBatch;
    }

    public void setIncludeInBatch(Boolean includeInBatch)
    {
        this.includeInBatch = includeInBatch;
    }

    public Boolean getAutofillable()
    {
        return autofillable;
    }

    public void setAutofillable(Boolean autofillable)
    {
        this.autofillable = autofillable;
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

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public String getFieldType()
    {
        return fieldType;
    }

    public void setFieldType(String fieldType)
    {
        this.fieldType = fieldType;
    }

    public String getDisplayFormat()
    {
        return displayFormat;
    }

    public void setDisplayFormat(String displayFormat)
    {
        this.displayFormat = displayFormat;
    }

    public String getAutofillProvider()
    {
        return autofillProvider;
    }

    public void setAutofillProvider(String autofillProvider)
    {
        this.autofillProvider = autofillProvider;
    }

    /**
     * @return a copy of the options (value to display name, in order), or null when the
     *         specification's options are used; change them with setOptions
     */
    public LinkedHashMap<String, String> getOptions()
    {
        // Null text stands for the specification's options, which is distinct from an empty map:
        // setOptions with an empty map stores empty text, which split turns into no pairs and so
        // reads back as an empty map.
        if (options == null)
        {
            return null;
        }
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        for (String pair : split(options))
        {
            // Keys are URL-encoded, so in text written by setOptions any '=' inside a key appears
            // as %3D and the first '=' in a pair is the separator; a pair hd=High+Def decodes to
            // key hd and name High Def.
            int separator = pair.indexOf('=');
            // A repeated key overwrites the earlier entry while keeping its first position, as
            // LinkedHashMap.put does.
            result.put(decode(pair.substring(0, separator)), decode(pair.substring(separator + 1)));
        }
        return result;
    }

    public void setOptions(Map<String, String> newOptions)
    {
        if (newOptions == null)
        {
            options = null;
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> option : newOptions.entrySet())
        {
            // Pairs follow the map's iteration order, so a LinkedHashMap keeps its option order
            // across a save; for example key a&b with name x=y becomes a%26b=x%3Dy.
            text.append(text.length() == 0 ? "" : "&").append(encode(option.getKey())).append('=')
                .append(encode(option.getValue()));
        }
        options = text.toString();
    }

    /**
     * @return a copy of the option values left out of the field's choices (empty when none)
     */
    public Set<String> getFilteredOptionKeys()
    {
        // A null column gives an empty set rather than null, so callers can add to the result and
        // pass it back, as ContentClassService.merge does.
        Set<String> result = new LinkedHashSet<String>();
        for (String key : split(filteredOptionKeys))
        {
            result.add(decode(key));
        }
        return result;
    }

    public void setFilteredOptionKeys(Set<String> keys)
    {
        StringBuilder text = new StringBuilder();
        if (keys != null)
        {
            for (String key : keys)
            {
                text.append(text.length() == 0 ? "" : "&").append(encode(key));
            }
        }
        // Both a null and an empty set store null, so the column holds no text when nothing is
        // filtered.
        filteredOptionKeys = text.length() == 0 ? null : text.toString();
    }

    private static String[] split(String text)
    {
        // Null and empty text both give no parts, which lets the getters treat an unset column and
        // empty text the same way.
        return text == null || text.isEmpty() ? new String[0] : text.split("&");
    }

    private static String encode(String text)
    {
        try
        {
            // A null key or value is written as empty text, so it reads back as an empty string,
            // not null.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // The JVM is required to support UTF-8, so this is not expected; it is rethrown
            // unchecked to keep the callers free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text)
    {
        try
        {
            return URLDecoder.decode(text, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
