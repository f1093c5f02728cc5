package com.sysavio.content.contentclass.entities;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;

/**
 * The settings a content class (or a partner of it) puts over the asset specification, per asset
 * (by asset path) and per field (by asset path and field path). Only what differs from the
 * specification's defaults is kept: an asset or field without an entry is enabled, unlocked, shown,
 * and as the specification says.
 */
@Entity
@Table(name = "CC_METADATA")
public class ContentClassMetadata
{
    /**
     * Keys stay unique only while asset paths hold no '#'. Example: fieldKey("a", "b#c") and
     * fieldKey("a#b", "c") both give "a#b#c".
     */
    private static final String FIELD_KEY_SEPARATOR = "#";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Eager, so both maps are loaded with the entity and can still be read and copied once the
     * session has closed.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "CC_ASSET_SETTINGS", joinColumns = @JoinColumn(name = "metadata_id"))
    @MapKeyColumn(name = "asset_key", length = 1000)
    private Map<String, ContentClassAssetSettings> assets = new LinkedHashMap<String, ContentClassAssetSettings>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "CC_FIELD_SETTINGS", joinColumns = @JoinColumn(name = "metadata_id"))
    @MapKeyColumn(name = "field_key", length = 2000)
    private Map<String, ContentClassFieldSettings> fields = new LinkedHashMap<String, ContentClassFieldSettings>();

    public ContentClassMetadata()
    {
    }

    /**
     * @return the key of a field in getFields()
     */
    public static String fieldKey(String assetPath, String fieldPath)
    {
        return assetPath + FIELD_KEY_SEPARATOR + fieldPath;
    }

    public Long getId()
    {
        return id;
    }

    /**
     * @return the asset settings by asset path
     */
    public Map<String, ContentClassAssetSettings> getAssets()
    {
        // The live map: changes to it are stored with this entity.
        return assets;
    }

    /**
     * @return the field settings by fieldKey(assetPath, fieldPath)
     */
    public Map<String, ContentClassFieldSettings> getFields()
    {
        return fields;
    }

    /**
     * @return the asset's settings, or null when it has the defaults
     */
    public ContentClassAssetSettings getAsset(String assetPath)
    {
        return assets.get(assetPath);
    }

    /**
     * @return the field's settings, or null when it has the defaults
     */
    public ContentClassFieldSettings getField(String assetPath, String fieldPath)
    {
        return fields.get(fieldKey(assetPath, fieldPath));
    }

    /**
     * @return the asset's settings, added with the defaults when missing
     */
    public ContentClassAssetSettings getOrCreateAsset(String assetPath)
    {
        // An existing entry is returned as is, so repeated calls change the same settings.
        return assets.computeIfAbsent(assetPath, path -> new ContentClassAssetSettings(path));
    }

    /**
     * @return the field's settings, added with the defaults when missing
     */
    public ContentClassFieldSettings getOrCreateField(String assetPath, String fieldPath)
    {
        // The settings keep both paths, so merge can rebuild the key from an entry's values alone.
        return fields.computeIfAbsent(fieldKey(assetPath, fieldPath),
            key -> new ContentClassFieldSettings(assetPath, fieldPath));
    }

    /**
     * @return a deep, unsaved copy
     */
    public ContentClassMetadata copy()
    {
        // The copy has no id and its own settings objects. Persisting it inserts new rows, and
        // changing it leaves this metadata untouched.
        ContentClassMetadata copy = new ContentClassMetadata();
        for (Map.Entry<String, ContentClassAssetSettings> asset : assets.entrySet())
        {
            copy.assets.put(asset.getKey(), asset.getValue().copy());
        }
        for (Map.Entry<String, ContentClassFieldSettings> field : fields.entrySet())
        {
            copy.fields.put(field.getKey(), field.getValue().copy());
        }
        return copy;
    }
}
