package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The child fields of a complex field, in document order; several fields may share a name.
 */
public class UIFieldMap implements IUIFieldMap, IsSerializable
{
    /**
     * A list, not a map, so document order and duplicate names are kept.
     */
    private ArrayList<UIField> fields = new ArrayList<UIField>();

    public UIFieldMap()
    {
    }

    /**
     * @return a new list of every field; changing it does not change the map.
     */
    @Override
    public List<UIField> getAll()
    {
        return new ArrayList<UIField>(fields);
    }

    @Override
    public void removeAll()
    {
        // Only the list is cleared; the removed fields themselves are not changed.
        fields.clear();
    }

    @Override
    public int getFieldCount()
    {
        return fields.size();
    }

    /**
     * @return a new list of the fields with the name, in order (empty when none).
     */
    @Override
    public List<UIField> getFields(String name)
    {
        return getFields(name, UIField.class);
    }

    /**
     * GWT has no Class.isInstance, so the class is not checked here: a field of another kind fails
     * with a ClassCastException where the caller reads it as FieldType.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <FieldType extends UIField> List<FieldType> getFields(String name, Class<FieldType> clazz)
    {
        List<FieldType> matched = new ArrayList<FieldType>();
        for (UIField field : fields)
        {
            if (sameName(name, field.getName()))
            {
                matched.add((FieldType) field);
            }
        }
        return matched;
    }

    /**
     * @return the first field with the name, or null.
     */
    @Override
    public UIField getField(String name)
    {
        for (UIField field : fields)
        {
            if (sameName(name, field.getName()))
            {
                return field;
            }
        }
        return null;
    }

    @Override
    public int getFieldCount(String name)
    {
        int count = 0;
        for (UIField field : fields)
        {
            if (sameName(name, field.getName()))
            {
                count++;
            }
        }
        return count;
    }

    @Override
    public void addField(UIField field)
    {
        if (field != null)
        {
            // A null field is ignored without notice.
            fields.add(field);
        }
    }

    /**
     * The index counts all fields; an index past the end appends.
     */
    @Override
    public void addField(UIField field, int index)
    {
        if (field != null)
        {
            // The index is clamped to the list. With 3 fields, index 5 appends at position 3, and
            // index -1 inserts at position 0.
            fields.add(Math.max(0, Math.min(index, fields.size())), field);
        }
    }

    @Override
    public boolean removeField(UIField field)
    {
        // List.remove removes only the first occurrence and reports whether one was found.
        return fields.remove(field);
    }

    @Override
    public void removeFields(String name)
    {
        // This loops over the new list from getFields, so removing from the backing list does not
        // throw ConcurrentModificationException.
        for (UIField field : getFields(name))
        {
            fields.remove(field);
        }
    }

    private static boolean sameName(String name, String fieldName)
    {
        // A null name matches only fields whose name is null.
        return (name == null) ? fieldName == null : name.equals(fieldName);
    }
}
