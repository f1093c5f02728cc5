/*
 * Builds a tree of differences between two assets, and either asset may be null when only one side
 * has it. compare keys each side's simple fields by their indexed path. It records changed values
 * and fields that only one side has with a non-empty value. It then pairs files and child assets,
 * recurses through addChild and keeps only child results that differ. Last, it compares the
 * referenced title id lists. The result objects expose the lists that compare filled.
 */
package com.sysavio.metadatamanager.model.compare;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldBase;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.metadatamanager.model.IField;

/**
 * Compares two asset trees. Fields are matched by path and position; child assets and files by
 * id (or the id they were copied from), then by type and order.
 */
public final class AssetComparer
{
    private AssetComparer()
    {
    }

    public static IAssetDifference compare(Asset asset1, Asset asset2)
    {
        // Recursion passes null for an unmatched child, and then every non-empty field and every
        // child of the other side is reported.
        Difference difference = new Difference(asset1, asset2);
        Map<String, Field> fields1 = fieldsByPosition(asset1);
        Map<String, Field> fields2 = fieldsByPosition(asset2);
        for (Map.Entry<String, Field> entry : fields1.entrySet())
        {
            Field other = fields2.get(entry.getKey());
            // A field missing on side 2 counts only if it has a value. When both sides have the
            // field, null and "" are equal: "" against a missing field gives no difference, and
            // "A" against a null value gives one.
            if (other == null ? !isEmpty(entry.getValue()) : !sameValue(entry.getValue(), other))
            {
                difference.fields.add(new FieldDifference(entry.getValue(), other));
            }
        }
        // This pass covers only paths that side 1 lacks, so a path found on both sides is never
        // reported twice.
        for (Map.Entry<String, Field> entry : fields2.entrySet())
        {
            if (!fields1.containsKey(entry.getKey()) && !isEmpty(entry.getValue()))
            {
                difference.fields.add(new FieldDifference(null, entry.getValue()));
            }
        }
        // children2 holds the side-2 assets not yet paired. candidates2 keeps all of them, so
        // findMatch can return an asset that is already paired. The remove then fails, and child1
        // is handled as present on side 1 only.
        List<Asset> children1 = children(asset1);
        List<Asset> children2 = children(asset2);
        List<Asset> candidates2 = children(asset2);
        for (Asset child1 : children1)
        {
            Asset child2 = findMatch(child1, candidates2);
            if (!children2.remove(child2))
            {
                child2 = null;
            }
            addChild(difference, child1, child2);
        }
        // The side-2 assets still unpaired here exist only on side 2.
        for (Asset child2 : children2)
        {
            addChild(difference, null, child2);
        }
        List<Long> references1 = references(asset1);
        List<Long> references2 = references(asset2);
        // This check depends on order: the same ids in a different order count as a difference.
        if (!references1.equals(references2))
        {
            difference.references = new References(references1, references2);
        }
        return difference;
    }

    private static void addChild(Difference difference, Asset child1, Asset child2)
    {
        // A result with one side null always reports isDifferent, so it is always kept.
        IAssetDifference childDifference = compare(child1, child2);
        if (childDifference.isDifferent())
        {
            difference.children.add(childDifference);
        }
    }

    private static Map<String, Field> fieldsByPosition(Asset asset)
    {
        Map<String, Field> result = new LinkedHashMap<String, Field>();
        if (asset != null)
        {
            for (Field field : asset.getAllSimpleFields())
            {
                // The key is the path with its indices, e.g. "/Fields[1]/Title[2]/Value[1]". Two
                // fields that give the same key keep only the later one. LinkedHashMap keeps the
                // order of getAllSimpleFields, so the report lists side-1 paths first.
                result.put(FieldBase.buildTtvXPathWithIndices(field.getTtvXPath(), field.getIndices()), field);
            }
        }
        return result;
    }

    private static boolean isEmpty(Field field)
    {
        return field.getValue() == null || field.getValue().isEmpty();
    }

    private static boolean sameValue(Field field1, Field field2)
    {
        // Null and empty values both become "" before they are compared.
        return Objects.equals(isEmpty(field1) ? "" : field1.getValue(), isEmpty(field2) ? "" : field2.getValue());
    }

    private static List<Asset> children(Asset asset)
    {
        List<Asset> result = new ArrayList<Asset>();
        if (asset != null)
        {
            // Files come first, then child assets. The position counted in findMatch depends on
            // this order.
            result.addAll(asset.getFiles());
            result.addAll(asset.getChildren());
        }
        return result;
    }

