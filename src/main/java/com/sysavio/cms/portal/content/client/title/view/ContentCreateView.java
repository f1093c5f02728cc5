package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * The page of the Create menu: shows what its controller puts in it, first the choice of partner and
 * content class, then the title page of the new title.
 */
public class ContentCreateView extends Composite
{
    private final SimpleContainer container = new SimpleContainer();

    private ContentCreateController controller;

    public ContentCreateView()
    {
        // initWidget must run first, because a Composite has no element to style until it does.
        initWidget(container);
        setStyleName("content-ContentCreateView");
    }

    public void setController(ContentCreateController controller)
    {
        this.controller = controller;
    }


    /**
     * Shows the widget in place of the current one.
     */
    public void setContent(Widget widget)
    {
        container.setWidget(widget);
    }
}
