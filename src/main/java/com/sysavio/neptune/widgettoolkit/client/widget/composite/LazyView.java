package com.sysavio.neptune.widgettoolkit.client.widget.composite;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasAnchor;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasViewAnchorChangeHandlers;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeHandler;

/**
 * A view whose widget is made only when it is first shown or first given an anchor. The anchors
 * it is given go to {@link #setWidgetAnchor(String)}; the anchor changes it fires (as
 * {@link ViewAnchorChangeEvent}) go to the listener set with
 * {@link #setReverseAnchorChangeListener}, normally the menu item's reverse listener.
 */
public abstract class LazyView extends Composite implements HasAnchor, HasViewAnchorChangeHandlers
{
    /**
     * Holds the widget once it is made and is empty until then, so the view can be placed on a
     * page before it is built.
     */
    private final SimplePanel container = new SimplePanel();

    private Widget widget;

    private WidgetMenuItem.AnchorChangeListener reverseAnchorChangeListener;

    protected LazyView()
    {
        initWidget(container);
        // Relays this view's anchor changes to the reverse listener. That listener may be set late
        // or never, and events fired before it is set are dropped.
        addViewAnchorChangeHandler(new ViewAnchorChangeHandler()
        {
            @Override
            public void onAnchorChange(ViewAnchorChangeEvent event)
            {
                if (reverseAnchorChangeListener != null)
                {
                    reverseAnchorChangeListener.anchorChanged(event.getAnchor());
                }
            }
        });
    }

    /**
     * Makes the view's widget; called once.
     */
    protected abstract Widget createWidget();

    /**
     * @return the anchor that describes what the view shows
     */
    @Override
    public abstract String getAnchor();

    /**
     * Shows what the anchor describes; the widget exists when this is called.
     */
    protected abstract void setWidgetAnchor(String anchor);

    /**
     * Makes the widget if needed and hands it the anchor (null is handed on as "").
     */
    @Override
    public void setAnchor(String anchor)
    {
        // The widget is made first because setWidgetAnchor may use it. An anchor given before the
        // view is shown therefore builds the view early.
        ensureWidget();
        // Subclasses never receive null.
        setWidgetAnchor(anchor == null ? "" : anchor);
    }

    public boolean isWidgetCreated()
    {
        return widget != null;
    }

    public void setReverseAnchorChangeListener(WidgetMenuItem.AnchorChangeListener listener)
    {
        reverseAnchorChangeListener = listener;
    }

    @Override
    public HandlerRegistration addViewAnchorChangeHandler(ViewAnchorChangeHandler handler)
    {
        return addHandler(handler, ViewAnchorChangeEvent.getType());
    }

    /**
     * Passes on an anchor change of a view inside this one as this view's own.
     */
    protected void delegateViewAnchorChangeEvent(ViewAnchorChangeEvent event)
    {
        // A new event with the same anchor, fired from this view, so this view's handlers and the
        // reverse listener hear it.
        fireEvent(new ViewAnchorChangeEvent(event.getAnchor()));
    }

    @Override
    protected void onLoad()
    {
        // Attaching to the page builds the widget when no anchor has come first.
        super.onLoad();
        ensureWidget();
    }

    private void ensureWidget()
    {
        // This check makes createWidget run at most once, however often the view is loaded or
        // given anchors.
        if (widget == null)
        {
            widget = createWidget();
            container.setWidget(widget);
        }
    }
}
