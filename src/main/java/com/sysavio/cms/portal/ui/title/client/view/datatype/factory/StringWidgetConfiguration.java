package com.sysavio.cms.portal.ui.title.client.view.datatype.factory;

import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a text field's widget: a list of the options when there are any (they start
 * as the definition's), else a text box.
 */
public class StringWidgetConfiguration extends WidgetConfiguration<UIStringFieldDefinition>
{
    /**
     * A list of its own, filled from the definition's options; adding or removing here leaves the
     * definition's list unchanged.
     */
    private List<UIValueOption> options = new ArrayList<UIValueOption>();

    public StringWidgetConfiguration()
    {
    }

    public StringWidgetConfiguration(UIStringFieldDefinition fieldDefinition)
    {
        super(fieldDefinition);
        if (fieldDefinition != null && fieldDefinition.getOptions() != null)
        {
            options.addAll(fieldDefinition.getOptions());
        }
    }

    public List<UIValueOption> getOptions()
    {
        return options;
    }

    public void setOptions(List<UIValueOption> options)
    {
        // Stored as given; null is allowed and makes hasOptions false.
        this.options = options;
    }

    /**
     * True only with at least one option; that decides between an option list and a text box.
     */
    public boolean hasOptions()
    {
        return options != null && !options.isEmpty();
    }
}
