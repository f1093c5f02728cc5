/*
 * Extends the disclosure container with a rounded frame. Each constructor builds the parent panel,
 * then calls one styling step that puts a border, a corner radius and padding on the outer
 * element.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;

/**
 * A disclosure panel drawn in a frame with rounded corners.
 */
public class RoundedDisclosureContainer extends DisclosureContainer
{
    public RoundedDisclosureContainer(String header)
    {
        this(header, false);
    }

    public RoundedDisclosureContainer(String header, boolean open)
    {
        super(header, open);
        round();
    }

    public RoundedDisclosureContainer(Widget header, boolean open)
    {
        super(header, open);
        round();
    }

    private void round()
    {
        addStyleName("nwt-RoundedDisclosureContainer");
        // These inline styles go on the composite's element, which exists only after the parent's
        // initWidget; that is why round runs after super.
        Style style = getElement().getStyle();
        style.setProperty("border", "1px solid #bbb");
        style.setProperty("borderRadius", "6px");
        style.setPadding(4, Style.Unit.PX);
    }
}
