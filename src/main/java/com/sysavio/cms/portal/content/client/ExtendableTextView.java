/*
 * Shows a long string in a table cell, first collapsed to its opening threshold characters plus an
 * ellipsis, with a link that expands it to the full text. getWidget builds a new widget tree on
 * each call: the preview label, a hidden full-text HTML widget, and then a bottom row. That row
 * holds any caller-supplied widgets, floated left, followed by the see-more and see-less links.
 * The two click handlers flip the visibility of the same four widgets. Because of this, exactly
 * one of preview and full text is visible at a time, and exactly one of the two links.
 */
package com.sysavio.cms.portal.content.client;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.neptune.widgettoolkit.client.util.StringUtils;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.InlineLabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.List;

/**
 * Fulfils the table View contract for String cells. getStyleName gives the cell's CSS class.
 * release has nothing to do because no handler or timer is kept in a field.
 */
public class ExtendableTextView implements View<String>
{
    private String text;
    /**
     * Number of leading characters shown while collapsed. It must lie between 0 and text.length(),
     * or the substring in getWidget throws StringIndexOutOfBoundsException.
     */
    private int threshold;
    /**
     * Optional widgets placed in the bottom row before the links; null or empty adds none. Their
     * float style is changed on the widgets themselves.
     */
    private List<Widget> externalWidgetsList;
    private I18nTitleViewMessages messages = new I18nTitleViewMessages();
    
    public ExtendableTextView(String text, int threshold, List<Widget> widgets)
    {
        this.text = text;
        this.threshold = threshold;
        this.externalWidgetsList = widgets;
    }
    
    @Override
    public Widget getWidget()
    {
        // For text "Release notes" and threshold 7, the preview reads "Release ... ". The ellipsis
        // is appended even when threshold equals the full length.
        String subText = new StringBuilder(text.substring(0, threshold)).append(" ... ").toString();
        final InlineLabelWidget subTextWidget = new InlineLabelWidget(subText);
        FlowPanel textRootPanel = new FlowPanel();
        textRootPanel.getElement().getStyle().setMarginTop(10, Style.Unit.PX);
        textRootPanel.add(subTextWidget);
        // The full text is built once and then only shown or hidden, so expanding and collapsing
        // never rebuilds or re-escapes it.
        final Widget textLabel = buildTextHTMLLabel(text);
        textRootPanel.add(textLabel);
        
        // Build two label widgets, one for "see more" and the other for "see less", only one of them is visible at a time based on the current status.
        final LabelWidget btnSeeMore = new LabelWidget();
        btnSeeMore.setText(messages.btnSeeMore());
        btnSeeMore.addStyleName("hyperlink");
        final LabelWidget btnSeeLess = new LabelWidget();
        btnSeeLess.setText(messages.btnSeeLess());
        btnSeeLess.addStyleName("hyperlink");
        FlowPanel bottomPanel = new FlowPanel();   // bottom panel which contains the external widgets and the two labels
        bottomPanel.getElement().getStyle().setPaddingTop(10, Style.Unit.PX);
        bottomPanel.getElement().getStyle().setPaddingBottom(20, Style.Unit.PX);
        
        // place holder for external widgets
        if (externalWidgetsList != null && !externalWidgetsList.isEmpty())
        {
            for(Widget w : externalWidgetsList)
            {
                // Floating each external widget left lines it up in one row with the two links,
                // which float left as well.
                w.getElement().getStyle().setFloat(Style.Float.LEFT);
                bottomPanel.add(w);
            }
        }
        // see-more is added before see-less. Since only one of them is visible at a time, the
        // visible one takes the same spot in the row.
        btnSeeLess.getElement().getStyle().setFloat(Style.Float.LEFT);
        btnSeeMore.getElement().getStyle().setFloat(Style.Float.LEFT);
        bottomPanel.add(btnSeeMore);
        bottomPanel.add(btnSeeLess);
        textRootPanel.add(bottomPanel);
        
        // inital status
        textLabel.setVisible(false);
        btnSeeLess.setVisible(false);
        
        // Expand: show the full text and see-less, hide the preview and see-more. The handler uses
        // the final locals declared above.
        btnSeeMore.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                textLabel.setVisible(true);
                btnSeeLess.setVisible(true);
                subTextWidget.setVisible(false);
                btnSeeMore.setVisible(false);
            }
        });
        
        // Collapse is the exact reverse of expand and restores the initial state.
        btnSeeLess.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                textLabel.setVisible(false);
                btnSeeLess.setVisible(false);
                subTextWidget.setVisible(true);
                btnSeeMore.setVisible(true);
            }
        });
        
        return textRootPanel;
    }

    @Override
    public String getStyleName()
    {
        return "table-data-text";
    }

    public void release()
    {
    }
    
    /**
     * appendEscapedLines HTML-escapes the text and turns each line break into a <br>, so
     * multi-line text keeps its breaks when expanded. Text that StringUtils.isEmpty reports as
     * empty gives an empty HTML widget.
     */
    private Widget buildTextHTMLLabel(String text)
    {
        if (!StringUtils.isEmpty(text))
        {
            return new HTML(new SafeHtmlBuilder().appendEscapedLines(text).toSafeHtml());
        }
        return new HTML();
    }

}
