/*
 * Builds a GWT form with two linked drop-down lists, source partner and content class, plus create
 * and cancel buttons. Call refresh before the user interacts with the form. It stores the data
 * that both the change handler and the create handler read, fills the partner list and loads the
 * first partner's classes. Changing the partner replaces the class list with that partner's
 * classes. Create turns the two selected ids into a TitleViewData and gives it, with the return
 * anchor, to the controller; cancel adds the return anchor to the browser history.
 */
package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.create.model.ContentCreateData;
import com.sysavio.cms.portal.content.client.create.model.TitleViewData;
import com.sysavio.cms.portal.content.client.create.model.UIContentClass;
import com.sysavio.cms.portal.content.client.create.model.UISourcePartner;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

import java.util.List;

/**
 * User-interface panel for selecting the source partner and content
 * class; to use, set the return anchor, call {@link #refresh(ContentCreateData)}
 * and add to a container. The controller is asked to show the title view
 * for the next step.
 */
public class ContentSelectorView extends Composite {
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
	private static final String TAB_NAME = "Content Selector";

	/**
	 * Default history token used by cancel and passed to the title view; setReturnAnchor falls
	 * back to this same value for null or blank input.
	 */
	private String returnAnchor = "Content.Search";
	private I18nTitleViewMessages titleViewMessages = new I18nTitleViewMessages();
	private SimpleContainer rootContainer = new SimpleContainer();
	private ListBox lbSourcePartner;
	private ListBox lbContentClass;
	/**
	 * Set only by refresh; the partner change handler and the create handler use it to look up
	 * partners and classes by id.
	 */
	private ContentCreateData data;

	/**
	 * Constructs a new view
	 * @param controller the controller, null if event handling is not required
	 */
	public ContentSelectorView(final ContentCreateController controller) {
		initWidget(rootContainer);
		addStyleName("ContentSelectorView");
		VerticalPanel vp = new VerticalPanel();
		vp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);

		HeaderPanel header = new HeaderPanel(titleViewMessages.createContent());
		header.setStyleName("content-header-style");
		vp.add(header);

		FlexTable dropdownPanel = new FlexTable();
		dropdownPanel.setCellSpacing(10);
		dropdownPanel.setStyleName("content-create-table-style");

