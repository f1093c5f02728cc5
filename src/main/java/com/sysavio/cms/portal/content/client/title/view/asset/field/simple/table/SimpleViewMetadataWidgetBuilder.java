package com.sysavio.cms.portal.content.client.title.view.asset.field.simple.table;

import com.google.gwt.user.client.Command;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.view.asset.field.MetadataWidgetBuilder;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;

/**
 * Builds the editor of one value of a simple field group; a value the user enters goes into the
 * field and the group is told of the change.
 */
public class SimpleViewMetadataWidgetBuilder extends MetadataWidgetBuilder
{
    private final SimpleFieldGroup group;

    public SimpleViewMetadataWidgetBuilder(SimpleFieldGroup group)
    {
        this.group = group;
    }

    @Override
    public SimpleFieldWidget<?, ?, ?> build(UISimpleFieldDefinition definition, final UISimpleField<?> field,
        boolean readOnly)
    {
        final SimpleFieldWidget<?, ?, ?> widget = super.build(definition, field, readOnly);
        // Read-only widgets get no change handler, so the group is never told of a change.
        if (!readOnly)
        {
            updateFieldOnChange(widget, new Command()
            {
                @Override
                public void execute()
                {
                    // The group gets the field passed to build together with the widget.
                    group.handleMetadataValueChanged(field, widget);
                }
            });
        }
        return widget;
    }
}
