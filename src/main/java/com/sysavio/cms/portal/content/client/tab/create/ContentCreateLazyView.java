/*
 * Builds the content-creation screen lazily: createWidget makes the view and its controller and
 * links them both ways, and each anchor change is passed to the controller's selector view.
 */
package com.sysavio.cms.portal.content.client.tab.create;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.view.ContentCreateController;
import com.sysavio.cms.portal.content.client.title.view.ContentCreateView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.LazyView;

public class ContentCreateLazyView extends LazyView {

    private ContentCreateView view;
    private ContentCreateController controller;

    protected void setWidgetAnchor(String anchor) {
        // Relies on createWidget having run first, because controller stays null until then.
        controller.showSelectorView(anchor);
    }

    protected Widget createWidget() {
        view = new ContentCreateView();
        controller = new ContentCreateController(view);
        view.setController(controller);
        return view;
    }

    public String getAnchor() {
        return null;
    }
}
