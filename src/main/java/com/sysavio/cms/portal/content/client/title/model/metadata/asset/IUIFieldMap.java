/*
 * Holds fields by name, where one name can map to several fields; lookups by name return lists or
 * counts, and fields can be inserted at a position or removed one at a time or by name.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import java.util.List;

public interface IUIFieldMap
{
    public List<UIField> getAll();
    
    public void removeAll();
    
    public int getFieldCount();
    
    public List<UIField> getFields(String name);
    
    public <FieldType extends UIField> List<FieldType> getFields(String name, Class<FieldType> clazz);
    
    public UIField getField(String name);
    
    public int getFieldCount(String name);
    
    public void addField(UIField field);
    
    public void addField(UIField field, int index);
    
    public boolean removeField(UIField field);
    
    public void removeFields(String name);
}
