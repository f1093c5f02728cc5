package com.sysavio.cms.portal.content.client.title.view.asset.field;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds, inside a field of a complex definition, the field that directly holds a field defined
 * further down through single-instance ("collapsed") complex fields, which the view shows flat.
 * Missing single-instance fields on the way are created, so the values have a place.
 */
public class CollapsedFieldHandler
{
    private final IUIAssetFactory assetFactory;

    private final List<UIComplexFieldDefinition> path = new ArrayList<UIComplexFieldDefinition>();

    /**
     * @param assetFactory makes the missing fields
     * @param parentDefinition the definition of the field the search starts in
     * @param targetDefinition a definition below it
     */
    public CollapsedFieldHandler(IUIAssetFactory assetFactory, UIComplexFieldDefinition parentDefinition,
        UIFieldDefinition targetDefinition)
    {
        this.assetFactory = assetFactory;
        // Walks up from the target's parent, e.g. target T under C2 under C1 under the parent P
        // gives the path [C1, C2]; a target directly under P gives an empty path.
        UIComplexFieldDefinition definition = targetDefinition.getParent();
        while (definition != null && definition != parentDefinition)
        {
            // Inserted at the front so the path runs from just below the parent down to the
            // target's parent.
            path.add(0, definition);
            definition = definition.getParent();
        }
        // The chain ended without meeting the parent definition; with an empty path the parent
        // field itself is returned.
        if (definition == null)
        {
            path.clear();
        }
    }

    /**
     * @param parentField a field of the parent definition, may be null
     * @return the field holding the target's fields, null when the parent field is null
     * @throws MetadataTypeMismatchException when a field on the way is not a complex field
     */
    public UIComplexField getCollapsedFieldParent(UIComplexField parentField)
    {
        UIComplexField field = parentField;
        // With a non-null parent field, the field returned is null only if the factory makes none.
        for (int i = 0; i < path.size() && field != null; i++)
        {
            UIComplexFieldDefinition definition = path.get(i);
            // Looked up by the definition's name; a missing child is created and added, so this
            // call changes the parent field.
            UIField child = field.getChildren().getField(definition.getName());
            if (child == null)
            {
                child = assetFactory.createAssetField(definition);
                field.addField(child);
            }
            // A child just created is checked too.
            if (!(child instanceof UIComplexField))
            {
                throw new MetadataTypeMismatchException(definition.getName(), definition, child);
            }
            field = (UIComplexField) child;
        }
        return field;
    }
}