    private static List<Long> references(Asset asset)
    {
        // An asset that is not a Group yields a new empty list, so two such assets always compare
        // equal.
        return asset instanceof Group ? ((Group) asset).getReferencedTitleIds() : new ArrayList<Long>();
    }

    private static Asset findMatch(Asset asset, List<Asset> candidates)
    {
        for (Asset candidate : candidates)
        {
            // Assets match by equal ids, or when one asset's id equals the other's
            // getOriginalAssetId. If the asset's own id is null, id matching is skipped. The first
            // candidate in list order wins.
            if (asset.getId() != null && (asset.getId().equals(candidate.getId())
                || asset.getId().equals(candidate.getOriginalAssetId())
                || candidate.getId() != null && candidate.getId().equals(asset.getOriginalAssetId())))
            {
                return candidate;
            }
        }
        // As a fallback, position counts the siblings of the same type that come before this asset
        // in its parent's files-then-children list. With no parent, the list is empty and position
        // stays 0, which selects the first candidate of that type.
        int position = 0;
        for (Asset sibling : children(asset.getParent()))
        {
            if (sibling == asset)
            {
                break;
            }
            position += sibling.getAssetType().equals(asset.getAssetType()) ? 1 : 0;
        }
        for (Asset candidate : candidates)
        {
            // The post-decrement picks the candidate of that type at the same ordinal. For a
            // second POSTER, position 1 skips the first POSTER candidate and returns the next one.
            // Candidates that are already paired are counted too.
            if (candidate.getAssetType().equals(asset.getAssetType()) && position-- == 0)
            {
                return candidate;
            }
        }
        // A null result makes the caller report the asset as present on side 1 only.
        return null;
    }

    /** The difference of two matched assets. */
    private static final class Difference implements IAssetDifference
    {
        private final Asset asset1;

        private final Asset asset2;

        /**
         * compare fills this list after construction, and getFieldDifferences returns the same
         * list.
         */
        private final List<IFieldDifference> fields = new ArrayList<IFieldDifference>();

        private final List<IAssetDifference> children = new ArrayList<IAssetDifference>();

        /**
         * Stays null when the reference lists are equal; only compare assigns it.
         */
        private IRefTitleIdsDifference references;

        Difference(Asset asset1, Asset asset2)
        {
            this.asset1 = asset1;
            this.asset2 = asset2;
        }

        public boolean isAsset1Defined()
        {
            return asset1 != null;
        }

        public boolean isAsset2Defined()
        {
            return asset2 != null;
        }

        public Asset getAsset1()
        {
            return asset1;
        }

        public Asset getAsset2()
        {
            return asset2;
        }

        public boolean hasFieldDifferences()
        {
            return !fields.isEmpty();
        }

        public boolean hasChildAssetDifferences()
        {
            return !children.isEmpty();
        }

        public boolean hasRefTitlesDifferences()
        {
            return references != null;
        }

        public Iterable<IFieldDifference> getFieldDifferences()
        {
            return fields;
        }

        public Iterable<IAssetDifference> getChildAssetDifferences()
        {
            return children;
        }

        public IRefTitleIdsDifference getRefTitleIdsDifference()
        {
            return references;
        }

        /**
         * An asset that only one side has always differs, even if it has no fields.
         */
        public boolean isDifferent()
        {
            return asset1 == null || asset2 == null || hasFieldDifferences() || hasChildAssetDifferences()
                || hasRefTitlesDifferences();
        }
    }

    /** A field that differs. */
    private static final class FieldDifference implements IFieldDifference
    {
        private final IField field1;

        private final IField field2;

        FieldDifference(IField field1, IField field2)
        {
            this.field1 = field1;
            this.field2 = field2;
        }

        public boolean isField1Defined()
        {
            return field1 != null;
        }

        public boolean isField2Defined()
        {
            return field2 != null;
        }

        public IField getField1()
        {
            return field1;
        }

        public IField getField2()
        {
            return field2;
        }
    }

    /** Two differing reference lists. */
    private static final class References implements IRefTitleIdsDifference
    {
        private final List<Long> ids1;

        private final List<Long> ids2;

        References(List<Long> ids1, List<Long> ids2)
        {
            this.ids1 = ids1;
            this.ids2 = ids2;
        }

        public List<Long> getRefTitleIds1()
        {
            return ids1;
        }

        public List<Long> getRefTitleIds2()
        {
            return ids2;
        }
    }
}
