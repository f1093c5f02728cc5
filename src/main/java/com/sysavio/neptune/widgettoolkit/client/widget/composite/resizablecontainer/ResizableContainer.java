package com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Style.Overflow;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea.MessageArea;
import com.sysavio.neptune.widgettoolkit.client.widget.container.TabContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frame of a page: a message area over tabs over a bar of buttons and widgets belonging to
 * the selected tab. The tabs' content is kept within the window: it scrolls when it would reach
 * below the window's bottom edge (less the offset height and the height-offsetting widgets).
 */
public class ResizableContainer extends Composite implements IMessageListener, IResizable
{
    /**
     * Lower limit for the content's max height in pixels, so a short window still leaves a usable
     * scroll area.
     */
    private static final int MIN_HEIGHT = 100;

    /**
     * Pixels kept free below the bottom bar in every height calculation.
     */
    private static final int MARGIN = 10;

    private final MessageArea messageArea;

    private final TabContainer tabContainer = new TabContainer();

    private final SimplePanel bottom = new SimplePanel();

    private final List<String> titles = new ArrayList<String>();

    /**
     * Bars by tab title. A bar is made when the first button or widget is added for its tab; tabs
     * that never got one show no bar.
     */
    private final Map<String, Bar> bars = new HashMap<String, Bar>();

    /**
     * Their heights are also subtracted, but only while they are attached and not above this
     * frame's top.
     */
    private final List<Widget> heightOffsettingWidgets = new ArrayList<Widget>();

    private final String anchorPrefix;

    private int offsetHeight;

    private HandlerRegistration resizeRegistration;

    public ResizableContainer(Widget content, String tabTitle, String anchorPrefix)
    {
        this(content, tabTitle, anchorPrefix, new MessageArea());
    }

    public ResizableContainer(Widget content, String tabTitle, String anchorPrefix, MessageArea messageArea)
    {
        this.messageArea = messageArea;
        this.anchorPrefix = anchorPrefix;
        VerticalPanel panel = new VerticalPanel();
        panel.setWidth("100%");
        panel.add(messageArea);
        panel.add(tabContainer);
        panel.add(bottom);
        initWidget(panel);
        setStyleName("nwt-ResizableContainer");
        tabContainer.setWidth("100%");
        // The deck panel gets the max height in updateSize; auto overflow makes its content scroll
        // instead of growing past that height.
        tabContainer.getDeckPanel().getElement().getStyle().setOverflow(Overflow.AUTO);
        bottom.setWidth("100%");
        // Each selection swaps in the selected tab's bar, and the bar's height changes the room
        // left for the content.
        tabContainer.addSelectionHandler(new SelectionHandler<Integer>()
        {
            @Override
            public void onSelection(SelectionEvent<Integer> event)
            {
                showSelectedBar();
                updateSize();
            }
        });
        // The first tab is always the constructor's content; getContent relies on index 0.
        addTab(content, tabTitle);
        tabContainer.selectTab(0);
    }

    /**
     * @return the History token prefix of the page this frame belongs to
     */
    public String getAnchorPrefix()
    {
        return anchorPrefix;
    }

    public void addTab(Widget content, String tabTitle)
    {
        titles.add(tabTitle);
        tabContainer.add(content, tabTitle);
    }

    /**
     * Selects the tab of that title (and so fires the selection handlers); unknown titles are
     * ignored.
     */
    public void selectTab(String tabTitle)
    {
        // Titles are matched with equals; with duplicate titles the first tab of that title is
        // chosen.
        int index = titles.indexOf(tabTitle);
        if (index >= 0)
        {
            tabContainer.selectTab(index);
        }
    }

    public HandlerRegistration addSelectionHandler(SelectionHandler<Integer> handler)
    {
        return tabContainer.addSelectionHandler(handler);
    }

    public TabContainer getTabContainer()
    {
        return tabContainer;
    }

    /**
     * @return the widget of the first tab (the content given to the constructor)
     */
    public Widget getContent()
    {
        return tabContainer.getWidget(0);
    }

    public MessageArea getMessageArea()
    {
        return messageArea;
    }

