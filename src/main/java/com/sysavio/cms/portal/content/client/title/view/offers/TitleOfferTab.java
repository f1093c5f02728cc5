/*
 * The Offers tab of the title view: it builds its TitleOfferPanel once in initialize and reloads
 * that panel each time the tab is refreshed.
 */
package com.sysavio.cms.portal.content.client.title.view.offers;

import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;

/**
 * Tab of a package title: the offers that contain it, from which it can be removed.
 */
public class TitleOfferTab extends TitleViewTab
{
    /** Tab name. For internal use only, never localize. */
    public static final String TAB_NAME = "Offers";

    private TitleOfferPanel panel;

    public TitleOfferTab(TitleView parent)
    {
        super(parent);
    }

    @Override
    protected void initialize()
    {
        panel = new TitleOfferPanel(this);
        getContainer().setWidget(panel);
    }

    @Override
    protected void refreshTab()
    {
        // The panel is set into the container again before reloading, in case the container was
        // given another widget in between.
        getContainer().setWidget(panel);
        panel.refresh();
    }

    @Override
    public void showBusyIndicator()
    {
        super.showBusyIndicator();
    }

    @Override
    public void hideBusyIndicator()
    {
        super.hideBusyIndicator();
    }

    /**
     * Public here, so TitleOfferPanel can call it to report a failed load.
     */
    @Override
    public void showErrorPanel(String message)
    {
        super.showErrorPanel(message);
    }

    /**
     * Overriding the method in this package makes it callable from TitleOfferPanel, which shares
     * this class's package but not the superclass's.
     */
    @Override
    protected void markUpdated()
    {
        super.markUpdated();
    }

    /**
     * The internal TAB_NAME, not the localized display name.
     */
    @Override
    protected String getTabName()
    {
        return TAB_NAME;
    }

    @Override
    public String getTabDisplayName()
    {
        return getViewMessages().offerTabName();
    }
}
