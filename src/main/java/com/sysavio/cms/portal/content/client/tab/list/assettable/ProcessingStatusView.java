/*
 * Renders a title's processing status as a table cell. Each getWidget call builds a new image and
 * lets the title client bundle set the icon for the status string given at construction, using the
 * icon data-cell style.
 */
package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

/**
 * Result cell of a title's processing status: the status icon, (its tooltip names the status).
 */
public class ProcessingStatusView implements View<String>
{
    private final String status;

    public ProcessingStatusView(String status)
    {
        this.status = status;
    }

    @Override
    public Widget getWidget()
    {
        ImageWidget image = new ImageWidget();
        // The status is passed to the bundle unchanged; which icon appears for which value is the
        // bundle's choice.
        new TitleClientBundle().updateProcessingStatusIcon(image, status);
        return image;
    }

    @Override
    public String getStyleName()
    {
        return "nwt-TableColumnPanel-dataCell-icon";
    }

    /**
     * Nothing to free: the view holds only the status string.
     */
    @Override
    public void release()
    {
    }
}
