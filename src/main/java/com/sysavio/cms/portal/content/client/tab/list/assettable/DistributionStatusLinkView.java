/*
 * Shows a title's distribution status as an icon toggle button in a table cell. Pressing the
 * button down opens a popup that lists the status for each site, and pressing it up hides the
 * popup. One popup is made in the constructor and reused. Each time it opens, it is anchored to
 * the button, the header row is written at once, and getTitleSites is queried for this title; the
 * site rows are filled in from row 1 when the reply arrives.
 */
package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.ericsson.cms.ui.common.client.util.UIPopupUtils;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.sites.UIDistributionSiteItem;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesServiceAsync;
import com.sysavio.cms.portal.content.client.util.StatusImageEditor;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.container.FlexTableContainer;

import java.util.List;

/**
 * This class is used to create a toggle button widget showing the distribution
 * status of a title; pressing it shows a popup with the status per site.
 */
public class DistributionStatusLinkView implements View<String> {
    /**
     * Id of the title whose per-site status the popup requests each time it opens.
     */
    private long titleId = 0;
    private String  distributionStatus;
    private TitleClientBundle bundle;
    /**
     * Created once per link view and reused on every open, so its table keeps the cells written by
     * earlier opens.
     */
    private StatusPopup popup;

    public DistributionStatusLinkView(long titleId, String status) {
        this.titleId = titleId;
        this.distributionStatus = status;
        bundle = new TitleClientBundle();
        popup = new StatusPopup();
    }

    /**
     * Builds a new button on each call; the icon is chosen by the bundle from the overall status
     * string given to the constructor.
     */
    public Widget getWidget() {
        ImageWidget statusImage = new ImageWidget();
        bundle.updateDistributionStatusIcon(statusImage, distributionStatus);
        final ToggleButton button = new ToggleButton(statusImage);

        button.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                // isDown already reflects the state after this click, so down means open and up
                // means hide.
                if (button.isDown()) {
                    buildPopup(titleId, button);
                } else {
                    hidePopup();
                }
            }    
        });

        button.setStyleName("portlet-table-icons");
        return button;
    }

    private void buildPopup(final long titleid, final ToggleButton button) {
        // The popup is shown before the request is sent, so it appears at once and its rows are
        // filled in when the reply comes back.
        UIPopupUtils.showPopupSupportDiffBrowsers(button, popup);
        popup.buildDistributionDetail(titleid);
    }

    private void hidePopup() {
        popup.hide(true);
    }

    public String getStyleName() {
        return "table-data-link";
    }

    protected class StatusPopup extends PopupPanel {
        private FlexTableContainer table;
        private ITitleSitesServiceAsync service;

        private I18nContentConstants myConstants = 
            new I18nContentConstants("content");

        protected StatusPopup() {
            // Passing true makes the popup auto-hide, so a click outside it closes the popup.
            super(true);
            service = (ITitleSitesServiceAsync) GWT.create(ITitleSitesService.class);
            table = new FlexTableContainer();
            table.setCellSpacing(0);
            table.setStyleName("portletTable");
            ScrollPanel panel = new ScrollPanel(table);
            // A fixed-size scroll area, so a long list of sites scrolls inside the popup instead
            // of growing it.
            panel.setHeight("400px");
            panel.setWidth("500px");
            this.add(panel);
        }

        protected void buildDistributionDetail(long titleId) {
            // The call is asynchronous; prepareTableHeader below runs before the reply and writes
            // row 0, while the reply's rows start at row 1.
            service.getTitleSites(titleId,
                    new NeptuneAsyncCallback<UITitle>() {

                public void onNeptuneFailure(Throwable caught) {
                }

                @Override
                public void onNeptuneSuccess(UITitle result) {
                    prepareTableData(result.getSites());                    
                }

            });
            prepareTableHeader();
        }

        /**
         * Row 0 is the header, with the status column first and the site name second, matching the
         * data rows.
         */
        private void prepareTableHeader() {
            table.setWidget(0, 0, new LabelWidget(
                    myConstants.distStatus()));
            table.getCellFormatter().setStyleName(0, 0, "portlet-tableHeader");

            table.setWidget(0, 1, new LabelWidget(
                    myConstants.site()));
            table.getCellFormatter().setStyleName(0, 1, "portlet-tableHeader");
        }

        /**
         * Writes one row per site item in list order, with the status icon in column 0 and the
         * site name in column 1.
         */
        private void prepareTableData(UITitleSites sites) {
            List<UIDistributionSiteItem> siteTitles = sites.getDistributionSiteItems();

            int row = 1;
            for (int i = 0; i < siteTitles.size(); ++i) {
                UIDistributionSiteItem item = siteTitles.get(i);
                ImageWidget statusImage = new ImageWidget();
                bundle.updateDistributionStatusIcon(statusImage,
                        item.getStatus());
                
                // The status is compared without regard to case; only failed items get the status
                // detail and failure reason attached to their icon.
                if (item.getStatus().equalsIgnoreCase("FAILED")) {
                
                    StatusImageEditor.setDistributionFailureReason(
                            statusImage,
                            item.getStatusDetail(),
                            item.getFailureReason());
                }
                table.setWidget(row, 0, statusImage);
                table.getCellFormatter().setStyleName(row, 0, "portlet-table-icons");
                table.setWidget(row, 1, new LabelWidget(item.getName()));
                table.getCellFormatter().setStyleName(row, 1, "portlet-table-text");
                // Keeps row equal to i + 1, so the data never overwrites the header in row 0.
                ++row;
            }

        }
    }

    public void release() {}
}
