package com.sysavio.neptune.widgettoolkit.client.widget.composite;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.application.WidgetFactory;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;

/**
 * The widget factory of a menu item that shows a {@link LazyView}: the view is the widget, the
 * menu's anchors go to it and its anchor changes go back to the menu.
 */
public class LazyViewWidgetFactory extends WidgetFactory
{
    private final LazyView lazyView;

    /**
     * Every anchor from the menu goes through setAnchor, which builds the view if it does not
     * exist yet.
     */
    private final WidgetMenuItem.AnchorChangeListener anchorChangeListener = new WidgetMenuItem.AnchorChangeListener()
    {
        @Override
        public void anchorChanged(String anchor)
        {
            lazyView.setAnchor(anchor);
        }
    };

    public LazyViewWidgetFactory(LazyView lazyView)
    {
        this.lazyView = lazyView;
    }

    public LazyView getLazyView()
    {
        return lazyView;
    }

    @Override
    public Widget getInstance()
    {
        // Always the same instance, so the view keeps its state between showings.
        return lazyView;
    }

    @Override
    public void release(Widget widget)
    {
        // the view is kept for the next time the item is shown
    }

    /**
     * @return the listener that hands the menu's anchors to the view
     */
    public WidgetMenuItem.AnchorChangeListener getAnchorChangeListener()
    {
        return anchorChangeListener;
    }

    /**
     * @param notifier told of the view's anchor changes (the menu item's reverse listener)
     */
    public void setAnchorChangeNotifier(WidgetMenuItem.AnchorChangeListener notifier)
    {
        // Stored on the view itself, which forwards its anchor changes to the notifier.
        lazyView.setReverseAnchorChangeListener(notifier);
    }
}
