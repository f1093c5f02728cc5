package com.sysavio.metadatamanager.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of a title's metadata tree: an asset of a type the specification names, with its fields
 * under the root field "Fields", its file items and (for a group) its child assets.
 */
public abstract class Asset
{
    public static final String ROOT_FIELD_NAME = "Fields";

    private Long id;

    private Long originalAssetId;

    private String assetType;

    private String path;

    private Asset parent;

    private ComplexField rootField;

    private final List<Item> files = new ArrayList<Item>();

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * @return for an asset of a copied title, the id of the asset it was copied from
     */
    public Long getOriginalAssetId()
    {
        return originalAssetId;
    }

    public void setOriginalAssetId(Long originalAssetId)
    {
        this.originalAssetId = originalAssetId;
    }

    public String getAssetType()
    {
        return assetType;
    }

    public void setAssetType(String assetType)
    {
        this.assetType = assetType;
    }

    public String getPath()
    {
        return path;
    }

    public Asset getParent()
    {
        return parent;
    }

    void setParent(Asset parent)
    {
        this.parent = parent;
    }

    public Group getRoot()
    {
        Asset asset = this;
        while (asset.parent != null)
        {
            asset = asset.parent;
        }
        // A tree whose top asset is not a Group has no root; getRoot and getVersion give null
        // then.
        return asset instanceof Group ? (Group) asset : null;
    }

    /**
     * @return the title revision this tree belongs to, as text; null when not saved
     */
    public String getVersion()
    {
        Group root = getRoot();
        return root == null ? null : root.getRootVersion();
    }

    public ComplexField getRootField()
    {
        // Made on first read, so callers can always add fields; getFields and getAllSimpleFields
        // read the field directly and see no fields until then.
        if (rootField == null)
        {
            rootField = new ComplexField(ROOT_FIELD_NAME);
        }
        return rootField;
    }

    public void setRootField(ComplexField rootField)
    {
        this.rootField = rootField;
    }

    public List<Item> getFiles()
    {
        return files;
    }

    public void addFile(Item file)
    {
        // Setting the parent lets getRoot and getVersion, called on the file, reach this tree.
        file.setParent(this);
        files.add(file);
    }

    public boolean removeFile(Item file)
    {
        return files.remove(file);
    }

    /**
     * @return the child assets (empty for an item)
     */
    public List<Asset> getChildren()
    {
        return Collections.emptyList();
    }

    /**
     * @return the first field at the xpath (relative to this asset), or null
     */
    public Field getFirstField(String xpath)
    {
        List<Field> fields = getFields(xpath);
        return fields.isEmpty() ? null : fields.get(0);
    }

    /**
     * @return every simple field of this asset at the xpath, in document order
     */
    public List<Field> getFields(String xpath)
    {
        List<Field> result = new ArrayList<Field>();
        List<String> steps = FieldBase.splitPath(xpath);
        // The first step must be the root field's name; any other path, or an asset with no root
        // field yet, gives an empty list.
        if (!steps.isEmpty() && ROOT_FIELD_NAME.equals(steps.get(0)) && rootField != null)
        {
            collect(rootField, steps, 1, result);
        }
        return result;
    }

    private static void collect(ComplexField field, List<String> steps, int index, List<Field> result)
    {
        // A path of the root field alone yields nothing, since the root is complex, not simple.
        if (index == steps.size())
        {
            return;
        }
        String step = steps.get(index);
        for (FieldBase child : field.getChildren())
        {
            if (matches(child, step))
            {
                // Only the last step may match a simple field; earlier steps descend only into
                // complex fields, and every matching branch is searched.
                if (index == steps.size() - 1)
                {
                    if (child instanceof Field)
                    {
                        result.add((Field) child);
                    }
                }
                else if (child instanceof ComplexField)
                {
                    collect((ComplexField) child, steps, index + 1, result);
                }
            }
        }
    }

    private static boolean matches(FieldBase field, String step)
    {
        // An "@name" step matches only attributes; any other step never matches an attribute.
        if (step.startsWith("@"))
        {
            return field.isAttribute() && field.getName().equals(step.substring(1));
        }
        if (field.isAttribute())
        {
            return false;
        }
        int bracket = step.indexOf('[');
        if (bracket < 0)
        {
            return field.getName().equals(step);
        }
        if (!field.getName().equals(step.substring(0, bracket)))
        {
            return false;
        }
        // A predicate is "@key=value" (the element's attribute key has the value, quotes optional)
        // or a number.
        String predicate = step.substring(bracket + 1, step.lastIndexOf(']'));
        if (predicate.startsWith("@"))
        {
            int equals = predicate.indexOf('=');
            FieldBase key = field instanceof ComplexField
                ? ((ComplexField) field).getField(predicate.substring(1, equals)) : null;
            // The predicate fails on a simple field or on an element without that attribute.
            return key instanceof Field && key.isAttribute()
                && unquote(predicate.substring(equals + 1)).equals(((Field) key).getValue());
        }
        // A number is compared with the last of the field's indices; a predicate that is not a
        // number throws NumberFormatException.
        return field.getIndices().get(field.getIndices().size() - 1) == Integer.parseInt(predicate.trim());
    }

