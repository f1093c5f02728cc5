/*
 * Handles clicks on a title's edit link: it keeps the title id and list panel given at
 * construction and, on every click, asks that panel to show that title's details.
 */
package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.cms.portal.content.client.tab.list.TitleListPanel;

public class EditLinkListener implements ClickHandler {

    private Long titleId;
    private TitleListPanel view;

    public EditLinkListener(final Long id, final TitleListPanel panel) {
        this.titleId = id;
        this.view = panel;
    }

    public void onClick(final ClickEvent event) {
        view.showTitleDetails(titleId);
    }
}
