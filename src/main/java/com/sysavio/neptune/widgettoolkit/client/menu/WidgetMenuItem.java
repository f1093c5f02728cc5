package com.sysavio.neptune.widgettoolkit.client.menu;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.application.WidgetFactory;

/**
 * A menu entry that shows a widget. Its History token is "<group>.<item>"; a token
 * "<group>.<item>.<anchor>" shows the same widget and hands "<anchor>" to the item's
 * {@link AnchorChangeListener}.
 */
public class WidgetMenuItem extends MenuItemBase
{
    /**
     * Receives the anchor part of the History token (the part after "<item>.").
     */
    public interface AnchorChangeListener
    {
        void anchorChanged(String anchor);
    }

    private final WidgetFactory widgetFactory;

    private final AnchorChangeListener anchorChangeListener;

    /**
     * One listener per item. It reaches the portal through the static getter, so it works only
     * after onModuleLoad has run.
     */
    private final AnchorChangeListener reverseAnchorChangeListener = new AnchorChangeListener()
    {
        @Override
        public void anchorChanged(String anchor)
        {
            // updateAnchor ignores the call unless this item is the one shown.
            NeptuneApplication.getApplication().updateAnchor(WidgetMenuItem.this, anchor);
        }
    };

    public WidgetMenuItem(String name, String displayName, WidgetFactory widgetFactory,
        AnchorChangeListener anchorChangeListener)
    {
        super(name, displayName);
        this.widgetFactory = widgetFactory;
        // May be null; the portal then shows the widget without passing on the anchor.
        this.anchorChangeListener = anchorChangeListener;
    }

    public WidgetFactory getWidgetFactory()
    {
        return widgetFactory;
    }

    /**
     * @return the listener the menu hands each anchor to (may be null)
     */
    public AnchorChangeListener getAnchorChangeListener()
    {
        return anchorChangeListener;
    }

    /**
     * @return the listener a view calls when its own anchor changes: while this item is shown, it
     *         sets the History token to "<item token>.<anchor>" without navigating again
     */
    public AnchorChangeListener getReverseAnchorChangeListener()
    {
        return reverseAnchorChangeListener;
    }
}
