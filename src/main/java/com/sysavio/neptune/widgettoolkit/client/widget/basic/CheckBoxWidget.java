/*
 * Extends GWT's CheckBox unchanged; the label constructor passes its text straight to the
 * superclass.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.CheckBox;

/**
 * The portal's check box.
 */
public class CheckBoxWidget extends CheckBox
{
    public CheckBoxWidget()
    {
    }

    public CheckBoxWidget(String label)
    {
        super(label);
    }
}
