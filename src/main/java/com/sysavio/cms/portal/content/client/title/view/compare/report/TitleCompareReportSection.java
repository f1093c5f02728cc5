package com.sysavio.cms.portal.content.client.title.view.compare.report;

import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.neptune.widgettoolkit.client.widget.container.DisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.RoundedDisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * Abstract base class for the three different sections in the title compare results view.
 */
abstract class TitleCompareReportSection extends Composite {

	private SimpleContainer container;
	private DisclosureContainer panel;
	private final TitleCompareReportView reportWidget;

	private static final String STYLE_NAME = "content-TitleCompareReportSection";
	private static final String STYLE_DISCLOSURE = "content-TitleCompareReportSection-disclosure";

	/**
	 * Sole constructor. Initialize the report section for the given parent widget.
	 *
	 * @param widget parent report widget
	 */
	public TitleCompareReportSection(TitleCompareReportView widget) {
		super();
		this.reportWidget = widget;
		this.container = new SimpleContainer();
		initWidget(container);
		// initialize calls the abstract getSectionHeading, so subclasses must give the heading
		// without relying on their own fields, which are not yet set at this point.
		initialize();
	}

	/**
	 * Initializes the style and the disclosure panel of the section.
	 */
	private void initialize() {

		// set widget style name
		addStyleName(STYLE_NAME);

		panel = new RoundedDisclosureContainer(getSectionHeading());
		panel.addStyleName(STYLE_DISCLOSURE);
		// Every section starts open; the metadata section opens itself again on a record click in
		// case the user has collapsed it.
		panel.setOpen(true);
		container.add(panel);
	}

	/**
	 * Gets the parent report widget.
	 *
	 * @return report widget
	 */
	protected TitleCompareReportView getReportWidget() {
		return reportWidget;
	}

	/**
	 * Gets the input data for the view.
	 *
	 * @return title compare view input
	 */
	protected TitleCompareViewInput getInput() {
		return reportWidget.getInput();
	}

	/**
	 * Gets the wrapped Messages interface for internationalized messages.
	 *
	 * @return messages interface
	 */
	protected I18nTitleCompareViewMessages getMessages() {
		return reportWidget.getMessages();
	}

	/**
	 * Gets the container.
	 *
	 * @return container
	 */
	protected DisclosureContainer getContainer() {
		// Subclasses place their content in the disclosure panel, not in the outer container,
		// which only holds the panel.
		return panel;
	}

	/**
	 * Gets the heading.
	 *
	 * @return {@link String} heading
	 */
	protected abstract String getSectionHeading();

	/**
	 * Updates the component contents.
	 */
	public abstract void refresh();
}
