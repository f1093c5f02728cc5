/*
 * Shows a table cell label cut to a size limit, while the widget's tooltip keeps the full value.
 */
package com.sysavio.cms.portal.content.client.lookupkey.view;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;

public class LimitedLabelStringView extends LabelStringView {

    public LimitedLabelStringView(String value, int sizeLimit) {
        super(value);
        getWidget().setTitle(value);
        limitLabelText(sizeLimit);

    }

    private void limitLabelText(int sizeLimit) {
        String text = label.getText();
        if (sizeLimit > 0 && text.length() > sizeLimit) {
            // With a limit of 5, "abcdefgh" becomes "abcd..."; a limit of zero or less leaves the
            // text whole.
            text = text.substring(0, sizeLimit - 1);
            text += "...";
        }
        label.setText(text);
    }
}
