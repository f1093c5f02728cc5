/*
 * Base for the panels of the title history tab. It keeps the owning tab, sets the shared style
 * name, then hands setup to the subclass.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * A panel within the Title History tab.
 *
 */
abstract class HistoryPanel extends SimpleContainer
{
    private TitleHistoryTab parent;

    public HistoryPanel(TitleHistoryTab parent)
    {
        this.parent = parent;
        this.setStylePrimaryName("content-HistoryPanel");
        // Runs after the tab is stored, so getTab works inside initialize, but before any subclass
        // field initialisers have run.
        initialize();
    }

    protected TitleHistoryTab getTab()
    {
        return this.parent;
    }

    public abstract void refresh();

    protected abstract void initialize();
}
