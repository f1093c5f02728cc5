package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Tree;

/**
 * The portal's tree, drawn with GWT's images or the given ones.
 */
public class TreeWidget extends Tree
{
    public TreeWidget()
    {
    }

    /**
     * The resources supply the tree's open, closed and leaf images.
     */
    public TreeWidget(Tree.Resources resources)
    {
        super(resources);
    }
}
