package com.sysavio.neptune.widgettoolkit.client.widget.composite;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A modal "Please wait..." sign shown while the page waits for the server: {@link #center()}
 * shows it (over the owner widget when one is given and shown), {@link #hide()} removes it.
 */
public class BusyIndicator extends PopupPanel
{
    private final Widget owner;

    public BusyIndicator()
    {
        this(null);
    }

    public BusyIndicator(Widget owner)
    {
        // No auto-hide and modal: only hide() removes the sign, and events outside it are ignored
        // meanwhile.
        super(false, true);
        this.owner = owner;
        // The glass covers the page so it cannot be used while waiting.
        setGlassEnabled(true);
        setWidget(new Label("Please wait..."));
        setStyleName("nwt-BusyIndicator");
        getElement().getStyle().setProperty("background", "#fff");
        getElement().getStyle().setProperty("border", "1px solid #888");
        getElement().getStyle().setProperty("padding", "8px");
    }

    @Override
    public void center()
    {
        // Without an owner that is attached and has a width, the sign is centered in the window
        // instead. A zero width means the owner is not shown.
        if (owner == null || !owner.isAttached() || owner.getOffsetWidth() == 0)
        {
            super.center();
            return;
        }
        setPopupPositionAndShow(new PositionCallback()
        {
            @Override
            public void setPosition(int width, int height)
            {
                // Centered on the owner; Math.max keeps the sign at the owner's left or top edge
                // when the sign is larger. An owner 300 wide at left 100 with a sign 120 wide
                // gives left 190.
                setPopupPosition(owner.getAbsoluteLeft() + Math.max(0, (owner.getOffsetWidth() - width) / 2),
                    owner.getAbsoluteTop() + Math.max(0, (owner.getOffsetHeight() - height) / 2));
            }
        });
    }
}
