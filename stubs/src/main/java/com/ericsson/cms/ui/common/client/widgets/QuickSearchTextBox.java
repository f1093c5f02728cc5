// Stand-in for the portal's common UI library (com.ericsson.cms.ui.common.client), which cannot be had.
package com.ericsson.cms.ui.common.client.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.TextBox;

/**
 * The text box of a quick search: it shows "Search..." while empty and Escape clears it.
 */
public class QuickSearchTextBox extends TextBox
{
    public QuickSearchTextBox()
    {
        getElement().setAttribute("placeholder", "Search...");
        addStyleName("quick-search-textbox");
        addKeyDownHandler(new KeyDownHandler()
        {
            @Override
            public void onKeyDown(KeyDownEvent event)
            {
                if (event.getNativeKeyCode() == KeyCodes.KEY_ESCAPE)
                {
                    setText("");
                }
            }
        });
    }
}