    private static String unquote(String text)
    {
        String value = text.trim();
        // "'movie'" and "\"movie\"" both give movie; unquoted text is only trimmed.
        if (value.length() > 1 && (value.charAt(0) == '\'' || value.charAt(0) == '"'))
        {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * Sets the value of the first field at the xpath, making the missing elements (an element
     * step with [@name=X] gets that attribute).
     *
     * @return the field set
     */
    public Field setFieldValue(String xpath, String value)
    {
        List<String> steps = FieldBase.splitPath(xpath);
        // A path needs the root field and at least one more step; otherwise there is nothing to
        // set.
        if (steps.size() < 2 || !ROOT_FIELD_NAME.equals(steps.get(0)))
        {
            throw new IllegalArgumentException("Not a field path: " + xpath);
        }
        ComplexField current = getRootField();
        // Every step but the last is an element, found or made, so the whole path exists before
        // the value is set.
        for (int i = 1; i < steps.size() - 1; i++)
        {
            current = childElement(current, steps.get(i));
        }
        String last = steps.get(steps.size() - 1);
        // Only an existing simple field matching the last step is reused; otherwise a new field or
        // attribute is added, even when a complex field of that name is there.
        for (FieldBase child : current.getChildren())
        {
            if (child instanceof Field && matches(child, last))
            {
                ((Field) child).setValue(value);
                return (Field) child;
            }
        }
        Field field = last.startsWith("@") ? new Field(last.substring(1), value, true) : new Field(last, value);
        current.addField(field);
        return field;
    }

    private static ComplexField childElement(ComplexField parent, String step)
    {
        for (FieldBase child : parent.getChildren())
        {
            // The first matching element is reused, so setting a path twice does not add a second
            // element.
            if (child instanceof ComplexField && matches(child, step))
            {
                return (ComplexField) child;
            }
        }
        int bracket = step.indexOf('[');
        ComplexField element = new ComplexField(bracket < 0 ? step : step.substring(0, bracket));
        // Only an attribute predicate can be made; a numeric step such as "Title[2]" makes a plain
        // new element named Title.
        if (bracket >= 0 && step.charAt(bracket + 1) == '@')
        {
            String predicate = step.substring(bracket + 2, step.lastIndexOf(']'));
            int equals = predicate.indexOf('=');
            element.addField(new Field(predicate.substring(0, equals), unquote(predicate.substring(equals + 1)), true));
        }
        parent.addField(element);
        return element;
    }

    /**
     * @return the simple fields of this asset, in document order
     */
    public List<Field> getAllSimpleFields()
    {
        // A new empty list is returned when there is no root field yet, and none is made.
        return rootField == null ? new ArrayList<Field>() : rootField.getAllSimpleFields();
    }

    /**
     * @return the fields at the xpath of this asset and of every descendant asset of the type
     */
    public List<Field> getAllFieldsForXpath(String assetType, String xpath)
    {
        List<Field> result = new ArrayList<Field>();
        for (Asset asset : getAllAssets())
        {
            // A null type matches every asset, this one included.
            if (assetType == null || assetType.equals(asset.getAssetType()))
            {
                result.addAll(asset.getFields(xpath));
            }
        }
        return result;
    }

    /**
     * @return this asset, its files and all descendants (with their files), depth first
     */
    public List<Asset> getAllAssets()
    {
        List<Asset> result = new ArrayList<Asset>();
        result.add(this);
        // Files come right after their owner, before its children: owner, its files, then each
        // child subtree.
        result.addAll(files);
        for (Asset child : getChildren())
        {
            result.addAll(child.getAllAssets());
        }
        return result;
    }

    /**
     * @return the asset (or file) with the id in this subtree, or null
     */
    public Asset findAsset(Long assetId)
    {
        for (Asset asset : getAllAssets())
        {
            // A null id never matches, not even an asset whose id is null.
            if (assetId != null && assetId.equals(asset.getId()))
            {
                return asset;
            }
        }
        return null;
    }

    /**
     * Sets the path of the asset and all below it: a root's path is its type, a child's is the
     * parent's path, "/" and its type ("PACKAGE/TITLE").
     */
    public static void setPaths(Asset asset, String parentPath)
    {
        // The path is set before recursing, since each child's path is built from it; parents are
        // set on the way down, so a tree read without them can be walked up again.
        asset.path = parentPath == null ? asset.getAssetType() : parentPath + "/" + asset.getAssetType();
        for (Item file : asset.files)
        {
            file.setParent(asset);
            setPaths(file, asset.path);
        }
        for (Asset child : asset.getChildren())
        {
            child.setParent(asset);
            setPaths(child, asset.path);
        }
    }
}