    /**
     * Adds a button to the right of the bar shown with the tab of that title.
     */
    public void addButton(String tabTitle, Widget button)
    {
        // The bar may have just been made for the selected tab, so it is put in the bottom again.
        getBar(tabTitle).right.add(button);
        showSelectedBar();
    }

    /**
     * Adds a widget to the left of the bar shown with the tab of that title.
     */
    public void addBottomWidget(String tabTitle, Widget widget)
    {
        getBar(tabTitle).left.add(widget);
        showSelectedBar();
    }

    public void addHeightOffsettingWidget(Widget widget)
    {
        heightOffsettingWidgets.add(widget);
    }

    /**
     * @param offsetHeight pixels kept free below the frame
     */
    public void setOffsetHeight(int offsetHeight)
    {
        this.offsetHeight = offsetHeight;
        updateSize();
    }

    @Override
    public void setErrorMessage(String message)
    {
        messageArea.setErrorMessage(message);
        updateSize();
    }

    @Override
    public void setInfoMessage(String message)
    {
        messageArea.setInfoMessage(message);
        updateSize();
    }

    @Override
    public void reset()
    {
        messageArea.reset();
        updateSize();
    }

    /**
     * Fits the tabs' content to the space left in the window.
     */
    @Override
    public void updateSize()
    {
        // A detached widget has no layout positions; onLoad sizes the frame again once it is
        // attached.
        if (!isAttached())
        {
            return;
        }
        Widget deck = tabContainer.getDeckPanel();
        // Example: window 800, deck top 150, bar 40, offset 0 gives 800 - 150 - 40 - 0 - 10 = 600
        // px before the height-offsetting widgets.
        int height = Window.getClientHeight() - deck.getAbsoluteTop() - bottom.getOffsetHeight() - offsetHeight - MARGIN;
        for (Widget widget : heightOffsettingWidgets)
        {
            // Widgets above this frame already push the deck's absolute top down, so only those at
            // or below the frame's top are subtracted.
            if (widget.isAttached() && widget.getAbsoluteTop() >= getAbsoluteTop())
            {
                height -= widget.getOffsetHeight();
            }
        }
        // Max height rather than height, so short content does not stretch; never below
        // MIN_HEIGHT, e.g. a computed -20 gives 100px.
        deck.getElement().getStyle().setProperty("maxHeight", Math.max(MIN_HEIGHT, height) + "px");
    }

    @Override
    protected void onLoad()
    {
        super.onLoad();
        resizeRegistration = Window.addResizeHandler(new ResizeHandler()
        {
            @Override
            public void onResize(ResizeEvent event)
            {
                updateSize();
            }
        });
        // Deferred so positions are measured after the browser has laid out the newly attached
        // frame.
        Scheduler.get().scheduleDeferred(new ScheduledCommand()
        {
            @Override
            public void execute()
            {
                updateSize();
            }
        });
    }

    @Override
    protected void onUnload()
    {
        // The window handler outlives this widget, so it is removed on every detach; onLoad adds a
        // new one on reattach.
        resizeRegistration.removeHandler();
        super.onUnload();
    }

    private Bar getBar(String tabTitle)
    {
        Bar bar = bars.get(tabTitle);
        if (bar == null)
        {
            bar = new Bar();
            bars.put(tabTitle, bar);
        }
        return bar;
    }

    private void showSelectedBar()
    {
        int selected = tabContainer.getTabBar().getSelectedTab();
        // No selected tab (-1) leaves the bottom empty; a selected tab without a bar also sets
        // null.
        bottom.setWidget(selected < 0 ? null : bars.get(titles.get(selected)));
    }

    /**
     * The bar of a tab: widgets on the left, buttons on the right.
     */
    private static class Bar extends HorizontalPanel
    {
        private final HorizontalPanel left = new HorizontalPanel();

        private final HorizontalPanel right = new HorizontalPanel();

        Bar()
        {
            setWidth("100%");
            left.setSpacing(2);
            right.setSpacing(2);
            add(left);
            add(right);
            setCellHorizontalAlignment(right, HasHorizontalAlignment.ALIGN_RIGHT);
        }
    }
}