		lbSourcePartner = new ListBox();
		lbSourcePartner.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				// Item values are partner ids written as strings by refresh, so the selected value
				// is the key getSourcePartnerById expects.
				String strPartnerId = lbSourcePartner.getValue(lbSourcePartner.getSelectedIndex());
				// addClasses only appends, so the list is cleared first; otherwise the previous
				// partner's classes would stay listed under the new partner.
				lbContentClass.clear();
				UISourcePartner partner = data.getSourcePartnerById(strPartnerId);
				addClasses(partner);
			}
		});
		dropdownPanel.setWidget(0, 0, new Label(titleViewMessages.contentProvider()));
		dropdownPanel.setWidget(0, 1, lbSourcePartner);

		lbContentClass = new ListBox();
		dropdownPanel.setWidget(1, 0, new Label(titleViewMessages.contentClass() + ":"));
		dropdownPanel.setWidget(1, 1, lbContentClass);

		ButtonWidget btnNext = new ButtonWidget(titleViewMessages.createContent(), new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				try {
					// Any exception while reading the selections or parsing them, such as
					// NumberFormatException from a non-numeric value, goes to the catch below and
					// shows a single alert.
					String strPartnerId = lbSourcePartner.getValue(lbSourcePartner.getSelectedIndex());
					String strContentClassId = lbContentClass.getValue(lbContentClass.getSelectedIndex());
					TitleViewData tvData = new TitleViewData();
					tvData.partnerId = Long.parseLong(strPartnerId);
					tvData.contentClassId = Long.parseLong(strContentClassId);
					// contentClassTypeId is set only when the data finds a class for this partner
					// and class id pair; otherwise it keeps its TitleViewData default and the
					// title view is still requested.
					UIContentClass cc = data.findContentClass(tvData.partnerId, tvData.contentClassId);
					if (cc != null) {
						tvData.contentClassTypeId = cc.typeId;
					}
					// The constructor accepts a null controller; in that case create builds the
					// data but leads nowhere.
					if (controller != null) {
						controller.showTitleView(tvData, returnAnchor);
					}
				}
				catch (Exception e) {
					Window.alert(MESSAGES.errorSelectSourcePartnerAndContentClass());
				}
			}
		});
		btnNext.removeStyleName("gwt-Button");
		btnNext.addStyleName("ebBtn");
		btnNext.addStyleName("ebBtn_color_green");
		btnNext.addStyleName("create_button_icon");

		ButtonWidget btnCancel = new ButtonWidget(titleViewMessages.cancel(), new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Cancel does not call the controller; it only adds the return anchor as a new GWT
				// history item, which fires the history change handlers.
				History.newItem(returnAnchor);
			}
		});
		btnCancel.removeStyleName("gwt-Button");
		btnCancel.addStyleName("ebBtn");

		ResizableContainer resizableContainer = new ResizableContainer(dropdownPanel, TAB_NAME, null);
		// The container holds a single tab named TAB_NAME, so its tab bar is hidden, and the
		// buttons below are added to that same tab.
		resizableContainer.getTabContainer().getTabBar().setVisible(false);
		resizableContainer.addHeightOffsettingWidget(header);
		//add create and cancel buttons
		resizableContainer.addButton(TAB_NAME, btnNext);
		resizableContainer.addButton(TAB_NAME, btnCancel);
		//add table to view
		vp.add(resizableContainer);

		rootContainer.setWidget(vp);
	}

	/**
	 * Sets the return anchor, the anchor the user should be sent to if
	 * they cancel out of this view.
	 * @param anchor the anchor
	 */
	public void setReturnAnchor(String anchor) {
		// For example, "  " trims to length 0 and becomes "Content.Search"; a non-blank anchor is
		// stored as given, without trimming.
		this.returnAnchor = (anchor == null || anchor.trim().length() < 1 ) ? "Content.Search" : anchor;
	}

	/**
	 * Returns return anchor, the anchor the user should be sent to if
	 * they cancel out of this view.
	 * @return the anchor
	 */
	public String getReturnAnchor() {
		return returnAnchor;
	}

	/**
	 * Refreshes the data
     * @param data the data
     */
	public void refresh(final ContentCreateData data) {
		// Both lists are rebuilt from scratch, so calling refresh again drops earlier entries;
		// data must be non-null because getSourcePartnerList is called on it.
		this.data = data;
		lbSourcePartner.clear();
		lbContentClass.clear();
		final List<UISourcePartner> partners = data.getSourcePartnerList();
		if (partners != null && !partners.isEmpty()) {
			for (UISourcePartner partner : partners) {
				// The display name is what the user sees; the id string is what the handlers read
				// back.
				lbSourcePartner.addItem(partner.getDisplayName(), String.valueOf(partner.getId()));
			}
		}
		// The first partner's classes are loaded to match the first item the partner list shows;
		// with no partners, partner stays null and the class list stays empty.
		UISourcePartner partner = null;
		if (partners != null && !partners.isEmpty()) {
			partner = partners.get(0);
		}
		addClasses(partner);
	}

	/**
	 * Adds the classes
	 * @param partner the partner
	 */
	private void addClasses(final UISourcePartner partner) {
		// A null partner, or a partner with no classes, leaves the class list as the caller left
		// it.
		if (partner == null) {
			return;
		}
		final List<UIContentClass> classes = partner.getContentClassList();
		if (classes == null || classes.isEmpty()) {
			return;
		}
		for (UIContentClass cc : classes) {
			// The class id is stored as a string value and is turned back into a number with
			// Long.parseLong when create is clicked.
			lbContentClass.addItem(cc.name, String.valueOf(cc.id));
		}
	}
}
