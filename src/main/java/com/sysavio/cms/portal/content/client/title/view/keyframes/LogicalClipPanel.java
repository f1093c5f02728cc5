/*
 * Builds a small form for entering a clip's mark-in and mark-out times: a header label, one row
 * holding the start and end text boxes, and a message label underneath. The boxes start blank;
 * reset fills in the default times and clears the message.
 */
package com.sysavio.cms.portal.content.client.title.view.keyframes;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;

public class LogicalClipPanel extends Composite {

    private static final  String DEAFULT_MARK_IN_TIME = "00:00:00";
    private static final  String DEAFULT_MARK_OUT_TIME = "00:05:00";
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * Package-private, so other classes in this package can read or set the entered times
     * directly.
     */
    TextBox clipStartTime = new TextBox();

    TextBox clipEndTime = new TextBox();

    Label clipMsg = new Label();

	public LogicalClipPanel() {

		VerticalPanel mainPanel = new VerticalPanel();
		mainPanel.addStyleName("LogicalClipPanel");
		initWidget(mainPanel);
		Label label = new Label(MESSAGES.labelEnterMarkInMarkOutTimes());
		label.addStyleName("Header");
		mainPanel.add(label);

		HorizontalPanel hp = new HorizontalPanel();
		hp.add(new HTML(MESSAGES.htmlStartTime() + " &nbsp;"));
		hp.add(clipStartTime);
		hp.add(new HTML("&nbsp; &nbsp; &nbsp; " + MESSAGES.htmlEndTime() + " &nbsp;"));
		hp.add(clipEndTime);
		mainPanel.add(hp);
		mainPanel.add(clipMsg);
	}

	/**
	 * Nothing else fills in the default times, so both boxes stay blank until this runs.
	 */
	public void reset() {
		clipStartTime.setText(DEAFULT_MARK_IN_TIME);
		clipEndTime.setText(DEAFULT_MARK_OUT_TIME);
		clipMsg.setText("");
	}

}
