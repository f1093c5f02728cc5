/*
 * Builds the basic search form and turns its rows into a title search. Each row is a
 * BasicSearchRow held in the rows container. A row removes itself through its handler, and reset()
 * swaps all rows for one fresh row. Nothing in the constructor adds a row, so the form has no rows
 * until reset() is called. On Search, every loaded row is checked, rows with a non-blank value are
 * ANDed into one filter, and a TitleSearchEvent carries that filter and the chosen result columns
 * to its listeners.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.IUITitleFilterNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterLogicalNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterValueNode;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea.MessageArea;
import com.sysavio.neptune.widgettoolkit.client.widget.container.CaptionContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic search: rows of field, operator and value that must all match. A row whose value is
 * left blank does not count; no row at all finds every title.
 */
public class NewBasicSearchPanel extends SearchPanelBase
{
    private final I18nContentConstants contentConstants = new I18nContentConstants("content");

    /**
     * Handed to every new row so a row can report its own problems in the same area as the panel.
     */
    private final MessageArea messageArea;

    /**
     * Holds only BasicSearchRow widgets; search() casts each child back to that type.
     */
    private final VerticalContainer rows = new VerticalContainer();

    public NewBasicSearchPanel(SearchColumnPanel searchColumnPanel, UiCriteriaMode criteriaMode, MessageArea messageArea)
    {
        super(searchColumnPanel, ClientAuthorizationManager.getSecurity(), criteriaMode);
        this.messageArea = messageArea;
        // Makes the base class send validation and error messages from this panel to the shared
        // message area.
        registerMessageListener(messageArea);
        CaptionContainer caption = new CaptionContainer(contentConstants.basicSearchHeader());
        VerticalContainer content = new VerticalContainer();
        content.add(new LabelWidget(contentConstants.basicSearchTip()));
        content.add(rows);
        HorizontalContainer buttons = new HorizontalContainer();
        buttons.setSpacing(3);
        buttons.add(button(contentConstants.addRow(), "add_button_icon", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                addRow();
            }
        }));
        buttons.add(button(contentConstants.clearButtonName(), null, new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                reset();
            }
        }));
        buttons.add(button(contentConstants.searchButtonName(), "search_button_icon", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                search();
            }
        }));
        content.add(buttons);
        caption.add(content);
        initWidget(caption);
    }

    /**
     * Swaps the default "gwt-Button" style for "ebBtn", then adds the icon style only when one is
     * given; the clear button passes null and so has no icon.
     */
    static ButtonWidget button(String text, String iconStyle, ClickHandler handler)
    {
        ButtonWidget button = new ButtonWidget(text, handler);
        button.removeStyleName("gwt-Button");
        button.addStyleName("ebBtn");
        if (iconStyle != null)
        {
            button.addStyleName(iconStyle);
        }
        return button;
    }

    /**
     * Starts over with one empty row.
     */
    public void reset()
    {
        // Clearing before adding leaves exactly one row, whatever was there before.
        rows.clear();
        addRow();
    }

    private void addRow()
    {
        final BasicSearchRow row = new BasicSearchRow(criteriaMode);
        row.setMessageArea(messageArea);
        // Each row removes itself from the container, so search() only ever sees rows that are
        // still shown.
        row.addBasicSearchRowHandler(new BasicSearchRowHandler()
        {
            @Override
            public void handleRowRemove(BasicSearchRow removed)
            {
                rows.remove(removed);
            }
        });
        rows.add(row);
    }

    private void search()
    {
        // Clears earlier messages first, so an error from a previous attempt does not stay on
        // screen after this one.
        resetMessageListener();
        if (!validate())
        {
            return;
        }
        List<IUITitleFilterNode> criteria = new ArrayList<IUITitleFilterNode>();
        for (int i = 0; i < rows.getWidgetCount(); i++)
        {
            BasicSearchRow row = (BasicSearchRow) rows.getWidget(i);
            // A row with no child widgets yet is skipped rather than validated.
            if (row.getWidgetCount() == 0)
            {
                // its fields have not arrived yet
                continue;
            }
            // One invalid row stops the whole search and fires no event, even if other rows were
            // fine.
            if (!row.validate())
            {
                showErrorMessage(new I18nTitleConstants().ruleValidationBadCriteria());
                return;
            }
            UITitleFilterValueNode node = row.getValue();
            // A row whose values are all blank adds no criterion; if every row is blank, the AND
            // node gets an empty list.
            if (!isBlank(node.getValues()))
            {
                criteria.add(node);
            }
        }
        fireEvent(new TitleSearchEvent(newFilter(new UITitleFilterLogicalNode(UITitleFilterLogicalNode.Operator.AND,
            criteria)), getSelectedSearchResultsColumns()));
    }

    /**
     * Returns true for an empty list and for any list holding only nulls and whitespace. For
     * example, [" ", null] is blank, but ["", "a"] is not, because "a" trims to length 1.
     */
    static boolean isBlank(List<String> values)
    {
        for (String value : values)
        {
            if (value != null && value.trim().length() > 0)
            {
                return false;
            }
        }
        return true;
    }
}
