/*
 * Gives GWT's SimplePanel a toolkit name; the second constructor builds the panel on a given DOM
 * element.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * A panel that holds one child.
 */
public class SimpleContainer extends SimplePanel
{
    public SimpleContainer()
    {
    }

    public SimpleContainer(Element element)
    {
        super(element);
    }
}
