/*
 * Turns the anchor of the content class screen into a controller call. createWidget builds the
 * view and its controller and links them both ways; setWidgetAnchor then splits the anchor at dots
 * and picks the list, a new class, a class or a partner's overrides, falling back to the list on
 * anything else.
 */
package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.LazyView;

/**
 * The content class administration behind the ContentClass menu item. Its anchor says what to
 * show: "" the list, "New" a new class, "Edit.&lt;id&gt;" a class, "Edit.&lt;id&gt;.Partner.&lt;partnerId&gt;"
 * a partner's overrides of a class.
 */
public class ContentClassLazyView extends LazyView
{
    private ContentClassController controller;

    private String anchor = "";

    @Override
    protected Widget createWidget()
    {
        ContentClassView view = new ContentClassView();
        controller = new ContentClassController(view);
        view.setController(controller);
        return view;
    }

    @Override
    public String getAnchor()
    {
        return anchor;
    }

    @Override
    protected void setWidgetAnchor(String anchor)
    {
        this.anchor = anchor;
        // E.g. "Edit.12.Partner.5" gives four parts and opens partner 5 of class 12, "Edit.12"
        // opens class 12, and "" gives one empty part, so the list.
        String[] parts = anchor.split("\\.");
        try
        {
            if ("New".equals(parts[0]))
            {
                controller.getNewContentClass();
            }
            else if ("Edit".equals(parts[0]) && parts.length == 4 && "Partner".equals(parts[2]))
            {
                controller.getContentClassPartner(Long.parseLong(parts[1]), Long.parseLong(parts[3]));
            }
            else if ("Edit".equals(parts[0]) && parts.length == 2)
            {
                controller.getContentClass(Long.parseLong(parts[1]));
            }
            else
            {
                controller.getContentClassList();
            }
        }
        catch (NumberFormatException e)
        {
            controller.getContentClassList();
        }
    }
}
