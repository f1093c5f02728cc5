package com.sysavio.cms.portal.content.client.title.view.asset.field.complex.table;

import com.google.gwt.user.client.Command;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.content.client.title.view.asset.field.MetadataWidgetBuilder;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;

/**
 * Builds the editor of one cell of a complex field table; a value the user enters goes into the
 * field and the table is told that the row changed.
 */
public class ComplexTableMetadataWidgetBuilder extends MetadataWidgetBuilder
{
    private final ComplexFieldTable table;

    public ComplexTableMetadataWidgetBuilder(ComplexFieldTable table)
    {
        this.table = table;
    }

    /**
     * @param row the complex field of the table row
     * @throws MetadataTypeMismatchException when the field is not a simple field of the definition's type
     */
    public SimpleFieldWidget<?, ?, ?> build(final UIComplexField row, UISimpleFieldDefinition definition, UIField field,
        boolean readOnly)
    {
        // A null field fails this test too, so it throws here instead of getting a new field as in
        // the parent build.
        if (!(field instanceof UISimpleField))
        {
            throw new MetadataTypeMismatchException(definition.getName(), definition, field);
        }
        final SimpleFieldWidget<?, ?, ?> widget = build(definition, (UISimpleField<?>) field, readOnly);
        // Read-only widgets get no change handler, so their field is never changed from the table.
        if (!readOnly)
        {
            updateFieldOnChange(widget, new Command()
            {
                @Override
                public void execute()
                {
                    // The row is passed so the table knows which of its rows changed.
                    table.handleMetadataValueChanged(row, widget);
                }
            });
        }
        return widget;
    }
}
