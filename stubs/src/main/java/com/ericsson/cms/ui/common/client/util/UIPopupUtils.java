// Stand-in for the portal's common UI library (com.ericsson.cms.ui.common.client), which cannot be had.
package com.ericsson.cms.ui.common.client.util;

import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.UIObject;

/**
 * Shows popups the same way in every browser.
 */
public class UIPopupUtils
{
    private UIPopupUtils()
    {
    }

    /**
     * Shows the popup in the middle of the window.
     */
    public static void showPopupSupportDiffBrowsers(PopupPanel popup)
    {
        popup.center();
    }

    /**
     * Shows the popup next to (below, or above when there is no room) the target.
     */
    public static void showPopupSupportDiffBrowsers(UIObject target, PopupPanel popup)
    {
        popup.showRelativeTo(target);
    }
}
