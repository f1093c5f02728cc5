/*
 * Builds a titled box as a Composite: a bold header label stacked over a vertical body panel that
 * takes the added widgets. The fixed name identifies the portlet, while the header text shown can
 * change apart from it. update stamps the header tooltip with the current time. Attaching to the
 * document fires the attach event, and detaching fires the detach event, to the handlers
 * registered here.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentAttachEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentAttachHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentDetachEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentDetachHandler;

import java.util.Date;

/**
 * A box of the portal's overview page: a header with the display name over the widgets added.
 * It fires {@link DocumentAttachEvent} when shown and {@link DocumentDetachEvent} when removed.
 */
public abstract class Portlet extends Composite
{
    private final String name;

    /**
     * The label's text is the display name and its title is the time of the last update, so the
     * header carries both.
     */
    private final Label header = new Label();

    private final VerticalPanel body = new VerticalPanel();

    protected Portlet(String name)
    {
        this.name = name;
        VerticalPanel frame = new VerticalPanel();
        frame.add(header);
        frame.add(body);
        initWidget(frame);
        // setStyleName replaces every style name of the frame. It can only run after initWidget,
        // when the composite's element is the frame.
        setStyleName("nwt-Portlet");
        header.setStyleName("nwt-Portlet-header");
        header.getElement().getStyle().setProperty("fontWeight", "bold");
        setDisplayName(name);
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return header.getText();
    }

    public void setDisplayName(String displayName)
    {
        header.setText(displayName);
    }

    public void add(Widget widget)
    {
        body.add(widget);
    }

    public boolean remove(Widget widget)
    {
        return body.remove(widget);
    }

    /**
     * Marks the portlet's content as just refreshed: the header's tooltip tells the time.
     */
    public void update()
    {
        // Uses the medium predefined time format of the current locale, so the tooltip shows a
        // time of day with seconds and no date.
        header.setTitle("Updated " + DateTimeFormat.getFormat(PredefinedFormat.TIME_MEDIUM).format(new Date()));
    }

    public HandlerRegistration addDocumentAttachHandler(DocumentAttachHandler handler)
    {
        return addHandler(handler, DocumentAttachEvent.getType());
    }

    public HandlerRegistration addDocumentDetachHandler(DocumentDetachHandler handler)
    {
        return addHandler(handler, DocumentDetachEvent.getType());
    }

    @Override
    protected void onLoad()
    {
        super.onLoad();
        // Fired after super.onLoad, so handlers see the widget already attached.
        fireEvent(new DocumentAttachEvent());
    }

    @Override
    protected void onUnload()
    {
        // Fired before super.onUnload, so handlers still run while the widget is in the document.
        fireEvent(new DocumentDetachEvent());
        super.onUnload();
    }
}
