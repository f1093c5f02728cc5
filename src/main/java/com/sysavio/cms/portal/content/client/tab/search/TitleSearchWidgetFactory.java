package com.sysavio.cms.portal.content.client.tab.search;

import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.LazyViewWidgetFactory;

/**
 * The widget factory of a title search menu item (titles or series): its view is a
 * TitleSearchView of the mode, which also gets the menu item's anchor notifier for its results.
 */
public class TitleSearchWidgetFactory extends LazyViewWidgetFactory
{
    public TitleSearchWidgetFactory(UiCriteriaMode criteriaMode)
    {
        // The view object is created with the factory, one view per factory and mode.
        super(new TitleSearchView(criteriaMode));
    }

    @Override
    public void setAnchorChangeNotifier(WidgetMenuItem.AnchorChangeListener notifier)
    {
        super.setAnchorChangeNotifier(notifier);
        ((TitleSearchView) getLazyView()).setAnchorChangeNotifier(notifier);
    }
}
